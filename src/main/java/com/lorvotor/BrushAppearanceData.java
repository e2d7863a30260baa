package com.lorvotor;

import com.lorvotor.system.text.IGStringBuilder;

/**
 * Exported form of a brush. Subclasses name their kind ("solid", "linear") and write their own
 * properties.
 */
public abstract class BrushAppearanceData implements IVisualData
{
    public abstract String getType();

    protected abstract String serializeOverride();

    public String serialize()
    {
        IGStringBuilder sb = new IGStringBuilder();
        sb.append("{ type: '" + this.getType() + "', ");
        sb.append(this.serializeOverride());
        sb.append("}");
        return sb.toString();
    }
}
