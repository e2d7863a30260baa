/*
 * Maps a value along Y using the cached actual minimum and range, applies the window's zoom and
 * pan, then stretches the result over the viewport. getUnscaledValue runs the same steps
 * backwards.
 */
package com.lorvotor.controls.charts;

/**
 * Scaler that transforms data values to vertical linear plot coordinates and back. Pixels grow
 * downwards, so the maximum is at the top unless the axis is inverted.
 */
public class VerticalLinearScaler extends LinearScaler
{
	@Override
	public double getScaledValue(double value, ScalerParams scalerParams)
	{
		double valueAsPercent = (value - this.cachedActualMinimumValue) / this.getActualRange();
		if (!scalerParams.isInverted)
		{
			valueAsPercent = 1 - valueAsPercent;
		}
		// e.g. min 0, range 100, value 25 gives 0.25, flipped to 0.75; with window top 0, height 1
		// and viewport top 10, height 200 it lands at 10 + 200 * 0.75 = 160.
		return scalerParams.viewportRect._top + scalerParams.viewportRect._height * (valueAsPercent - scalerParams.windowRect._top) / scalerParams.windowRect._height;
	}

	@Override
	public double getUnscaledValue(double value, ScalerParams scalerParams)
	{
		// Reverse of getScaledValue: 160 gives back 0.75, which flips to 0.25 and so to 25.
		double percent = scalerParams.windowRect._top + scalerParams.windowRect._height * (value - scalerParams.viewportRect._top) / scalerParams.viewportRect._height;
		if (!scalerParams.isInverted)
		{
			percent = 1 - percent;
		}
		return this.cachedActualMinimumValue + percent * this.getActualRange();
	}
}
