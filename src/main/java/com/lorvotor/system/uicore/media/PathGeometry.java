/*
 * A geometry made of path figures that reports its kind as PATH and starts with an empty figure
 * collection for callers to fill.
 */
package com.lorvotor.system.uicore.media;

public class PathGeometry extends Geometry {
	private PathFigureCollection _figures;
	public PathFigureCollection getFigures() {
		return _figures;
	}
	public PathFigureCollection setFigures(PathFigureCollection value) {
		_figures = value;
		return value;
	}
	public GeometryType getType() {
		return GeometryType.PATH;
	}
	public PathGeometry() {
		setFigures(new PathFigureCollection());
	}
}
