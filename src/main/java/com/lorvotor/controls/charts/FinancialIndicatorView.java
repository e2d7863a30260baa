/*
 * Holds eight Path shapes for an indicator series: six line and fill paths split into positive and
 * negative halves, plus two column groups, which IndicatorRenderer fills when one of the rasterize
 * methods is called. renderOverride draws either the two column paths or the six line paths,
 * depending on the indicator model's display type. During hit-test passes it draws separate hit
 * paths instead; these share the visible paths' geometry but use the hit brush and wider strokes.
 * A pool of LineGeometry objects supplies column segments to rasterizeColumns, and
 * clearIndicatorVisual empties every geometry and can also empty that pool.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Extensions;
import com.lorvotor.PathVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * Provides view data for a \ref FinancialIndicator.
 */
public class FinancialIndicatorView extends FinancialSeriesView
{
	/**
	 * Initializes a new instance of the FinancialIndicatorView class.
	 * 
	 * @param model FinancialIndicatorImplementation.
	 */
	public FinancialIndicatorView(FinancialIndicatorImplementation model)
		{
		super(model);
		

		// The model is also kept under its indicator type, so getIndicatorModel can read the
		// display type and trend line settings without casting getModel().
		setIndicatorModel(model);

		// The pool is handed to IndicatorRenderer.rasterizeColumns together with the two column
		// paths. It creates a fresh LineGeometry on demand, and its destroy hook does nothing.
		this.columns = new com.lorvotor.Pool__1<com.lorvotor.system.uicore.media.LineGeometry>(
			new com.lorvotor.TypeInfo(com.lorvotor.system.uicore.media.LineGeometry.class));
		this.columns.setCreate(new com.lorvotor.system.Func__1<com.lorvotor.system.uicore.media.LineGeometry>()
		{
		    public com.lorvotor.system.uicore.media.LineGeometry invoke()
		    {
		        return FinancialIndicatorView.this.createColumn();
			}
		});
		this.columns.setDestroy(new com.lorvotor.system.Action__1<com.lorvotor.system.uicore.media.LineGeometry>()
		{
		    public void invoke(com.lorvotor.system.uicore.media.LineGeometry geometry)
		    {
		        FinancialIndicatorView.this.destroyColumn(geometry);
			}
		});
		// This is the starting manager; selectTrendlineManager may later replace it with whatever
		// CategoryTrendLineManagerBase.selectManager returns.
		setTrendLineManager(new CategoryTrendLineManager());
		}

	private com.lorvotor.system.uicore.media.LineGeometry createColumn()
	{
	    return new com.lorvotor.system.uicore.media.LineGeometry();
	}

	/**
	 * Geometries released by the pool need no cleanup here.
	 */
	private void destroyColumn(com.lorvotor.system.uicore.media.LineGeometry geometry)
	{
	}

	/**
	 * Clear the data from this FinancialIndicatorView.
	 */
	public void clearIndicatorVisual(boolean clearCache)
		{
		// Each cast matches the geometry type given in the field initializers: PathGeometry for
		// the six line and fill paths, GeometryGroup for the two column paths. Changing a field's
		// data type there would change what these casts receive.
		Extensions.reset((com.lorvotor.system.uicore.media.PathGeometry)Caster.dynamicCast(this.positivePath0.getData(), com.lorvotor.system.uicore.media.PathGeometry.class));
		Extensions.reset((com.lorvotor.system.uicore.media.PathGeometry)Caster.dynamicCast(this.positivePath01.getData(), com.lorvotor.system.uicore.media.PathGeometry.class));
		Extensions.reset((com.lorvotor.system.uicore.media.PathGeometry)Caster.dynamicCast(this.positivePath1.getData(), com.lorvotor.system.uicore.media.PathGeometry.class));
		Extensions.reset((com.lorvotor.system.uicore.media.PathGeometry)Caster.dynamicCast(this.negativePath0.getData(), com.lorvotor.system.uicore.media.PathGeometry.class));
		Extensions.reset((com.lorvotor.system.uicore.media.PathGeometry)Caster.dynamicCast(this.negativePath01.getData(), com.lorvotor.system.uicore.media.PathGeometry.class));
		Extensions.reset((com.lorvotor.system.uicore.media.PathGeometry)Caster.dynamicCast(this.negativePath1.getData(), com.lorvotor.system.uicore.media.PathGeometry.class));
		Extensions.reset((com.lorvotor.system.uicore.media.GeometryGroup)Caster.dynamicCast(this.positiveColumns.getData(), com.lorvotor.system.uicore.media.GeometryGroup.class));
		Extensions.reset((com.lorvotor.system.uicore.media.GeometryGroup)Caster.dynamicCast(this.negativeColumns.getData(), com.lorvotor.system.uicore.media.GeometryGroup.class));

		// Without clearCache the pooled LineGeometry objects stay allocated for the next
		// rasterizeColumns call; with it the pool count drops to 0.
		if (clearCache)
		{
			this.columns.setCount(0);
		}

		// Marks the view dirty so the emptied paths are redrawn.
		makeDirty();
	}

	protected FinancialBucketCalculator createBucketCalculator()
	{
		// The returned calculator is bound to this view, and rasterizeArea and rasterizeLine read
		// its bucket size.
		return new FinancialIndicatorBucketCalculator(this);
	}

	/**
	 * Export the shape visuals.
	 * 
	 * The seriesVisualData to populate with the chart views's
	 * shape visuals
	 */
	public void exportViewShapes(SeriesVisualData seriesVisualData)
	{
		super.exportViewShapes(seriesVisualData);

		// Only the positive columns, positive0 and negative0 carry the "Main" tag; the fill paths
		// carry only "PositiveFill" or "NegativeFill".
		PrimitiveVisualData positiveColumnsData = new PathVisualData("positiveColumnsShape", this.positiveColumns);
		positiveColumnsData.getTags().add("Positive");
		positiveColumnsData.getTags().add("Main");

		PrimitiveVisualData negativeColumnsData = new PathVisualData("negativeColumnsShape", this.negativeColumns);
		negativeColumnsData.getTags().add("Negative");

		PrimitiveVisualData positive0Data = new PathVisualData("positive0", this.positivePath0);
		positive0Data.getTags().add("Positive");
		positive0Data.getTags().add("Main");

		PrimitiveVisualData positive1Data = new PathVisualData("positive1", this.positivePath1);
		positive1Data.getTags().add("Positive");

		PrimitiveVisualData positive01Data = new PathVisualData("positive01", this.positivePath01);
		positive01Data.getTags().add("PositiveFill");

		PrimitiveVisualData negative0Data = new PathVisualData("negative0", this.negativePath0);
		negative0Data.getTags().add("Negative");
		negative0Data.getTags().add("Main");

		PrimitiveVisualData negative1Data = new PathVisualData("negative1", this.negativePath1);
		negative1Data.getTags().add("Negative");

		PrimitiveVisualData negative01Data = new PathVisualData("negative01", this.negativePath01);
		negative01Data.getTags().add("NegativeFill");

		// The two column paths and the six line and fill paths are added to the exported shapes here.
		seriesVisualData.getShapes().add(positiveColumnsData);
		seriesVisualData.getShapes().add(negativeColumnsData);
		seriesVisualData.getShapes().add(positive0Data);
		seriesVisualData.getShapes().add(positive1Data);
		seriesVisualData.getShapes().add(positive01Data);
		seriesVisualData.getShapes().add(negative0Data);
		seriesVisualData.getShapes().add(negative1Data);
		seriesVisualData.getShapes().add(negative01Data);
	}

	/**
	 * Gets the series for indicator view.
	 */
	public FinancialIndicatorImplementation getIndicatorModel()
	{
		return this._indicatorModel;
	}


	/**
	 * Set once by the constructor through setIndicatorModel.
	 */
	private FinancialIndicatorImplementation _indicatorModel;

	/**
	 * Gets the trendline manager.
	 */
	public CategoryTrendLineManagerBase getTrendLineManager()
	{
		return this._trendLineManager;
	}


	/**
	 * Replaced whenever selectTrendlineManager runs; renderMarkersOverride reads it on each
	 * render.
	 */
	private CategoryTrendLineManagerBase _trendLineManager;

	public void onInit()
	{
		super.onInit();

		// Thumbnail views keep whatever negative brush the model already has; full views get a
		// fixed fill color on every onInit call.
		if (getIsThumbnailView() == false)
		{
			getFinancialModel().setNegativeBrush((new Object()
			{
			    public com.lorvotor.system.uicore.media.Brush invoke()
			    {
					 	com.lorvotor.system.uicore.media.Brush ret = new com.lorvotor.system.uicore.media.Brush(); ret.setFill("#415460"); return ret;
			    }
			}).invoke());
		}
	}

	public void rasterizeArea(int count, com.lorvotor.system.Func__2<Integer, Double> x, com.lorvotor.system.Func__2<Integer, Double> open, com.lorvotor.system.Func__2<Integer, Double> high, com.lorvotor.system.Func__2<Integer, Double> close, boolean isTradePeriod, double ceiling)
	{
		// Passes the window rect, viewport, bucket size, resolution and ceiling together with the
		// six line and fill paths; the column paths are left untouched.
		com.lorvotor.controls.charts.IndicatorRenderer.rasterizeArea(count, x, open, high, close, isTradePeriod, getWindowRect(), getViewport(), this.positivePath0, this.positivePath01, this.positivePath1, this.negativePath0, this.negativePath01, this.negativePath1, ceiling, getBucketCalculator().getBucketSize(), getModel().getResolution());
		makeDirty();
	}

	/**
	 * Every line and fill path starts with an empty PathGeometry, so clearIndicatorVisual and
	 * setupHitAppearanceOverride find geometry even before any rasterize call.
	 */
	public Path positivePath0 = new Object()
	{
		public com.lorvotor.system.uicore.shapes.Path invoke()
		{
			com.lorvotor.system.uicore.shapes.Path ret = new com.lorvotor.system.uicore.shapes.Path(); ret.setData(new com.lorvotor.system.uicore.media.PathGeometry()); return ret;
		}
	}.invoke();
	public Path negativePath0 = new Object()
	{
		public com.lorvotor.system.uicore.shapes.Path invoke()
		{
			com.lorvotor.system.uicore.shapes.Path ret = new com.lorvotor.system.uicore.shapes.Path(); ret.setData(new com.lorvotor.system.uicore.media.PathGeometry()); return ret;
		}
	}.invoke();
	public Path positivePath01 = new Object()
	{
		public com.lorvotor.system.uicore.shapes.Path invoke()
		{
			com.lorvotor.system.uicore.shapes.Path ret = new com.lorvotor.system.uicore.shapes.Path(); ret.setData(new com.lorvotor.system.uicore.media.PathGeometry()); return ret;
		}
	}.invoke();
	public Path negativePath01 = new Object()
	{
		public com.lorvotor.system.uicore.shapes.Path invoke()
		{
			com.lorvotor.system.uicore.shapes.Path ret = new com.lorvotor.system.uicore.shapes.Path(); ret.setData(new com.lorvotor.system.uicore.media.PathGeometry()); return ret;
		}
	}.invoke();
	public Path positivePath1 = new Object()
	{
		public com.lorvotor.system.uicore.shapes.Path invoke()
		{
			com.lorvotor.system.uicore.shapes.Path ret = new com.lorvotor.system.uicore.shapes.Path(); ret.setData(new com.lorvotor.system.uicore.media.PathGeometry()); return ret;
		}
	}.invoke();
	public Path negativePath1 = new Object()
	{
		public com.lorvotor.system.uicore.shapes.Path invoke()
		{
			com.lorvotor.system.uicore.shapes.Path ret = new com.lorvotor.system.uicore.shapes.Path(); ret.setData(new com.lorvotor.system.uicore.media.PathGeometry()); return ret;
		}
	}.invoke();
	/**
	 * Column paths use a GeometryGroup, matching the cast in clearIndicatorVisual.
	 */
	public Path positiveColumns = new Object()
	{
		public com.lorvotor.system.uicore.shapes.Path invoke()
		{
			com.lorvotor.system.uicore.shapes.Path ret = new com.lorvotor.system.uicore.shapes.Path(); ret.setData(new com.lorvotor.system.uicore.media.GeometryGroup()); return ret;
		}
	}.invoke();
	public Path negativeColumns = new Object()
	{
		public com.lorvotor.system.uicore.shapes.Path invoke()
		{
			com.lorvotor.system.uicore.shapes.Path ret = new com.lorvotor.system.uicore.shapes.Path(); ret.setData(new com.lorvotor.system.uicore.media.GeometryGroup()); return ret;
		}
	}.invoke();

	/**
	 * Renders the indicator values as columns.
	 * 
	 * @param x Func(Integer), Double 
	 * @param close Func(Integer), Double 
	 * @param isTradePeriod boolean 
	 * @param ceiling double 
	 */
	public void rasterizeColumns(int count, com.lorvotor.system.Func__2<Integer, Double> x, com.lorvotor.system.Func__2<Integer, Double> open, com.lorvotor.system.Func__2<Integer, Double> high, com.lorvotor.system.Func__2<Integer, Double> close, boolean isTradePeriod, double ceiling)
	{
		// Unlike the line and area methods, this call uses neither the window rect nor the bucket
		// size; it draws pooled segments into the two column groups.
		com.lorvotor.controls.charts.IndicatorRenderer.rasterizeColumns(count, x, open, high, close, isTradePeriod, ceiling, this.columns, this.positiveColumns, this.negativeColumns);
		makeDirty();
	}

	/**
	 * Renders the indicator values as a line.
	 * 
	 * @param count int 
	 * @param x Func(Integer), Double 
	 * @param close Func(Integer), Double 
	 * @param isTradePeriod boolean 
	 */
	public void rasterizeLine(int count, com.lorvotor.system.Func__2<Integer, Double> x, com.lorvotor.system.Func__2<Integer, Double> open, com.lorvotor.system.Func__2<Integer, Double> high, com.lorvotor.system.Func__2<Integer, Double> close, boolean isTradePeriod)
	{
		// Same inputs as rasterizeArea minus the ceiling.
		com.lorvotor.controls.charts.IndicatorRenderer.rasterizeLine(count, x, open, high, close, isTradePeriod, getWindowRect(), getViewport(), this.positivePath0, this.positivePath01, this.positivePath1, this.negativePath0, this.negativePath01, this.negativePath1, getBucketCalculator().getBucketSize(), getModel().getResolution());
		makeDirty();
	}

	protected void renderMarkersOverride(RenderingContext context, boolean refreshHitTests)
	{
		// the trend line is drawn only for visible rendering, not for hit testing
		if (context.getShouldRender() && getIndicatorModel().getTrendLineType() != TrendLineType.NONE && !refreshHitTests)
		{
			// The polyline is restyled from the model's current values on every visible render, so
			// changes to thickness, brush, dash cap or dash array apply on the next pass.
			Polyline polyline = getTrendLineManager().getTrendPolyline();
			polyline.setStrokeThickness(getIndicatorModel().getTrendLineThickness());
			polyline.setStroke(getIndicatorModel().getActualTrendLineBrush());
			polyline.setStrokeDashCap(getIndicatorModel().getTrendLineDashCap().getValue());
			polyline.setStrokeDashArray(getIndicatorModel().getTrendLineDashArray());
			context.renderPolyline(polyline);
		}

		// The trend line is submitted before the base class renders its markers.
		super.renderMarkersOverride(context, refreshHitTests);
	}

	protected void renderOverride(RenderingContext context, boolean refreshHitTests)
	{
		// The base series renders first, then the indicator shapes are added.
		super.renderOverride(context, refreshHitTests);

		if (context.getShouldRender())
		{

			// Hit passes draw the hit copies, which reference the same geometry as the visible
			// paths but use the hit brush and widened strokes.
			if (refreshHitTests)
			{
				// Only COLUMN draws the column pair; every other display type draws the six line
				// and fill paths.
				if (getIndicatorModel().getDisplayType() == com.lorvotor.controls.charts.IndicatorDisplayType.COLUMN)
				{
					context.renderPath(this._hitPositiveColumns);
					context.renderPath(this._hitNegativeColumns);
				}
				else
				{
					// Each fill path is drawn before the two lines of its half, in both the hit
					// pass and the visible pass.
					context.renderPath(this._hitPositivePath01);
					context.renderPath(this._hitPositivePath0);
					context.renderPath(this._hitPositivePath1);
					context.renderPath(this._hitNegativePath01);
					context.renderPath(this._hitNegativePath0);
					context.renderPath(this._hitNegativePath1);
				}
			}
			else
			{
				if (getIndicatorModel().getDisplayType() == com.lorvotor.controls.charts.IndicatorDisplayType.COLUMN)
				{
					context.renderPath(this.positiveColumns);
					context.renderPath(this.negativeColumns);
				}
				else
				{
					context.renderPath(this.positivePath01);
					context.renderPath(this.positivePath0);
					context.renderPath(this.positivePath1);
					context.renderPath(this.negativePath01);
					context.renderPath(this.negativePath0);
					context.renderPath(this.negativePath1);
				}
			}
		}
	}

	public void selectTrendlineManager()
	{
		// The current manager, the x axis, the root canvas and the model are passed in, and the
		// returned manager replaces the stored one.
		setTrendLineManager(com.lorvotor.controls.charts.CategoryTrendLineManagerBase.selectManager(getTrendLineManager(),
			getIndicatorModel().getXAxis(), getModel().getRootCanvas(), getIndicatorModel()));
	}

	public FinancialIndicatorImplementation setIndicatorModel(FinancialIndicatorImplementation value)
	{
		return this._indicatorModel = value;
	}

	public CategoryTrendLineManagerBase setTrendLineManager(CategoryTrendLineManagerBase value)
	{
		return this._trendLineManager = value;
	}

	/**
	 * These hit paths get geometry only in setupHitAppearanceOverride, so that method must run
	 * before a hit-test render can show any indicator shape.
	 */
	private Path _hitPositivePath0 = new Path();
	private Path _hitPositivePath1 = new Path();
	private Path _hitPositivePath01 = new Path();
	private Path _hitPositiveColumns = new Path();
	private Path _hitNegativePath0 = new Path();
	private Path _hitNegativePath1 = new Path();
	private Path _hitNegativePath01 = new Path();
	private Path _hitNegativeColumns = new Path();
	private com.lorvotor.Pool__1<com.lorvotor.system.uicore.media.LineGeometry> columns;

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();

		com.lorvotor.system.uicore.media.Brush brush = getHitBrush();
		// Each hit path takes the geometry object its visible path holds at this moment. If a
		// visible path's data is later replaced, its hit copy keeps the older object until this
		// method runs again.
		this._hitPositivePath0.setData(this.positivePath0.getData());
		this._hitPositivePath1.setData(this.positivePath1.getData());
		this._hitPositivePath01.setData(this.positivePath01.getData());
		this._hitPositiveColumns.setData(this.positiveColumns.getData());
		this._hitNegativePath0.setData(this.negativePath0.getData());
		this._hitNegativePath1.setData(this.negativePath1.getData());
		this._hitNegativePath01.setData(this.negativePath01.getData());
		this._hitNegativeColumns.setData(this.negativeColumns.getData());

		this._hitPositivePath0.setStroke(brush);
		this._hitPositivePath1.setStroke(brush);
		// Hit strokes are 3 units wider than the series thickness; for example, a thickness of 2
		// gives a hit stroke of 5.
		this._hitPositivePath0.setStrokeThickness(getModel().getThickness() + 3);
		this._hitPositivePath1.setStrokeThickness(getModel().getThickness() + 3);

		// Fill regions are hit through an opaque fill of the hit brush rather than through a
		// stroke.
		this._hitPositivePath01.setFill(brush);
		this._hitPositivePath01.setOpacity(1);

		this._hitPositiveColumns.setStroke(brush);
		this._hitPositiveColumns.setStrokeThickness(getModel().getThickness() + 3);

		this._hitNegativePath0.setStroke(brush);
		this._hitNegativePath1.setStroke(brush);
		this._hitNegativePath0.setStrokeThickness(getModel().getThickness() + 3);
		this._hitNegativePath1.setStrokeThickness(getModel().getThickness() + 3);

		this._hitNegativePath01.setFill(brush);
		this._hitNegativePath01.setOpacity(1);

		this._hitNegativeColumns.setStroke(brush);
		this._hitNegativeColumns.setStrokeThickness(getModel().getThickness() + 3);
	}

	public void updateHitTests()
	{

	}

	public void updateTrendlineBrush()
	{
		// The trend line brush resolves to the explicit TrendLineBrush when one is set, and to the
		// series' ActualBrush otherwise; renderMarkersOverride strokes the trend polyline with the
		// result.
		getIndicatorModel().setActualTrendLineBrush(null);

		if (getIndicatorModel().getTrendLineBrush() != null)
		{
			getIndicatorModel().setActualTrendLineBrush(getIndicatorModel().getTrendLineBrush());
		}
		else
		{
			getIndicatorModel().setActualTrendLineBrush(getIndicatorModel().getActualBrush());
		}
	}
}
