/*
 * Visual record of a path shape, holding the geometry list and, through the base class, its name
 * and appearance. The no-argument constructor starts with the name "path1" and an empty geometry
 * list. The other constructor fills both parts from a live Path through AppearanceHelper.
 * Serialization, contour extraction and viewport scaling each go through the geometry entries in
 * list order.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Path;

public class PathVisualData 
    extends PrimitiveVisualData 
{
    private List__1<GeometryData> _data;

    public List__1<GeometryData> getData()
    {
        return this._data;
    }

    public List__1<GeometryData> setData(List__1<GeometryData> value)
    {
        return (this._data = value);
    }

    public PathVisualData()
    {
        super("path1");
        this.setData(new List__1<GeometryData>(new TypeInfo(GeometryData.class)));
    }

    public PathVisualData(String name, Path path)
    {
        super(name);

        // The list is whatever AppearanceHelper.fromGeometry returns for the path's data,
        // replacing any list the field held.
        this.setData(AppearanceHelper.fromGeometry(path.getData()));
        // Shape appearance is written into the appearance object the base class provides, not into
        // a new one.
        AppearanceHelper.getShapeAppearance(this.getAppearance(), path);
    }

    @Override
    protected String serializeOverride()
    {
        IGStringBuilder sb = new IGStringBuilder();

        sb.appendLine("data: [");

        for (int i = 0; i < this.getData().getCount(); i++)
        {
            if (i != 0)
            {
                sb.append(", ");
            }

            // Null geometry entries are written as "null" here, while getPointsOverride and
            // scaleByViewport would throw on them.
            sb.append((this.getData().getItem(i) != null) ? this.getData().getItem(i).serialize() : "null");
        }

        sb.appendLine("]");

        return sb.toString();
    }

    @Override
    public void getPointsOverride(List__1<List__1<Point>> contours, GetPointsSettings getPointsSettings)
    {
        for (int i = 0; i < this.getData().getCount(); i++)
        {
            // Each geometry appends its own contours to the shared list, so one path can yield
            // several contours.
            this.getData().getItem(i).getPointsOverride(contours, getPointsSettings);
        }
    }

    @Override
    public void scaleByViewport(Rect viewport)
    {
        // Base-class scaling runs first, then every geometry entry is scaled in place.
        super.scaleByViewport(viewport);

        IEnumerator__1<GeometryData> dataEnumerator = this.getData().getEnumerator();
        while (dataEnumerator.moveNext())
        {
            GeometryData data = dataEnumerator.getCurrent();
            data.scaleByViewport(viewport);
        }
    }

    @Override
    public String getType()
    {
        return "Path";
    }
}
