/*
 * A shape defined by a list of points, starting with an empty collection that setPoints may
 * replace.
 */
package com.lorvotor.system.uicore.shapes;

import com.lorvotor.system.PointCollection;

public class Polygon extends Shape {
	private PointCollection _points;
	public PointCollection getPoints() {
		return _points;
	}
	public PointCollection setPoints(PointCollection value) {
		_points = value;
		return value;
	}
	public Polygon() {
		setPoints(new PointCollection());
	}
}
