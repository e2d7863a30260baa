package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.util.StringHelper;

/**
 * Visual snapshot of one pointer tooltip. The box, fill and outline shapes are laid out inside
 * this tooltip's own viewport, while the offsets are relative to the owning series.
 */
public class PointerTooltipVisualData
{
    private RectangleVisualData _boxShape;
    /**
    * The visual data for the actual tooltip box shown.
    */
    public RectangleVisualData getBoxShape()
    {
        return _boxShape;
    }
    
    public RectangleVisualData setBoxShape(RectangleVisualData value)
    {
        return _boxShape = value;
    }

    private List__1<String> _categoryNames;
    /**
    * The list of values included in tooltip (if multiple tooltip values are shown, i.e. HighValue and LowValue for a financial chart).
    */
    public List__1<String> getCategoryNames()
    {
        return _categoryNames;
    }
    
    public List__1<String> setCategoryNames(List__1<String> value)
    {
        return _categoryNames = value;
    }

    private double _offsetX;
    /**
    * The X position of the tooltip.
    */
    public double getOffsetX()
    {
        return _offsetX;
    }
    
    public double setOffsetX(double value)
    {
        return _offsetX = value;
    }

    private double _offsetY;
    /**
    * The Y position of the tooltip.
    */
    public double getOffsetY()
    {
        return _offsetY;
    }
    
    public double setOffsetY(double value)
    {
        return _offsetY = value;
    }

    private PolygonVisualData _pointerFillShape;
    /**
    * The visual data for the pointer fill shape.
    */
    public PolygonVisualData getPointerFillShape()
    {
        return _pointerFillShape;
    }
    
    public PolygonVisualData setPointerFillShape(PolygonVisualData value)
    {
        return _pointerFillShape = value;
    }

    private PolyLineVisualData _pointerOutlineShape;
    /**
    * The visual data for the pointer outline shape.
    */
    public PolyLineVisualData getPointerOutlineShape()
    {
        return _pointerOutlineShape;
    }
    
    public PolyLineVisualData setPointerOutlineShape(PolyLineVisualData value)
    {
        return _pointerOutlineShape = value;
    }

    private Rect _viewport;
    /**
    * The bounds of the entire pointer tooltip visual content.
    */
    public Rect getViewport()
    {
        return _viewport;
    }
    
    public Rect setViewport(Rect value)
    {
        return _viewport = value;
    }


    /**
     * The three shapes are scaled against this tooltip's own viewport, but the offsets use the
     * viewport passed in. For example, with a passed-in left of 50 and width 500, offsetX 300
     * becomes 0.5. The box, fill and outline must all be non-null. Each call rescales again.
     */
    public void scaleByViewport(Rect viewport)
    {
        getBoxShape().scaleByViewport(getViewport());
        getPointerFillShape().scaleByViewport(getViewport());
        getPointerOutlineShape().scaleByViewport(getViewport());

        setOffsetX((getOffsetX() - viewport._left) / viewport._width);
        setOffsetY((getOffsetY() - viewport._top) / viewport._height);
    }

    /**
     * The box, fill and outline shapes convert themselves using the options. The viewport goes through
     * DeviceUtils.fromPixelUnits, which takes no options. The offsets are left in their current
     * units.
     */
    public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
    {

        getBoxShape().scaleFromDevicePixels(options);
        getPointerFillShape().scaleFromDevicePixels(options);
        getPointerOutlineShape().scaleFromDevicePixels(options);
        setViewport(DeviceUtils.fromPixelUnits(getViewport()));
    }

    /**
     * The box, fill, outline and viewport must all be set. A null category list is written as an
     * empty array.
     */
    public String serialize()
    {
        String categoryNamesString = "";
        if (getCategoryNames() != null)
        {
            IEnumerator__1<String> categoryEnum = getCategoryNames().getEnumerator();
            String names = "";
            // Each name is wrapped in single quotes and followed by a comma. For example, High and
            // Low give 'High','Low', and the trailing comma is then dropped.
            while (categoryEnum.moveNext())
            {
                String name = categoryEnum.getCurrent();
                names += "'" + name + "',";
            }

            // drop the trailing comma
            categoryNamesString = names != "" ? StringHelper.substring(names, 0, names.length() - 1) : names;
        }

        IGStringBuilder stringBuilder = new IGStringBuilder();
        stringBuilder.appendLine("{");
        stringBuilder.appendLine("offsetX: " + getOffsetX() + ", ");
        stringBuilder.appendLine("offsetY: " + getOffsetY() + ", ");
        stringBuilder.appendLine("boxShape: " + getBoxShape().serialize() + ", ");
        stringBuilder.appendLine("pointerFillShape: " + getPointerFillShape().serialize() + ", ");
        stringBuilder.appendLine("viewport: { left: " + getViewport()._left + ", top: " + getViewport()._top + ", width: " + getViewport()._width + ", height: " + getViewport()._height + "}, ");
        stringBuilder.appendLine("pointerOutlineShape: " + getPointerOutlineShape().serialize() + ", ");
        stringBuilder.appendLine("categoryNames: [" + categoryNamesString + "]");
        stringBuilder.appendLine("}");
        return stringBuilder.toString();
    }
}
