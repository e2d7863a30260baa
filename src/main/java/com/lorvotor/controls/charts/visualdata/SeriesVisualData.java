/*
 * Collects one chart series's rendered content: primitive shapes, markers, pointer tooltips and an
 * optional pixel buffer with its width, plus name, type, opacity and viewport.
 * scaleFromDevicePixels converts the viewport and passes the options to every shape, tooltip and
 * marker. scaleByViewport hands the series viewport to each shape, marker and tooltip so that
 * their coordinates become viewport-relative. serialize walks the same three lists and adds the
 * pixels only when present. The constructor creates the three lists, but the viewport starts null,
 * and serialize reads its fields directly.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.DeviceUtils;
import com.lorvotor.NumberUtil;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.PrimitiveVisualDataList;
import com.lorvotor.VisualDataPixelScalingOptions;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

public class SeriesVisualData
{
    private MarkerVisualDataList _markerShapes;
    /**
    * The list of marker visual data.
    */
    public MarkerVisualDataList getMarkerShapes()
    {
        return _markerShapes;
    }
    
    public MarkerVisualDataList setMarkerShapes(MarkerVisualDataList value)
    {
        return _markerShapes = value;
    }

    private String _name;
    /**
    * The name of the series.
    */
    public String getName()
    {
        return _name;
    }
    
    public String setName(String value)
    {
        return _name = value;
    }

    private double _opacity;
    /**
    * The opacity of the series as a whole.
    */
    public double getOpacity()
    {
        return _opacity;
    }
    
    public double setOpacity(double value)
    {
        return _opacity = value;
    }

    /**
     * Used only by serialize, which writes it next to the pixels; nothing here checks it against
     * the array length.
     */
    private int _pixelWidth;
    public int getPixelWidth()
    {
        return _pixelWidth;
    }
    
    public int setPixelWidth(int value)
    {
        return _pixelWidth = value;
    }

    /**
     * Optional. When it is null, serialize leaves out both the pixels and pixelWidth.
     */
    private int[] _pixels;
    public int[] getPixels()
    {
        return _pixels;
    }
    
    public int[] setPixels(int[] value)
    {
        return _pixels = value;
    }

    private PointerTooltipVisualDataList _pointerTooltips;
    /**
    * The list of tooltip visual data.
    */
    public PointerTooltipVisualDataList getPointerTooltips()
    {
        return _pointerTooltips;
    }
    
    public PointerTooltipVisualDataList setPointerTooltips(PointerTooltipVisualDataList value)
    {
        return _pointerTooltips = value;
    }

    private PrimitiveVisualDataList _shapes;
    /**
    * The list of visual data.
    */
    public PrimitiveVisualDataList getShapes()
    {
        return _shapes;
    }
    
    public PrimitiveVisualDataList setShapes(PrimitiveVisualDataList value)
    {
        return _shapes = value;
    }

    private String _type;
    /**
    * The series type.
    */
    public String getType()
    {
        return _type;
    }
    
    public String setType(String value)
    {
        return _type = value;
    }

    private Rect _viewport;
    /**
    * The overall size of the series.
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
     * No flag guards this, unlike the pie chart version, so each call divides the child
     * coordinates by the viewport again.
     */
    public void scaleByViewport()
    {
        IEnumerator__1<PrimitiveVisualData> shapesEnum = getShapes().getEnumerator();
        while (shapesEnum.moveNext())
        {
            PrimitiveVisualData shape = shapesEnum.getCurrent();
            shape.scaleByViewport(getViewport());
        }

        // Each marker turns its x and y into fractions of this viewport, measured from its left
        // and top edges.
        IEnumerator__1<MarkerVisualData> markersEnum = getMarkerShapes().getEnumerator();
        while (markersEnum.moveNext())
        {
            MarkerVisualData marker = markersEnum.getCurrent();
            marker.scaleByViewport(getViewport());
        }

        // Each tooltip receives this series viewport, which it uses for its offsets.
        IEnumerator__1<PointerTooltipVisualData> tooltipsEnum = getPointerTooltips().getEnumerator();
        while (tooltipsEnum.moveNext())
        {
            PointerTooltipVisualData tooltip = tooltipsEnum.getCurrent();
            tooltip.scaleByViewport(getViewport());
        }
    }

    public void scaleFromDevicePixels(VisualDataPixelScalingOptions options)
    {

        // The viewport goes through DeviceUtils.fromPixelUnits without the options, while each
        // child below receives them.
        setViewport(DeviceUtils.fromPixelUnits(getViewport()));
        // Each of the three loops indexes a backing array up to getCount, so unused capacity is
        // never visited.
        for (int i = 0; i < getShapes().getCount(); i++)
            getShapes().inner[i].scaleFromDevicePixels(options);

        for (int i = 0; i < getPointerTooltips().getCount(); i++)
            getPointerTooltips().inner[i].scaleFromDevicePixels(options);

        for (int i = 0; i < getMarkerShapes().getCount(); i++)
            getMarkerShapes().inner[i].scaleFromDevicePixels(options);
    }

    public String serialize()
    {
        IGStringBuilder stringBuilder = new IGStringBuilder();
        stringBuilder.appendLine("{");
        // Name and type are quoted, unlike opacity, and a null name prints as null inside the
        // quotes.
        stringBuilder.appendLine("name: \"" + getName() + "\",");
        stringBuilder.appendLine("type: \"" + getType() + "\", ");
        stringBuilder.appendLine("opacity: " + getOpacity() + ", ");
        stringBuilder.appendLine("viewport: { left: " + getViewport()._left + ", top: " + getViewport()._top + ", width: " + getViewport()._width + ", height: " + getViewport()._height + "}, ");
        stringBuilder.appendLine("shapes: [");
        for (int i = 0; i < getShapes().getCount(); i++)
        {
            // Puts a separator before every element except the first, and the same pattern is
            // repeated for tooltips, markers and pixels.
            if (i != 0)
                stringBuilder.append(", ");

            stringBuilder.append(getShapes().inner[i].serialize());
        }

        stringBuilder.appendLine("],");
        stringBuilder.appendLine("pointerTooltips: [");
        for (int i = 0; i < getPointerTooltips().getCount(); i++)
        {
            if (i != 0)
                stringBuilder.append(", ");

            stringBuilder.append(getPointerTooltips().inner[i].serialize());
        }

        stringBuilder.appendLine("],");
        stringBuilder.appendLine("markerShapes: [");
        for (int i = 0; i < getMarkerShapes().getCount(); i++)
        {
            if (i != 0)
                stringBuilder.append(", ");

            stringBuilder.append(getMarkerShapes().inner[i].serialize());
        }

        // The markers array closes without a comma, because the pixels block opens with its own
        // leading comma when it is written.
        stringBuilder.appendLine("]");

        if (getPixels() != null)
        {
            stringBuilder.appendLine(", pixels: [");
            for (int j = 0; j < getPixels().length; j++)
            {
                if (j != 0)
                    stringBuilder.append(", ");

                // Each pixel int is written through NumberUtil.intToString.
                stringBuilder.append(NumberUtil.intToString(getPixels()[j]));
            }

            stringBuilder.appendLine("], ");
            // pixelWidth keeps a trailing ", " before the closing brace.
            stringBuilder.appendLine("pixelWidth: " + getPixelWidth() + ", ");
        }

        stringBuilder.appendLine("}");

        return stringBuilder.toString();
    }

    /**
     * Creates the three child lists empty, so the scaling and serialize loops run without a null
     * check on the lists.
     */
    public SeriesVisualData()
    {
        setShapes(new PrimitiveVisualDataList());
        setMarkerShapes(new MarkerVisualDataList());
        setPointerTooltips(new PointerTooltipVisualDataList());
    }
}
