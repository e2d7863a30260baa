/*
 * Holds the paths of a range area series and their hit-test copies. rasterizeRangeArea fills the
 * fill polygon and both lines from the frame buckets in one pass. setupHitAppearanceOverride then
 * copies that geometry into the hit paths, and renderOverride draws one set or the other depending
 * on the pass. clearRangeArea empties the visible paths and marks the view dirty.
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
 * View of a range area series: the filled band between the low and the high line, and the two
 * lines. Each has a hit-test copy.
 */
public class RangeAreaSeriesView extends CategorySeriesView
{
	/**
	 * Reused for every rasterization of this view.
	 */
	private final CategoryLineRasterizer _rasterizer = new CategoryLineRasterizer();
	private Path polygon = new Path();
	private Path lowLine = new Path();
	private Path highLine = new Path();
	/**
	 * The hit copies hold the visible paths' geometry only as of the last
	 * setupHitAppearanceOverride.
	 */
	private Path _hitPolygon = new Path();
	private Path _hitLowLine = new Path();
	private Path _hitHighLine = new Path();

	public RangeAreaSeriesView(RangeAreaSeriesImplementation model)
	{
		super(model);
	}

	@Override
	public CategoryBucketCalculator createBucketCalculator()
	{
		// A range calculator, so each bucket carries the lowest low and the highest high rather
		// than a single value.
		return new RangeCategoryBucketCalculator(this);
	}

	public Path getPolygon()
	{
		return this.polygon;
	}

	public Path getLowLine()
	{
		return this.lowLine;
	}

	public Path getHighLine()
	{
		return this.highLine;
	}

	public void clearRangeArea()
	{
		this.polygon.setData(null);
		this.lowLine.setData(null);
		this.highLine.setData(null);
		this.makeDirty();
	}

	public void rasterizeRangeArea(int bucketsCount, List__1<float[]> buckets, UnknownValuePlotting plotUnknowns)
	{
		// Read from the current x axis on every call rather than cached.
		_rasterizer.setIsSortingAxis(this.getCategoryModel().fetchXAxis() instanceof ISortingAxis);
		// The rasterizer writes the low line, the fill and the high line from the same buckets, so
		// the three stay aligned.
		_rasterizer.rasterizePolylinePaths(this.lowLine, this.polygon, this.highLine, bucketsCount, buckets, plotUnknowns);
		this.makeDirty();
	}

	@Override
	public void onInit()
	{
		super.onInit();
		// Thumbnail views get no legend badge template.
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
		// Each path is exported with a name and tags; only the fill is also tagged Main.
		PrimitiveVisualData fill = new PathVisualData("fillShape", this.polygon);
		fill.getTags().add("Fill");
		fill.getTags().add("Main");
		PrimitiveVisualData lower = new PathVisualData("lowerShape", this.lowLine);
		lower.getTags().add("Lower");
		PrimitiveVisualData upper = new PathVisualData("upperShape", this.highLine);
		upper.getTags().add("Upper");
		trace.getShapes().add(fill);
		trace.getShapes().add(lower);
		trace.getShapes().add(upper);
	}

	@Override
	protected void renderOverride(RenderingContext target, boolean isHitTesting)
	{
		super.renderOverride(target, isHitTesting);
		if (isHitTesting)
		{
			target.renderPath(this._hitPolygon);
			target.renderPath(this._hitLowLine);
			target.renderPath(this._hitHighLine);
		}
		else
		{
			target.renderPath(this.polygon);
			target.renderPath(this.lowLine);
			target.renderPath(this.highLine);
		}
	}

	@Override
	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();
		// The hit paths take the current geometry here, so they match the visible band as of this
		// call.
		this._hitPolygon.setData(this.polygon.getData());
		this._hitLowLine.setData(this.lowLine.getData());
		this._hitHighLine.setData(this.highLine.getData());
		Brush hitBrush = this.getHitBrush();
		this._hitPolygon.setFill(hitBrush);
		// Full opacity keeps the hit fill a solid hit colour whatever the fill opacity is.
		this._hitPolygon.setOpacity(1.0);
		this._hitLowLine.setStroke(hitBrush);
		// The lines are three units wider for hit testing than the visible stroke.
		this._hitLowLine.setStrokeThickness(this.getModel().getThickness() + 3.0);
		this._hitHighLine.setStroke(hitBrush);
		this._hitHighLine.setStrokeThickness(this.getModel().getThickness() + 3.0);
	}
}
