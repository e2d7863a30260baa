/*
 * Renders a range area frame. After the base rendering it sets up per-category styling and applies
 * shape appearances to the two lines and the fill. It rasterizes the band into the
 * RangeAreaSeriesView only when the frame has changed. clearRendering empties the view's three
 * paths after the base clear.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;

/**
 * Range area series: the band between each item's low and high value, on the category
 * tickmarks. An unknown value breaks the band.
 */
public class RangeAreaSeriesImplementation extends HorizontalRangeCategorySeriesImplementation
{
	public RangeAreaSeriesImplementation()
	{
		this.setDefaultStyleKey(RangeAreaSeriesImplementation.class);
	}

	@Override
	protected SeriesView createView()
	{
		return new RangeAreaSeriesView(this);
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		super.clearRendering(wipeClean, view);
		((RangeAreaSeriesView)view).clearRangeArea();
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		// The same mode is returned for any axis.
		return CategoryMode.MODE0;
	}

	@Override
	public void renderFrame(CategoryFrame frame, CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		RangeAreaSeriesView rangeView = Caster.dynamicCast(view, RangeAreaSeriesView.class);
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int firstIndex, int lastIndex)
			{
				return RangeAreaSeriesImplementation.this.getCategoryItems(firstIndex, lastIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		if (this.renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParams scaler = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());
			// The style override covers only as many items as both columns have, for example 8
			// when there are 10 highs and 8 lows.
			this.performCategoryStyleOverride(frame.buckets, -1, Math.min(this.getHighColumn().getCount(), this.getLowColumn().getCount()), this.getXAxis(), scaler, view.getIsThumbnailView());
		}
		// The two lines get the same flags, and the fill gets the opposite set.
		this.renderManager.setCategoryShapeAppearance(rangeView.getLowLine(), true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(rangeView.getHighLine(), true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(rangeView.getPolygon(), false, true, false, false);
		// Example: a render opacity of 0.8 and an area fill opacity of 0.5 give the fill an
		// opacity of 0.4.
		rangeView.getPolygon().setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
		if (view.checkFrameDirty(frame))
		{
			rangeView.rasterizeRangeArea(frame.buckets.getCount(), frame.buckets, UnknownValuePlotting.DONTPLOT);
			// Recording the version makes later calls with an unchanged frame skip rasterizing.
			view.updateFrameVersion(frame);
		}
	}
}
