/*
 * A subclass defines which side of its edge is inside and where a segment crosses the edge. Stages
 * are linked through nextClipper, so each point added to the first stage flows through every edge
 * in turn. Each stage keeps the first and previous point of the current shape. clear must be
 * called at the end of every shape to emit the closing crossing and reset all stages.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * One stage of a Sutherland-Hodgman clipper: it takes points one at a time, keeps those on the
 * inside of its edge, and puts the crossing point wherever the line passes the edge. What it keeps
 * goes to the next stage, or to the destination list when it is the last stage. A closed shape
 * also gets the crossing of its closing side when the stage is cleared.
 */
public abstract class EdgeClipper
{
    public EdgeClipper nextClipper;
    public IList__1<Point> dst;
    public boolean isClosed;

    private Point _first;
    private boolean _firstInside;
    private Point _previous;
    private boolean _previousInside;

    protected abstract boolean isInside(Point point);

    protected abstract Point intersection(Point first, Point second);

    public void add(Point point)
    {
        boolean inside = isInside(point);

        // With no previous point this is the first point of a shape: there is no segment to test
        // yet, and the point is remembered for closing.
        if (_previous == null)
        {
            _first = point;
            _firstInside = inside;
        }
        else if (inside != _previousInside)
        {
            // The crossing goes out before the point, so the output stays in path order. Example:
            // going from outside to inside emits the crossing and then the inside point; going
            // from inside to outside emits only the crossing.
            output(intersection(_previous, point));
        }

        if (inside)
            output(point);

        _previous = point;
        _previousInside = inside;
    }

    /**
     * Ends the current shape: closes it when it is closed, then clears this stage and the next
     * ones, so the next point starts a new shape.
     */
    public void clear()
    {
        // Only a closing side that crosses the edge adds a point; its inside end points were
        // already output by add.
        if (isClosed && _previous != null && _first != null && _previousInside != _firstInside)
            output(intersection(_previous, _first));

        _first = null;
        _previous = null;

        // This stage's closing crossing is passed on before the next stage clears, so later stages
        // still count it as part of the shape.
        if (nextClipper != null)
            nextClipper.clear();
    }

    private void output(Point point)
    {
        // With neither a next stage nor dst, kept points are dropped.
        if (nextClipper != null)
            nextClipper.add(point);
        else if (dst != null)
            dst.add(point);
    }
}
