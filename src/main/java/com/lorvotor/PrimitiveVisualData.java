/*
 * Base for named primitive shapes that carry tags and a PrimitiveAppearanceData, with subclasses
 * supplying a type string, point lines and extra serialized fields. The named constructor creates
 * fresh tags and appearance. The no-argument constructor leaves them null, so scaleByViewport and
 * the tag loop in serialize need them set first.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

public abstract class PrimitiveVisualData implements IVisualData {

    protected PrimitiveVisualData() {
    }

    private PrimitiveAppearanceData _appearance;

    public PrimitiveAppearanceData getAppearance() {
        return this._appearance;
    }

    public PrimitiveAppearanceData setAppearance(PrimitiveAppearanceData value) {
        return this._appearance = value;
    }

    private ShapeTags _tags;

    public ShapeTags getTags() {
        return this._tags;
    }

    public ShapeTags setTags(ShapeTags value) {
        return this._tags = value;
    }

    private String _name;

    public String getName() {
        return this._name;
    }

    public String setName(String value) {
        return this._name = value;
    }

    protected PrimitiveVisualData(String name) {
        this.setName(name);
        this.setTags(new ShapeTags());
        this.setAppearance(new PrimitiveAppearanceData());
    }

    public void scaleByViewport(Rect viewport) {
        this.getAppearance().scaleByViewport(viewport);
    }

    public void scaleFromDevicePixels(VisualDataPixelScalingOptions options) {
        // Unlike scaleByViewport, this skips the call when no appearance is set.
        if (this.getAppearance() != null) this.getAppearance().scaleFromDevicePixels(options);

    }

    /**
     * Creates an empty outer list and lets getPointsOverride fill it, with each inner list being
     * one line of points; the subclass appends to the given list rather than returning its own.
     */
    public List__1<List__1<Point>> getPoints(
            GetPointsSettings settings) {
        List__1<List__1<Point>> result = new List__1<List__1<Point>>(new TypeInfo(List__1.class, new TypeInfo[]{}));
        this.getPointsOverride(result, settings);
        return result;
    }

    public abstract String getType();

    public abstract void getPointsOverride(
            List__1<List__1<Point>> outPointLines, GetPointsSettings settings);

    /**
     * The default adds nothing; subclasses return their own fields, which serialize writes on a
     * line after the name.
     */
    protected String serializeOverride() {
        return "";
    }

    public String serialize() {
        IGStringBuilder s = new IGStringBuilder();
        s.appendLine("{");
        s.appendLine("appearance: " + (this.getAppearance() != null ? this.getAppearance().serialize() : "null") + ", ");
        s.appendLine("tags: [");
        // Tags are written single-quoted and comma-separated on one line, for example ['a', 'b'].
        for (
                int i = 0;
                i < this.getTags().getCount();
                i++) {
            if (i != 0) s.append(", ");
            s.append("\'" + this.getTags().inner[i] + "\'");
        }
        s.appendLine("],");
        s.appendLine("type: '" + this.getType() + "', ");
        s.appendLine("name: '" + this.getName() + "', ");
        s.appendLine(this.serializeOverride());
        s.appendLine("}");
        return s.toString();
    }
}
