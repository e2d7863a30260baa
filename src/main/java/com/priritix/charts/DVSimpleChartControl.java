/*
 * Rebuilds the inherited chart data from the view's rows on every load. It resets the shared
 * state, picks one or two series and reads each row into a ChartDataItem. It then stacks the
 * values when the data mode asks for it, and finally sets the value range from the stored,
 * possibly stacked, values.
 */
package com.priritix.charts;

import com.genexus.android.core.base.serialization.INodeCollection;
import com.genexus.android.core.base.serialization.INodeObject;
import com.genexus.android.core.controllers.ViewData;

/**
 * Data of a chart with one category per row of the control's data: {"Label", "Value1", "Value2",
 * "ValueMarker1"}, the second value making a second series. Stacked charts get, for series i of
 * n, the sum of the first n - i values of the row (as percentages of the row's total when stacked
 * to 100), so that series drawn one over another show each value on top of the previous ones.
 */
final class DVSimpleChartControl extends DVChartBaseDataProvider
{
	private static final String[] VALUE_NAMES = { "Value1", "Value2" };

	@Override
	void loadData(DVChartsControlDefinition definition, ViewData data)
	{
		// Cleared first so a reload replaces the items rather than adding to them.
		mData.clear();
		mSpecialDataItems.clear();
		mSeriesCount = 1;
		hasDecimalValues = false;

		INodeCollection rows = (data != null) ? data.getRows() : null;
		if (rows != null)
		{
			for (INodeObject row : rows)
			{
				// One row with Value2 gives every row two series; rows without it get null there.
				if (row.has(VALUE_NAMES[1]))
					mSeriesCount = VALUE_NAMES.length;
			}
			for (INodeObject row : rows)
			{
				Double[] values = new Double[mSeriesCount];
				for (int i = 0; i < mSeriesCount; i++)
				{
					values[i] = toDouble(row.opt(VALUE_NAMES[i]));
					if (values[i] != null && values[i] != Math.rint(values[i]))
						hasDecimalValues = true;
				}
				mData.add(new ChartDataItem(row.optString("Label"), values, row.getString("ValueMarker1")));
			}
		}

		ChartDataMode mode = definition.getChartDataMode();
		if (mode == ChartDataMode.Stacked || mode == ChartDataMode.Stacked100)
		{
			for (ChartDataItem item : mData)
				item.setValues(stack(item.mValues, mode == ChartDataMode.Stacked100));
		}

		// Starting at 0 keeps zero inside the range, e.g. values 5 to 9 give 0 to 9.
		dataMinValue = 0;
		dataMaxValue = 0;
		for (ChartDataItem item : mData)
		{
			for (Double value : item.mValues)
			{
				if (value == null)
					continue;
				dataMinValue = Math.min(dataMinValue, value);
				dataMaxValue = Math.max(dataMaxValue, value);
			}
		}
		// Empty or all-zero data gives 0 to 1, never an empty range.
		if (dataMaxValue == dataMinValue)
			dataMaxValue = dataMinValue + 1;
	}

	private static Double[] stack(Double[] values, boolean toPercent)
	{
		double total = 0;
		for (Double value : values)
			total += (value != null) ? value : 0;

		Double[] stacked = new Double[values.length];
		for (int i = 0; i < values.length; i++)
		{
			double sum = 0;
			for (int j = 0; j < values.length - i; j++)
				sum += (values[j] != null) ? values[j] : 0;
			// E.g. [3, 1]: series 0 sums both values, giving 4, and series 1 only the first,
			// giving 3; as percentages of 4 that is [100, 75]. Null counts as 0, and a zero total
			// gives 0.
			stacked[i] = (toPercent) ? ((total != 0) ? sum * 100 / total : 0) : sum;
		}
		return stacked;
	}

	private static Double toDouble(Object value)
	{
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		if (value != null)
		{
			try
			{
				return Double.parseDouble(value.toString().trim());
			}
			catch (NumberFormatException ex)
			{
				ChartLogHelper.logDebug("Invalid chart value " + value);
			}
		}
		return null;
	}
}
