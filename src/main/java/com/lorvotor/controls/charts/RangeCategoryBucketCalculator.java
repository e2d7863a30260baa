/*
 * Computes range buckets from arrays cached from the model's high and low columns; cacheValues and
 * unCacheValues set and clear these arrays around the use of getBucket.
 */
package com.lorvotor.controls.charts;

/**
 * Bucket calculator of a range category series: a bucket is {centre index, lowest low, highest
 * high} of the items it groups; items with an unknown (NaN) low or high are skipped.
 */
public class RangeCategoryBucketCalculator extends CategoryBucketCalculator
{
	private RangeCategorySeriesImplementation _rangeModel;
	private double[] _highValues;
	private double[] _lowValues;

	public RangeCategoryBucketCalculator(CategorySeriesView view)
	{
		super(view);
		_rangeModel = (RangeCategorySeriesImplementation)view.getCategoryModel();
	}

	/**
	 * Must run before getBucket, which reads the cached values.
	 */
	@Override
	public void cacheValues()
	{
		_highValues = (double[])_rangeModel.getHighColumn().asArray();
		_lowValues = (double[])_rangeModel.getLowColumn().asArray();
	}

	@Override
	public void unCacheValues()
	{
		_highValues = null;
		_lowValues = null;
	}

	@Override
	public float[] getBucket(int index)
	{
		int len = Math.min(_highValues.length, _lowValues.length);
		int firstIndex = Math.min(index * this.bucketSize, len - 1);
		int end = Math.min(firstIndex + this.bucketSize - 1, len - 1);
		double minVal = Double.NaN;
		double maxVal = Double.NaN;
		for (int i = firstIndex; i <= end; i++)
		{
			// Each item is ordered first, so a high below its low still counts; Math.min and
			// Math.max return NaN when either value is NaN.
			double low = Math.min(_lowValues[i], _highValues[i]);
			double high = Math.max(_lowValues[i], _highValues[i]);
			if (Double.isNaN(low) || Double.isNaN(high))
			{
				continue;
			}
			minVal = Double.isNaN(minVal) ? low : Math.min(minVal, low);
			maxVal = Double.isNaN(maxVal) ? high : Math.max(maxVal, high);
		}
		// Example with size 4 and index 1: items 4 to 7 with (low, high) values (1, 3), (5, 2),
		// (NaN, 4) and (0, 1) give {5.5, 0, 5}; a bucket with only NaN values gives a NaN low and
		// high.
		return new float[] { (float)((firstIndex + end) * 0.5), (float)minVal, (float)maxVal };
	}
}
