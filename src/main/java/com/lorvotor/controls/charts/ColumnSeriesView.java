/*
 * Holds the rectangles of a column series and draws, hit-tests and exports them.
 * ColumnSeriesImplementation fills a Pool__1 of rectangles through getColumns and
 * setColumnPosition. The pool's create, activate, deactivate and destroy hooks keep a separate
 * visible list, and rendering, getItem and getHitItem index into that list. onInit must run before
 * the pool creates any rectangle. Moving a column through setColumnPosition marks the view dirty
 * so that it is redrawn.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * View for a column series: each column is a pooled Rectangle, and the same rectangles serve
 * drawing, hit testing and visual-data export.
 */
public class ColumnSeriesView extends
		AnchoredCategorySeriesView {
	private ColumnSeriesImplementation _columnModel;
	/**
	 * A pool of column rectangles reused from frame to frame. Its active members are the columns
	 * drawn now.
	 */
	private Pool__1<Rectangle> _columns;
	/**
	 * Holds every rectangle the pool has created and not yet destroyed, whether active or
	 * collapsed.
	 */
	private List__1<Rectangle> _visibleColumns;

	/**
	 * The pool is built in a local variable and stored through setColumns only after all four
	 * hooks are attached.
	 */
	public ColumnSeriesView(ColumnSeriesImplementation model) {
		super(model);
		this.setColumnModel(model);

		// The pool hooks keep getVisibleColumns in step with the pool. A created rectangle joins
		// that list collapsed, activation shows it, deactivation collapses it, and destruction
		// takes it out of the list.
		Pool__1<Rectangle> _columns = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
		_columns.setCreate(new Func__1<Rectangle>() {
			@Override
			public Rectangle invoke() {
				return columnCreate();
			} });
		_columns.setActivate(new Action__1<Rectangle>() {
			@Override
			public void invoke(Rectangle item) {
				columnActivate(item);
			} });
		_columns.setDisactivate(new Action__1<Rectangle>() {
			@Override
			public void invoke(Rectangle item) {
				columnDisactivate(item);
			} });
		_columns.setDestroy(new Action__1<Rectangle>() {
			@Override
			public void invoke(Rectangle item) {
				columnDestroy(item);
			} });
		setColumns(_columns);

	}

	private Pool__1<Rectangle> setColumns(Pool__1<Rectangle> value) {
		this._columns = value;
		return this._columns;
	}

	/**
	 * Default shadow: half-transparent grey, blur 5, offset 5 on x and -5 on y.
	 */
	@Override
	protected void applyDropShadowDefaultSettings() {
		Color color = new Color();
		color.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(5);
		this.getModel().setShadowOffsetX(5);
		this.getModel().setShadowOffsetY(-5);
	}

	public void columnActivate(Rectangle column) {
		// Activation only changes visibility. The rectangle stays in the visible list whether it
		// is shown or collapsed.
		column.setVisibility(Visibility.VISIBLE);
	}

	/**
	 * columnCreate adds to the list made in onInit, so no rectangle may be created before onInit
	 * has run.
	 */
	public Rectangle columnCreate() {
		Rectangle column = new Rectangle();
		this.getVisibleColumns().add(column);
		// The rectangle stays collapsed until the pool activates it, so one that is created but
		// not used stays hidden.
		column.setVisibility(Visibility.COLLAPSED);
		return column;
	}

	/**
	 * Removing on destroy keeps the visible list free of rectangles the pool has dropped.
	 */
	public void columnDestroy(Rectangle column) {
		this.getVisibleColumns().remove(column);
	}

	public void columnDisactivate(Rectangle column) {
		column.setVisibility(Visibility.COLLAPSED);
	}

	/**
	 * The active columns are copied into a new list, so sorting here leaves the pool's own order
	 * alone. Each column is exported as a RectangleVisualData tagged Main and Fill.
	 */
	@Override
	public void exportViewShapes(SeriesVisualData data) {
		super.exportViewShapes(data);
		PrimitiveVisualData shape;

		List__1<Rectangle> columns = new List__1<Rectangle>(new TypeInfo(Rectangle.class));
		{
			// Only active rectangles are exported; collapsed pool members are left out.
			IEnumerator__1<Rectangle> e = this.getColumns()
					.getActive().getEnumerator();
			while (e.moveNext()) {
				columns.add(e.getCurrent());
			}
		}

		// Sort columns by ascending canvas left.
		columns.sort(new Func__3<Rectangle, Rectangle, Integer>() {
			@Override
			public Integer invoke(Rectangle x, Rectangle y) {
				// A three-way comparison of canvas lefts: a left of 10 against 20 gives -1, and
				// equal lefts give 0.
				return x.getCanvasLeft() < y
						.getCanvasLeft() ? -1 : x.getCanvasLeft() > y
						.getCanvasLeft() ? 1 : 0;
			}
		});
		
		IEnumerator__1<Rectangle> __enum = columns.getEnumerator();
		while (__enum.moveNext()) {
			Rectangle rect = __enum.getCurrent();
			int i = 0;
			{
				shape = new RectangleVisualData("column" + i, rect);
				shape.getTags().add("Main");
				shape.getTags().add("Fill");
				data.getShapes().add(shape);
			}
		}
	}

	public ColumnSeriesImplementation getColumnModel() {
		return this._columnModel;
	}

	/**
	 * ColumnSeriesImplementation.renderFrame takes rectangles from this pool by index and then
	 * sets its count.
	 */
	public Pool__1<Rectangle> getColumns() {
		return this._columns;
	}

	/**
	 * One shared instance: every getHitItem call overwrites it and returns the same object, so use
	 * the result before the next call.
	 */
	private Rectangle _hitItem = new Rectangle();
	@Override
	protected Object getHitItem(int index) {
		// index is an index into the visible list and must be below its count.
		Rectangle item = this.getVisibleColumns().inner[index];

		// Only the geometry is copied, so the real column keeps its own fill and stroke.
		_hitItem.setCanvasLeft(item.getCanvasLeft());
		_hitItem.setCanvasTop(item.getCanvasTop());
		_hitItem.setWidth(item.getWidth());
		_hitItem.setHeight(item.getHeight());

		// Fill and stroke both take this index's hit brush, so the border of the shape hits the
		// same item as its body.
		Brush hitBrush = getHitBrush(index);
		_hitItem.setFill(hitBrush);
		_hitItem.setStroke(hitBrush);
		// The hit stroke is 3 wider than the drawn one, so the hit shape reaches past the visible
		// edge. With thickness 1, the hit stroke is 4.
		_hitItem.setStrokeThickness(this.getModel().getThickness() + 3);

		return _hitItem;
	}

	@Override
	protected Object getItem(int index) {
		// Returns the live rectangle from the visible list, not a copy; the index must be below
		// the list's count.
		return this.getVisibleColumns().inner[index];
	}

	public List__1<Rectangle> getVisibleColumns() {
		return this._visibleColumns;
	}

	/**
	 * The visible list is created here, ahead of any column. Thumbnail views keep the default
	 * resolution and get no legend badge template.
	 */
	@Override
	public void onInit() {
		super.onInit();
		this.setVisibleColumns(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));
		if ( ! this.getIsThumbnailView())
		{
			getModel().setResolution(4);
			// The legend badge draws a rectangle and is measured with the shared legend badge
			// measure.
			DataTemplate template = new DataTemplate();
			template.setRender(new DataTemplateRenderHandler() {
				@Override
				public void invoke(DataTemplateRenderInfo args) {
					LegendTemplates.rectBadgeTemplate(args);
				}
			});
			template.setMeasure(new DataTemplateMeasureHandler() {
				@Override
				public void invoke(DataTemplateMeasureInfo args) {
					LegendTemplates.legendItemBadgeMeasure(args);
				}				
			});
			this.getModel().setLegendItemBadgeTemplate(template);
		}
	}

	/**
	 * After super, drawing stops if the context says not to render. Otherwise each visible column,
	 * picked for the hit or normal pass, is styled by its index and then drawn.
	 */
	@Override
	protected void renderOverride(RenderingContext context, boolean forHit) {
		super.renderOverride(context, forHit);

		// super runs even when the context says not to render; only this view's own drawing is
		// skipped.
		if (!context.getShouldRender())
			return;

		// Every rectangle in the visible list is visited, collapsed ones included.
		for (int i = 0; i < this.getVisibleColumns().getCount(); i++) {
			Rectangle column = (Rectangle) this.getCurrentItem(i, forHit);

			// Appearance is applied by index just before drawing, so the hit pass and the normal
			// pass can style the same column differently.
			setupItemAppearance(column, i, forHit);

			context.renderRectangle(column);
		}
	}

	public ColumnSeriesImplementation setColumnModel(
			ColumnSeriesImplementation value) {
		this._columnModel = value;
		return this._columnModel;
	}

	/**
	 * makeDirty runs only on the first change after a clean state. Later moves just update the
	 * position.
	 */
	public void setColumnPosition(Rectangle column, double left, double top) {
		if (!this.getIsDirty())
			this.makeDirty();
		column.setCanvasTop(top);
		column.setCanvasLeft(left);
	}

	public List__1<Rectangle> setVisibleColumns(
			List__1<Rectangle> value) {
		this._visibleColumns = value;
		return this._visibleColumns;
	}

	/**
	 * Unlike getHitItem, this keeps the model thickness as it is and adds nothing.
	 */
	@Override
	protected void setupItemHitAppearanceOverride(Object item, int index) {
		super.setupItemHitAppearanceOverride(item, index);

		Rectangle column = (Rectangle) item;

		Brush hitBrush = getHitBrush(index);
		// Both fill and stroke take the hit brush, as in getHitItem.
		column.setFill(hitBrush);
		column.setStroke(hitBrush);
		column.setStrokeThickness(this.getModel().getThickness());
	}
}
