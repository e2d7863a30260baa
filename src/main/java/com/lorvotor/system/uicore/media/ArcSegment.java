/*
 * Describes an arc path segment by its end point, size, rotation angle, large-arc flag and sweep
 * direction, and reports itself as PathSegmentType.ARC. The constructor sets the flag and the
 * direction, while the point and size stay null and the angle stays 0 until they are set.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Size;

public class ArcSegment extends PathSegment
{
	public ArcSegment() {
		// The defaults select the smaller arc drawn counterclockwise, so a segment that is given
		// only a point and a size still has both choices defined.
		setIsLargeArc(false);
		setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
	}
	
	@Override
	public PathSegmentType getType() {
		return PathSegmentType.ARC;
	}
	
	private boolean _isLargeArc;
	
	public boolean getIsLargeArc() {
		return this._isLargeArc;
	}
	
	private Point _point;
	
	public Point getPoint() {
		return this._point;
	}
	
	private double _rotationAngle;
	
	public double getRotationAngle() {
		return this._rotationAngle;
	}
	
	private Size _size;
	
	public Size getSize() {
		return this._size;
	}
	
	private SweepDirection _sweepDirection;
	
	public SweepDirection getSweepDirection() {
		return this._sweepDirection;
	}
	
	public boolean setIsLargeArc(boolean value) {
		this._isLargeArc = value;
		return value;
	}
		
	public Point setPoint(Point value) {
		this._point = value;
		return value;
	}
	
	public double setRotationAngle(double value)
	{
		this._rotationAngle = value;
		return value;
	}
	
	public Size setSize(Size value) {
		this._size = value;
		return value;
	}
	
	public SweepDirection setSweepDirection(SweepDirection value) {
		this._sweepDirection = value;
		return value;
	}
	
}
