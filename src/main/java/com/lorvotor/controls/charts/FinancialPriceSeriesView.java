/*
 * Draws a financial price series as either one path per data item or two shared paths, one for
 * positive items and one for negative items. Per-item paths come from a pool whose create,
 * activate, deactivate and destroy hooks keep a visible-shapes list in step. Each of the two
 * shared paths wraps a GeometryGroup that other code fills through the group getters.
 * renderOverride picks between the per-item paths and the two shared paths using separate mode.
 * The appearance methods restyle the shared paths, using stroke only for OHLC display and stroke
 * plus fill for other display types.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.PathVisualData;
import com.lorvotor.Pool__1;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.shapes.Path;

public class FinancialPriceSeriesView extends FinancialSeriesView {

	/**
	 * Gets/sets _financialPriceModel.
	 */
	private FinancialPriceSeriesImplementation _financialPriceModel;

	/**
	 * Holds the same model the constructor passes to the base class, typed so that price-only
	 * settings such as display type and trend line can be reached.
	 */
	protected FinancialPriceSeriesImplementation setFinancialPriceModel(FinancialPriceSeriesImplementation value) {
		this._financialPriceModel = value;
		return value;
	}

	protected FinancialPriceSeriesImplementation getFinancialPriceModel() {
		return this._financialPriceModel;
	}

	/**
	 * Gets/sets _separateMode.
	 */
	private boolean _separateMode;

	/**
	 * When true, renderOverride draws each visible pooled path. When false, it draws only the two
	 * shared positive and negative paths.
	 */
	public boolean setSeparateMode(boolean value) {
		this._separateMode = value;
		return value;
	}

	public boolean getSeparateMode() {
		return this._separateMode;
	}

	/**
	 * Gets/sets _shapes.
	 */
	private com.lorvotor.Pool__1<com.lorvotor.system.uicore.shapes.Path> _shapes;

	/**
	 * Its create, activate, deactivate and destroy hooks are the four shape methods below, wired
	 * up in the constructor.
	 */
	public com.lorvotor.Pool__1<com.lorvotor.system.uicore.shapes.Path> setShapes(com.lorvotor.Pool__1<com.lorvotor.system.uicore.shapes.Path> value) {
		this._shapes = value;
		return value;
	}

	public com.lorvotor.Pool__1<com.lorvotor.system.uicore.shapes.Path> getShapes() {
		return this._shapes;
	}

	/**
	 * Gets/sets _trendLineManager.
	 */
	private CategoryTrendLineManagerBase _trendLineManager;

	public CategoryTrendLineManagerBase setTrendLineManager(CategoryTrendLineManagerBase value) {
		this._trendLineManager = value;
		return value;
	}

	public CategoryTrendLineManagerBase getTrendLineManager() {
		return this._trendLineManager;
	}

	/**
	 * Gets/sets _visibleShapes.
	 */
	private com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.uicore.shapes.Path> _visibleShapes;

	/**
	 * Every path the pool creates is appended here and stays until the pool destroys it. getItem
	 * and getHitItem index into its backing array by data point index.
	 */
	protected com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.uicore.shapes.Path> setVisibleShapes(com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.uicore.shapes.Path> value) {
		this._visibleShapes = value;
		return value;
	}

	protected com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.uicore.shapes.Path> getVisibleShapes() {
		return this._visibleShapes;
	}

	/**
	 * A single path reused for every hit lookup, so each call to getHitItem overwrites what the
	 * previous call returned.
	 */
	private com.lorvotor.system.uicore.shapes.Path _hitItem;

	// Cached geometry
	private com.lorvotor.system.uicore.shapes.Path positivePath;
	/**
	 * Both shared paths get a fresh GeometryGroup as data in the constructor. The group getters,
	 * clearGroupedPriceSymbols and the export rely on that data being a GeometryGroup.
	 */
	private com.lorvotor.system.uicore.shapes.Path negativePath;

	public FinancialPriceSeriesView(FinancialPriceSeriesImplementation model)
	{
		super(model);
		this._hitItem = new com.lorvotor.system.uicore.shapes.Path();
		this.positivePath = new Object() {
			public Path invoke() {
				Path p = new Path();
				p.setData(new GeometryGroup());

				return p;
			}
		}.invoke();
		this.negativePath = new Object() {
			public Path invoke() {
				Path p = new Path();
				p.setData(new GeometryGroup());

				return p;
			}
		}.invoke();

		// The visible-shapes list is created before the pool is wired, so the list already exists
		// by the time the pool's create hook runs shapeCreate.
		setFinancialPriceModel(model);
		setVisibleShapes(new com.lorvotor.system.collections.generic.List__1<com.lorvotor.system.uicore.shapes.Path>(new TypeInfo(com.lorvotor.system.uicore.shapes.Path.class)));
		setTrendLineManager(new CategoryTrendLineManager());
		setShapes(new Object() {
			public Pool__1<Path> invoke() {
				Pool__1<Path> p = new Pool__1<Path>(new TypeInfo(Path.class));

				p.setCreate( new Func__1<Path>() {
					@Override
					public Path invoke() {
						return shapeCreate();
					}
				});
				p.setActivate( new Action__1<Path>() {
					@Override
					public void invoke(Path path) {
						shapeActivate(path);
					}
				});
				p.setDisactivate( new Action__1<Path>() {
					@Override
					public void invoke(Path path) {
						shapeDisactivate(path);
					}
				});
				p.setDestroy( new Action__1<Path>() {
					@Override
					public void invoke(Path path) {
						shapeDestroy(path);
					}
				});

				return p;
			}
		}.invoke());
	}

	public void shapeActivate(com.lorvotor.system.uicore.shapes.Path shape)
	{
		shape.setVisibility(com.lorvotor.system.uicore.Visibility.VISIBLE);
	}

	/**
	 * A new path starts collapsed and only becomes visible when the pool activates it. It is also
	 * recorded in the visible-shapes list straight away.
	 */
	public com.lorvotor.system.uicore.shapes.Path shapeCreate()
	{
		com.lorvotor.system.uicore.shapes.Path obj = new com.lorvotor.system.uicore.shapes.Path();
		this.getVisibleShapes().add(obj);
		obj.setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
		return obj;
	}

	public void shapeDestroy(com.lorvotor.system.uicore.shapes.Path shape)
	{
		// Only drops the path from the list; its visibility is left as it was.
		this.getVisibleShapes().remove(shape);
	}

	public void shapeDisactivate(com.lorvotor.system.uicore.shapes.Path shape)
	{
		shape.setVisibility(com.lorvotor.system.uicore.Visibility.COLLAPSED);
	}

	protected FinancialBucketCalculator createBucketCalculator()
	{
		return new FinancialPriceBucketCalculator(this);
	}

	/**
	 Clears the cached positive and negative geometry groups.
	*/
	public void clearGroupedPriceSymbols()
	{
		// Both casts depend on the GeometryGroup data set in the constructor. Resetting the groups
		// empties the positive and negative geometry so it can be rebuilt.
		GeometryGroup g = (GeometryGroup)com.lorvotor.Caster.dynamicCast(this.positivePath.getData(), GeometryGroup.class);
		GeometryGroup gNegative = (GeometryGroup)com.lorvotor.Caster.dynamicCast(this.negativePath.getData(), GeometryGroup.class);

		com.lorvotor.Extensions.reset(g);
		com.lorvotor.Extensions.reset(gNegative);
	}

	/**
	 Clears all cached price symbols. The pooled shapes are deactivated rather than discarded.
	*/
	public void clearPriceSymbols()
	{
		this.makeDirty();

		// Setting the pool count to zero deactivates pooled paths through shapeDisactivate, which
		// collapses them, so separate-mode rendering skips them.
		this.getShapes().setCount(0);

		this.clearGroupedPriceSymbols();
	}

	protected Object getHitItem(int dataPointIndex)
	{
		// The shape is looked up by its position in the visible-shapes list. Its visibility and
		// geometry are copied, while the hit colour and thickness are replaced.
		com.lorvotor.system.uicore.shapes.Path shape = this.getVisibleShapes().inner[dataPointIndex];

		_hitItem.setVisibility(shape.getVisibility());
		_hitItem.setData(shape.getData());

		Brush fill = getHitBrush(dataPointIndex);
		_hitItem.setFill(fill);
		_hitItem.setStroke(fill);
		// The hit path is drawn 3 units thicker than the series, so a thickness of 1 gives 4.
		_hitItem.setStrokeThickness(this.getModel().getThickness() + 3.0);

		return _hitItem;
	}

	protected Object getItem(int dataPointIndex)
	{
		return this.getVisibleShapes().inner[dataPointIndex];
	}

	public void onInit()
	{
		super.onInit();

		// Thumbnail views keep the model's existing brushes, resolution and thickness. Only full
		// views get these fixed negative and outline colours, resolution 2 and thickness 1.
		if (this.getIsThumbnailView() == false)
		{
			this.getFinancialModel().setNegativeBrush(new Object() {
				public Brush invoke() {
					Brush b = new Brush();
					b.setFill("#415460");

					return b;
				}
			}.invoke());
			this.getFinancialModel().setResolution(2);
			this.getFinancialModel().setThickness(1);
			this.getFinancialModel().setOutline(new Object() {
				public Brush invoke() {
					Brush b = new Brush();
					b.setFill("#222222");

					return b;
				}
			}.invoke());
		}
	}

	protected void renderMarkersOverride(final RenderingContext context, boolean transition)
	{

		if (context.getShouldRender())
		{
			// The trend line is skipped during transition frames and when the trend type is NONE.
			// The base markers are still rendered in every case.
			if (this.getFinancialPriceModel().getTrendLineType() != TrendLineType.NONE && transition == false)
			{
				com.lorvotor.system.uicore.shapes.Polyline trendPolyline = this.getTrendLineManager().getTrendPolyline();
				trendPolyline.setStrokeThickness(this.getFinancialPriceModel().getTrendLineThickness());
				trendPolyline.setStroke(this.getFinancialPriceModel().getActualTrendLineBrush());
				trendPolyline.setStrokeDashArray(this.getFinancialPriceModel().getTrendLineDashArray());
				trendPolyline.setStrokeDashCap(this.getFinancialPriceModel().getTrendLineDashCap().getValue());
				context.renderPolyline(trendPolyline);
			}
		}

		super.renderMarkersOverride(context, transition);
	}

	protected void renderOverride(final RenderingContext context, boolean transition)
	{
		// The base class renders first, so the price paths are drawn after whatever it produces.
		super.renderOverride(context, transition);
		if (context.getShouldRender())
		{

			if (this.getSeparateMode())
			{
				for (int i = 0; i < this.getVisibleShapes().getCount(); i++)
				{
					// Items are fetched through getCurrentItem with the transition flag and cast
					// to Path. Only those marked VISIBLE are drawn, so collapsed pool entries are
					// skipped.
					Path shape = (Path)this.getCurrentItem(i, transition);

					if (shape.getVisibility() == com.lorvotor.system.uicore.Visibility.VISIBLE)
					{
						context.renderPath(shape);
					}
				}
			}
				// otherwise, just render the cached geometry groups
			else
			{
				context.renderPath(this.positivePath);
				context.renderPath(this.negativePath);
			}
		}
	}

	protected void setupAppearanceOverride()
	{
		super.setupAppearanceOverride();

		// Both shared paths take thickness and dash settings from the model. Only their colours
		// depend on the display type and on whether the item is positive or negative.
		this.positivePath.setStrokeThickness(this.getModel().getThickness());
		this.positivePath.setStrokeDashArray(this.getModel().getDashArray());
		this.positivePath.setStrokeDashCap(this.getModel().getDashCap().getValue());

		// OHLC geometry is stroked only, in the main brush. Other display types stroke with the
		// outline and fill with the main brush, and the negative path uses the negative brush in
		// place of the main brush.
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
		{
			this.positivePath.setStroke(this.getModel().getActualBrush());
		}
		else
		{
			this.positivePath.setStroke(this.getModel().getActualOutline());
			this.positivePath.setFill(this.getModel().getActualBrush());
		}

		this.negativePath.setStrokeThickness(this.getModel().getThickness());
		this.negativePath.setStrokeDashArray(this.getModel().getDashArray());
		this.negativePath.setStrokeDashCap(this.getModel().getDashCap().getValue());

		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
		{
			this.negativePath.setStroke(this.getFinancialModel().getNegativeBrush());
		}
		else
		{
			this.negativePath.setStroke(this.getModel().getActualOutline());
			this.negativePath.setFill(this.getFinancialModel().getNegativeBrush());
		}
	}

	protected void setupHitAppearanceOverride()
	{
		super.setupHitAppearanceOverride();

		Brush outline = this.getHitBrush();

		// In hit mode both paths use the hit brush for stroke and, outside OHLC, for fill too.
		// Both are drawn 3 units thicker than the model's thickness.
		this.positivePath.setStrokeThickness(this.getModel().getThickness() + 3.0);
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
		{
			this.positivePath.setStroke(outline);
		}
		else
		{
			this.positivePath.setStroke(outline);
			this.positivePath.setFill(outline);
		}

		this.negativePath.setStrokeThickness(this.getModel().getThickness() + 3.0);
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
		{
			this.negativePath.setStroke(outline);
		}
		else
		{
			this.negativePath.setStroke(outline);
			this.negativePath.setFill(outline);
		}
	}

	public void updatePathBrushes()
	{
		// Only strokes are refreshed here. Fills keep whatever setupAppearanceOverride last
		// assigned.
		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
		{
			this.positivePath.setStroke(this.getModel().getActualBrush());
		}
		else
		{
			this.positivePath.setStroke(this.getModel().getActualOutline());
		}

		if (this.getFinancialPriceModel().getDisplayType() == PriceDisplayType.OHLC)
		{
			this.negativePath.setStroke(this.getFinancialModel().getNegativeBrush());
		}
		else
		{
			this.negativePath.setStroke(this.getModel().getActualOutline());
		}
	}

	public void updateTrendlineBrush()
	{
		// An explicit trend line brush wins; otherwise the series' actual brush is used.
		this.getFinancialPriceModel().setActualTrendLineBrush(null);

		if (this.getFinancialPriceModel().getTrendLineBrush() != null)
		{
			this.getFinancialPriceModel().setActualTrendLineBrush(this.getFinancialPriceModel().getTrendLineBrush());
		}
		else
		{
			this.getFinancialPriceModel().setActualTrendLineBrush(this.getFinancialPriceModel().getActualBrush());
		}
	}

	public void selectTrendlineManager()
	{
		CategoryAxisBaseImplementation category = this.getFinancialModel().getXAxis();
		CategoryTrendLineManagerBase trendLineManager = this.getTrendLineManager();

		// The current manager is handed to selectManager along with the x axis, root canvas and
		// model, and whatever manager it returns replaces the stored one.
		this.setTrendLineManager(CategoryTrendLineManagerBase.selectManager(trendLineManager, category, this.getModel().getRootCanvas(), this.getFinancialModel()));
	}

	public void frameRendered()
	{
		this.makeDirty();
	}

	public GeometryGroup getPositiveGroup()
	{
		// The view is marked dirty before the group is handed out, so any geometry the caller adds
		// falls within that dirty mark.
		this.makeDirty();
		return (GeometryGroup)com.lorvotor.Caster.dynamicCast(this.positivePath.getData(), GeometryGroup.class);
	}

	public GeometryGroup getNegativeGroup()
	{
		this.makeDirty();
		return (GeometryGroup)com.lorvotor.Caster.dynamicCast(this.negativePath.getData(), GeometryGroup.class);
	}

	/**
	 * Exports the positive and negative paths of the series into the given visual data.
	 * @param seriesVisualData Visual data that receives the shapes.
	 */
	public void exportViewShapes(SeriesVisualData seriesVisualData)
	{
		super.exportViewShapes(seriesVisualData);

		// Both shared paths are appended after the base shapes. The positive path is tagged
		// Positive and Main, and the negative path is tagged Negative.
		PrimitiveVisualData frontData = new PathVisualData("positivePathShape", this.positivePath);
		frontData.getTags().add("Positive");
		frontData.getTags().add("Main");

		PrimitiveVisualData backData = new PathVisualData("negativePathShape", this.negativePath);
		backData.getTags().add("Negative");

		seriesVisualData.getShapes().add(frontData);
		seriesVisualData.getShapes().add(backData);
	}

}
