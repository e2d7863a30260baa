/*
 * Draws an anchored category series: it keeps a typed reference to the model, swaps in an anchored
 * bucket calculator, and owns the trend line manager whose polyline it strokes. The three brush
 * helpers set the model's actual trend line brush to null, to the trend line brush, or to the
 * series' actual brush. renderMarkersOverride reads those brush settings at draw time. When the
 * actual trend line brush is null, the trend line falls back to the series brush. Caching and
 * uncaching of values is passed to the bucket calculator.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * View of an anchored category series: besides the category view's buckets and markers it holds
 * the trend line manager, whose polyline it draws under the markers.
 */
public class AnchoredCategorySeriesView extends CategorySeriesView
{
	private AnchoredCategorySeriesImplementation _anchoredModel;
	private CategoryTrendLineManagerBase _trendLineManager;

	public AnchoredCategorySeriesView(AnchoredCategorySeriesImplementation model)
	{
		super(model);
		this.setAnchoredModel(model);
		// Every view starts with a CategoryTrendLineManager; the public setter can replace it with
		// another CategoryTrendLineManagerBase.
		this.setTrendLineManager(new CategoryTrendLineManager());
	}

	/**
	 * Gives the base view a bucket calculator built over this anchored view, so buckets are
	 * computed from the anchored model's values.
	 */
	@Override
	public CategoryBucketCalculator createBucketCalculator()
	{
		return new AnchoredCategoryBucketCalculator(this);
	}

	public AnchoredCategorySeriesImplementation getAnchoredModel()
	{
		return _anchoredModel;
	}

	protected AnchoredCategorySeriesImplementation setAnchoredModel(AnchoredCategorySeriesImplementation value)
	{
		_anchoredModel = value;
		return value;
	}

	public CategoryTrendLineManagerBase getTrendLineManager()
	{
		return _trendLineManager;
	}

	public CategoryTrendLineManagerBase setTrendLineManager(CategoryTrendLineManagerBase value)
	{
		_trendLineManager = value;
		return value;
	}

	/**
	 * Clearing the actual trend line brush makes renderMarkersOverride stroke the trend line with
	 * the series' actual brush instead.
	 */
	public void resetTrendlineBrush()
	{
		this.getAnchoredModel().setActualTrendLineBrush(null);
	}

	public void bindTrendlineBrushToActualTrendlineBrush()
	{
		this.getAnchoredModel().setActualTrendLineBrush(this.getAnchoredModel().getTrendLineBrush());
	}

	public void bindTrendlineBrushToActualBrush()
	{
		this.getAnchoredModel().setActualTrendLineBrush(this.getAnchoredModel().getActualBrush());
	}

	/**
	 * Both calls go straight to the bucket calculator, so it must already exist when they are
	 * made.
	 */
	public void cacheValues()
	{
		this.getBucketCalculator().cacheValues();
	}

	public void unCacheValues()
	{
		this.getBucketCalculator().unCacheValues();
	}

	/**
	 * The trend line is drawn before the markers, so the markers end up on top of it; it takes no
	 * part in hit testing. Without a trend line brush it takes the series brush.
	 */
	@Override
	protected void renderMarkersOverride(RenderingContext context, boolean hitTesting)
	{
		AnchoredCategorySeriesImplementation model = this.getAnchoredModel();
		// The trend line is skipped when rendering is off, when the type is NONE, and on every
		// hit-testing pass; the markers are drawn in all three cases.
		if (context.getShouldRender() && model.getTrendLineType() != TrendLineType.NONE && !hitTesting)
		{
			Polyline polyline = this.getTrendLineManager().getTrendPolyline();
			polyline.setStrokeThickness(model.getTrendLineThickness());
			// The actual trend line brush wins when it is set; otherwise the line takes the
			// series' actual brush.
			polyline.setStroke(model.getActualTrendLineBrush() != null ? model.getActualTrendLineBrush() : model.getActualBrush());
			polyline.setStrokeDashCap(model.getTrendLineDashCap().getValue());
			polyline.setStrokeDashArray(model.getTrendLineDashArray());
			context.renderPolyline(polyline);
		}
		super.renderMarkersOverride(context, hitTesting);
	}
}
