/*
 * Works like the linear vertical scaler, but on natural logarithms. A position comes from where
 * ln(value) falls between the logs of the actual minimum and maximum, and getUnscaledValue undoes
 * this with exp.
 */
package com.lorvotor.controls.charts;

/**
 * Scaler that transforms data values to vertical logarithmic plot coordinates and back.
 */
public class VerticalLogarithmicScaler extends LogarithmicScaler
{
	@Override
	public double getScaledValue(double value, ScalerParams scalerParams)
	{
		if (Double.isNaN(value))
		{
			return Double.NaN;
		}
		// Zero and negative values have no logarithm; they are plotted at the actual minimum.
		if (value <= 0)
		{
			value = this.cachedActualMinimumValue;
		}
		// e.g. min 1, max 100, value 10 gives (ln 10 - 0) / ln 100 = 0.5, the middle before window
		// and viewport apply.
		double valueAsPercent = (Math.log(value) - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
		if (!scalerParams.isInverted)
		{
			valueAsPercent = 1 - valueAsPercent;
		}
		return scalerParams.viewportRect._top + scalerParams.viewportRect._height * (valueAsPercent - scalerParams.windowRect._top) / scalerParams.windowRect._height;
	}

	@Override
	public double getUnscaledValue(double value, ScalerParams scalerParams)
	{
		double percent = scalerParams.windowRect._top + scalerParams.windowRect._height * (value - scalerParams.viewportRect._top) / scalerParams.viewportRect._height;
		if (!scalerParams.isInverted)
		{
			percent = 1 - percent;
		}
		// A NaN pixel value is not checked here; it passes through the arithmetic to a NaN result.
		return Math.exp(percent * (getLogActualMaximumValue() - getLogActualMinimumValue()) + getLogActualMinimumValue());
	}
}
