/*
 * Describes a straight line geometry by a start point and an end point, both null until set, and
 * reports GeometryType.LINE. The setters store the given Point references as they are.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class LineGeometry extends Geometry
{
	public LineGeometry() {
		
	}
	
	@Override
	public GeometryType getType() {
		return GeometryType.LINE;
	}
	
	private Point _endPoint;
	
	public Point getEndPoint() {
		return this._endPoint;
	}
	
	private Point _startPoint;
	
	public Point getStartPoint() {
		return this._startPoint;
	}
	
	public Point setEndPoint(Point value) {
		this._endPoint = value;
		return value;
	}
	
	public Point setStartPoint(Point value) {
		this._startPoint = value;
		return value;
	}
	
	

}
