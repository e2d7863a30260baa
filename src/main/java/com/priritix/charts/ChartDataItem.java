/*
 * Wraps one category's label, marker text and values. It caches the first value so the chart can
 * read it without touching the array.
 */
package com.priritix.charts;

/**
 * One category of the chart's data: its label, its first value, the values of every series
 * (mValues, whose second one a pie replaces with the slice's percentage), the series text of its
 * first value, and the text a pie writes on its slice. The chart reads these through the member
 * paths "Label", "Value1", "Value2", "ValueMarker1" and "CustomLabel".
 */
public class ChartDataItem
{
	private final String mLabel;
	private final String mValueMarker1;
	private double mValue1;

	Double[] mValues;
	String mCustomLabel;

	ChartDataItem(String label, Double[] values, String valueMarker1)
	{
		mLabel = label;
		setValues(values);
		mValueMarker1 = valueMarker1;
	}

	public String getLabel()
	{
		return mLabel;
	}

	public double getValue1()
	{
		return mValue1;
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

	/**
	 * The only place mValue1 is refreshed. Writing mValues or its entries directly leaves
	 * getValue1 returning the old first value.
	 */
	void setValues(Double[] values)
	{
		mValues = values;
		mValue1 = getValue(0);
	}

	private double getValue(int index)
	{
		// A null array, an index past the array's end, or a null entry all give NaN. For example,
		// values {4.0} yield Value1 4 and Value2 NaN.
		return (mValues != null && index < mValues.length && mValues[index] != null) ? mValues[index] : Double.NaN;
	}

	@Override
	public String toString()
	{
		return mLabel;
	}
}
