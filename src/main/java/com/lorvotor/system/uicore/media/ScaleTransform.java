/*
 * A transform holding scale factors along X and Y and the center they apply about. Every field
 * starts at 0, including both scale factors, so the factors are 0 rather than 1 until callers set
 * them.
 */
package com.lorvotor.system.uicore.media;

public class ScaleTransform extends Transform {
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
	private double _scaleX;
	public double getScaleX() {
		return _scaleX;
	}
	public double setScaleX(double value) {
		_scaleX = value;
		return value;
	}
	private double _scaleY;
	public double getScaleY() {
		return _scaleY;
	}
	public double setScaleY(double value) {
		_scaleY = value;
		return value;
	}
}
