/*
 * Holds one figure of a path: a start point, a list of segments, and flags for closing and filling
 * it. Each setter stores its value and returns it. A new figure has an empty segment list, is open
 * and filled, and has no start point until one is set.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class PathFigure {
	private boolean _isClosed;
	public boolean getIsClosed() {
		return _isClosed;
	}
	public boolean setIsClosed(boolean value) {
		_isClosed = value;
		return value;
	}
	private boolean _isFilled;
	public boolean getIsFilled() {
		return _isFilled;
	}
	public boolean setIsFilled(boolean value) {
		_isFilled = value;
		return value;
	}
	private PathSegmentCollection _segments;
	public PathSegmentCollection getSegments() {
		return _segments;
	}
	public PathSegmentCollection setSegments(PathSegmentCollection value) {
		_segments = value;
		return value;
	}
	private Point _startPoint;
	public Point getStartPoint() {
		return _startPoint;
	}
	public Point setStartPoint(Point value) {
		_startPoint = value;
		return value;
	}
	public PathFigure() {
		setSegments(new PathSegmentCollection());
		setIsClosed(false);
		setIsFilled(true);
	}
}
