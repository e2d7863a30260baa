/*
 * Holds one arc segment as plain values: end point, large-arc and counter-clockwise flags, radii
 * sizeX and sizeY, and rotation angle. It is filled either with defaults or from an ArcSegment. It
 * contributes only its end point when points are collected and writes its fields as key/value
 * text. scaleByViewport rescales the point and radii in place, so calling it again divides the
 * stored values again.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.SweepDirection;

/** 
 * @hidden 
 */
@SuppressWarnings("unchecked")
public class ArcSegmentData extends SegmentData
{
	private boolean _isCounterClockwise;
	public boolean getIsCounterClockwise() {
		return this._isCounterClockwise;
	}
	public boolean setIsCounterClockwise(boolean value) {
		this._isCounterClockwise = value;
		return value;
	}
	private boolean _isLargeArc;
	public boolean getIsLargeArc() {
		return this._isLargeArc;
	}
	public boolean setIsLargeArc(boolean value) {
		this._isLargeArc = value;
		return value;
	}
	private Point _point;
	public Point getPoint() {
		return this._point;
	}
	public Point setPoint(Point value) {
		this._point = value;
		return value;
	}
	@Override
	public void getPointsOverride(List__1<Point> points, GetPointsSettings settings)
	{
		// Adds a new Point that holds only the end coordinates. The settings argument is ignored,
		// and no points along the curve are produced.
		points.add(new Point(this.getPoint().getX(), this.getPoint().getY()));
	}
	private double _rotationAngle;
	public double getRotationAngle() {
		return this._rotationAngle;
	}
	public double setRotationAngle(double value) {
		this._rotationAngle = value;
		return value;
	}
	private double _sizeX;
	public double getSizeX() {
		return this._sizeX;
	}
	public double setSizeX(double value) {
		this._sizeX = value;
		return value;
	}
	private double _sizeY;
	public double getSizeY() {
		return this._sizeY;
	}
	public double setSizeY(double value) {
		this._sizeY = value;
		return value;
	}
	public ArcSegmentData()
	{
		super();
		// sizeX and sizeY are not set here, so they keep Java's default of 0.
		this.setPoint(new Point());
		this.setIsLargeArc(false);
		this.setIsCounterClockwise(true);
		this.setRotationAngle(0);
	}
	public ArcSegmentData(ArcSegment segment)
	{
		super();
		this.setPoint(segment.getPoint());
		this.setIsLargeArc(segment.getIsLargeArc());
		// Any sweep direction other than COUNTERCLOCKWISE is stored as false (clockwise).
		this.setIsCounterClockwise(segment.getSweepDirection() == SweepDirection.COUNTERCLOCKWISE);
		this.setSizeX(segment.getSize().getWidth());
		this.setSizeY(segment.getSize().getHeight());
		this.setRotationAngle(segment.getRotationAngle());
	}
	@Override
	public String getType()
	{
		return "Arc";
	}
	@Override
	protected java.lang.String serializeOverride()
	{
		// Doubles use Java's default formatting, for example "point: { x: 1.0, y: 2.0 },
		// isLargeArc: false, ...". No braces are added around the whole text.
		return new StringBuilder()
		.append("point: { x: ").append(this.getPoint().getX())
		.append(", y: ").append(this.getPoint().getY())
		.append(" }, ")
		.append("isLargeArc: ").append(this.getIsLargeArc() ? "true" : "false")
		.append(", ")
		.append("isCounterClockwise: ").append(this.getIsCounterClockwise() ? "true" : "false")
		.append(", ")
		.append("sizeX: ").append(this.getSizeX())
		.append(", ")
		.append("sizeY: ").append(this.getSizeY())
		.append(", ")
		.append("rotationAngle: ").append(this.getRotationAngle()).toString();
	}
	@Override
	public void scaleByViewport(Rect viewport)
	{
		// The point is shifted by the viewport's top-left corner and then divided by the viewport
		// size. The radii are lengths, so they are only divided. For example, a viewport with left
		// 10, top 20, width 100 and height 50 maps point (60, 45) to (0.5, 0.5) and radii (20, 10)
		// to (0.2, 0.2). The rotation angle is not changed.
		this.setPoint(new Point((this.getPoint().getX() - viewport._left) / viewport._width, (this.getPoint().getY() - viewport._top) / viewport._height));
		this.setSizeX(this.getSizeX() / viewport._width);
		this.setSizeY(this.getSizeY() / viewport._height);
	}
}
