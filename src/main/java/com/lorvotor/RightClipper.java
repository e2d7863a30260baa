/*
 * Clipping edge that keeps points at or left of x = edge and computes where segments cross that
 * line.
 */
package com.lorvotor;

import com.lorvotor.system.Point;

public class RightClipper extends EdgeClipper
{
    public double edge;

    @Override
    protected Point intersection(Point first, Point second)
    {
        // Interpolates y where the segment crosses x = edge.
        return new Point(edge, first.getY() + (second.getY() - first.getY()) * (edge - first.getX()) / (second.getX() - first.getX()));
    }

    @Override
    protected boolean isInside(Point point)
    {
        return point.getX() <= edge;
    }
}
