/*
 * Describes an ellipse geometry by a center point and two radii, and reports GeometryType.ELLIPSE.
 * The center stays null and both radii stay 0 until set, and the setters store values without
 * checking their sign.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class EllipseGeometry extends Geometry
{
	@Override
	public GeometryType getType() {
		return GeometryType.ELLIPSE;
	}
	
	private Point _center;
	
	public Point getCenter() {
		return this._center;
	}
	
	private double _radiusX;
	
	public double getRadiusX() {
		return this._radiusX;
	}
	
	private double _radiusY;
	
	public double getRadiusY() {
		return this._radiusY;
	}
	
	public Point setCenter(Point value) {
		this._center = value;
		return value;
	}
	
	public double setRadiusX(double value) {
		this._radiusX = value;
		return value;
	}
	
	public double setRadiusY(double value) {
		this._radiusY = value;
		return value;
	}

}
