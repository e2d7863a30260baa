/*
 * Holds one animation frame of a scatter series and blends it between two others:
 * interpolateOverride hands this frame's line-point dictionary, keyed by item, to the owned-point
 * dictionary interpolator together with the start and end frames' dictionaries and the factor.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.Dictionary__2;

/**
 * A frame of a scatter series: its points, markers, trend line and error bars, and the points its line
 * runs through, keyed by item.
 */
public class ScatterFrame extends ScatterFrameBase__1<ScatterFrame>
{
	/**
	 * Created once per frame and returned as is by getLinePoints, so the interpolator writes into
	 * this same dictionary.
	 */
	private Dictionary__2<Object, OwnedPoint> _linePoints = new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class));

	public ScatterFrame()
	{
		super(new TypeInfo(ScatterFrame.class));
	}

	public Dictionary__2<Object, OwnedPoint> getLinePoints()
	{
		return _linePoints;
	}

	@Override
	protected void interpolateOverride(float factor, Frame pStart, Frame pEnd)
	{
		ScatterFrame start = (ScatterFrame)Caster.dynamicCast(pStart, ScatterFrame.class);
		ScatterFrame end = (ScatterFrame)Caster.dynamicCast(pEnd, ScatterFrame.class);
		// When either cast result is null, the line points are left unchanged.
		if (start != null && end != null)
		{
			this.getOwnedPointDictInterpolator().interpolate(this.getLinePoints(), factor, start.getLinePoints(), end.getLinePoints(), start, end);
		}
	}
}
