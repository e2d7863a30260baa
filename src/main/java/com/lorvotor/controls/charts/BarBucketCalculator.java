package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.uicore.Rect;

/**  
 * Description:  Calculates the buckets and caches the values used for rendering a bar series.
 */ 
public class BarBucketCalculator extends CategoryBucketCalculator
{
	/**  
	 * Description:  Constructor.
	 * @param barSeries The BarSeriesView to use.
	 */ 
	public BarBucketCalculator(BarSeriesView barSeries)
	{
		// The base class also receives the view; this subclass keeps its own typed reference for
		// bar-specific model access.
		super(barSeries);

		this.setBarView(barSeries);
	}

	private BarSeriesView _barView;

	/**  
	 * Description:  The bar series view for this calculator.
	 */ 
	protected BarSeriesView getBarView()
	{
		return this._barView;
	}

	protected BarSeriesView setBarView(BarSeriesView value)
	{
		this._barView = value;
		return value;
	}

	/**  
	 * Description:  Array of values from fast item source.  Stored as an array of doubles for fast access.
	 */ 
	private double[] _values;

	/**  
	 * Description:  Calculates some basic info about the buckets and plot area.
	 * @param zoomWidth The size of the current zoom window.
	 */ 
	public void calculateBuckets(double zoomWidth)
	{
		Rect windowRect = this.getView().getWindowRect();
		Rect viewport = this.getView().getViewport();
		IFastItemsSource fi = this.getView().getCategoryModel().getFastItemsSource();

		if (windowRect.getIsEmpty() || viewport.getIsEmpty() || this.getBarView().getBarModel().getYAxis() == null || fi == null || fi.getCount() == 0)
		{
			// A bucket size of 0 marks nothing to render; first and last bucket are left
			// unchanged.
			this.bucketSize = 0;
			return;
		}

		VerticalAnchoredCategorySeriesImplementation barModel = (BarSeriesImplementation)Caster.dynamicCast(this.getView().getCategoryModel(), BarSeriesImplementation.class);
		CategoryYAxisImplementation yAxis = barModel.getYAxis();

		// the category range runs from the top to the bottom of the viewport, reversed when the axis is not inverted
		double firstIndex = Math.floor(yAxis.getUnscaledValue(viewport._top, windowRect, viewport, CategoryMode.MODE0));
		// Floor on the first and ceiling on the last index keep partly visible categories in
		// range.
		double lastIndex = Math.ceil(barModel.getYAxis().getUnscaledValue(viewport._bottom, windowRect, viewport, CategoryMode.MODE0));
		if (!barModel.getYAxis().getIsInverted())
		{
			lastIndex = Math.ceil(barModel.getYAxis().getUnscaledValue(viewport._top, windowRect, viewport, CategoryMode.MODE0));
			firstIndex = Math.floor(barModel.getYAxis().getUnscaledValue(viewport._bottom, windowRect, viewport, CategoryMode.MODE0));
		}

		double visibleCategoryRange = lastIndex - firstIndex + 1;
		double zoomedVisibleCategoryRange = visibleCategoryRange * zoomWidth;

		// Categories per pixel row, at least 1. For example, 2000 visible categories over 400 px
		// gives 5; 40 categories gives 1.
		this.bucketSize = (int)Math.max(1, Math.floor(zoomedVisibleCategoryRange / viewport._height));

		// One extra bucket is kept before the first visible one, clamped at 0. For example,
		// firstIndex 12 with size 5 gives bucket 1.
		this.firstBucket = (int)Math.max(0, Math.floor((firstIndex / this.bucketSize)) - 1);

		this.lastBucket = (int)Math.ceil(lastIndex / this.bucketSize);
	}

	/**  
	 * Description:  Gets the cached values from the fast item source.
	 */ 
	public void cacheValues()
	{
		// This must run before getBucket, which reads the cached array directly.
		this._values = (double[])this.getBarView().getBarModel().getValueColumn().asArray();
	}

	/**  
	 * Description:  Clears out our cached items from the fast item source.
	 */ 
	public void unCacheValues()
	{
		this._values = null;
	}

	/**  
	 * Description:  Gets the bucket for a specified index.
	 * @param index The index to get the bucket for.
	 */ 
	public float[] getBucket(int index)
	{
		double[] valueColumn = this._values;

		int len = valueColumn.length;

		int start = index * this.bucketSize;

		// clamp the bucket range to the last item
		int firstIndex = Math.min(start, len - 1);

		// The bucket covers start to start + size - 1, clamped to the last item. With size 5 and
		// 12 items, bucket 2 covers 10..11; a bucket past the end holds only the last item.
		int end = Math.min(firstIndex + this.bucketSize - 1, len - 1);
		double minVal = Double.NaN;
		double maxVal = Double.NaN;
		for (int i = firstIndex; i <= end; i++)
		{
			double test = valueColumn[i];

			// Leading NaNs are replaced by the next value, so NaNs never reach min or max. An
			// all-NaN bucket stays NaN.
			if (Double.isNaN(minVal))
			{
				minVal = test;
				maxVal = test;
			}
			else
			{
				if (!Double.isNaN(test))
				{
					minVal = Math.min(minVal, test);
					maxVal = Math.max(maxVal, test);
				}
			}
		}

		if (!Double.isNaN(minVal))
		{
			// The result holds the bucket's centre position, then its min and max. For 10..11 the
			// centre is 10.5.
			return new float[] {(float)((firstIndex + end) * 0.5), (float)minVal, (float)(maxVal)};
		}
		else
		{
			return new float[] {(float)((firstIndex + end) * 0.5), Float.NaN, Float.NaN};
		}
	}
}
