/*
 * Decides which buckets of a financial series' items the view shows. calculateBuckets reads the
 * view's window, viewport, x axis and item source, and sets the first bucket, the last bucket and
 * the bucket size. A subclass's getBucketizerBucket then uses these for each bucket index.
 * calculateBuckets has to run before buckets are read, since the constructor leaves first and last
 * at -1 and the size at 0.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.ArgumentNullException;
import com.lorvotor.system.uicore.Rect;

/**
 * Works out which item indices of a financial series are visible and how many items share a
 * bucket; the subclass condenses each bucket's items into one entry.
 */
public abstract class FinancialBucketCalculator
{
	public FinancialBucketCalculator(FinancialSeriesView view)
	{
		if (view == null)
		{
			throw new ArgumentNullException("view");
		}
		this.setView(view);
		this._firstBucket = -1;
		this._lastBucket = -1;
		this._bucketSize = 0;
	}

	private FinancialSeriesView _view;
	protected FinancialSeriesView getView()
	{
		return this._view;
	}
	protected FinancialSeriesView setView(FinancialSeriesView value)
	{
		this._view = value;
		return value;
	}

	private int _firstBucket;
	public int getFirstBucket()
	{
		return this._firstBucket;
	}
	public int setFirstBucket(int value)
	{
		this._firstBucket = value;
		return value;
	}

	private int _lastBucket;
	public int getLastBucket()
	{
		return this._lastBucket;
	}
	public int setLastBucket(int value)
	{
		this._lastBucket = value;
		return value;
	}

	private int _bucketSize;
	public int getBucketSize()
	{
		return this._bucketSize;
	}
	public int setBucketSize(int value)
	{
		this._bucketSize = value;
		return value;
	}

	/**
	 * With a sorting axis every visible item is its own bucket. Otherwise items are grouped so that
	 * one bucket spans about maximumClusterResolution pixels; e.g. 1000 items over 500 pixels at
	 * resolution 1 give buckets of 2.
	 */
	public void calculateBuckets(double maximumClusterResolution)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewport = this.getView().getViewport();
		CategoryAxisBaseImplementation xAxis = this.getView().getFinancialModel().getXAxis();
		IFastItemsSource source = this.getView().getFinancialModel().getFastItemsSource();
		// Only the size is reset here, to 0; first and last keep their earlier values.
		if (windowRect.getIsEmpty() || viewport.getIsEmpty() || xAxis == null || source == null || source.getCount() == 0)
		{
			this._bucketSize = 0;
			return;
		}
		ISortingAxis sortingAxis = (ISortingAxis)Caster.dynamicCast(xAxis, ISortingAxis.class);
		if (sortingAxis != null && sortingAxis.getSortedIndices() != null)
		{
			this._firstBucket = sortingAxis.getFirstVisibleIndex(windowRect, viewport);
			this._lastBucket = sortingAxis.getLastVisibleIndex(windowRect, viewport);
			this._bucketSize = 1;
			return;
		}
		// The viewport's pixel edges are mapped to item positions and widened outward with floor
		// and ceil, so partly visible items count.
		double low = Math.floor(xAxis.getUnscaledValue(viewport._left, windowRect, viewport, CategoryMode.MODE0));
		double high = Math.ceil(xAxis.getUnscaledValue(viewport._right, windowRect, viewport, CategoryMode.MODE0));
		// On an inverted axis the left edge maps to the higher position, so the two ends swap
		// roles.
		if (xAxis.getIsInverted())
		{
			high = Math.ceil(xAxis.getUnscaledValue(viewport._left, windowRect, viewport, CategoryMode.MODE0));
			low = Math.floor(xAxis.getUnscaledValue(viewport._right, windowRect, viewport, CategoryMode.MODE0));
		}
		// For example, low 10, high 59, resolution 4 and width 100 give floor(50 * 4 / 100) = 2.
		// Sparser items would give 0, so the size is clamped to 1, which also keeps the divisions
		// below from dividing by zero.
		this._bucketSize = (int)Math.max(1.0, Math.floor((high - low + 1.0) * maximumClusterResolution / viewport._width));
		// One extra bucket before the first visible one is included, clamped at 0; for example,
		// low 10 and size 2 give 5 - 1 = 4.
		this._firstBucket = (int)Math.max(0, Math.floor(low / this._bucketSize) - 1.0);
		// The last bucket never passes the last item.
		this._lastBucket = (int)Math.min(Math.ceil(high / this._bucketSize), (source.getCount() - 1) / this._bucketSize);
	}

	/**
	 * Returns the entry for one bucket: its centre position first, then the values it condenses.
	 */
	public abstract float[] getBucketizerBucket(int bucket);
}
