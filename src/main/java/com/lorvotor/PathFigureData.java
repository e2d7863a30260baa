/*
 * Captures a PathFigure as plain data for export: the constructor copies the start point and
 * converts each supported segment into its SegmentData form. After that, getPointsOverride
 * flattens the figure into one contour by letting each segment append to it. scaleByViewport maps
 * the start point and every segment into viewport-relative units, and serialize writes the
 * object-literal text, embedding each segment's own serialize output.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PolyBezierSegment;
import com.lorvotor.system.uicore.media.PolyLineSegment;

/**
 * Exported form of one path figure: its start point and its segments in order. The figure is
 * one contour: the start point followed by the points of each segment.
 */
public class PathFigureData implements IVisualData
{
    private Point _startPoint;

    public Point getStartPoint()
    {
        return _startPoint;
    }

    public Point setStartPoint(Point value)
    {
        return this._startPoint = value;
    }

    private List__1<SegmentData> _segments;

    public List__1<SegmentData> getSegments()
    {
        return _segments;
    }

    public List__1<SegmentData> setSegments(List__1<SegmentData> value)
    {
        return this._segments = value;
    }

    /**
     * Starts from a default Point and an empty segment list; the figure constructor adds converted
     * segments to this list.
     */
    public PathFigureData()
    {
        this.setStartPoint(new Point());
        this.setSegments(new List__1<SegmentData>(new TypeInfo(SegmentData.class)));
    }

    /**
     * Line, arc, polyline and poly-bezier segments are carried over; a segment of another kind
     * (such as a single bezier) has no exported form and is left out.
     */
    public PathFigureData(PathFigure figure)
    {
        this();
        this.setStartPoint(figure.getStartPoint());

        // Segments are kept in the figure's own order, because each one appends to the contour
        // after the one before it.
        IEnumerator__1<PathSegment> segmentEnumerator = figure.getSegments().getEnumerator();
        while (segmentEnumerator.moveNext())
        {
            PathSegment segment = segmentEnumerator.getCurrent();
            switch (segment.getType())
            {
                case LINE:
                    this.getSegments().add(new LineSegmentData((LineSegment)segment));
                    break;
                case ARC:
                    this.getSegments().add(new ArcSegmentData((ArcSegment)segment));
                    break;
                case POLYLINE:
                    this.getSegments().add(new PolylineSegmentData((PolyLineSegment)segment));
                    break;
                case POLYBEZIER:
                    this.getSegments().add(new PolyBezierSegmentData((PolyBezierSegment)segment));
                    break;
                default:
                    break;
            }
        }
    }

    public void getPointsOverride(List__1<List__1<Point>> contours, GetPointsSettings settings)
    {
        // Each call adds a new contour rather than extending the last one, so separate figures
        // stay separate outlines.
        List__1<Point> contour = new List__1<Point>(new TypeInfo(Point.class));
        contours.add(contour);
        // A new Point is built from the coordinates rather than adding the stored start point
        // object itself.
        contour.add(new Point(this.getStartPoint().getX(), this.getStartPoint().getY()));

        for (int i = 0; i < this.getSegments().getCount(); i++)
        {
            this.getSegments().getItem(i).getPointsOverride(contour, settings);
        }
    }

    public void scaleByViewport(Rect viewport)
    {
        // Coordinates become fractions of the viewport. With viewport left 100, top 50, width 200
        // and height 100, the point (200, 100) becomes (0.5, 0.5). A zero width or height gives
        // infinite or NaN values.
        this.setStartPoint(new Point((this.getStartPoint().getX() - viewport._left) / viewport._width, (this.getStartPoint().getY() - viewport._top) / viewport._height));

        for (int i = 0; i < this.getSegments().getCount(); i++)
        {
            this.getSegments().getItem(i).scaleByViewport(viewport);
        }
    }

    public String serialize()
    {
        IGStringBuilder sb = new IGStringBuilder();
        sb.appendLine("{");
        // Produces text such as startPoint: { x: 1.0, y: 2.0}, using Java's default double
        // formatting.
        sb.appendLine("startPoint: { x: " + this.getStartPoint().getX() + ", y: " + this.getStartPoint().getY() + "}, ");
        sb.appendLine("segments: [");
        for (int i = 0; i < this.getSegments().getCount(); i++)
        {
            // Commas go only between segments, so the list never ends with a separator.
            if (i != 0)
            {
                sb.append(", ");
            }

            sb.append(this.getSegments().getItem(i).serialize());
        }
        sb.appendLine("]");
        sb.appendLine("}");
        return sb.toString();
    }
}
