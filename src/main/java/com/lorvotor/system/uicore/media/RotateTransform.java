/*
 * A transform holding a rotation angle and the X and Y of the center it turns about; all three
 * start at 0, and each setter returns what it stored.
 */
package com.lorvotor.system.uicore.media;

public class RotateTransform extends Transform {
	private double _angle;
	public double getAngle() {
		return _angle;
	}
	public double setAngle(double value) {
		_angle = value;
		return value;
	}
	private double _centerX;
	public double getCenterX() {
		return _centerX;
	}
	public double setCenterX(double value) {
		_centerX = value;
		return value;
	}
	private double _centerY;
	public double getCenterY() {
		return _centerY;
	}
	public double setCenterY(double value) {
		_centerY = value;
		return value;
	}
}
