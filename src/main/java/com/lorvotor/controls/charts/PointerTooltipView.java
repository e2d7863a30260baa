/*
 * Renders a PointerTooltip model into a CustomRenderingContainer. The constructor hands the model
 * the pointer shapes, so the model's measure fills in their points, and the view measures the
 * content text for the model. render then resizes the container, copies the model's box geometry
 * and style into the shapes through updateShapes, and draws them. The rendering context is fetched
 * lazily; the first fetch hooks the container's size event, so the tooltip redraws once the
 * surface has its size. exportVisualData reuses the same shapes for a snapshot.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ContainerSizeChangedEventHandler;
import com.lorvotor.CustomRenderingContainer;
import com.lorvotor.Delegate;
import com.lorvotor.FontUtil;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.RectangleVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.PointerTooltipVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;

/**
 * Draws a PointerTooltip into a rendering container: the box with its content text, and the
 * pointer (a filled triangle with an outline) whose points the tooltip's measure computes.
 */
public class PointerTooltipView
{
	/**
	 * Gap between the box edge and the text, counted on every side of each measure.
	 */
	private static final double PADDING = 5;

	private PointerTooltip _model;
	private CustomRenderingContainer _container;
	/**
	 * The container's rendering context, asked for once: each request makes a new surface.
	 */
	private RenderingContext _context;
	private Rectangle _box = new Rectangle();
	private Polygon _pointer = new Polygon();
	private Polyline _pointerOutline = new Polyline();
	private TextBlock _text = new TextBlock();
	/**
	 * Null until the first measure; contentSizeChanged compares against it.
	 */
	private Size _lastContentSize = null;

	public PointerTooltipView(PointerTooltip model)
	{
		this._model = model;
		// The tooltip writes the pointer points into these shapes whenever it measures.
		model.setPointerShape(this._pointer);
		model.setPointerOutlineShape(this._pointerOutline);
	}

	public Object getContainer()
	{
		return this._container;
	}

	/**
	 * The container the tooltip draws into; the tooltip binds its input to it.
	 */
	public CustomRenderingContainer setContainer(CustomRenderingContainer value)
	{
		this._container = value;
		// A new container needs its own context, so the cached one is dropped and fetched again on
		// next use.
		this._context = null;
		return value;
	}

	private RenderingContext getContext()
	{
		if (this._context == null && this._container != null)
		{
			// Only the first fetch for each container set registers the size handler, since later
			// calls find the context already cached.
			this._context = this._container.getRenderingContext();
			// The container's surface is new and blank once it takes its size on the screen, so the
			// tooltip draws again then.
			this._context.getContainer().setSizeChanged(Delegate.combine(this._context.getContainer().getSizeChanged(), new ContainerSizeChangedEventHandler()
			{
				public void invoke(double height, double width)
				{
					// The handler receives height before width and swaps them back for render.
					_model.render(width, height);
				}
			}));
		}
		return this._context;
	}

	private String getText(Object content)
	{
		return content == null ? "" : content.toString();
	}

	/**
	 * The content's text, measured in the container's context when there is one, plus padding.
	 */
	public Size getDesiredContentSize(Size availableSize)
	{
		String text = this.getText(this._model.getContent());
		// The height of one line of the current font; the text is measured as a single line.
		double lineHeight = FontUtil.getCurrentFontHeight("");
		RenderingContext context = this.getContext();
		// Asking for the font makes the context build its default font, which measuring needs.
		double width = context != null && context.getFont() != null ? context.measureTextWidth(text) : text.length() * lineHeight * 0.6;
		// Each side is clamped to the available size, so an infinite size leaves the measure as it
		// is.
		Size size = new Size(Math.min(width + 2 * PADDING, availableSize.getWidth()), Math.min(lineHeight + 2 * PADDING, availableSize.getHeight()));
		this._lastContentSize = size;
		return size;
	}

	/**
	 * Whether content would now measure differently from the last measure.
	 */
	public boolean contentSizeChanged(Object content)
	{
		Size last = this._lastContentSize;
		Size now = this.getDesiredContentSize(new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
		// Measuring again stores the new size, so a second call with unchanged content returns
		// false; the first call always returns true.
		return last == null || last.getWidth() != now.getWidth() || last.getHeight() != now.getHeight();
	}

	private void updateShapes()
	{
		PointerTooltipStyle style = this._model.getPointerTooltipStyle();
		// A missing style or brush falls back to a new brush with a fixed fill, so the box always
		// has both a fill and an outline brush.
		Brush background = style != null && style.getBackground() != null ? style.getBackground() : new Brush();
		if (style == null || style.getBackground() == null)
		{
			background.setFill("#FFFFFF");
		}
		Brush outline = style != null && style.getOutline() != null ? style.getOutline() : new Brush();
		if (style == null || style.getOutline() == null)
		{
			outline.setFill("#000000");
		}
		// The thickness is 1 when there is no style.
		double thickness = style != null ? style.getStrokeThickness() : 1;
		Point topLeft = this._model.getActualBoxTopLeftPosition();
		// A null top-left places the box at the container's origin.
		this._box.setCanvasLeft(topLeft != null ? topLeft.getX() : 0);
		this._box.setCanvasTop(topLeft != null ? topLeft.getY() : 0);
		this._box.setWidth(this._model.getActualBoxWidth());
		this._box.setHeight(this._model.getActualBoxHeight());
		this._box.setFill(background);
		this._box.setStroke(outline);
		this._box.setStrokeThickness(thickness);
		// The pointer shares the box's fill and outline, so it reads as part of the box.
		this._pointer.setFill(background);
		this._pointerOutline.setStroke(outline);
		this._pointerOutline.setStrokeThickness(thickness);
		this._text.setText(this.getText(this._model.getContent()));
		// The text is drawn with the outline brush.
		this._text.setFill(outline);
		this._text.setCanvasLeft(this._box.getCanvasLeft() + PADDING);
		this._text.setCanvasTop(this._box.getCanvasTop() + PADDING);
	}

	/**
	 * Resizes the container to width by height and draws the box, then the pointer over its edge.
	 */
	public void render(double width, double height)
	{
		if (this._container == null)
		{
			return;
		}
		// The container takes whole units, so fractional sizes round up: 20.2 by 9.5 becomes 21 by
		// 10.
		this._container.setSize((int)Math.ceil(width), (int)Math.ceil(height));
		RenderingContext context = this.getContext();
		if (context == null)
		{
			return;
		}
		this.updateShapes();
		// Clears first, so that within the new size the previous frame leaves nothing behind.
		context.clearRectangle(0, 0, width, height);
		context.renderRectangle(this._box);
		// The pointer is drawn after the box so that it covers the box's edge where they meet, and
		// the text is drawn last so that nothing covers it.
		if (this._model.getPointerVisibility() == Visibility.VISIBLE)
		{
			context.renderPolygon(this._pointer);
			context.renderPolyline(this._pointerOutline);
		}
		context.renderTextBlock(this._text);
		// Invalidates the container so the new drawing is shown.
		context.getContainer().invalidate();
	}

	/**
	 * Shows the item of a series' tooltip context and draws the tooltip at its measured size.
	 */
	public void updateContent(DataContext context)
	{
		this._model.setContent(context.getItem());
		// Measures with no limit, so the tooltip takes its natural size.
		Size size = this._model.measureCore(new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
		this._model.render(size.getWidth(), size.getHeight());
	}

	public PointerTooltipVisualData exportVisualData()
	{
		// Refreshes the shapes from the model first, so the export matches the model's current
		// state.
		this.updateShapes();
		PointerTooltipVisualData data = new PointerTooltipVisualData();
		data.setBoxShape(new RectangleVisualData("box", this._box));
		data.setPointerFillShape(new PolygonVisualData("pointerFill", this._pointer));
		data.setPointerOutlineShape(new PolyLineVisualData("pointerOutline", this._pointerOutline));
		// The viewport uses the full box size, which the model computes.
		data.setViewport(new Rect(0, 0, this._model.getActualBoxFullWidth(), this._model.getActualBoxFullHeight()));
		return data;
	}

	public void destroy()
	{
		if (this._container != null)
		{
			this._container.destroy();
		}
	}
}
