package com.priritix.charts;

/**
 * One category of the chart's data: its label, one value per series, the series text of its
 * first value, and the text a pie writes on its slice. The chart reads these through the member
 * paths "Label", "Value1", "Value2", "ValueMarker1" and "CustomLabel".
 */
public class ChartDataItem
{
	private final String mLabel;
	private final String mValueMarker1;

	Double[] mValues;
	String mCustomLabel;

	ChartDataItem(String label, Double[] values, String valueMarker1)
	{
		mLabel = label;
		mValues = values;
		mValueMarker1 = valueMarker1;
	}

	public String getLabel()
	{
		return mLabel;
	}

	public double getValue1()
	{
		return getValue(0);
	}

	/** NaN when the item has no second value. */
	public double getValue2()
	{
		return getValue(1);
	}

	public String getValueMarker1()
	{
		return mValueMarker1;
	}

	public String getCustomLabel()
	{
		return mCustomLabel;
	}

	private double getValue(int index)
	{
		return (mValues != null && index < mValues.length && mValues[index] != null) ? mValues[index] : Double.NaN;
	}

	@Override
	public String toString()
	{
		return mLabel;
	}
}
