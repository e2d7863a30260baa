/*
 * Describes a Bezier path segment by three points and reports PathSegmentType.BEZIER. The
 * three-argument constructor stores p1, p2 and p3 through the setters in that order.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class BezierSegment extends PathSegment
{
	/**
	 * This constructor leaves all three points null until their setters run.
	 */
	public BezierSegment()
	{
	}
	
	public BezierSegment(Point p1, Point p2, Point p3)
	{
		setPoint1(p1);
		setPoint2(p2);
		setPoint3(p3);
	}
	
	@Override
	public PathSegmentType getType() {
		return PathSegmentType.BEZIER;
	}
	
	private Point _point1;
	
	public Point getPoint1() {
		return this._point1;
	}
	
	private Point _point2;
	
	public Point getPoint2() {
		return this._point2;
	}
	
	private Point _point3;
	
	public Point getPoint3() {
		return this._point3;
	}
	
	public Point setPoint1(Point value) {
		this._point1 = value;
		return value;
	}
	
	public Point setPoint2(Point value) {
		this._point2 = value;
		return value;
	}
	
	public Point setPoint3(Point value) {
		this._point3 = value;
		return value;
	}
}
