package com.lorvotor.controls.charts;

import com.lorvotor.ArrayCaster;
import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

/** 
 * Scaler that transforms data values to horizontal linear plot coordinates and back.
*/
public class HorizontalLinearScaler extends LinearScaler
{
	/**
	 * Returns null unless the list casts to Double[]; on null, callers use getItem and setItem
	 * instead.
	 */
	private double[] asArray(IList__1<Double> list)
	{
		double[] arr = null;
		if (Caster.dynamicCast(list, Double[].class) != null)
			arr = ArrayCaster.toDoubleArray(list);
		return arr;
	}

	private double getScaledValue(double value, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		// Gives 0 at the actual minimum and 1 at the actual maximum. A zero range divides by zero,
		// which gives infinity or NaN under double arithmetic.
		double valueAsPercent = (value - this.cachedActualMinimumValue) / (this.getActualRange());
		if (isInverted)
		{
			valueAsPercent = 1 - valueAsPercent;
		}
		// Min 0, range 100 and value 25 give 0.25; a window of left 0 and width 0.5 over a
		// viewport of left 10 and width 200 gives 10 + 200 * 0.25 / 0.5 = 110.
		return viewportRect._left + viewportRect._width * (valueAsPercent - windowRect._left) / (windowRect._width);
	}

	private double getUnscaledValue(double scaledValue, Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		// Reverses the steps of getScaledValue in the opposite order: pixel to window fraction,
		// then inversion, then data units.
		double value = windowRect._left + windowRect._width * (scaledValue - viewportRect._left) / viewportRect._width;
		if (isInverted)
		{
			value = 1 - value;
		}
		return this.cachedActualMinimumValue + value * this.getActualRange();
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
	 * Using the provided scalerParams, scales each item in the list of doubles directly.
	 * @param list
	 * @param start
	 * @param end
	 * @param scalerParams
	*/
	@Override
	public void getScaledValueList(IList__1<Double> list, int start, int end, ScalerParams scalerParams)
	{
		Rect windowRect = scalerParams.windowRect;
		Rect viewportRect = scalerParams.viewportRect;
		Rect effectiveViewportRect = scalerParams.effectiveViewportRect;
		boolean isInverted = scalerParams.isInverted;
		// An empty effective viewport selects the same formula as the single-value getScaledValue.
		boolean useEffectiveViewport = !effectiveViewportRect.getIsEmpty();
		double actualRange = this.getActualRange();
		double cachedMin = this.cachedActualMinimumValue;
		double effectiveViewportLeft = effectiveViewportRect._left;
		double effectiveViewportWidth = effectiveViewportRect._width;
		double windowRectLeft = windowRect._left;
		double windowRectWidth = windowRect._width;
		double viewportRectLeft = viewportRect._left;
		double viewportRectWidth = viewportRect._width;
		double[] arr = this.asArray(list);
		boolean isArray = arr != null;
		// Only indices from start up to but not including end are rewritten, in place.
		for (int i = start; i < end; i++)
		{
			double elem = isArray ? arr[i] : list.getItem(i);
			double valueAsPercent = (elem - cachedMin) / actualRange;
			double scaledValue;
			if (useEffectiveViewport)
			{
				if (isInverted)
				{
					valueAsPercent = 1 - valueAsPercent;
				}
				// Equals (effectiveLeft + fraction * effectiveWidth - windowLeft * viewportWidth)
				// / windowWidth: effective left 10, width 200, fraction 0.25 and a full window of
				// left 0 and width 1 give 60.
				scaledValue = (effectiveViewportLeft + (valueAsPercent - 0) * effectiveViewportWidth / 1 - windowRectLeft * viewportRectWidth) / windowRectWidth;
				if (isArray)
				{
					arr[i] = scaledValue;
				}
				else
				{
					list.setItem(i, scaledValue);
				}
			}
			else
			{
				if (isInverted)
				{
					valueAsPercent = 1 - valueAsPercent;
				}
				scaledValue = viewportRectLeft + (valueAsPercent - windowRectLeft) * viewportRectWidth / windowRectWidth;
				if (isArray)
				{
					arr[i] = scaledValue;
				}
				else
				{
					list.setItem(i, scaledValue);
				}
			}
		}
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
