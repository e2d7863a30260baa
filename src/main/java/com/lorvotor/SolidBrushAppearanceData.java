/*
 * Brush appearance holding one color, serialized under the type name "solid".
 */
package com.lorvotor;

import com.lorvotor.system.uicore.media.Color;

/**
 * Exported solid brush: one color.
 */
public class SolidBrushAppearanceData extends BrushAppearanceData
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

    public String getType()
    {
        return "solid";
    }

    protected String serializeOverride()
    {
        // A missing color is written as the word null instead of failing.
        return "colorValue: " + (this.getColorValue() != null ? AppearanceHelper.serializeColor(this.getColorValue()) : "null");
    }
}
