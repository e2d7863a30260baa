/*
 * Holds the three visible paths of a line series and their hit-test copies. rasterizeLine fills
 * the visible paths from the buckets, and setupHitAppearanceOverride copies their geometry into
 * the hit paths with a wider stroke. renderOverride draws whichever set the context asks for.
 * clearLine empties the visible paths, and every change marks the view dirty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * View of a line series: the line through the item values, the line through the bucket highs,
 * and the band between them where several items share a pixel bucket. Each has a hit-test copy.
 */
public class LineSeriesView extends AnchoredCategorySeriesView
{
	/**
	 * The visible paths are filled only by the model's line rasterizer and emptied by clearLine.
	 */
	private Path polyline0 = new Path();
	private Path polygon01 = new Path();
	private Path polyline1 = new Path();
	/**
	 * The hit paths get geometry only in setupHitAppearanceOverride, so they reflect the visible
	 * paths as they were when it last ran.
	 */
	private Path _hitPolyline0 = new Path();
	private Path _hitPolygon01 = new Path();
	private Path _hitPolyline1 = new Path();

	public LineSeriesView(AnchoredCategorySeriesImplementation model)
	{
		super(model);
	}

	public Path getLine0()
	{
		return this.polyline0;
	}

	public Path getBand()
	{
		return this.polygon01;
	}

	public Path getLine1()
	{
		return this.polyline1;
	}

	public void clearLine()
	{
		this.polyline0.setData(null);
		this.polygon01.setData(null);
		this.polyline1.setData(null);
		this.makeDirty();
	}

	public void rasterizeLine(int bucketsCount, List__1<float[]> buckets, UnknownValuePlotting plotUnknowns)
	{
		// The sorting flag is set before each rasterization so it always matches the current x
		// axis.
		this.getAnchoredModel().getLineRasterizer().setIsSortingAxis(this.getCategoryModel().fetchXAxis() instanceof ISortingAxis);
		this.getAnchoredModel().getLineRasterizer().rasterizePolylinePaths(this.polyline0, this.polygon01, this.polyline1, bucketsCount, buckets, plotUnknowns);
		this.makeDirty();
	}

	@Override
	public void onInit()
	{
		super.onInit();
		// Thumbnail views leave the model's legend badge template untouched.
		if (!this.getIsThumbnailView())
		{
			DataTemplate template = new DataTemplate();
			template.setRender(new DataTemplateRenderHandler()
			{
				public void invoke(DataTemplateRenderInfo info)
				{
					LegendTemplates.lineBadgeTemplate(info);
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
		PrimitiveVisualData line = new PathVisualData("polyline0", this.polyline0);
		// Only the line through the item values is tagged Main; the band and the high line are
		// exported untagged.
		line.getTags().add("Main");
		PrimitiveVisualData band = new PathVisualData("polygon01", this.polygon01);
		PrimitiveVisualData line1 = new PathVisualData("polyline1", this.polyline1);
		trace.getShapes().add(line);
		trace.getShapes().add(band);
		trace.getShapes().add(line1);
	}

	@Override
	protected void renderOverride(RenderingContext target, boolean isHitTesting)
	{
		super.renderOverride(target, isHitTesting);
		if (isHitTesting)
		{
			target.renderPath(this._hitPolygon01);
			target.renderPath(this._hitPolyline0);
			target.renderPath(this._hitPolyline1);
		}
		else
		{
			// The band is drawn before both lines so the lines stay on top, and hit testing uses
			// the same order.
			target.renderPath(this.polygon01);
			target.renderPath(this.polyline0);
			target.renderPath(this.polyline1);
		}
	}

	@Override
	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		this._hitPolyline0.setData(this.polyline0.getData());
		this._hitPolygon01.setData(this.polygon01.getData());
		this._hitPolyline1.setData(this.polyline1.getData());
		Brush hitBrush = this.getHitBrush();
		this._hitPolygon01.setFill(hitBrush);
		this._hitPolyline0.setStroke(hitBrush);
		// The hit stroke is 3 wider than the series thickness, for example 5 for a thickness of 2,
		// so the line is easier to hit than it looks.
		this._hitPolyline0.setStrokeThickness(this.getModel().getThickness() + 3.0);
		this._hitPolyline1.setStroke(hitBrush);
		this._hitPolyline1.setStrokeThickness(this.getModel().getThickness() + 3.0);
	}
}
