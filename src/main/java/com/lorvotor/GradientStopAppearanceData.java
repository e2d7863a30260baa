/*
 * Holds one exported gradient stop and writes it as a single-line record; each setter returns the
 * value it assigns.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.media.Color;

/**
 * Exported gradient stop: its color and its offset along the gradient.
 */
public class GradientStopAppearanceData implements IVisualData
{
    private Color _colorValue;

    public Color getColorValue()
    {
        return _colorValue;
    }

    public Color setColorValue(Color value)
    {
        return this._colorValue = value;
    }

    private double _offset;

    public double getOffset()
    {
        return _offset;
    }

    public double setOffset(double value)
    {
        return this._offset = value;
    }

    public String serialize()
    {
        // A missing color is written as the word null instead of being passed to the color
        // serializer.
        return "{ colorValue: " + (this.getColorValue() != null ? AppearanceHelper.serializeColor(this.getColorValue()) : "null") + ", offset: " + this.getOffset() + "}";
    }
}
