/*
 * Clipping edge that keeps points whose y is at most edge.
 */
package com.lorvotor;

import com.lorvotor.system.Point;

/** 
 * @hidden 
 */
public class BottomClipper extends EdgeClipper
{
	public double edge;
	@Override
	protected boolean isInside(Point p)
	{
		return p.getY() <= this.edge;
	}
	@Override
	protected Point intersection(Point p0, Point p1)
	{
		// Finds x where the segment crosses y = edge. For example, (0,0)-(10,20) with edge 10
		// gives (5, 10).
		double x = p0.getX() + (this.edge - p0.getY()) * (p1.getX() - p0.getX()) / (p1.getY() - p0.getY());
		double y = this.edge;
		return new Point(x, y);
	}
}
