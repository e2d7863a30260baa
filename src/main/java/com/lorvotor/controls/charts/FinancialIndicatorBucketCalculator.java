/*
 * Reduces the indicator column to per-bucket summaries: bucket k covers indices k times bucketSize
 * through bucketSize-1 further, clipped to the column's last index. It yields the bucket's center
 * position, lowest value and highest value, or three NaNs when every value in it is NaN.
 */
package com.lorvotor.controls.charts;

public class FinancialIndicatorBucketCalculator extends FinancialBucketCalculator
{
	private FinancialIndicatorView _indicatorView;

	public FinancialIndicatorBucketCalculator(FinancialSeriesView view)
	{
		super(view);

		this.setIndicatorView((FinancialIndicatorView)view);
	}

	/** 
	 * Returns the center position, low and high values for one bucket calculation.
	*/
	@Override
	public float[] getBucketizerBucket(int bucketIndex)
	{
		int startIndex = bucketIndex * this.getBucketSize();
		// Example: bucket size 4, bucket index 2 and 10 values give start 8, end min(11, 9) = 9,
		// and center 8.5.
		int endIndex = Math.min(startIndex + this.getBucketSize() - 1, this.getIndicatorView().getIndicatorModel().getIndicatorColumn().getCount() - 1);

		double valueLow = Double.NaN;
		double valueHigh = Double.NaN;

		int i = startIndex;
		double value;
		while (i <= endIndex)
		{
			value = this.getIndicatorView().getIndicatorModel().getIndicatorColumn().inner[i];

			if (!Double.isNaN(valueLow))
			{
				if (!Double.isNaN(value))
				{
					valueLow = Math.min(valueLow, value);
					valueHigh = Math.max(valueHigh, value);
				}
			}
			else
			{
				// Until a non-NaN value is seen, each value (NaN included) overwrites both bounds,
				// so leading NaNs are skipped and later NaNs are ignored.
				valueHigh = valueLow = value;
			}

			i++;
		}

		if (!Double.isNaN(valueLow))
		{
			float[] elements = new float[3];
			elements[0] = ((float)((startIndex + endIndex) * 0.5));
			elements[1] = ((float)valueLow);
			elements[2] = ((float)valueHigh);
			return elements;
		}
		else
		{
			float[] elements = new float[3];

			{
				float f = Float.NaN;
				elements[0] = f;
				elements[1] = f;
				elements[2] = f;
			}
			return elements;
		}
	}

	protected FinancialIndicatorView getIndicatorView()
	{
		return _indicatorView;
	}
	protected FinancialIndicatorView setIndicatorView(FinancialIndicatorView value)
	{
		return _indicatorView = value;
	}
}
