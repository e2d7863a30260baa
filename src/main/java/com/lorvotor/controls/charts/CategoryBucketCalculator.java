/*
 * Works out which range of category indices is visible and how many adjacent categories fall into
 * one bucket, using the view's window and viewport rectangles and its category x-axis.
 * calculateBuckets stores its results in the public firstBucket, lastBucket and bucketSize fields,
 * and getBucketizerBucketInfo reads those fields back, so it reports stale or initial values until
 * calculateBuckets has run. The data-returning members give no bucket contents: getBucket returns
 * null and getBucketizerErrorBucket returns NaN.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.ArgumentNullException;
import com.lorvotor.system.uicore.Rect;

public class CategoryBucketCalculator implements IBucketizer
{
	private CategorySeriesView setView(CategorySeriesView value)
	{
		_view = value;
		return value;
	}
	private CategorySeriesView _view;
	protected CategorySeriesView getView()
	{
		return _view;
	}
	public CategoryBucketCalculator(CategorySeriesView view)
	{
		if ((view == null))
		{
			throw new ArgumentNullException("view");
		}
		setView(view);
		firstBucket = -1;
		lastBucket = lastBucket;
		bucketSize = 0;
	}
	public void calculateBuckets(double maximumClusterResolution)
	{
		Rect windowRect = getView().getWindowRect();
		Rect viewport = getView().getViewport();
		CategoryAxisBaseImplementation xAxis = (CategoryAxisBaseImplementation)(Caster.dynamicCast(getView().getCategoryModel().fetchXAxis(), CategoryAxisBaseImplementation.class));
		IFastItemsSource source = getView().getCategoryModel().getFastItemsSource();
		// With an empty window or viewport, no category axis, or no items, bucketSize becomes 0
		// and firstBucket and lastBucket keep whatever values they had before.
		if (windowRect.getIsEmpty() == true || viewport.getIsEmpty() == true || xAxis == null || source == null || source.getCount() == 0)
		{
			bucketSize = 0;
			return;
		}
		double low, high, temp;
		ISortingAxis isa = (ISortingAxis)(Caster.dynamicCast(xAxis, ISortingAxis.class));
		// A sorting axis with sorted indices supplies the visible index range itself, and each
		// category is then its own bucket.
		if (isa != null && isa.getSortedIndices() != null)
		{
			firstBucket = isa.getFirstVisibleIndex(windowRect, viewport);
			lastBucket = isa.getLastVisibleIndex(windowRect, viewport);
			bucketSize = 1;
		}
		else
		{
			low = xAxis.getUnscaledValue(viewport._left, windowRect, viewport, CategoryMode.MODE0);
			low = Math.floor(low);
			high = xAxis.getUnscaledValue(viewport._right, windowRect, viewport, CategoryMode.MODE0);
			high = Math.ceil(high);
			// On an inverted axis the left viewport edge maps to the higher index, so both ends
			// are recomputed with the edges swapped.
			if (xAxis.getIsInverted() == true)
			{
				high = xAxis.getUnscaledValue(viewport._left, windowRect, viewport, CategoryMode.MODE0);
				high = Math.ceil(high);
				low = xAxis.getUnscaledValue(viewport._right, windowRect, viewport, CategoryMode.MODE0);
				low = Math.floor(low);
			}
			// Categories per bucket is the visible index span times maximumClusterResolution over
			// the viewport width, floored and then clamped to at least 1: for low 10, high 109,
			// resolution 4 and width 200, (100 × 4) / 200 gives bucketSize 2.
			temp = Math.floor((high - low + 1.0) * maximumClusterResolution / viewport._width);
			bucketSize = (int)Math.max(1.0, temp);
			// Starts one bucket before the one holding low, clamped at 0; continuing the example,
			// floor(10 / 2) - 1 gives 4, and lastBucket is ceil(109 / 2) = 55.
			firstBucket = (int)Math.max(0, Math.floor(low / bucketSize) - 1.0);
			lastBucket = (int)Math.ceil(high / bucketSize);
		}
	}
	public void cacheValues()
	{
	}
	public void unCacheValues()
	{
	}
	public float[] getBucket(int bucketIndex)
	{
		return null;
	}
	public int firstBucket;
	public int lastBucket;
	public int bucketSize;
	public float[] getBucketizerBucket(int bucketIndex)
	{
		return getBucket(bucketIndex);
	}
	/**
	 * Fills the four by-reference outputs from the last calculateBuckets result; the resolution is
	 * read from the category model on each call rather than stored.
	 */
	public void getBucketizerBucketInfo(ByRefParam<Integer> firstVisibleBucket, ByRefParam<Integer> lastVisibleBucket, ByRefParam<Integer> bucketSize, ByRefParam<Double> resolution)
	{
		firstVisibleBucket.value = firstBucket;
		lastVisibleBucket.value = lastBucket;
		bucketSize.value = this.bucketSize;
		resolution.value = this.getView().getCategoryModel().getResolution();
	}
	public float getBucketizerErrorBucket(int bucketIndex, IFastItemColumn__1<Double> errorColumn)
	{
		return Float.NaN;
	}
}
