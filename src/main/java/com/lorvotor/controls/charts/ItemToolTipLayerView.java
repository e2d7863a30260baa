/*
 * Draws item tooltips over a chart from a pool of reusable containers, each holding a box, its
 * text lines and a leader line. The pool's create and destroy hooks keep _containers in step with
 * the live containers, and deactivating a container hides it. For each tooltip the caller runs
 * configureTooltip to fill the text and brushes, then getTooltipSize to measure it, then
 * moveTooltip to place it and mark it visible. renderOverride and exportViewShapes then walk
 * _containers and skip hidden containers, and every state change calls makeDirty so the layer is
 * redrawn.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.FontUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * View of an ItemToolTipLayerImplementation. Each tooltip is a container drawn on the chart: a
 * box with one text line per row of the tooltip, and a leader line from the box to its data point.
 */
public class ItemToolTipLayerView extends AnnotationLayerView
{
	/**
	 * Gap between the box edge and its text on each side, so the box is 8 wider and 8 taller than
	 * its text.
	 */
	private static final double PADDING = 4;

	/**
	 * One pooled tooltip: the box, its text lines and the leader line.
	 */
	static class ItemTooltipContainer
	{
		Rectangle box = new Rectangle();
		List__1<TextBlock> lines = new List__1<TextBlock>(new TypeInfo(TextBlock.class));
		Line leader = new Line();
		/**
		 * Set by moveTooltip and cleared by hideContainer; render and export skip containers where
		 * it is false, so a configured but unplaced tooltip is never drawn.
		 */
		boolean visible;
	}

	private ItemToolTipLayerImplementation _itemTooltipModel;
	/**
	 * Holds ItemTooltipContainer objects typed as Object; its hooks are set once in the
	 * constructor and are the only place _containers changes.
	 */
	private Pool__1<Object> _containerPool;
	/**
	 * Every container the pool has created and not yet destroyed; render walks this list.
	 */
	private List__1<ItemTooltipContainer> _containers = new List__1<ItemTooltipContainer>(new TypeInfo(ItemTooltipContainer.class));

	public ItemToolTipLayerView(ItemToolTipLayerImplementation model)
	{
		super(model);
		this._itemTooltipModel = model;
		this._containerPool = new Pool__1<Object>(new TypeInfo(Object.class));
		this._containerPool.setCreate(new Func__1<Object>() {
			public Object invoke() {
				ItemTooltipContainer container = new ItemTooltipContainer();
				// Registering here means render sees every container the pool hands out, active or
				// not, and the visible flag alone decides what is drawn.
				_containers.add(container);
				return container;
			}
		});
		this._containerPool.setActivate(new Action__1<Object>() {
			// Nothing happens on activation: a reused container stays hidden, as deactivation left
			// it, until moveTooltip places it.
			public void invoke(Object container) {
			}
		});
		this._containerPool.setDisactivate(new Action__1<Object>() {
			public void invoke(Object container) {
				// Hiding rather than clearing keeps the container's text and shapes for reuse.
				hideContainer(container);
			}
		});
		this._containerPool.setDestroy(new Action__1<Object>() {
			public void invoke(Object container) {
				// Removing the container here keeps render and export from walking destroyed
				// containers.
				_containers.remove((ItemTooltipContainer)container);
			}
		});
	}

	public Pool__1<Object> getContainerPool()
	{
		return this._containerPool;
	}

	/**
	 * Fills the container with the tooltip's text: a String tooltip as given (one line per '\n'),
	 * otherwise the series title and the item. Answers false when there is nothing to show.
	 */
	public boolean configureTooltip(SeriesImplementation series, Object container, Object toolTipObject, DataContext dataContext)
	{
		ItemTooltipContainer c = (ItemTooltipContainer)container;
		// A missing container, or a context without an item, leaves the container as it was and
		// reports nothing to show.
		if (c == null || dataContext == null || dataContext.getItem() == null)
		{
			return false;
		}
		String text;
		if (toolTipObject instanceof String)
		{
			text = (String)toolTipObject;
		}
		else
		{
			// For example, a series titled Sales with item 42 gives the two rows Sales and 42;
			// without a title only the item's string is shown.
			text = (series.getTitle() != null ? series.getTitle() + "\n" : "") + dataContext.getItem();
		}
		// String.split drops trailing empty strings, so text ending in a newline gets no blank
		// last row, while an empty text still gives one empty row.
		String[] rows = text.split("\n");
		// Old lines are dropped so that a reused container shows only this tooltip's rows.
		c.lines.clear();
		Brush textBrush = new Brush();
		textBrush.setFill("#000000");
		for (int i = 0; i < rows.length; i++)
		{
			TextBlock line = new TextBlock();
			line.setText(rows[i]);
			line.setFill(textBrush);
			c.lines.add(line);
		}
		Brush background = new Brush();
		background.setFill("#FFFFFF");
		c.box.setFill(background);
		// The box outline and the leader take the series brush, so the tooltip matches its series.
		c.box.setStroke(series.getActualBrush());
		c.box.setStrokeThickness(1);
		c.leader.setStroke(series.getActualBrush());
		c.leader.setStrokeThickness(1);
		return true;
	}

	/**
	 * The box size: the widest line and the line heights, plus padding.
	 */
	public Size getTooltipSize(Object container, Object toolTipObject, DataContext dataContext)
	{
		// Must run after configureTooltip, because it measures the lines that call built.
		ItemTooltipContainer c = (ItemTooltipContainer)container;
		double lineHeight = FontUtil.getCurrentFontHeight("");
		double width = 0;
		for (int i = 0; i < c.lines.getCount(); i++)
		{
			String text = c.lines.inner[i].getText();
			double w = this.measureText(text, lineHeight);
			width = Math.max(width, w);
		}
		// Two lines, the wider one 50 across, with a line height of 14 give a box of 58 by 36.
		return new Size(width + 2 * PADDING, c.lines.getCount() * lineHeight + 2 * PADDING);
	}

	/**
	 * Text width in the view's context; asking for the font makes the context build its default
	 * font, which measuring needs. Without a context, about 0.6 of the line height per character.
	 */
	private double measureText(String text, double lineHeight)
	{
		RenderingContext context = this.getContext();
		// Without a context or font, a 10-character text at line height 14 is estimated at 84.
		return context != null && context.getFont() != null ? context.measureTextWidth(text) : text.length() * lineHeight * 0.6;
	}

	public void hideContainer(Object container)
	{
		// A null container is ignored and does not dirty the view.
		if (container != null)
		{
			((ItemTooltipContainer)container).visible = false;
			this.makeDirty();
		}
	}

	/**
	 * Places a tooltip. (left, top) is the corner of the area spanned by the box and its data
	 * point; (pointOffsetX, pointOffsetY) is the data point relative to the box's top-left, so the
	 * box sits at left - min(pointOffsetX, 0), top - min(pointOffsetY, 0).
	 */
	public void moveTooltip(Object container, double left, double top, double pointOffsetX, double pointOffsetY)
	{
		ItemTooltipContainer c = (ItemTooltipContainer)container;
		// For example, left 100 with pointOffsetX -20 puts the box at 120 and the point at 100; a
		// positive offset leaves the box at left.
		double boxLeft = left - Math.min(pointOffsetX, 0);
		double boxTop = top - Math.min(pointOffsetY, 0);
		double lineHeight = FontUtil.getCurrentFontHeight("");
		double width = 0;
		// Lines are stacked one line height apart, and the width is measured the same way as in
		// getTooltipSize, so the drawn box matches the reported size.
		for (int i = 0; i < c.lines.getCount(); i++)
		{
			TextBlock line = c.lines.inner[i];
			line.setCanvasLeft(boxLeft + PADDING);
			line.setCanvasTop(boxTop + PADDING + i * lineHeight);
			width = Math.max(width, this.measureText(line.getText(), lineHeight));
		}
		double boxWidth = width + 2 * PADDING;
		double boxHeight = c.lines.getCount() * lineHeight + 2 * PADDING;
		c.box.setCanvasLeft(boxLeft);
		c.box.setCanvasTop(boxTop);
		c.box.setWidth(boxWidth);
		c.box.setHeight(boxHeight);
		double pointX = boxLeft + pointOffsetX;
		double pointY = boxTop + pointOffsetY;
		// The leader runs from the data point to the nearest corner of the box.
		c.leader.setX1(pointX);
		c.leader.setY1(pointY);
		// Each axis picks the nearer edge on its own, and on a tie the right or bottom edge wins
		// because the test is strict. A point at x 100 with the box spanning 120 to 178 ends the
		// leader at 120.
		c.leader.setX2(Math.abs(pointX - boxLeft) < Math.abs(pointX - (boxLeft + boxWidth)) ? boxLeft : boxLeft + boxWidth);
		c.leader.setY2(Math.abs(pointY - boxTop) < Math.abs(pointY - (boxTop + boxHeight)) ? boxTop : boxTop + boxHeight);
		c.visible = true;
		this.makeDirty();
	}

	@Override
	protected void renderOverride(RenderingContext ctx, boolean isHitContext)
	{
		super.renderOverride(ctx, isHitContext);
		// Tooltips are not hit-tested.
		if (!ctx.getShouldRender() || isHitContext)
		{
			return;
		}
		// The leader is drawn first, then the box, then the text, so the box covers the leader's
		// end and the text sits on the box.
		for (int i = 0; i < this._containers.getCount(); i++)
		{
			ItemTooltipContainer c = this._containers.inner[i];
			if (!c.visible)
			{
				continue;
			}
			ctx.renderLine(c.leader);
			ctx.renderRectangle(c.box);
			for (int j = 0; j < c.lines.getCount(); j++)
			{
				ctx.renderTextBlock(c.lines.inner[j]);
			}
		}
	}

	@Override
	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);
		// Only the boxes of visible tooltips are exported; their text lines and leaders are left
		// out.
		for (int i = 0; i < this._containers.getCount(); i++)
		{
			ItemTooltipContainer c = this._containers.inner[i];
			if (c.visible)
			{
				RectangleVisualData box = new RectangleVisualData("tooltipBox", c.box);
				box.getTags().add("Main");
				box.getTags().add("Tooltip");
				svd.getShapes().add(box);
			}
		}
	}
}
