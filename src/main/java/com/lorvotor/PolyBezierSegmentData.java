/*
 * Segment record holding the ordered control and end points of a poly-Bezier segment. Points are
 * copied from a PolyBezierSegment when it is built. getPointsOverride hands them to a caller's
 * point list without sampling the curve, and scaleByViewport rewrites them in place. They are
 * serialized as an x/y list under the type tag "PolyBezierSpline".
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.PolyBezierSegment;

public class PolyBezierSegmentData 
     extends SegmentData 
{
    private List__1<Point> _points;

    public List__1<Point> getPoints()
    {
        return this._points;
    }

    public List__1<Point> setPoints(List__1<Point> value)
    {
        return (this._points = value);
    }

    public PolyBezierSegmentData()
    {
        this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
    }

    public PolyBezierSegmentData(PolyBezierSegment segment)
    {
        this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));

        // The list is this object's own, so later additions to the segment's collection do not
        // show here, though the Point objects themselves are not cloned.
        for (int i = 0; i < segment.getPoints().getCount(); i++)
        {
            this.getPoints().add(segment.getPoints().getItem(i));
        }
    }

    @Override
    public void getPointsOverride(List__1<Point> segmentPoints, GetPointsSettings getPointsSettings)
    {
        // The settings argument is ignored; every stored point is appended as a new Point with the
        // same coordinates, so the caller can alter its list without touching this segment.
        for (int i = 0; i < this.getPoints().getCount(); i++)
        {
            segmentPoints.add(
                new Point(
                    this.getPoints().getItem(i).getX(),
                    this.getPoints().getItem(i).getY()));
        }
    }

    @Override
    protected String serializeOverride()
    {
        IGStringBuilder sb = new IGStringBuilder();

        sb.appendLine("points: [");

        for (int i = 0; i < this.getPoints().getCount(); i++)
        {
            if (i != 0)
            {
                sb.append(", ");
            }

            // Each point is written as "{ x: X, y: Y}", for example "{ x: 3.0, y: 4.0}" for a
            // double point at (3, 4).
            sb.append("{ x: " + this.getPoints().getItem(i).getX() + ", y: " + this.getPoints().getItem(i).getY() + "}");
        }

        sb.appendLine("]");

        return sb.toString();
    }

    @Override
    public void scaleByViewport(Rect viewport)
    {
        // Maps points into viewport-relative units: with left 10 and width 200, x 110 becomes (110
        // - 10) / 200 = 0.5. Results are written straight into the backing array inner at the same
        // index.
        for (int i = 0; i < this.getPoints().getCount(); i++)
        {
            this.getPoints().inner[i] =
                new Point(
                    (this.getPoints().getItem(i).getX() - viewport._left) / viewport._width,
                    (this.getPoints().getItem(i).getY() - viewport._top) / viewport._height);
        }
    }

    @Override
    public String getType()
    {
        return "PolyBezierSpline";
    }
}
