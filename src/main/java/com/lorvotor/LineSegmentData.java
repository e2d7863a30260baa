/*
 * Represents a straight path segment by its single end point. It supplies that point to a caller's
 * coordinate list, rescales it against a viewport, and serializes it as an x and y pair.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.LineSegment;

public class LineSegmentData extends SegmentData
{
    /**
     * Starts with a fresh Point so the methods that dereference the point work before any value is
     * set.
     */
    public LineSegmentData()
    {
        this.setPoint(new Point());
    }

    public LineSegmentData(LineSegment segment)
    {
        this.setPoint(segment.getPoint());
    }

    private Point _point;

    public Point getPoint()
    {
        return _point;
    }

    public Point setPoint(Point value)
    {
        return this._point = value;
    }

    public String getType()
    {
        return "Line";
    }

    /**
     * Adds a new Point built from the stored coordinates, so the caller's list does not share this
     * object's point instance.
     */
    public void getPointsOverride(List__1<Point> coords, GetPointsSettings settings)
    {
        coords.add(new Point(this.getPoint().getX(), this.getPoint().getY()));
    }

    /**
     * Replaces the point with a viewport-relative one, e.g. x 30 in a viewport with left 10 and
     * width 40 becomes 0.5.
     */
    public void scaleByViewport(Rect viewport)
    {
        this.setPoint(new Point((this.getPoint().getX() - viewport._left) / viewport._width, (this.getPoint().getY() - viewport._top) / viewport._height));
    }


    protected String serializeOverride()
    {
        return "point: " + "{ x: " + this.getPoint().getX() + ", y: " + this.getPoint().getY() + "}";
    }
}
