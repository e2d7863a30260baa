/*
 * A shape drawn as a straight segment from (X1, Y1) to (X2, Y2); each setter stores and returns
 * its value.
 */
package com.lorvotor.system.uicore.shapes;

public class Line extends Shape {
	private double _x1;
	public double getX1() {
		return _x1;
	}
	public double setX1(double value) {
		_x1 = value;
		return value;
	}
	private double _x2;
	public double getX2() {
		return _x2;
	}
	public double setX2(double value) {
		_x2 = value;
		return value;
	}
	private double _y1;
	public double getY1() {
		return _y1;
	}
	public double setY1(double value) {
		_y1 = value;
		return value;
	}
	private double _y2;
	public double getY2() {
		return _y2;
	}
	public double setY2(double value) {
		_y2 = value;
		return value;
	}
	/**
	 * All four ends start at 0, so a new line is a single point at the origin until its ends are
	 * set.
	 */
	public Line() {
		setX1(0d);
		setX2(0d);
		setY1(0d);
		setY2(0d);
	}
}
