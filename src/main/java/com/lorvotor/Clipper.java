package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Clips a line or shape, fed one point at a time, to a box, writing the result into the target
 * list. An edge given as NaN is not clipped. Setting a new target ends the current shape first.
 */
public class Clipper
{
    private EdgeClipper _head;
    private EdgeClipper _tail;
    private IList__1<Point> _target;

    public Clipper(Rect clip, boolean isClosed)
    {
        this(clip.getLeft(), clip.getBottom(), clip.getRight(), clip.getTop(), isClosed);
    }

    public Clipper(double left, double bottom, double right, double top, boolean isClosed)
    {
        if (!Double.isNaN(left))
        {
            LeftClipper clipper = new LeftClipper();
            clipper.edge = left;
            append(clipper, isClosed);
        }

        if (!Double.isNaN(bottom))
        {
            BottomClipper clipper = new BottomClipper();
            clipper.edge = bottom;
            append(clipper, isClosed);
        }

        if (!Double.isNaN(right))
        {
            RightClipper clipper = new RightClipper();
            clipper.edge = right;
            append(clipper, isClosed);
        }

        if (!Double.isNaN(top))
        {
            TopClipper clipper = new TopClipper();
            clipper.edge = top;
            append(clipper, isClosed);
        }
    }

    private void append(EdgeClipper clipper, boolean isClosed)
    {
        clipper.isClosed = isClosed;

        if (_head == null)
            _head = clipper;
        else
            _tail.nextClipper = clipper;

        _tail = clipper;
    }

    public IList__1<Point> getTarget()
    {
        return _target;
    }

    /**
     * Ends the shape under way (closing it into the old target when closed) and sends the
     * following points to the new target. Null just ends the shape.
     */
    public IList__1<Point> setTarget(IList__1<Point> value)
    {
        if (_head != null)
            _head.clear();

        _target = value;

        if (_tail != null)
            _tail.dst = value;

        return value;
    }

    public void add(Point point)
    {
        if (_head != null)
            _head.add(point);
        else if (_target != null)
            _target.add(point);
    }
}
