package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.LabelAppearanceData;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

/**
 * Plain data holder for one funnel slice. Every setter returns the value it stored, so a set call
 * can be used inside an expression.
 */
public class FunnelSliceVisualData
{
    private Rect _outerLabelBounds;
    /**
    * The measured bounds of the outer label element.
    */
    public Rect getOuterLabelBounds()
    {
        return _outerLabelBounds;
    }
    
    public Rect setOuterLabelBounds(Rect value)
    {
        return _outerLabelBounds = value;
    }

    private Rect _innerLabelBounds;
    /**
    * The measured bounds of the inner label element.
    */
    public Rect getInnerLabelBounds()
    {
        return _innerLabelBounds;
    }
    
    public Rect setInnerLabelBounds(Rect value)
    {
        return _innerLabelBounds = value;
    }

    private Point _outerLabelPosition;
    /**
    * The outer label position.
    */
    public Point getOuterLabelPosition()
    {
        return _outerLabelPosition;
    }
    
    public Point setOuterLabelPosition(Point value)
    {
        return _outerLabelPosition = value;
    }

    private Point _innerLabelPosition;
    /**
    * The inner label position.
    */
    public Point getInnerLabelPosition()
    {
        return _innerLabelPosition;
    }
    
    public Point setInnerLabelPosition(Point value)
    {
        return _innerLabelPosition = value;
    }

    private PrimitiveAppearanceData _appearance;
    /**
    * The funnel slice appearance.
    */
    public PrimitiveAppearanceData getAppearance()
    {
        return _appearance;
    }
    
    public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value)
    {
        return _appearance = value;
    }

    private LabelAppearanceData _outerLabelAppearance;
    /**
    * The funnel slice outer label appearance.
    */
    public LabelAppearanceData getOuterLabelAppearance()
    {
        return _outerLabelAppearance;
    }
    
    public LabelAppearanceData setOuterLabelAppearance(LabelAppearanceData value)
    {
        return _outerLabelAppearance = value;
    }

    private LabelAppearanceData _innerLabelAppearance;
    /**
    * The funnel slice inner label appearance.
    */
    public LabelAppearanceData getInnerLabelAppearance()
    {
        return _innerLabelAppearance;
    }
    
    public LabelAppearanceData setInnerLabelAppearance(LabelAppearanceData value)
    {
        return _innerLabelAppearance = value;
    }

    private Visibility _visibility;
    /**
    * Whether the slice is visible.
    */
    public Visibility getVisibility()
    {
        return _visibility;
    }
    
    public Visibility setVisibility(Visibility value)
    {
        return _visibility = value;
    }

    private String _outerLabel;
    /**
    * The label text below funnel slice.
    */
    public String getOuterLabel()
    {
        return _outerLabel;
    }
    
    public String setOuterLabel(String value)
    {
        return _outerLabel = value;
    }

    private String _innerLabel;
    /**
    * The text display inside funnel slice.
    */
    public String getInnerLabel()
    {
        return _innerLabel;
    }
    
    public String setInnerLabel(String value)
    {
        return _innerLabel = value;
    }

    /**
     * This index is independent of the slice's position in any visual list. It stays 0 until it is
     * set.
     */
    private int _index;
    /**
    * The index of the item in the items source collection.
    */
    public int getIndex()
    {
        return _index;
    }
    
    public int setIndex(int value)
    {
        return _index = value;
    }

    private boolean _isSelected;
    /**
    * Whether the slice is selected.
    */
    public boolean getIsSelected()
    {
        return _isSelected;
    }
    
    public boolean setIsSelected(boolean value)
    {
        return _isSelected = value;
    }

    /**
     * The collection object is created by the constructor. Replacing it with the setter drops the
     * points already added to the old one.
     */
    private PointCollection _slicePoints;
    /**
    * The corner points of the slice.
    */
    public PointCollection getSlicePoints()
    {
        return _slicePoints;
    }
    
    public PointCollection setSlicePoints(PointCollection value)
    {
        return _slicePoints = value;
    }

    /**
     * Appearance and slice points start as new objects, so callers can fill them without a null
     * check. Both label appearances, both bounds, both positions, both label strings and the
     * visibility start null. The index starts at 0 and isSelected starts false.
     */
    public FunnelSliceVisualData()
    {
        setAppearance(new PrimitiveAppearanceData());
        setSlicePoints(new PointCollection());
    }
}
