/*
 * Describes one pie slice: its outline path, fill appearance, label text and appearance,
 * leader-line appearance and label bounds. The chart calls scaleByViewport with its viewport,
 * which scales the path and converts the label bounds into viewport fractions. serialize writes
 * each field that is set, then always writes the label bounds. The constructor seeds the bounds
 * with Rect.getEmpty(), so both methods can read them unless a caller later sets them to null.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.LabelAppearanceData;
import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

public class PieSliceVisualData
{
    private PrimitiveAppearanceData _appearance;
    public PrimitiveAppearanceData getAppearance()
    {
        return _appearance;
    }
    
    public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value)
    {
        return _appearance = value;
    }

    private String _label;
    public String getLabel()
    {
        return _label;
    }
    
    public String setLabel(String value)
    {
        return _label = value;
    }

    private LabelAppearanceData _labelAppearance;
    public LabelAppearanceData getLabelAppearance()
    {
        return _labelAppearance;
    }
    
    public LabelAppearanceData setLabelAppearance(LabelAppearanceData value)
    {
        return _labelAppearance = value;
    }

    private Rect _labelBounds;
    public Rect getLabelBounds()
    {
        return _labelBounds;
    }
    
    public Rect setLabelBounds(Rect value)
    {
        return _labelBounds = value;
    }

    private PrimitiveAppearanceData _leaderLineAppearance;
    public PrimitiveAppearanceData getLeaderLineAppearance()
    {
        return _leaderLineAppearance;
    }
    
    public PrimitiveAppearanceData setLeaderLineAppearance(PrimitiveAppearanceData value)
    {
        return _leaderLineAppearance = value;
    }

    private PathVisualData _slicePath;
    public PathVisualData getSlicePath()
    {
        return _slicePath;
    }
    
    public PathVisualData setSlicePath(PathVisualData value)
    {
        return _slicePath = value;
    }


    public void scaleByViewport(Rect viewport)
    {
        // The path is optional, and a null path is skipped while the label bounds are still
        // converted.
        if (getSlicePath() != null)
        {
            getSlicePath().scaleByViewport(viewport);
        }

        // Converts the bounds corner by corner, then rebuilds width and height as differences. For
        // example, with viewport left 0 and width 200, bounds left 50 and right 150 give x1 0.25
        // and x2 0.75, so the new width is 0.5.
        double x1 = (getLabelBounds()._left - viewport._left) / viewport._width;
        double y1 = (getLabelBounds()._top - viewport._top) / viewport._height;
        double x2 = (getLabelBounds()._right - viewport._left) / viewport._width;
        double y2 = (getLabelBounds()._bottom - viewport._top) / viewport._height;
        // Stores a new Rect rather than changing the old one, so any other holder of the previous
        // Rect keeps the unscaled values.
        setLabelBounds(new Rect(x1, y1, x2 - x1, y2 - y1));
    }

    public String serialize()
    {
        IGStringBuilder stringBuilder = new IGStringBuilder();
        stringBuilder.appendLine("{");
        // Each optional field is written only when set, and each is followed by ", ". The label
        // text is written without quotes.
        if (getLabel() != null)
            stringBuilder.appendLine("label: " + getLabel() + ", ");
        if (getAppearance() != null)
            stringBuilder.appendLine("appearance: " + getAppearance().serialize() + ", ");
        if (getLabelAppearance() != null)
            stringBuilder.appendLine("labelAppearance: " + getLabelAppearance().serialize() + ", ");
        if (getLeaderLineAppearance() != null)
            stringBuilder.appendLine("leaderLineAppearance: " + getLeaderLineAppearance().serialize() + ", ");
        if (getSlicePath() != null)
            stringBuilder.appendLine("slicePath: " + getSlicePath().serialize() + ", ");

        // The label bounds come last with no trailing comma, which closes the object cleanly
        // whichever optional fields were left out.
        stringBuilder.appendLine("labelBounds: { left: " + getLabelBounds()._left + ", top: " + getLabelBounds()._top + ", width: " + getLabelBounds()._width + ", height: " + getLabelBounds()._height + "}");
        stringBuilder.appendLine("}");

        return stringBuilder.toString();
    }

    public PieSliceVisualData()
    {
        // Gives the bounds a value from the start, because scaleByViewport and serialize read them
        // without a null check.
        setLabelBounds(Rect.getEmpty());
    }
}
