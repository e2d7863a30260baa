/*
 * Turns the visible part of a radial view into a bucket size and first and last bucket indices,
 * then returns one bucket at a time from the value column. calculateBuckets must run first,
 * because getBucketizerBucket reads the stored bucket size. Both methods read the view's anchored
 * model and its value column.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Groups the items of an anchored radial series into buckets along the angle axis, so that no more than
 * about one bucket falls on each resolution step of the visible arc. A bucket is {category position,
 * lowest value, highest value}.
 */
public class RadialBucketCalculator
{
	private AnchoredRadialSeriesView _view;
	/**
	 * Starts at -1 and keeps its last value when calculateBuckets returns early; only the bucket
	 * size is reset to 0 there.
	 */
	private int _firstBucket = -1;
	private int _lastBucket;
	private int _bucketSize;

	public RadialBucketCalculator(AnchoredRadialSeriesView view)
	{
		_view = view;
	}

	public int getFirstBucket()
	{
		return _firstBucket;
	}

	public int getLastBucket()
	{
		return _lastBucket;
	}

	public int getBucketSize()
	{
		return _bucketSize;
	}

	public void calculateBuckets(double resolution)
	{
		Rect windowRect = _view.getWindowRect();
		Rect viewport = _view.getViewport();
		AnchoredRadialSeriesImplementation model = _view.getAnchoredModel();
		CategoryAngleAxisImplementation angleAxis = model.getAngleAxis();
		IFastItemColumn__1<Double> values = model.getValueColumn();
		if (windowRect == null || viewport == null || windowRect.getIsEmpty() || viewport.getIsEmpty() || angleAxis == null || values == null || values.getCount() == 0)
		{
			_bucketSize = 0;
			return;
		}
		int count = values.getCount();

		ByRefParam<Double> minAngle = new ByRefParam<Double>(0.0);
		ByRefParam<Double> maxAngle = new ByRefParam<Double>(0.0);
		angleAxis.getMinMaxAngle(windowRect, minAngle, maxAngle);
		double low;
		double high;
		// With the centre in view every category is visible, and the ring runs on to its first item.
		if (minAngle.value == 0 && maxAngle.value == 2 * Math.PI)
		{
			low = 0;
			high = count;
		}
		else
		{
			low = angleAxis.getUnscaledAngle(minAngle.value);
			high = angleAxis.getUnscaledAngle(maxAngle.value);
			// The unscaled angles may come back in either order, so they are swapped before being
			// floored and ceiled into 0..count.
			if (low > high)
			{
				double temp = low;
				low = high;
				high = temp;
			}
			low = Math.max(0, Math.floor(low));
			high = Math.min(count, Math.ceil(high));
		}

		// The visible arc, in pixels, at the outer radius.
		double radius = 0.5 * viewport._width / windowRect._width;
		if (model.getValueAxis() != null)
			radius *= model.getValueAxis().getActualRadiusExtentScale();
		double arc = Math.max(1.0, radius * Math.abs(maxAngle.value - minAngle.value));
		// Example with no value axis: 10000 items on the full circle, a 400-pixel viewport, a
		// window width of 1 and resolution 1 give radius 200 and an arc of about 1256.6. The
		// bucket size is then floor(10001 / 1256.6) = 7, so the buckets run from 0 to ceil(10000 /
		// 7) = 1429.
		_bucketSize = (int)Math.max(1.0, Math.floor((high - low + 1.0) * resolution / arc));
		_firstBucket = (int)Math.max(0, Math.floor(low / _bucketSize));
		_lastBucket = (int)Math.ceil(high / _bucketSize);
	}

	public float[] getBucketizerBucket(int index)
	{
		IFastItemColumn__1<Double> values = _view.getAnchoredModel().getValueColumn();
		int count = values.getCount();
		// Indices are clamped to the last item, so bucket 2 of size 7 covers items 14 to 20, and a
		// bucket past the end repeats the last item.
		int i0 = Math.min(index * _bucketSize, count - 1);
		int i1 = Math.min(i0 + _bucketSize - 1, count - 1);
		float min = Float.NaN;
		float max = Float.NaN;
		for (int i = i0; i <= i1; i++)
		{
			double v = values.getItem(i);
			if (Double.isNaN(v))
				continue;
			min = Float.isNaN(min) ? (float)v : Math.min(min, (float)v);
			max = Float.isNaN(max) ? (float)v : Math.max(max, (float)v);
		}
		if (Float.isNaN(min))
			return new float[] { Float.NaN, Float.NaN, Float.NaN };
		// The position is the middle of the range and may be fractional (16.5 for items 14 to 19);
		// a range with only NaN values gives three NaNs.
		return new float[] { (float)(i0 + (i1 - i0) / 2.0), min, max };
	}
}
