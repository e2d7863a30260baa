package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/** 
 * Scaler that transforms data values to horizontal logarithmic plot coordinates and back.
*/
public class HorizontalLogarithmicScaler extends LogarithmicScaler
{
	private double getScaledValue(double value, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		// NaN passes through unscaled.
		if (Double.isNaN(value))
			return Double.NaN;
		// The logarithm is undefined for zero and negative values, so they are plotted at the
		// actual minimum.
		if (value <= 0)
			value = this.cachedActualMinimumValue;
		// The fraction is measured in log space: with log bounds at 1 and 1000, a value of 10
		// gives 1/3 for any log base.
		double valueAsPercent = (Math.log(value) - getLogActualMinimumValue()) / (getLogActualMaximumValue() - getLogActualMinimumValue());
		if (isInverted)
		{
			valueAsPercent = 1 - valueAsPercent;
		}
		return viewportRect._left + viewportRect._width * (valueAsPercent - windowRect._left) / (windowRect._width);
	}

	private double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		double value = windowRect._left + windowRect._width * (scaledValue - viewportRect._left) / viewportRect._width;
		if (isInverted)
		{
			value = 1 - value;
		}
		// Math.exp undoes the Math.log used when scaling, turning the log-space fraction back into
		// a data value.
		return Math.exp(value * (getLogActualMaximumValue() - getLogActualMinimumValue()) + getLogActualMinimumValue());
	}

	/** 
	 * Scales a value to plotted data using the dimensions (windowRect and viewportRect) and the current Scale object.
	 * @param value
	 * @param scalerParams
	*/
	@Override
	public double getScaledValue(double value, ScalerParams scalerParams)
	{
		return this.getScaledValue(value, scalerParams.windowRect, scalerParams.viewportRect, scalerParams.isInverted);
	}

	/** 
	 * Transforms a plotted data value to it's representation in data value units using rects and the current Scale object.
	 * @param value
	 * @param scalerParams
	*/
	@Override
	public double getUnscaledValue(double value, ScalerParams scalerParams)
	{
		return this.getUnscaledValue(value, scalerParams.windowRect, scalerParams.viewportRect, scalerParams.isInverted);
	}
}
