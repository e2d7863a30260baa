/*
 * Holds one chart marker's position, index, type, visibility, appearance and content template, and
 * converts it for output. scaleByViewport turns the x and y coordinates into fractions of a
 * viewport, scaleFromDevicePixels hands the scaling options to the appearance, and serialize
 * writes the fields as an object-literal string. The two scaling calls touch different fields, so
 * neither depends on the other having run.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;

public class MarkerVisualData
{
    private DataTemplate _contentTemplate;
    /**
    * The data template to render within the marker.
    */
    public DataTemplate getContentTemplate()
    {
        return _contentTemplate;
    }
    
    public DataTemplate setContentTemplate(DataTemplate value)
    {
        return _contentTemplate = value;
    }

    private int _index;
    /**
    * The index of the marker.
    */
    public int getIndex()
    {
        return _index;
    }
    
    public int setIndex(int value)
    {
        return _index = value;
    }

    private PrimitiveAppearanceData _markerAppearance;
    /**
    * The marker appearance.
    */
    public PrimitiveAppearanceData getMarkerAppearance()
    {
        return _markerAppearance;
    }
    
    public PrimitiveAppearanceData setMarkerAppearance(PrimitiveAppearanceData value)
    {
        return _markerAppearance = value;
    }

    private String _markerType;
    /**
    * The marker type.
    */
    public String getMarkerType()
    {
        return _markerType;
    }
    
    public String setMarkerType(String value)
    {
        return _markerType = value;
    }

    private Visibility _visibility;
    /**
    * Whether the marker is visible.
    */
    public Visibility getVisibility()
    {
        return _visibility;
    }
    
    public Visibility setVisibility(Visibility value)
    {
        return _visibility = value;
    }

    private double _x;
    /**
    * The X coordinate of the marker.
    */
    public double getX()
    {
        return _x;
    }
    
    public double setX(double value)
    {
        return _x = value;
    }

    private double _y;
    /**
    * The Y coordinate of the marker.
    */
    public double getY()
    {
        return _y;
    }
    
    public double setY(double value)
    {
        return _y = value;
    }


    public void scaleByViewport(Rect viewport)
    {
        // Maps x to a fraction of the viewport width measured from its left edge: with left 100,
        // width 400 and x 300, x becomes (300 - 100) / 400 = 0.5. A zero width gives infinity or
        // NaN under double division, and a second call rescales the already scaled value because
        // nothing records that scaling happened.
        setX((getX() - viewport._left) / viewport._width);
        setY((getY() - viewport._top) / viewport._height);
    }

    public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
    {

        // A marker built by the no-argument constructor has no appearance, so this step is skipped
        // until one is set.
        if (getMarkerAppearance() != null)
            getMarkerAppearance().scaleFromDevicePixels(options);
    }

    public String serialize()
    {
        // Keys are unquoted. A null marker type prints as null inside quotes, and visibility
        // becomes true only for VISIBLE; every other Visibility value gives false.
        return "{ x: " + getX() + 
                   ", y: " + getY() + 
                   ", index: " + getIndex() + 
                   ", markerAppearance: " + (getMarkerAppearance() != null ? getMarkerAppearance().serialize() : "null") +
                   ", markerType: \"" + getMarkerType() + "\"" +
                   ", visibility: " + (getVisibility() == Visibility.VISIBLE ? "true" : "false") + 
               "}";
    }

    /**
     * Leaves every field at its Java default: coordinates and index are 0, and references are
     * null.
     */
    public MarkerVisualData()
    {
    }
}
