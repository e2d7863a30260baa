/*
 * Describes a line path segment by a single point, set by the one-argument constructor or by
 * setPoint, and reports PathSegmentType.LINE.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class LineSegment extends PathSegment
{
	public LineSegment()
	{
		
	}
	
	public LineSegment(Point point) {
		setPoint(point);
	}
	
	@Override
	public PathSegmentType getType() {
		return PathSegmentType.LINE;
	}

	private Point _point;
	
	public Point getPoint() {
		return this._point;
	}
	
	public Point setPoint(Point value) {
		this._point = value;
		
		return value;
	}
}
