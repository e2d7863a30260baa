/*
 * renderFrame lays out one pooled rectangle for each usable bucket of the category frame, then
 * trims the pool to the number drawn; clearRendering empties that same pool. getRange reports item
 * indices for the Y axis and value bounds for the X axis. It returns null when there are no
 * values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Bar series: a horizontal bar from the zero line (the x axis reference value) to each item's
 * value, in its slot of the vertical category axis. Categories run along Y and values along X,
 * so the category scaler is the Y axis and the value scaler the X axis.
 */
public class BarSeriesImplementation extends VerticalAnchoredCategorySeriesImplementation implements IBarSeries
{
	public BarSeriesImplementation()
	{
		this.setDefaultStyleKey(BarSeriesImplementation.class);
	}

	@Override
	protected SeriesView createView()
	{
		return new BarSeriesView(this);
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((BarSeriesView)view).getColumns().setCount(0);
	}

	@Override
	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.FROMZERO;
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		return CategoryMode.MODE2;
	}

	@Override
	public ICategoryScaler getScaler()
	{
		return this.getYAxis();
	}

	@Override
	public IScaler getYScaler()
	{
		return this.getXAxis();
	}

	/**
	 * The category axis spans the item indices; the value axis the values.
	 */
	@Override
	public AxisRange getRange(AxisImplementation axis)
	{
		// No values, or an axis that is neither of this series' axes, gives null. With 5 values
		// the Y range is 0 to 4.
		if (this.getValueColumn() == null || this.getValueColumn().getCount() == 0)
		{
			return null;
		}
		if (axis == this.getYAxis())
		{
			return new AxisRange(0, (double)this.getValueColumn().getCount() - 1);
		}
		if (axis == this.getXAxis())
		{
			return new AxisRange(this.getValueColumn().getMinimum(), this.getValueColumn().getMaximum());
		}
		return null;
	}

	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		BarSeriesView barView = Caster.dynamicCast(view, BarSeriesView.class);
		CategoryYAxisImplementation yAxis = this.getYAxis();
		NumericXAxisImplementation xAxis = this.getXAxis();
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), yAxis, new GetCategoryItemsHandler()
		{
			public Object[] invoke(int firstIndex, int lastIndex)
			{
				return BarSeriesImplementation.this.getCategoryItems(firstIndex, lastIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		ScalerParams scaler = new ScalerParams(windowRect, viewport, yAxis.getIsInverted());
		double groupHeight = yAxis.getGroupSize(windowRect, viewport);
		// zero is the pixel of the X axis reference value, scaled with the X axis's own inversion
		// rather than the Y axis's.
		double zero = xAxis.getScaledValue(xAxis.getReferenceValue(), new ScalerParams(windowRect, viewport, xAxis.getIsInverted()));
		int count = 0;
		for (int i = 0; i < frame.buckets.getCount(); i++)
		{
			float[] bucket = frame.buckets.getItem(i);
			// bucket[0] is the category pixel and bucket[1] the value pixel. A bucket with a NaN
			// in either, or an infinite value, is skipped and takes no rectangle.
			if (Float.isNaN(bucket[0]) || Float.isNaN(bucket[1]) || Float.isInfinite(bucket[1]))
			{
				continue;
			}
			if (this.renderManager.getCategoryOverrideArgs() != null)
			{
				this.performCategoryStyleOverride(frame.buckets, i, this.getValueColumn().getCount(), yAxis, scaler, view.getIsThumbnailView());
			}
			// A bar can run either way from the zero line: value pixel 40 with zero at 100 gives
			// left 40 and width 60.
			double left = Math.min(bucket[1], zero);
			double right = Math.max(bucket[1], zero);
			// count advances only for drawn bars, so skipped buckets leave no gaps in the pool.
			Rectangle bar = barView.getColumns().getItem(count);
			bar.setWidth(right - left);
			bar.setHeight(groupHeight);
			// The bar is centred on its category pixel: bucket[0] 200 with groupHeight 30 puts its
			// top at 185.
			barView.setColumnPosition(bar, left, bucket[0] - groupHeight / 2);
			this.renderManager.setCategoryShapeAppearance(bar, false, false, false, false);
			count++;
		}
		// Setting the count after the loop drops rectangles left over from an earlier frame that
		// had more bars.
		barView.getColumns().setCount(count);
		barView.makeDirty();
	}
}
