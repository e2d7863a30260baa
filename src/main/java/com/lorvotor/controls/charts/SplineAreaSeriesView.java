/*
 * View for a spline area series. It owns four drawable paths, two outlines and two fill polygons,
 * plus a parallel set of four hit-test paths. The model fills the drawable paths through
 * rasterizeSplineArea, which delegates to the anchored model's line rasterizer and marks the view
 * dirty. renderOverride then paints either the drawable paths or their hit copies, which
 * setupHitAppearanceOverride refreshes from the drawable geometry. The view also supplies default
 * shadow settings, a legend badge template for non-thumbnail views and exported visual data for
 * the four drawable shapes.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Path;

public class SplineAreaSeriesView extends SplineSeriesBaseView
{
	/**
	 * Drawable paths: rasterizeSplineArea writes their geometry, clearSplineArea nulls it and
	 * renderOverride paints them when not hit-testing.
	 */
	private Path polygon0 = new Path();
	private Path polyline0 = new Path();
	private Path polygon1 = new Path();
	private Path polyline1 = new Path();
	/**
	 * Hit-test paths hold geometry only after setupHitAppearanceOverride copies it from the
	 * drawable paths. clearSplineArea does not touch them.
	 */
	private Path _hitPolygon0 = new Path();
	private Path _hitPolyline0 = new Path();
	private Path _hitPolygon1 = new Path();
	private Path _hitPolyline1 = new Path();

	public SplineAreaSeriesView(SplineAreaSeriesImplementation model)
	{
		super(model);
		this.setSplineAreaModel(model);
	}

	protected void applyDropShadowDefaultSettings()
	{
		Color shadowDefaultColor = new Color();
		// Sets a half-transparent grey shadow, blurred by 5, shifted 1 along x and -3 along y.
		shadowDefaultColor.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(shadowDefaultColor);
		this.getModel().setShadowBlur(5.0);
		this.getModel().setShadowOffsetX(1.0);
		this.getModel().setShadowOffsetY(-3.0);
	}

	public void clearSplineArea()
	{
		this.polygon0.setData(null);
		this.polygon1.setData(null);
		this.polyline0.setData(null);
		this.polyline1.setData(null);
		// Marks the view for redraw so the emptied paths take effect.
		this.makeDirty();
	}

	public void exportViewShapes(SeriesVisualData trace)
	{
		super.exportViewShapes(trace);

		// Exported shapes are identified by name and tags. polyline0 is the lower line, polyline1
		// the upper line, also tagged Main, polygon0 the translucent shape and polygon1 the fill.
		PrimitiveVisualData lowerLine = new PathVisualData("lowerShape", this.polyline0);
		lowerLine.getTags().add("Lower");
		
		PrimitiveVisualData upperLine = new PathVisualData("upperShape", this.polyline1);
		upperLine.getTags().add("Upper");
		upperLine.getTags().add("Main");
		
		PrimitiveVisualData lowerShape = new PathVisualData("translucentShape", this.polygon0);
		lowerShape.getTags().add("Translucent");
		
		PrimitiveVisualData upperShape = new PathVisualData("fillShape", this.polygon1);
		upperShape.getTags().add("Fill");

		trace.getShapes().add(lowerLine);
		trace.getShapes().add(upperLine);
		trace.getShapes().add(lowerShape);
		trace.getShapes().add(upperShape);
	}

	public Path getLine0()
	{
		return this.polyline0;
	}

	public Path getLine1()
	{
		return this.polyline1;
	}

	public Path getPolygon0()
	{
		return this.polygon0;
	}

	public Path getPolygon1()
	{
		return this.polygon1;
	}

	private SplineAreaSeriesImplementation _splineAreaModel;
    protected SplineAreaSeriesImplementation getSplineAreaModel()
    {
    	return _splineAreaModel;
    }
    
	public void onInit()
	{
		super.onInit();

		// Thumbnail views leave the legend badge template unset.
		if (!this.getIsThumbnailView())
		{
			// Builds the template in an immediately invoked anonymous object. Its render and
			// measure handlers delegate to LegendTemplates.
			DataTemplate defaultBadgeTemplate = (new Object()
		    		   {
	                DataTemplate invoke()
	                {
	                    DataTemplate template = new DataTemplate();
	                    template.setRender(new DataTemplateRenderHandler()
	                    {
	                    	public void invoke(DataTemplateRenderInfo info)
	                    	{
	                    		LegendTemplates.rectBadgeTemplate(info);
	                    	}
	                    });
	                    template.setMeasure(new DataTemplateMeasureHandler()
	                    {
	                    	public void invoke(DataTemplateMeasureInfo info)
	                    	{
	                    		LegendTemplates.legendItemBadgeMeasure(info);
	                    	}
	                    });
	                    return template;
	                }
		    		      }).invoke();

			this.getModel().setLegendItemBadgeTemplate(defaultBadgeTemplate);
		}
	}

	public void rasterizeSplineArea(int windowBucketsCount, List__1<float[]> windowBuckets, boolean useTypicalBucketOrder, int bucketSize, double resolution, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> precomputeStep, UnknownValuePlotting plotUnknowns)
	{
		// The sorting flag is reset on every call, so it follows the current x axis. It is true
		// only when that axis implements ISortingAxis.
		this.getAnchoredModel().getLineRasterizer().setIsSortingAxis(Caster.dynamicCast(this.getCategoryModel().fetchXAxis(), ISortingAxis.class) != null);
		// Paths are passed as polygon0, polyline0, polygon1, polyline1, matching the order the
		// rasterizer's parameters expect.
		this.getAnchoredModel().getLineRasterizer().rasterizePolygonPaths(this.polygon0, this.polyline0, this.polygon1, this.polyline1, windowBucketsCount, windowBuckets, useTypicalBucketOrder, bucketSize, resolution, precomputeStep, plotUnknowns);
		this.makeDirty();
	}

	protected void renderOverride(RenderingContext target, boolean isHitTesting)
	{
		super.renderOverride(target, isHitTesting);
		if (isHitTesting)
		{
			target.renderPath(this._hitPolygon0);
			target.renderPath(this._hitPolygon1);
			target.renderPath(this._hitPolyline0);
			target.renderPath(this._hitPolyline1);
		}
		else
		{
			// Polygons are painted before polylines so the outlines sit on top of the fills. The
			// hit branch keeps the same order.
			target.renderPath(this.polygon0);
			target.renderPath(this.polygon1);
			target.renderPath(this.polyline0);
			target.renderPath(this.polyline1);
		}
	}
	protected SplineAreaSeriesImplementation setSplineAreaModel(SplineAreaSeriesImplementation value)
    {
    	_splineAreaModel = value;
		return value;
    }

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		// Hit paths share the current geometry, so hit-testing matches what was last rasterized.
		this._hitPolygon0.setData(this.polygon0.getData());
		this._hitPolyline0.setData(this.polyline0.getData());
		this._hitPolygon1.setData(this.polygon1.getData());
		this._hitPolyline1.setData(this.polyline1.getData());

		Brush hitBrush = this.getHitBrush();
		this._hitPolygon0.setFill(hitBrush);
		// Hit shapes use full opacity whatever the visible polygons' opacity is.
		this._hitPolygon0.setOpacity(1.0);
		this._hitPolygon1.setFill(hitBrush);
		this._hitPolygon1.setOpacity(1.0);
		this._hitPolyline0.setStroke(hitBrush);
		// Hit strokes are 3 wider than the model thickness, so a thickness of 2 gives a 5-wide hit
		// target.
		this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + 3.0);
		this._hitPolyline1.setStroke(hitBrush);
		this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + 3.0);
	}
}
