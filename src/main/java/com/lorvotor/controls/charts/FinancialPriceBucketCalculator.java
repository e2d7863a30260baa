/*
 * Builds the bucket entry for price series. For a bucket index from the base calculation, it reads
 * the four price columns of the view's financial model over that bucket's item range and folds
 * them into one open, high, low, close entry.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemColumn__1;

/**
 * Condenses the items of a price bucket into one open, high, low, close entry: the first open, the
 * highest high, the lowest low and the last close.
 */
public class FinancialPriceBucketCalculator extends FinancialBucketCalculator
{
	public FinancialPriceBucketCalculator(FinancialSeriesView view)
	{
		super(view);
	}

	/**
	 * Answers {x, open, high, low, close} with x the unscaled centre index; NaN entries when the
	 * bucket holds no complete item. For example items 4 and 5 give x 4.5.
	 */
	@Override
	public float[] getBucketizerBucket(int bucket)
	{
		FinancialSeriesImplementation model = this.getView().getFinancialModel();
		IFastItemColumn__1<Double> openColumn = model.getOpenColumn();
		IFastItemColumn__1<Double> highColumn = model.getHighColumn();
		IFastItemColumn__1<Double> lowColumn = model.getLowColumn();
		IFastItemColumn__1<Double> closeColumn = model.getCloseColumn();
		if (openColumn != null && highColumn != null && lowColumn != null && closeColumn != null)
		{
			// The shortest column limits the range, so no column is read past its end.
			int count = Math.min(Math.min(openColumn.getCount(), highColumn.getCount()), Math.min(lowColumn.getCount(), closeColumn.getCount()));
			int startIndex = bucket * this.getBucketSize();
			// The last bucket may be partial; for example, size 4, bucket 2 and count 10 give
			// items 8 to 9.
			int endIndex = Math.min(startIndex + this.getBucketSize() - 1, count - 1);
			double open = Double.NaN;
			double high = Double.NaN;
			double low = Double.NaN;
			double close = Double.NaN;
			for (int i = startIndex; i <= endIndex; i++)
			{
				double o = openColumn.getItem(i);
				double h = highColumn.getItem(i);
				double l = lowColumn.getItem(i);
				double c = closeColumn.getItem(i);
				// An item with any NaN price is skipped entirely, so it neither starts the bucket
				// nor sets the close.
				if (Double.isNaN(o) || Double.isNaN(h) || Double.isNaN(l) || Double.isNaN(c))
				{
					continue;
				}
				// The first complete item seeds high and low, so the max and min below start from
				// a real value and not from NaN.
				if (Double.isNaN(open))
				{
					open = o;
					high = h;
					low = l;
				}
				high = Math.max(high, h);
				low = Math.min(low, l);
				close = c;
			}
			if (startIndex <= endIndex && !Double.isNaN(open))
			{
				return new float[] { (float)((startIndex + endIndex) * 0.5), (float)open, (float)high, (float)low, (float)close };
			}
		}
		return new float[] { Float.NaN, Float.NaN, Float.NaN, Float.NaN, Float.NaN };
	}
}
