/*
 * Reads the anchored model's value column into an array once with cacheValues, turns each bucket
 * index into a float triple from that array, and drops the array again with unCacheValues.
 */
package com.lorvotor.controls.charts;

/**
 * Bucket calculator of an anchored category series: a bucket is {centre index, lowest value,
 * highest value} of the items it groups; unknown (NaN) values are skipped, and a bucket with no
 * known value has NaN values.
 */
public class AnchoredCategoryBucketCalculator extends CategoryBucketCalculator
{
	private AnchoredCategorySeriesView _anchoredView;
	private double[] _values;

	public AnchoredCategoryBucketCalculator(AnchoredCategorySeriesView view)
	{
		super(view);
		_anchoredView = view;
	}

	/**
	 * Must run before getBucket, which reads the cached values.
	 */
	@Override
	public void cacheValues()
	{
		_values = (double[])_anchoredView.getAnchoredModel().getValueColumn().asArray();
	}

	@Override
	public void unCacheValues()
	{
		_values = null;
	}

	@Override
	public float[] getBucket(int index)
	{
		double[] values = _values;
		int len = values.length;
		// Both bounds clamp to the last item. With bucketSize 4, index 2 and 10 values, the bucket
		// covers items 8 and 9, and its centre is 8.5.
		int firstIndex = Math.min(index * this.bucketSize, len - 1);
		int end = Math.min(firstIndex + this.bucketSize - 1, len - 1);
		double minVal = Double.NaN;
		double maxVal = Double.NaN;
		for (int i = firstIndex; i <= end; i++)
		{
			double value = values[i];
			// While the minimum is NaN, the next value becomes both bounds, so leading NaN values
			// are passed over until a known one appears.
			if (Double.isNaN(minVal))
			{
				minVal = value;
				maxVal = value;
			}
			else if (!Double.isNaN(value))
			{
				minVal = Math.min(minVal, value);
				maxVal = Math.max(maxVal, value);
			}
		}
		return new float[] { (float)((firstIndex + end) * 0.5), (float)minVal, (float)maxVal };
	}
}
