package com.lorvotor;

import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;

/**
 * Describes a linear gradient brush by its start and end coordinates and an ordered list of
 * gradient stops. serializeOverride writes the coordinates and then each stop's own serialized
 * text inside a bracketed, comma-separated list.
 */
public class LinearGradientBrushAppearanceData extends BrushAppearanceData
{
    /**
     * Starts with an empty stop list so serializeOverride can loop over it without a null check.
     */
    public LinearGradientBrushAppearanceData()
    {
        this.setStops(new List__1<GradientStopAppearanceData>(new TypeInfo(GradientStopAppearanceData.class)));
    }

    private double _endX;

    public double getEndX()
    {
        return _endX;
    }

    public double setEndX(double value)
    {
        return this._endX = value;
    }

    private double _endY;

    public double getEndY()
    {
        return _endY;
    }

    public double setEndY(double value)
    {
        return this._endY = value;
    }

    private double _startX;

    public double getStartX()
    {
        return _startX;
    }

    public double setStartX(double value)
    {
        return this._startX = value;
    }

    private double _startY;

    public double getStartY()
    {
        return _startY;
    }

    public double setStartY(double value)
    {
        return this._startY = value;
    }

    private List__1<GradientStopAppearanceData> _stops;

    public List__1<GradientStopAppearanceData> getStops()
    {
        return _stops;
    }

    public List__1<GradientStopAppearanceData> setStops(List__1<GradientStopAppearanceData> value)
    {
        return this._stops = value;
    }

    public String getType()
    {
        return "linear";
    }

    protected String serializeOverride()
    {
        IGStringBuilder sb = new IGStringBuilder();
        sb.append("startX: " + this.getStartX() + ", endX: " + this.getEndX() + ", startY: " + this.getStartY() + ", endY: " + this.getEndY());
        sb.append(", stops: [");
        // Loops up to getCount and reads the backing inner array directly, so only the occupied
        // slots are visited.
        for (int i = 0; i < this.getStops().getCount(); i++)
        {
            // A separator goes before every stop except the first, e.g. two stops give [a, b] and
            // none gives [].
            if (i > 0)
            {
                sb.append(", ");
            }

            sb.append(this.getStops().inner[i].serialize());
        }

        sb.append("]");
        return sb.toString();
    }
}
