/*
 * Renders a line series. It first prepares the render manager's style settings, then, only when
 * the frame has changed, hands the buckets to the LineSeriesView rasterizer. createView supplies
 * that view, and clearRendering and renderFrame both rely on the view being a LineSeriesView.
 * Subclasses change the geometry only through lineBuckets.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Line series: a line through the item values, placed on the category tickmarks. An unknown
 * value breaks the line.
 */
public class LineSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	public LineSeriesImplementation()
	{
		this.setDefaultStyleKey(LineSeriesImplementation.class);
	}

	@Override
	protected SeriesView createView()
	{
		return new LineSeriesView(this);
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((LineSeriesView)view).clearLine();
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		return CategoryMode.MODE0;
	}

	/**
	 * The buckets as the line goes through them; step series turn each bucket into a step.
	 */
	protected List__1<float[]> lineBuckets(CategoryFrame frame, CategorySeriesView view)
	{
		return frame.buckets;
	}

	@Override
	public void renderFrame(final CategoryFrame frame, final CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		LineSeriesView lineView = Caster.dynamicCast(view, LineSeriesView.class);
		// Category items are fetched on demand through the handler, for just the index range the
		// manager asks for.
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int firstIndex, int lastIndex)
			{
				return LineSeriesImplementation.this.getCategoryItems(firstIndex, lastIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		// The style override runs only when the render manager holds override arguments, and it
		// uses a scaler built from the view's window, viewport and axis inversion.
		if (this.renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParams scaler = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getCachedXAxis().getIsInverted());
			this.performCategoryStyleOverride(frame.buckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), scaler, view.getIsThumbnailView());
		}
		this.renderManager.setCategoryShapeAppearance(lineView.getLine0(), true, false, false, false);
		this.renderManager.setCategoryShapeAppearance(lineView.getLine1(), true, false, false, false);
		this.renderManager.setCategoryShapeAppearance(lineView.getBand(), false, true, false, false);
		// The band between the two lines is drawn at half the series opacity, for example 0.4 when
		// the render opacity is 0.8.
		lineView.getBand().setOpacity(this.renderManager.actualRenderOpacity * 0.5);
		// The appearance above is applied on every call, but rasterizing is skipped when the view
		// already drew this frame version; recording the version afterwards keeps an unchanged
		// frame from being redrawn.
		if (view.checkFrameDirty(frame))
		{
			List__1<float[]> buckets = this.lineBuckets(frame, view);
			lineView.rasterizeLine(buckets.getCount(), buckets, UnknownValuePlotting.DONTPLOT);
			view.updateFrameVersion(frame);
		}
	}
}
