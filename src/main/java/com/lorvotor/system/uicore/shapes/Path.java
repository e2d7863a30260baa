/*
 * A shape whose outline comes from the geometry held as its data, with width and height kept in
 * its own fields.
 */
package com.lorvotor.system.uicore.shapes;

import com.lorvotor.system.uicore.media.Geometry;

public class Path extends Shape {
	private Geometry _data;
	public Geometry getData() {
		return _data;
	}
	public Geometry setData(Geometry value) {
		_data = value;
		return value;
	}
	/**
	 * Width and height start at 0, and the data starts null until it is set.
	 */
	private double height;
	public double getHeight() {
		return height;
	}
	public double setHeight(double value) {
		height = value;
		return value;
	}
	private double width;
	public double getWidth() {
		return width;
	}
	public double setWidth(double value) {
		width = value;
		return value;
	}
}
