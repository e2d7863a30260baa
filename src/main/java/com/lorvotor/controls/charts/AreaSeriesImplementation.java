/*
 * Renders an area series through an AreaSeriesView. renderFrame first prepares the category render
 * settings and applies any per-item style override. It then gives the two lines and the two
 * polygons their appearance and opacities. Only when the frame is newer than what the view last
 * drew does it rasterize the buckets into the view's paths. areaBuckets is the hook through which
 * subclasses reshape the outline, and clearRendering also empties the view's area paths.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Area series: the area between the zero line (the y axis reference value) and a line through
 * the item values, on the category tickmarks. An unknown value breaks the area.
 */
public class AreaSeriesImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	public AreaSeriesImplementation()
	{
		this.setDefaultStyleKey(AreaSeriesImplementation.class);
	}

	@Override
	protected SeriesView createView()
	{
		return new AreaSeriesView(this);
	}

	@Override
	public void clearRendering(boolean wipeClean, SeriesView view)
	{
		// The cast holds because createView always makes an AreaSeriesView.
		super.clearRendering(wipeClean, view);
		((AreaSeriesView)view).clearArea();
	}

	@Override
	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		// New data animates in from zero unless another transition mode is chosen.
		return CategoryTransitionInMode.FROMZERO;
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		// Every category axis gets MODE0, whatever the axis.
		return CategoryMode.MODE0;
	}

	/**
	 * The buckets as the outline goes through them; step series turn each bucket into a step.
	 */
	protected List__1<float[]> areaBuckets(CategoryFrame frame, CategorySeriesView view)
	{
		return frame.buckets;
	}

	@Override
	public void renderFrame(final CategoryFrame frame, final CategorySeriesView view)
	{
		super.renderFrame(frame, view);
		AreaSeriesView areaView = Caster.dynamicCast(view, AreaSeriesView.class);
		// Items are not copied into the render manager; it receives a callback that fetches them
		// by index range from this series when a style override needs them.
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int firstIndex, int lastIndex)
			{
				return AreaSeriesImplementation.this.getCategoryItems(firstIndex, lastIndex);
			}
		}, this.getBucketSize(view), this.getFirstBucket(view));
		// Category override args exist only when a per-item style override is in play. Only then
		// are the buckets restyled, with scaling taken from the view's window, viewport and the x
		// axis inversion.
		if (this.renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParams scaler = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getCachedXAxis().getIsInverted());
			this.performCategoryStyleOverride(frame.buckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), scaler, view.getIsThumbnailView());
		}
		// Both outlines get one set of appearance flags and both polygons get another, so the
		// lines are set up as strokes and the polygons as fills.
		this.renderManager.setCategoryShapeAppearance(areaView.getLine0(), true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(areaView.getLine1(), true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(areaView.getPolygon0(), false, true, false, false);
		this.renderManager.setCategoryShapeAppearance(areaView.getPolygon1(), false, true, false, false);
		areaView.getPolygon0().setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
		// The band is drawn at half the main fill's opacity. For example, a render opacity of 1
		// and an area fill opacity of 0.6 give 0.6 for polygon0 and 0.3 for polygon1.
		areaView.getPolygon1().setOpacity(this.renderManager.actualRenderOpacity * 0.5 * this.getActualAreaFillOpacity());
		// Rasterizing is skipped when the view has already drawn this frame version;
		// updateFrameVersion then records the version so the next render of the same frame does no
		// work.
		if (view.checkFrameDirty(frame))
		{
			List__1<float[]> buckets = this.areaBuckets(frame, view);
			// The step callback closes polygon0's start points using the count of frame.buckets,
			// not of the reshaped buckets. Unknown values are not plotted, so they split the area
			// into pieces.
			areaView.rasterizeArea(buckets.getCount(), buckets, this.getBucketSize(view), this.getResolution(), new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>()
			{
				public void invoke(PointCollection startPoints0, PointCollection endPoints0, PointCollection startPoints1, PointCollection endPoints1, Boolean last)
				{
					terminatePolygon(startPoints0, frame.buckets.getCount(), view);
				}
			}, UnknownValuePlotting.DONTPLOT);
			view.updateFrameVersion(frame);
		}
	}
}
