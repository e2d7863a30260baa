/*
 * A geometry holding a rectangle and corner radii along X and Y that reports its kind as
 * RECTANGLE; each setter stores and returns its value.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.uicore.Rect;

public class RectangleGeometry extends Geometry {
	private double _radiusX;
	public double getRadiusX() {
		return _radiusX;
	}
	public double setRadiusX(double value) {
		_radiusX = value;
		return value;
	}
	private double _radiusY;
	public double getRadiusY() {
		return _radiusY;
	}
	public double setRadiusY(double value) {
		_radiusY = value;
		return value;
	}
	/**
	 * The rectangle is null and both radii are 0 until they are set.
	 */
	private Rect _rect;
	public Rect getRect() {
		return _rect;
	}
	public Rect setRect(Rect value) {
		_rect = value;
		return value;
	}
	public GeometryType getType() {
		return GeometryType.RECTANGLE;
	}
}
