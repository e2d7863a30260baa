/*
 * Extends the base range update by also caching the natural logarithm of each end, recomputed on
 * every updateRange so the cache never lags the range.
 */
package com.lorvotor.controls.charts;

/**
 * Base of the scalers of a logarithmic numeric axis: the range is also cached as natural
 * logarithms, since positions are proportional in log space.
 */
public abstract class LogarithmicScaler extends NumericScaler
{
	private double _logActualMinimumValue;
	private double _logActualMaximumValue;

	@Override
	public void updateRange(double actualMinimumValue, double actualMaximumValue)
	{
		super.updateRange(actualMinimumValue, actualMaximumValue);
		// A zero end gives negative infinity and a negative end gives NaN, so the cached logs are
		// only meaningful for positive ranges.
		_logActualMinimumValue = Math.log(actualMinimumValue);
		_logActualMaximumValue = Math.log(actualMaximumValue);
	}

	public double getLogActualMinimumValue()
	{
		return _logActualMinimumValue;
	}

	public double getLogActualMaximumValue()
	{
		return _logActualMaximumValue;
	}
}
