/*
 * Base for exported path segments: subclasses supply a type name, their points, viewport scaling
 * and field text. serialize wraps the field text and the type into one object literal.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported form of one segment of a path figure. A segment adds its points to the contour of its
 * figure, which starts at the figure's start point.
 */
public abstract class SegmentData implements IVisualData
{
    public SegmentData()
    {
    }

    public abstract String getType();

    public abstract void getPointsOverride(List__1<Point> points, GetPointsSettings settings);

    public abstract void scaleByViewport(Rect viewport);

    protected abstract String serializeOverride();

    public String serialize()
    {
        IGStringBuilder sb = new IGStringBuilder();
        sb.appendLine("{");
        // The type line is written before the subclass's fields, each on its own line, inside
        // braces.
        sb.appendLine("type: '" + this.getType() + "', ");
        sb.appendLine(this.serializeOverride());
        sb.appendLine("}");
        return sb.toString();
    }
}
