/*
 * Wraps an optional IRenderer so drawing code can call one object whether or not a surface exists.
 * Every drawing, state and clipping call is forwarded unchanged when a renderer is set and
 * silently dropped otherwise; queries return null, 0 or an empty array instead. Alongside the
 * renderer, the context carries per-surface state: whether it is displayed, an optional bitmap and
 * its owning container.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.system.uicore.shapes.Shape;

/**
 * A drawing surface of a container: a renderer bound to its platform surface (a Canvas on
 * Android). A context made without a renderer draws nothing, and getShouldRender tells callers so.
 */
public class RenderingContext
{
	private IRenderer _renderer;
	/**
	 * The data last given to or taken from the renderer; the constructor and updateRenderer keep
	 * it in step.
	 */
	private Object _data;
	/**
	 * Starts true, so a new context counts as displayed until told otherwise.
	 */
	private boolean _displayed = true;
	/**
	 * When this holds an Android Bitmap, getPixelAt reads it directly instead of asking the
	 * renderer.
	 */
	private Object _bitmap;
	private ComponentContainer _container;

	public RenderingContext(IRenderer renderer, Object data)
	{
		_renderer = renderer;
		_data = data;
		// The renderer's data is set only when both are present; a null data argument leaves the
		// renderer's own data as it was.
		if (_renderer != null && data != null)
			_renderer.setData(data);
	}

	/**
	 * Swaps the renderer, for example when the container gives this context a larger surface.
	 */
	public void updateRenderer(IRenderer renderer)
	{
		_renderer = renderer;
		// The data is read back from the new renderer, so after a swap the context holds that
		// renderer's data, or null when there is no renderer.
		_data = renderer == null ? null : renderer.getData();
	}

	public boolean getShouldRender()
	{
		return _renderer != null;
	}

	public Object getUnderlyingContext()
	{
		return _renderer == null ? null : _renderer.getUnderlyingContext();
	}

	public boolean getDisplayed()
	{
		return _displayed;
	}

	public boolean setDisplayed(boolean value)
	{
		_displayed = value;
		return value;
	}

	public Object getBitmap()
	{
		return _bitmap;
	}

	public Object setBitmap(Object value)
	{
		_bitmap = value;
		return value;
	}

	public ComponentContainer getContainer()
	{
		return _container;
	}

	public ComponentContainer setContainer(ComponentContainer value)
	{
		_container = value;
		return value;
	}

	public void applyStyle(Shape target, Style s)
	{
		if (_renderer != null)
			_renderer.applyStyle(target, s);
	}

	public void applyTransform(Transform transform)
	{
		// A null transform is skipped, just as a missing renderer is.
		if (_renderer != null && transform != null)
			_renderer.applyTransform(transform);
	}

	public void clearRectangle(double x, double y, double width, double height)
	{
		if (_renderer != null)
			_renderer.clearRectangle(x, y, width, height);
	}

	public void disableDropShadow()
	{
		if (_renderer != null)
			_renderer.disableDropShadow();
	}

	public void enableDropShadow(String color, double offsetX, double offsetY, double blurRadius)
	{
		if (_renderer != null)
			_renderer.enableDropShadow(color, offsetX, offsetY, blurRadius);
	}

	/**
	 * Draws an image (a Bitmap on Android) with its top-left corner at (x, y), stretched to the
	 * given size.
	 */
	public void drawImage(Object image, double opacity, double x, double y, double width, double height)
	{
		// The renderer takes opacity last, so the arguments are reordered here; a null image draws
		// nothing.
		if (_renderer != null && image != null)
			_renderer.drawImage(image, x, y, width, height, opacity);
	}

	public String getFont()
	{
		return _renderer == null ? null : _renderer.getFont();
	}

	public void setFont(String font)
	{
		if (_renderer != null)
			_renderer.setFont(font);
	}

	/**
	 * The color at (x, y) as { red, green, blue, alpha }, each 0 to 255, read from this context's
	 * bitmap when it has one (a canvas cannot be read back). Outside the surface the array is empty.
	 */
	public int[] getPixelAt(int x, int y)
	{
		if (_bitmap instanceof android.graphics.Bitmap)
		{
			android.graphics.Bitmap bitmap = (android.graphics.Bitmap) _bitmap;
			// A recycled bitmap, or coordinates outside 0 to width-1 and 0 to height-1, give an
			// empty array instead of an exception.
			if (bitmap.isRecycled() || x < 0 || y < 0 || x >= bitmap.getWidth() || y >= bitmap.getHeight())
				return new int[0];

			int color = bitmap.getPixel(x, y);
			// Bitmap.getPixel returns packed ARGB, which is split here into red, green, blue and
			// alpha, in that order.
			return new int[] { android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color), android.graphics.Color.alpha(color) };
		}

		// Without an Android bitmap the renderer answers, or an empty array is returned when there
		// is no renderer.
		return _renderer == null ? new int[0] : _renderer.getPixelAt(x, y);
	}

	public double measureTextWidth(String text)
	{
		return _renderer == null ? 0 : _renderer.measureTextWidth(text);
	}

	public void renderContentControl(DataTemplateRenderInfo renderInfo, ContentControl contentControl)
	{
		if (_renderer != null)
			_renderer.renderContentControl(renderInfo, contentControl);
	}

	public void renderGeometry(Geometry g)
	{
		if (_renderer != null)
			_renderer.renderGeometry(g);
	}

	public void renderLine(Line line)
	{
		if (_renderer != null)
			_renderer.renderLine(line);
	}

	public void renderPath(Path path)
	{
		if (_renderer != null)
			_renderer.renderPath(path);
	}

	public void renderPolygon(Polygon polygon)
	{
		if (_renderer != null)
			_renderer.renderPolygon(polygon);
	}

	public void renderPolyline(Polyline polyline)
	{
		if (_renderer != null)
			_renderer.renderPolyline(polyline);
	}

	public void renderRectangle(Rectangle rectangle)
	{
		if (_renderer != null)
			_renderer.renderRectangle(rectangle);
	}

	public void renderTextBlock(TextBlock textBlock)
	{
		if (_renderer != null)
			_renderer.renderTextBlock(textBlock);
	}

	public void save()
	{
		// Calls pair with restore; without a renderer both are dropped, so the pairing still
		// holds.
		if (_renderer != null)
			_renderer.save();
	}

	public void restore()
	{
		if (_renderer != null)
			_renderer.restore();
	}

	public void scale(double scaleX, double scaleY)
	{
		if (_renderer != null)
			_renderer.scale(scaleX, scaleY);
	}

	public void translate(double tx, double ty)
	{
		if (_renderer != null)
			_renderer.translate(tx, ty);
	}

	public void setOpacity(double value)
	{
		if (_renderer != null)
			_renderer.setOpacity(value);
	}

	public void setRectangleClip(Rect rect)
	{
		if (_renderer != null)
			_renderer.setRectangleClip(rect);
	}
}
