package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Frame for polar series; screen points can be rebuilt from interpolated column values through
 * Retransform instead of being blended in a straight line.
 */
public class PolarFrame 
	extends ScatterFrameBase__1<PolarFrame>
{
	//#region Constructors

	public PolarFrame() {
		super(new TypeInfo(PolarFrame.class));
		// Transformed starts as an empty list, so frame interpolation never reads a null list.
		setTransformed(new List__1<Point>(new TypeInfo(Point.class)));
		// Frames default to straight-line interpolation; the Retransform path runs only after this
		// is turned off.
		setUseCartesianInterpolation(true);

	}
	/**
	 * True only when both coordinates are finite; a NaN or infinite coordinate marks a gap.
	 */
	private boolean isPlottable(Point pt) {
		return !(Double.isNaN(pt.getX()) || Double.isNaN(pt.getY()) || Double.isInfinite(pt.getX()) || Double.isInfinite(pt.getY()));
	}

	//#endregion Constructors

	//#region Properties

	//#region Retransform

	private Func__2<Point, Point> _retransform;
	public Func__2<Point, Point> getRetransform()
	{
		return _retransform;
	}

	public Func__2<Point, Point> setRetransform(Func__2<Point, Point> value)
	{
		_retransform = value;
		return value;
	}

	//#endregion Retransform

	//#region Transformed

	private List__1<Point> _transformed;
	public List__1<Point> getTransformed()
	{
		return _transformed;
	}

	public List__1<Point> setTransformed(List__1<Point> value)
	{
		_transformed = value;
		return value;
	}

	//#endregion Transformed

	//#region UseCartesianInterpolation

	private boolean _useCartesianInterpolation;
	public boolean getUseCartesianInterpolation()
	{
		return _useCartesianInterpolation;
	}

	public boolean setUseCartesianInterpolation(boolean value)
	{
		_useCartesianInterpolation = value;
		return value;
	}

	//#endregion UseCartesianInterpolation

	//#endregion Properties

	//#region ProtectedMethods
	@Override
	protected void interpolateColumnValues(OwnedPoint to, float b, OwnedPoint previous, OwnedPoint next) {
		boolean savedUseCartesian = getUseCartesianInterpolation();
		super.interpolateColumnValues(to, b, previous, next);
		if (!savedUseCartesian && previous != null && next != null) {
			if (previous.getColumnValues().getX() != next.getColumnValues().getX() || previous.getColumnValues().getY() != next.getColumnValues().getY()) {
				// In polar mode, column values are blended linearly. For example, b = 0.25 from
				// (0, 10) to (4, 2) gives (1, 8). Equal endpoints keep what the base call set.
				to.setColumnValues(new Point(previous.getColumnValues().getX() * (1.0 - b) + next.getColumnValues().getX() * b, previous.getColumnValues().getY() * (1.0 - b) + next.getColumnValues().getY() * b));
			}
		}
	}
	//#endregion ProtectedMethods

	//#region Interfaces

	//#region IInterpolatable methods
	/** 
	 Interpolates two frames.
	 @param a The coefficient of interpolation.
	 @param start The initial state of the surrounding frames.
	 @param end The end state of the surrounding frames.
	 */
	@Override
	protected void interpolateOverride(float a, Frame start, Frame end)
	{
		PolarFrame startPolarFrame = (PolarFrame) Caster.dynamicCast(start, PolarFrame.class);
		PolarFrame endPolarFrame = (PolarFrame) Caster.dynamicCast(end, PolarFrame.class);

		// If either frame is not a PolarFrame, Transformed keeps its current contents.
		if (startPolarFrame != null && endPolarFrame != null)
		{
			Frame.interpolate(getTransformed(), a, startPolarFrame.getTransformed(), endPolarFrame.getTransformed());
		}

	}

	//#endregion IInterpolatable methods

	@Override
	protected void interpolatePointOverride(OwnedPoint point, double a, OwnedPoint start, OwnedPoint end) {
		if (getUseCartesianInterpolation()) {
			super.interpolatePointOverride(point, a, start, end);
			return;
		} else {
			// A missing or coincident neighbour leaves nothing to sweep, so the base interpolation
			// is used.
			if (start == null || end == null || ((start.getPoint().getX() == end.getPoint().getX()) &&
				(start.getPoint().getY() == end.getPoint().getY()))) {
				super.interpolatePointOverride(point, a, start, end);
				return;
                    
			} else {
				if (!isPlottable(point.getColumnValues())) {
					// we have a gap
					// interpolate between normal points in the gap
					super.interpolatePointOverride(point, a, start, end);
					return;
				}

				// interpolate in polar coordinates
				point.setPoint(getRetransform().invoke(point.getColumnValues()));
			}
		}
	}

	//#endregion Interfaces
}
