/*
 * Base of the exported geometry shapes. serialize builds one record from the subclass's fixed type
 * name and its property text; subclasses also supply point contours and viewport scaling.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported form of one geometry of a path. Subclasses supply the type name, their properties,
 * their point lines and their scaling into viewport-relative units.
 */
public abstract class GeometryData implements IVisualData
{
    public abstract String getType();

    /**
     * Adds one list of points per contour of this geometry to the caller's list.
     */
    public abstract void getPointsOverride(List__1<List__1<Point>> result, GetPointsSettings settings);

    public abstract void scaleByViewport(Rect viewport);

    protected abstract String serializeOverride();

    public String serialize()
    {
        IGStringBuilder sb = new IGStringBuilder();
        // The record is brace-wrapped, with one line for the type and one for the subclass
        // properties; for an ellipse that line starts with "centerX: ".
        sb.appendLine("{");
        sb.appendLine("type: '" + this.getType() + "', ");
        sb.appendLine(this.serializeOverride());
        sb.appendLine("}");
        return sb.toString();
    }
}
