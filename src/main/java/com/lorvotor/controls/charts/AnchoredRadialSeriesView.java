/*
 * Draws a radial series with a trend line: the base radial view is rendered first and the trend
 * polyline is stroked after it. updateTrendlineBrush decides which brush that stroke uses.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * The view of an anchored radial series: a radial view with a trend line.
 */
public class AnchoredRadialSeriesView extends RadialBaseView
{
	private AnchoredRadialSeriesImplementation _anchoredModel;
	private RadialTrendLineManager _trendLineManager;

	public AnchoredRadialSeriesView(AnchoredRadialSeriesImplementation model)
	{
		super(model);
		_anchoredModel = model;
		_trendLineManager = new RadialTrendLineManager();
	}

	@Override
	protected RadialBucketCalculator createBucketCalculator()
	{
		return new RadialBucketCalculator(this);
	}

	protected AnchoredRadialSeriesImplementation getAnchoredModel()
	{
		return _anchoredModel;
	}

	public RadialTrendLineManager getTrendLineManager()
	{
		return _trendLineManager;
	}

	/**
	 * Copies the trend line brush into the actual trend line brush. When no trend line brush is
	 * set, it copies the series' actual brush instead.
	 */
	public void updateTrendlineBrush()
	{
		if (_anchoredModel.getTrendLineBrush() != null)
			_anchoredModel.setActualTrendLineBrush(_anchoredModel.getTrendLineBrush());
		else
			_anchoredModel.setActualTrendLineBrush(_anchoredModel.getActualBrush());
	}

	protected void renderOverride(RenderingContext context, boolean isHitContext)
	{
		super.renderOverride(context, isHitContext);
		// This runs after super.renderOverride, so the trend line is drawn over the series. It is
		// not drawn in hit contexts or when the type is NONE.
		if (context.getShouldRender() && _anchoredModel.getTrendLineType() != TrendLineType.NONE && !isHitContext)
		{
			Polyline polyline = _trendLineManager.getTrendPolyline();
			polyline.setStrokeThickness(_anchoredModel.getTrendLineThickness());
			// The stroke is the actual trend line brush exactly as set, with no fallback here;
			// updateTrendlineBrush is what fills it in.
			polyline.setStroke(_anchoredModel.getActualTrendLineBrush());
			polyline.setStrokeDashArray(_anchoredModel.getTrendLineDashArray());
			polyline.setStrokeDashCap(_anchoredModel.getTrendLineDashCap().getValue());
			context.renderPolyline(polyline);
		}
	}
}
