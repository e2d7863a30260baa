/*
 * Base for the mappings between axis values and pixels. updateRange stores the axis's actual
 * minimum and maximum in fields, and subclasses read them in every getScaledValue or
 * getUnscaledValue call. The range must therefore be refreshed before scaling whenever the axis
 * range changes.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * Maps values of a numeric axis to pixels. The axis range is cached by updateRange so each
 * scaled value costs only a few operations.
 */
public abstract class NumericScaler
{
	/**
	 * Both fields start at 0, so the range is 0 until updateRange is called.
	 */
	protected double cachedActualMinimumValue;
	protected double cachedActualMaximumValue;

	/**
	 * Copies the axis's actual range into the cache.
	 */
	public void updateRange(double actualMinimumValue, double actualMaximumValue)
	{
		this.cachedActualMinimumValue = actualMinimumValue;
		this.cachedActualMaximumValue = actualMaximumValue;
	}

	public double getActualRange()
	{
		return this.cachedActualMaximumValue - this.cachedActualMinimumValue;
	}

	public abstract double getScaledValue(double value, ScalerParams scalerParams);

	public abstract double getUnscaledValue(double value, ScalerParams scalerParams);

	/**
	 * Scales the items from start up to but not including end, in place.
	 */
	public void getScaledValueList(IList__1<Double> list, int start, int end, ScalerParams scalerParams)
	{
		// end is exclusive; when start >= end, nothing changes.
		for (int i = start; i < end; i++)
		{
			list.setItem(i, this.getScaledValue(list.getItem(i), scalerParams));
		}
	}
}
