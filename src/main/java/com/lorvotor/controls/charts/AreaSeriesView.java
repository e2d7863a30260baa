/*
 * Holds and draws the shapes of an area series. The line rasterizer fills the two polygons and two
 * lines from the buckets, and each shape has a hit-test twin that shares its geometry but is
 * painted solidly with the hit brush. clearArea and rasterizeArea both mark the view dirty so it
 * redraws. Rendering draws the fills first and the lines last, and exportViewShapes reports the
 * four visible paths under fixed names and tags.
 */
package com.lorvotor.controls.charts;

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
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of an area series: the filled area down to the zero line, the lighter band between bucket
 * lows and highs, and the two outlines. Each has a hit-test copy.
 */
public class AreaSeriesView extends AnchoredCategorySeriesView
{
	/**
	 * polygon0 and polyline0 are the main fill and its outline; polygon1 and polyline1 are the
	 * translucent band and the other outline.
	 */
	private Path polygon0 = new Path();
	private Path polyline0 = new Path();
	private Path polygon1 = new Path();
	private Path polyline1 = new Path();
	/**
	 * The hit copies get their geometry only in setupHitAppearanceOverride, so they are empty
	 * until it runs.
	 */
	private Path _hitPolygon0 = new Path();
	private Path _hitPolyline0 = new Path();
	private Path _hitPolygon1 = new Path();
	private Path _hitPolyline1 = new Path();

	public AreaSeriesView(AnchoredCategorySeriesImplementation model)
	{
		super(model);
	}

	public Path getPolygon0()
	{
		return this.polygon0;
	}

	public Path getPolygon1()
	{
		return this.polygon1;
	}

	public Path getLine0()
	{
		return this.polyline0;
	}

	public Path getLine1()
	{
		return this.polyline1;
	}

	/**
	 * Nulling the data of all four paths and marking the view dirty makes the next render draw no
	 * area.
	 */
	public void clearArea()
	{
		this.polygon0.setData(null);
		this.polygon1.setData(null);
		this.polyline0.setData(null);
		this.polyline1.setData(null);
		this.makeDirty();
	}

	public void rasterizeArea(int bucketsCount, List__1<float[]> buckets, int bucketSize, double resolution, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> precomputeStep, UnknownValuePlotting plotUnknowns)
	{
		// The rasterizer is told whether the x axis sorts its items before it builds the four
		// paths. The same precompute callback and unknown-value rule are passed through unchanged.
		this.getAnchoredModel().getLineRasterizer().setIsSortingAxis(this.getCategoryModel().fetchXAxis() instanceof ISortingAxis);
		this.getAnchoredModel().getLineRasterizer().rasterizePolygonPaths(this.polygon0, this.polyline0, this.polygon1, this.polyline1, bucketsCount, buckets, true, bucketSize, resolution, precomputeStep, plotUnknowns);
		this.makeDirty();
	}

	@Override
	public void onInit()
	{
		super.onInit();
		// Thumbnail views get no legend badge; other views get a rectangle badge template.
		if (!this.getIsThumbnailView())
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
			this.getModel().setLegendItemBadgeTemplate(template);
		}
	}

	@Override
	public void exportViewShapes(SeriesVisualData trace)
	{
		super.exportViewShapes(trace);
		// The names and tags below are what consumers of the visual data use to find each shape,
		// so changing them changes the exported data.
		PrimitiveVisualData fill = new PathVisualData("fillShape", this.polygon0);
		fill.getTags().add("Fill");
		fill.getTags().add("Main");
		PrimitiveVisualData band = new PathVisualData("translucentShape", this.polygon1);
		band.getTags().add("Translucent");
		PrimitiveVisualData lower = new PathVisualData("lowerShape", this.polyline0);
		lower.getTags().add("Lower");
		PrimitiveVisualData upper = new PathVisualData("upperShape", this.polyline1);
		upper.getTags().add("Upper");
		trace.getShapes().add(fill);
		trace.getShapes().add(band);
		trace.getShapes().add(lower);
		trace.getShapes().add(upper);
	}

	@Override
	protected void renderOverride(RenderingContext target, boolean isHitTesting)
	{
		super.renderOverride(target, isHitTesting);
		// Hit testing draws the hit twins in the same order as the visible pass: both fills first,
		// then both lines.
		if (isHitTesting)
		{
			target.renderPath(this._hitPolygon0);
			target.renderPath(this._hitPolygon1);
			target.renderPath(this._hitPolyline0);
			target.renderPath(this._hitPolyline1);
		}
		else
		{
			target.renderPath(this.polygon0);
			target.renderPath(this.polygon1);
			target.renderPath(this.polyline0);
			target.renderPath(this.polyline1);
		}
	}

	@Override
	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		// The hit paths share the visible paths' geometry objects rather than copies, so they
		// follow the last rasterized shapes.
		this._hitPolygon0.setData(this.polygon0.getData());
		this._hitPolyline0.setData(this.polyline0.getData());
		this._hitPolygon1.setData(this.polygon1.getData());
		this._hitPolyline1.setData(this.polyline1.getData());
		Brush hitBrush = this.getHitBrush();
		this._hitPolygon0.setFill(hitBrush);
		// Opacity 1.0 keeps the hit brush's colour exact whatever the fill opacity of the visible
		// polygons.
		this._hitPolygon0.setOpacity(1.0);
		this._hitPolygon1.setFill(hitBrush);
		this._hitPolygon1.setOpacity(1.0);
		this._hitPolyline0.setStroke(hitBrush);
		// Lines are widened by 3 for hit testing; a series thickness of 2 gives hit strokes 5
		// wide, so points just beside a thin line still hit.
		this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + 3.0);
		this._hitPolyline1.setStroke(hitBrush);
		this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + 3.0);
	}
}
