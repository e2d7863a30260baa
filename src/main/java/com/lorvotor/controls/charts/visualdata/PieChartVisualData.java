/*
 * Gathers a pie chart's size, name, viewport, slice list and optional others slice, and scales and
 * serializes them. scaleByViewport passes the chart's own viewport to each slice and to the others
 * slice, then sets a flag so later calls return at once. serialize writes the scalar fields, then
 * each slice's own serialize output, then the viewport. The constructor creates the slice list and
 * the others list, while the viewport and the others slice start null.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

public class PieChartVisualData
{
    private double _height;
    public double getHeight()
    {
        return _height;
    }
    
    public double setHeight(double value)
    {
        return _height = value;
    }

    /**
     * Guards scaleByViewport: once it is true, repeated calls do nothing, so slice coordinates are
     * not divided by the viewport a second time.
     */
    private boolean _isViewportScaled;
    public boolean getIsViewportScaled()
    {
        return _isViewportScaled;
    }
    
    public boolean setIsViewportScaled(boolean value)
    {
        return _isViewportScaled = value;
    }

    private String _name;
    public String getName()
    {
        return _name;
    }
    
    public String setName(String value)
    {
        return _name = value;
    }

    /**
     * A list of plain objects, created empty by the constructor; nothing in this class reads or
     * serializes it.
     */
    private List__1<Object> _others;
    public List__1<Object> getOthers()
    {
        return _others;
    }
    
    public List__1<Object> setOthers(List__1<Object> value)
    {
        return _others = value;
    }

    private PieSliceVisualData _othersSlice;
    public PieSliceVisualData getOthersSlice()
    {
        return _othersSlice;
    }
    
    public PieSliceVisualData setOthersSlice(PieSliceVisualData value)
    {
        return _othersSlice = value;
    }

    private PieSliceVisualDataList _slices;
    public PieSliceVisualDataList getSlices()
    {
        return _slices;
    }
    
    public PieSliceVisualDataList setSlices(PieSliceVisualDataList value)
    {
        return _slices = value;
    }

    private Rect _viewport;
    public Rect getViewport()
    {
        return _viewport;
    }
    
    public Rect setViewport(Rect value)
    {
        return _viewport = value;
    }

    private double _width;
    public double getWidth()
    {
        return _width;
    }
    
    public double setWidth(double value)
    {
        return _width = value;
    }


    public void scaleByViewport()
    {
        if (getIsViewportScaled())
            return;

        // The flag is set before any slice is touched.
        setIsViewportScaled(true);
        // Reads the list's backing array through inner, bounded by getCount. The viewport is
        // passed as is, and the slice reads its fields, so it must be set beforehand.
        for (int i = 0; i < getSlices().getCount(); i++) 
            getSlices().inner[i].scaleByViewport(getViewport());

        // The others slice is optional, and a null one is skipped.
        if(getOthersSlice() != null)
            getOthersSlice().scaleByViewport(getViewport());
    }

    public String serialize()
    {
        IGStringBuilder stringBuilder = new IGStringBuilder();
        stringBuilder.appendLine("{");
        // The name is written without quotes, so a null name prints as the bare word null.
        stringBuilder.appendLine("name: " + getName() + ",");
        stringBuilder.appendLine("width: " + getWidth() + ",");
        stringBuilder.appendLine("height: " + getHeight() + ",");
        stringBuilder.appendLine("isViewportScaled: " + (getIsViewportScaled() ? "true" : "false") + ", ");
        stringBuilder.appendLine("slices: [");
        for (int i = 0; i < getSlices().getCount(); i++) 
        {
            // Puts a separator before every slice except the first, so three slices give two
            // commas.
            if (i != 0)
                stringBuilder.append(", ");

            stringBuilder.append(getSlices().inner[i].serialize());
        }

        stringBuilder.appendLine("],");
        // The viewport is read field by field here, so serialize needs it to be set.
        stringBuilder.appendLine("viewport: { left: " + getViewport()._left + ", top: " + getViewport()._top + ", width: " + getViewport()._width + ", height: " + getViewport()._height + "}");
        stringBuilder.appendLine("}");

        return stringBuilder.toString();
    }

    public PieChartVisualData()
    {
        setSlices(new PieSliceVisualDataList());
        setOthers(new List__1<Object>(new TypeInfo(Object.class)));
    }
}
