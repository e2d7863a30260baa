/*
 * Clips against a horizontal edge: points with y at or above edge are inside, and crossings are
 * interpolated onto y = edge.
 */
package com.lorvotor;

import com.lorvotor.system.Point;

public class TopClipper extends EdgeClipper
{
	public double edge;
	@Override
	protected Point intersection(Point p1, Point p2)
	{
		return new Point(p1.getX() + (p2.getX() - p1.getX()) * (this.edge - p1.getY()) / (p2.getY() - p1.getY()), edge);
	}
	@Override
	protected boolean isInside(Point p)
	{
		return p.getY() >= edge;
	}
}
