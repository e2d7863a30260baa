/*
 * Turns each major tick value into label content. The value is transformed, then rounded to the
 * precision of the step between ticks. The result then goes to the label handler when the
 * rendering parameters carry a label, and is otherwise printed as a plain decimal string.
 */
package com.lorvotor.controls.charts;

import java.math.BigDecimal;

/**
 * Renderer of a numeric axis. A major value gets a label through the axis's label handler when
 * the axis has a Label or a FormatLabel; otherwise the value itself is the label, rounded to the
 * precision of the tick interval so that 0.1 + 0.2 reads 0.3.
 */
public class NumericAxisRenderer extends AxisRendererBase
{
	public NumericAxisRenderer(AxisLabelManager labelManager)
	{
		super(labelManager);
	}

	@Override
	protected Object getLabel(AxisRenderingParametersBase renderingParams, double majorVal, int index, double interval)
	{
		// Rounding happens before either branch, so the label handler also receives the rounded
		// value.
		double value = this.getTransformToLabelValue().invoke(renderingParams, majorVal);
		value = roundToInterval(value, interval, renderingParams.getTickmarkValues());
		if (renderingParams.getLabel() != null)
		{
			return this.getGetLabelForItem().invoke(value);
		}
		return formatValue(value);
	}

	private static double roundToInterval(double value, double interval, TickmarkValues tickmarkValues)
	{
		if (Double.isNaN(value) || Double.isInfinite(value))
		{
			return value;
		}
		double step = interval;
		if (tickmarkValues instanceof LogarithmicTickmarkValues)
		{
			// On a logarithmic axis the interval is not a step in value, so a tenth of the value
			// is used as the step instead.
			step = Math.abs(value) / 10;
		}
		// A zero, negative, NaN or infinite step gives no precision, so the value is left
		// unrounded.
		if (!(step > 0) || Double.isInfinite(step))
		{
			return value;
		}
		// Keeps about three significant digits of the step, clamped to 0..15 decimals. For
		// example, step 0.1 gives floor(log10)=-1 and 2-(-1)=3 decimals, and 0.30000000000000004
		// becomes 0.3. Step 1000 gives 2-3=-1, which is clamped to 0.
		int digits = (int)Math.max(0, Math.min(15, 2 - Math.floor(Math.log10(step))));
		return new BigDecimal(value).setScale(digits, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private static String formatValue(double value)
	{
		if (Double.isNaN(value) || Double.isInfinite(value))
		{
			return Double.toString(value);
		}
		if (value == 0)
		{
			// The value == 0 test is also true for -0.0, so negative zero prints as "0" rather
			// than "-0.0".
			return "0";
		}
		// Double.toString gives the shortest decimal for the value, and toPlainString avoids
		// exponent form after stripping. For example, 100.0 strips to 1E+2 and prints "100".
		return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
	}
}
