/*
 * Model side of a spline area series. It creates and caches a SplineAreaSeriesView. On each frame
 * it configures that view's two lines and two fill polygons, and has the view rasterize the
 * frame's buckets only when the frame is dirty. Render settings come from renderManager. They are
 * initialised per frame before any category style override or shape appearance is applied.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.shapes.Path;

public class SplineAreaSeriesImplementation extends SplineSeriesBaseImplementation
{
	public SplineAreaSeriesImplementation()
	{
		this.setDefaultStyleKey(SplineAreaSeriesImplementation.class);
	}

	public void clearRendering(boolean softReset, SeriesView seriesView)
	{
		// The view is cast without a check, so it must be a SplineAreaSeriesView; createView
		// always supplies one.
		super.clearRendering(softReset, seriesView);
		((SplineAreaSeriesView)seriesView).clearSplineArea();
	}

	protected SeriesView createView()
	{
		return new SplineAreaSeriesView(this);
	}

	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		return CategoryTransitionInMode.FROMZERO;
	}

	private SplineAreaSeriesView _splineAreaView;
    public SplineAreaSeriesView getSplineAreaView()
    {
    	return _splineAreaView;
    }

	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// Caches the view so getSplineAreaView returns the instance produced by createView.
		this.setSplineAreaView((SplineAreaSeriesView)view);
	}

	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		return CategoryMode.MODE0;
	}

	public void renderFrame(CategoryFrame frame, CategorySeriesView seriesView)
	{
		// Final holder so the anonymous handlers below can reach the frame and view passed in.
		final class RenderFrameState
        {
            public CategoryFrame frame;
            public CategorySeriesView view;
        }
        final RenderFrameState state = new RenderFrameState();
		state.frame = frame;
		state.view = seriesView;
		super.renderFrame(frame, seriesView);
		int bucketSize = this.getCategoryView().getBucketCalculator().bucketSize;
		final com.lorvotor.controls.charts.SplineAreaSeriesView splineAreaView = Caster.dynamicCast(state.view, SplineAreaSeriesView.class);
		List__1<float[]> windowBuckets = state.frame.buckets;
		// The handler returns the category items for an index range when renderManager asks for
		// them.
		this.renderManager.initCategoryRenderSettings(this, this.shouldOverrideCategoryStyle(), this.getCachedXAxis(), new GetCategoryItemsHandler()
		{
			public Object[] invoke(int firstIndex, int lastIndex)
			{
				return SplineAreaSeriesImplementation.this.getCategoryItems(firstIndex, lastIndex);
			}
		}, this.getBucketSize(state.view), this.getFirstBucket(state.view));
		// A style override runs only when renderManager produced override args. Its scaler
		// combines the view's window rect, viewport and x-axis inversion.
		if (this.renderManager.getCategoryOverrideArgs() != null)
		{
			ScalerParams scaler = new ScalerParams(state.view.getWindowRect(), state.view.getViewport(), this.getCachedXAxis().getIsInverted());
			this.performCategoryStyleOverride(windowBuckets, -1, this.getValueColumn().getCount(), this.getCachedXAxis(), scaler, state.view.getIsThumbnailView());
		}

		Path line0 = splineAreaView.getLine0();
		Path line1 = splineAreaView.getLine1();
		Path polygon0 = splineAreaView.getPolygon0();
		Path polygon1 = splineAreaView.getPolygon1();

		this.renderManager.setCategoryShapeAppearance(line0, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(line1, true, false, true, true);
		this.renderManager.setCategoryShapeAppearance(polygon0, false, true, false, false);
		this.renderManager.setCategoryShapeAppearance(polygon1, false, true, false, false);

		// polygon1 gets half of polygon0's opacity. With render opacity 1.0 and fill opacity 0.8,
		// polygon0 is 0.8 and polygon1 is 0.4.
		polygon0.setOpacity(this.renderManager.actualRenderOpacity * this.getActualAreaFillOpacity());
		polygon1.setOpacity(this.renderManager.actualRenderOpacity * (0.5) * this.getActualAreaFillOpacity());

		// Rasterizing is skipped for a frame the view already drew. Updating the version
		// afterwards makes an unchanged next frame skip too.
		if (state.view.checkFrameDirty(state.frame))
		{
			splineAreaView.rasterizeSplineArea(state.frame.buckets.getCount(), windowBuckets, true, bucketSize, this.getResolution(), new Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean>()
			{
				public void invoke(PointCollection startPoints0, PointCollection endPoints0, PointCollection startPoints1, PointCollection endPoints1, Boolean bool)
				{
					// Only the first start-point collection is terminated, using the frame's
					// bucket count.
					terminatePolygon(startPoints0, state.frame.buckets.getCount(), state.view);
				}
			}, UnknownValuePlotting.DONTPLOT);
			state.view.updateFrameVersion(state.frame);
		}
		NumericYAxisImplementation yAxis = (NumericYAxisImplementation)this.fetchYAxis();
	}
	public SplineAreaSeriesView setSplineAreaView(SplineAreaSeriesView value)
    {
    	_splineAreaView = value;
		return value;
    }
}
