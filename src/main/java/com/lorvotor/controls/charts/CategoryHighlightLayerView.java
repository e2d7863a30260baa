/*
 * Provides the drawing side of the category highlight layer: a pool of Rectangle shapes, the list
 * of rectangles the pool has created, and brush helpers. The pool exists only after onInit wires
 * its create, activate, deactivate and destroy hooks, which keep the list and each rectangle's
 * visibility in step. The implementation takes rectangles from the pool and positions them.
 * renderOverride then draws the visible ones from the list, and exportViewShapes reports all of
 * them as visual data.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushUtil;
import com.lorvotor.Pool__1;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.shapes.Rectangle;

/// <summary>
/// Represents a view of a CategoryHighlightLayerImplementation
/// </summary>
public class CategoryHighlightLayerView extends AnnotationLayerView
{
	private Pool__1<Rectangle> _rectPool;
	/**
	 * Holds each rectangle from creation by the pool until it is destroyed, whether visible or
	 * collapsed.
	 */
	private List__1<Rectangle> _visibleRects;
	private CategoryHighlightLayerImplementation _highlightModel;

	/// <summary>
	/// Instantiates a new instance of the CategoryHighlightLayerView class.
	/// </summary>
	/// <param name="highlightModel"></param>
	public CategoryHighlightLayerView(CategoryHighlightLayerImplementation highlightModel)
	{
		super(highlightModel);
		setHighlightModel(highlightModel);
		setVisibleRects(new List__1<Rectangle>(new TypeInfo(Rectangle.class)));
	}

	private void rectActivate(Rectangle rect)
	{
		rect.setVisibility(Visibility.VISIBLE);
	}

	private Rectangle rectCreate()
	{
		Rectangle rect = new Rectangle();

		// Highlights do not take pointer hits.
		rect.setIsHitTestVisible(false);
		getVisibleRects().add(rect);
		return rect;
	}

	private void rectDestroy(Rectangle rect)
	{
		getVisibleRects().remove(rect);
	}

	private void rectDisactivate(Rectangle rect)
	{
		rect.setVisibility(Visibility.COLLAPSED);
	}

	public void exportViewShapes(SeriesVisualData svd)
	{
		super.exportViewShapes(svd);

		// Export rects.
		int count = 0;
		while (count < getVisibleRects().getCount())
		{
			// Every listed rectangle is exported, including collapsed ones, each tagged Main and
			// CategoryItem.
			RectangleVisualData categoryRect = new RectangleVisualData("catItemRect", getVisibleRects().inner[count]);
			categoryRect.getTags().add("Main");
			categoryRect.getTags().add("CategoryItem");
			svd.getShapes().add(categoryRect);
			count++;
		}
	}

	protected CategoryHighlightLayerImplementation getHighlightModel()
	{
		return _highlightModel;
	}

	public Brush getLightenedBrush(Brush b)
	{
		if (b == null)
		{
			return b;
		}

		return BrushUtil.getLightened(b, 0.1);
	}

	public Brush getLightenedTranslucentBrush(Brush b)
	{
		if (b == null)
		{
			return null;
		}

		// The brush is lightened by 0.3, and then each colour's alpha is scaled to 20%. The & 0xff
		// reads the signed byte as 0 to 255, so alpha 200 (stored as -56) becomes round(40.0) =
		// 40.
		b = BrushUtil.getLightened(b, 0.3);

		if (b.isGradient)
		{
			// Any gradient brush is treated as a LinearGradientBrush; a null stops array leaves it
			// changed only by the lightening.
			LinearGradientBrush lgb = (LinearGradientBrush)b;
			if (lgb.gradientStops != null)
			{
				for (int i = 0; i < lgb.gradientStops.length; i++)
				{
					GradientStop gs = lgb.gradientStops[i];
					gs.getColor().setA((byte)Math.round((gs.getColor().getA() & 0xff) * 0.2));
					gs.setColor(gs.getColor());
				}
			}
		}
		else
		{
			b.getColor().setA((byte)(Math.round((b.getColor().getA() & 0xff) * 0.2)));
			b.setColor(b.getColor());
		}

		return b;
	}

	public Pool__1<Rectangle> getRectPool()
	{
		// Null until onInit or setRectPool assigns it.
		return _rectPool;
	}

	protected List__1<Rectangle> getVisibleRects()
	{
		return _visibleRects;
	}

	/// <summary>
	/// Initializes the pool of highlight rectangles.
	/// </summary>
	public void onInit()
	{
		super.onInit();
		Pool__1<Rectangle> rectPool = new Pool__1<Rectangle>(new TypeInfo(Rectangle.class));
		rectPool.setCreate(new Func__1<Rectangle>() {

			public Rectangle invoke() {
				return rectCreate();
			}
		});
		rectPool.setActivate(new Action__1<Rectangle>() {

			public void invoke(Rectangle a) {
				rectActivate(a);
			}
		});
		rectPool.setDisactivate(new Action__1<Rectangle>() {

			public void invoke(Rectangle a) {
				rectDisactivate(a);
			}
		});
		rectPool.setDestroy(new Action__1<Rectangle>() {

			public void invoke(Rectangle a) {
				rectDestroy(a);
			}
		});
		setRectPool(rectPool);
	}

	public void positionRectangle(Rectangle rect, double left, double top, double width, 
			double height)
	{
		// The rectangle is made visible here, so one collapsed by renderRect reappears once it
		// gets valid coordinates.
		rect.setVisibility(Visibility.VISIBLE);
		rect.setCanvasLeft(left);
		rect.setCanvasTop(top);
		rect.setWidth(width);
		rect.setHeight(height);
	}

	protected void renderOverride(RenderingContext ctx, boolean isTransition)
	{
		super.renderOverride(ctx, isTransition);

		// Exit if not rendering or in a transition.
		if (!ctx.getShouldRender() || isTransition)
		{
			return;
		}

		// Nothing is drawn while transitioning or when the context says not to render. Otherwise
		// only VISIBLE rectangles are drawn, read straight from the list's backing array up to its
		// count.
		int rectIndex = 0;

		// Render rects.
		while (rectIndex < getVisibleRects().getCount())
		{
			Rectangle rect = getVisibleRects().inner[rectIndex];

			if (rect.getVisibility() == Visibility.VISIBLE)
				ctx.renderRectangle(rect);
			rectIndex++;
		}
	}

	protected CategoryHighlightLayerImplementation setHighlightModel(CategoryHighlightLayerImplementation value)
	{
		_highlightModel = value;
		return _highlightModel;
	}

	public Pool__1<Rectangle> setRectPool(Pool__1<Rectangle> value)
	{
		_rectPool = value;
		return value;
	}

	protected List__1<Rectangle> setVisibleRects(List__1<Rectangle> value)
	{
		_visibleRects = value;
		return _visibleRects;
	}
}
