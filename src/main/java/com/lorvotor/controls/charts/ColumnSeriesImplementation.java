/*
 * Turns each category frame into column rectangles on a ColumnSeriesView. renderFrame first sets
 * up the render manager's category settings. It then walks the frame's buckets and sizes one
 * pooled rectangle for each usable bucket. Finally it trims the pool to the number of rectangles
 * used. clearRendering empties the pool the same way by setting its count to zero.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Column series: a vertical bar from the zero line (the y axis reference value) to each item's
 * value, in its category slot. Column series on the same axis share each slot side by side, as
 * the axis's gap and overlap allow.
 */
public class ColumnSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	public ColumnSeriesImplementation()
	{
		this.setDefaultStyleKey(ColumnSeriesImplementation.class);
	}

	@Override
	protected SeriesView createView()
	{
		return new ColumnSeriesView(this);
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((ColumnSeriesView)view).getColumns().setCount(0);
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
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		ColumnSeriesView columnView = Caster.dynamicCast(view, ColumnSeriesView.class);
		CategoryAxisBaseImplementation xAxis = this.getCachedXAxis();
		Rect windowRect = view.getWindowRect();
		Rect viewport = view.getViewport();
		// This runs once per frame, before any of the per-bucket styling calls in the loop below.
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), xAxis, new GetCategoryItemsHandler()
		{
			public Object[] invoke(int firstIndex, int lastIndex)
			{
				return ColumnSeriesImplementation.this.getCategoryItems(firstIndex, lastIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		ScalerParams scaler = new ScalerParams(windowRect, viewport, xAxis.getIsInverted());
		// Every column gets the same width, one category group wide, whatever its value.
		double groupWidth = xAxis.getGroupSize(windowRect, viewport);
		double zero = this.getWorldZeroValue(view);
		int count = 0;
		// count is the next pool slot. It rises only for drawn buckets, so a skipped bucket leaves
		// no gap in the pool.
		for (int i = 0; i < frame.buckets.getCount(); i++)
		{
			float[] bucket = frame.buckets.getItem(i);
			// bucket[0] is the x position and bucket[1] is the value. A NaN x, a NaN value or an
			// infinite value gives no column.
			if (Float.isNaN(bucket[0]) || Float.isNaN(bucket[1]) || Float.isInfinite(bucket[1]))
			{
				continue;
			}
			if (this.renderManager.getCategoryOverrideArgs() != null)
			{
				this.performCategoryStyleOverride(frame.buckets, i, this.getValueColumn().getCount(), xAxis, scaler, view.getIsThumbnailView());
			}
			// min and max let a column reach from the zero line to the value on either side. With
			// zero at 200 and value 120, top is 120 and height is 80. With value 260, top is 200
			// and height is 60.
			double top = Math.min(bucket[1], zero);
			double bottom = Math.max(bucket[1], zero);
			Rectangle column = columnView.getColumns().getItem(count);
			column.setWidth(groupWidth);
			column.setHeight(bottom - top);
			// The column is centred on bucket[0]: an x of 100 with width 30 gives a left edge of
			// 85.
			columnView.setColumnPosition(column, bucket[0] - groupWidth / 2, top);
			this.renderManager.setCategoryShapeAppearance(column, false, false, false, false);
			count++;
		}
		// Trims the pool to the columns placed in this frame, so rectangles left over from a
		// fuller frame are not kept active.
		columnView.getColumns().setCount(count);
		columnView.makeDirty();
	}
}
