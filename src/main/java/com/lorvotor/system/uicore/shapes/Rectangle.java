package com.lorvotor.system.uicore.shapes;

import com.lorvotor.system.uicore.Rect;

/**
 * A shape with corner radii along X and Y, both starting at 0; each setter stores its value and
 * returns it.
 */
public class Rectangle extends Shape {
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
	private Rect _rect = new Rect(0d, 0d, 0d, 0d);
	public void arrange(Rect arrangeRect) {
	}
}
