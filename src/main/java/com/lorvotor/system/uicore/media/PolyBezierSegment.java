/*
 * A path segment given by a list of points that reports its kind as POLYBEZIER; it starts with an
 * empty point collection, which setPoints replaces whole.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.PointCollection;

public class PolyBezierSegment extends PathSegment {
	private PointCollection _points;
	public PointCollection getPoints() {
		return _points;
	}
	public PointCollection setPoints(PointCollection value) {
		_points = value;
		return value;
	}
	public PathSegmentType getType() {
		return PathSegmentType.POLYBEZIER;
	}
	public PolyBezierSegment() {
		setPoints(new PointCollection());
	}
}
