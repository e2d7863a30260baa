/*
 * Stores an X and a Y offset in fields. Each setter returns the value it assigned, so a set can
 * sit inside an expression.
 */
package com.lorvotor.system.uicore.media;

/**
 * Moves by X and Y. Both start at 0.
 */
public class TranslateTransform extends Transform {
	private double _x;
	public double getX() {
		return _x;
	}
	public double setX(double value) {
		_x = value;
		return value;
	}
	private double _y;
	public double getY() {
		return _y;
	}
	public double setY(double value) {
		_y = value;
		return value;
	}
}
