/*
 * Draws a shape, text, image and geometry model onto an Android Canvas held in _context, which
 * setData supplies before any canvas call. Each shape renderer builds an android.graphics.Path or
 * draws directly, then paints fill and stroke through reused Paint objects whose colour combines
 * the brush colour, the shape's opacity and the global alpha from setOpacity. When a fill or
 * stroke brush is a gradient, the renderers set _trackBounds and grow a bounding box in _minX,
 * _minY, _maxX and _maxY while building the geometry, so SetGradientInfo can stretch the gradient
 * over that box. Path segments are chained through _lastSegmentPoint, the end of the previous
 * segment, which arcs and Beziers use as their start. Fonts travel as a "family;size" string that
 * setFont parses into a cached text Paint.
 */
package com.lorvotor.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.lorvotor.APIHelpers;
import com.lorvotor.GeometryUtil;
import com.lorvotor.IRenderer;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.PolyBezierSegment;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;
import com.lorvotor.system.uicore.shapes.Shape;

public class DroidCanvasRenderer implements IRenderer
{
	
	@Override
	public void applyStyle(Shape target, Style s)
	{
		
	}

	/**
	 * Android Canvas calls pre-concatenate onto the current matrix, so walking a group's children
	 * from last to first makes the first child act on drawn points first. Transform types other
	 * than group, translate and rotate fall through all branches and change nothing.
	 */
	@Override
	public void applyTransform(Transform transform)
	{
		if (TransformGroup.class.isInstance(transform))
		{
			TransformGroup tg = (TransformGroup) transform;
			for (int i = tg.getChildren().getCount() - 1; i >= 0; --i)
				applyTransform(tg.getChildren().getItem(i));
		}
		else if (TranslateTransform.class.isInstance(transform))
		{
			TranslateTransform tt = (TranslateTransform) transform;
			_context.translate((float)tt.getX(), (float)tt.getY());
		}
		else if (RotateTransform.class.isInstance(transform))
		{
			RotateTransform rt = (RotateTransform) transform;
			// Rotates about the given centre by moving it to the origin, rotating in degrees and
			// moving back. For centre (10,20) and angle 90, the point (20,20) lands on (10,30),
			// since positive angles turn clockwise when y points down.
			_context.translate((float) rt.getCenterX(), (float) rt.getCenterY());
			_context.rotate((float)rt.getAngle());
			_context.translate((float) -rt.getCenterX(), (float) -rt.getCenterY());
		}
	}

	@Override
	public void clearRectangle(double x, double y, double width, double height)
	{
		// The save and clip confine the CLEAR blend to the rectangle; restore drops the clip again
		// so later drawing is not limited to it.
		_context.save();
		_context.clipRect((float) x, (float) y, (float) (x + width), (float) (y + height));
		// Colour 0 in CLEAR mode sets every pixel in the clip to fully transparent, not to a
		// painted colour.
		_context.drawColor(0, PorterDuff.Mode.CLEAR);
		_context.restore();
	}

	@Override
	public void disableDropShadow()
	{
		
	}

	@Override
	public void drawImage(Object image, double x, double y, double width, double height, double opacity)
	{
		// A Bitmap (such as a cached zoom tile) is stretched into the box, faded by the opacity.
		Paint p = new Paint();
		// Alpha is the shape opacity times the global alpha, scaled to 0..255. With opacity 0.5
		// and global alpha 0.8, 255 * 0.4 truncates to 102.
		p.setAlpha((int) (255 * opacity * _globalAlpha));
		// A null source rectangle takes the whole bitmap. The cast throws ClassCastException for
		// anything that is not a Bitmap.
		_context.drawBitmap((android.graphics.Bitmap) image, null, new RectF((float) x, (float) y, (float) (x + width), (float) (y + height)), p);
	}

	@Override
	public void drawImage(Object image, double x1, double y1, double w1, double h1, double x2, double y2, double w2, double h2, double opacity)
	{
		
	}

	@Override
	public void enableDropShadow(String color, double offsetX, double offsetY, double blurRadius)
	{
		
	}

	@Override
	public Object getData()
	{
		// Returns the same Canvas as getUnderlyingContext.
		return _context;
	}

	@Override
	public String getFont()
	{
		// With no font set, builds the string from the current family and size, such as "Verdana;"
		// followed by the default size. Because this also fills _font, measureTextWidth stops
		// returning 0 afterwards.
		if (_font == null)
			_font = _fontFamily + ";" + _fontSize;

		return _font;
	}

	@Override
	public int[] getPixelAt(int x, int y)
	{
		return new int[0];
	}

	@Override
	public Object getUnderlyingContext()
	{
		return _context;
	}

	@Override
	public double measureTextWidth(String text)
	{
		// Gives 0 until a font string exists, which means setFont was called with a non-null value
		// or getFont filled it in.
		if (_font == null)
			return 0;

		// The cached paint carries the parsed family and size, so the measurement matches what
		// renderTextBlock draws.
		ensureFontPaint();
		return _fontPaint.measureText(text);
	}

	@Override
	public void renderContentControl(DataTemplateRenderInfo renderInfo, ContentControl contentControl)
	{
		// Only COLLAPSED is skipped here. Any other visibility still reaches the template, whereas
		// the shape renderers below require VISIBLE.
		if (contentControl.getVisibility() == Visibility.COLLAPSED)
			return;

		DataTemplate template = contentControl.getContentTemplate();
		if (template == null || template.getRender() == null)
			return;

		// The template draws itself using only what renderInfo carries, so the canvas, position
		// and content are written into that caller-owned object just before the call.
		renderInfo.context = _context;
		renderInfo.xPosition = contentControl.getCanvasLeft();
		renderInfo.yPosition = contentControl.getCanvasTop();
		renderInfo.data = contentControl.getContent();

		template.getRender().invoke(renderInfo);
	}

	@Override
	public void renderGeometry(Geometry g)
	{
		renderGeometryHelper(g, new Path());
	}

	@Override
	public void renderLine(Line line)
	{
		// Anything not VISIBLE draws nothing and leaves the bounds and the _trackBounds flag as
		// they were.
		if (line.getVisibility() != Visibility.VISIBLE)
			return;

		Brush fill = line.getFill();
		Brush stroke = line.getStroke();
		// Bounds are only needed when a brush is a gradient. For solid brushes, _validBounds keeps
		// whatever value earlier drawing left.
		_trackBounds = (fill != null && fill.isGradient) || (stroke != null && stroke.isGradient);

		if (_trackBounds)
		{
			// The box is reset and then set to the two endpoints. For (10,5) to (2,8) it becomes x
			// 2..10 and y 5..8.
			_minX = Double.MAX_VALUE;
			_maxX = -Double.MAX_VALUE;
			_minY = Double.MAX_VALUE;
			_maxY = -Double.MAX_VALUE;
			
			double localMinX = line.getX1() < line.getX2() ? line.getX1() : line.getX2();
			double localMaxX = line.getX1() > line.getX2() ? line.getX1() : line.getX2();
			double localMinY = line.getY1() < line.getY2() ? line.getY1() : line.getY2();
			double localMaxY = line.getY1() > line.getY2() ? line.getY1() : line.getY2();
			
			_minX = localMinX < _minX ? localMinX : _minX;
			_minY = localMinY < _minY ? localMinY : _minY;
			_maxX = localMaxX > _maxX ? localMaxX : _maxX;
			_maxY = localMaxY > _maxY ? localMaxY : _maxY;
			_validBounds = true;
		}

		// The fill and the stroke each draw the same segment, each with its own paint.
		if (line.getFill() != null)
		{
			_context.drawLine((float) line.getX1(), (float) line.getY1(), (float) line.getX2(), (float) line.getY2(), getPaint(line.getFill(), line.getOpacity(), _globalAlpha));
		}

		if (line.getStroke() != null)
		{
			_context.drawLine((float) line.getX1(), (float) line.getY1(), (float) line.getX2(), (float) line.getY2(), getStrokePaint(line.getStroke(), line.getStrokeThickness(), line.getOpacity(), _globalAlpha));
		}
		
	}

	@Override
	public void renderPath(com.lorvotor.system.uicore.shapes.Path path)
	{
		if (path.getVisibility() != Visibility.VISIBLE)
			return;

		android.graphics.Path p = new android.graphics.Path();
		Brush fill = path.getFill();
		Brush stroke = path.getStroke();

		// Same test as in renderLine: a gradient fill or stroke turns on bounds tracking for the
		// geometry built below.
		_trackBounds = (fill != null && fill.isGradient) || (stroke != null && stroke.isGradient);

		if (_trackBounds)
		{
			_minX = Double.MAX_VALUE;
			_maxX = -Double.MAX_VALUE;
			_minY = Double.MAX_VALUE;
			_maxY = -Double.MAX_VALUE;
			// Unlike renderLine, the box stays marked invalid until some geometry step writes into
			// it. A path with no geometry therefore falls back to solid colour in getPaint.
			_validBounds = false;
		}

		// make geometries; 
		renderGeometryHelper(path.getData(), p);

		// The fill and the stroke both use the same path object built above.
		if (path.getFill() != null)
		{
			_context.drawPath(p, getPaint(path.getFill(), path.getOpacity(), _globalAlpha));
		}

		if (path.getStroke() != null)
		{
			_context.drawPath(p, getStrokePaint(path.getStroke(), path.getStrokeThickness(), path.getOpacity(), _globalAlpha));
		}
    }

	@Override
	public void renderPolygon(Polygon polygon)
	{
		if (polygon.getVisibility() != Visibility.VISIBLE)
			return;

		// A null or empty point list returns before anything is drawn, which keeps the getItem(0)
		// below in range.
		if (polygon.getPoints() == null || polygon.getPoints().getCount() < 1)
			return;

		android.graphics.Path p = new android.graphics.Path();
		Point firstPoint = polygon.getPoints().getItem(0);
		Brush fill = polygon.getFill();
		Brush stroke = polygon.getStroke();
		List__1<Point> points = polygon.getPoints();
		// The backing array is read directly. Only indices below getCount are touched, since the
		// array may be longer than the list.
		Point[] pointArray = points.inner;

		_trackBounds = (fill != null && fill.isGradient) || (stroke != null && stroke.isGradient);

		if (_trackBounds)
		{
			double startX = firstPoint.getX();
			double startY = firstPoint.getY();
			// Seeds the box with the first point: for any finite coordinate these comparisons
			// return the coordinate itself.
			double currentMinX = startX < Double.MAX_VALUE ? startX : Double.MAX_VALUE;
			double currentMinY = startY < Double.MAX_VALUE ? startY : Double.MAX_VALUE;
			double currentMaxX = startX > -Double.MAX_VALUE ? startX : -Double.MAX_VALUE;
			double currentMaxY = startY > -Double.MAX_VALUE ? startY : -Double.MAX_VALUE;

			p.moveTo((float) startX, (float) startY);

			for (int i = 1; i < points.getCount(); ++i)
			{
				double x = pointArray[i].getX();
				double y = pointArray[i].getY();
				p.lineTo((float) x, (float) y);

				currentMinX = x < currentMinX ? x : currentMinX;
				currentMinY = y < currentMinY ? y : currentMinY;
				currentMaxX = x > currentMaxX ? x : currentMaxX;
				currentMaxY = y > currentMaxY ? y : currentMaxY;
			}

			// In the gradient branch the outline is closed with close(). The other branch instead
			// adds an explicit line back to the first point and leaves the contour open.
			p.close();

			// The polygon's box replaces any earlier bounds. Points (0,0), (4,2) and (1,5) give x
			// 0..4 and y 0..5.
			_minX = currentMinX;
			_minY = currentMinY;
			_maxX = currentMaxX;
			_maxY = currentMaxY;
			_validBounds = true;
		}
		else
		{
			p.moveTo((float)polygon.getPoints().getItem(0).getX(),
				(float)polygon.getPoints().getItem(0).getY());

			for (int i = 1; i < polygon.getPoints().getCount(); ++i)
			{
				p.lineTo((float)polygon.getPoints().getItem(i).getX(),
					(float)polygon.getPoints().getItem(i).getY());
			}

			// Returning to the first point makes the stroke draw the closing edge.
			p.lineTo((float)polygon.getPoints().getItem(0).getX(),
				(float)polygon.getPoints().getItem(0).getY());
		}


		if (polygon.getFill() != null)
		{
			_context.drawPath(p, getPaint(polygon.getFill(), polygon.getOpacity(), _globalAlpha));
		}

		if (polygon.getStroke() != null)
		{
			_context.drawPath(p, getStrokePaint(polygon.getStroke(), polygon.getStrokeThickness(), polygon.getOpacity(), _globalAlpha));
		}
	}

	@Override
	public void renderPolyline(Polyline polyline)
	{
		if (polyline.getVisibility() != Visibility.VISIBLE)
			return;

		// Same null and empty guard as renderPolygon, so index 0 always exists below.
		if (polyline.getPoints() == null || polyline.getPoints().getCount() < 1)
			return;

		android.graphics.Path p = new android.graphics.Path();
		Point firstPoint = polyline.getPoints().getItem(0);
		Brush fill = polyline.getFill();
		Brush stroke = polyline.getStroke();
		List__1<Point> points = polyline.getPoints();
		Point[] pointArray = points.inner;

		_trackBounds = (fill != null && fill.isGradient) || (stroke != null && stroke.isGradient);

		// Same bounds walk as renderPolygon, but the outline is never closed, so the stroke leaves
		// the last edge open.
		if (_trackBounds)
		{
			double startX = firstPoint.getX();
			double startY = firstPoint.getY();
			double currentMinX = startX < Double.MAX_VALUE ? startX : Double.MAX_VALUE;
			double currentMinY = startY < Double.MAX_VALUE ? startY : Double.MAX_VALUE;
			double currentMaxX = startX > -Double.MAX_VALUE ? startX : -Double.MAX_VALUE;
			double currentMaxY = startY > -Double.MAX_VALUE ? startY : -Double.MAX_VALUE;

			p.moveTo((float) startX, (float) startY);

			for (int i = 1; i < points.getCount(); ++i)
			{
				double x = pointArray[i].getX();
				double y = pointArray[i].getY();
				p.lineTo((float) x, (float) y);

				currentMinX = x < currentMinX ? x : currentMinX;
				currentMinY = y < currentMinY ? y : currentMinY;
				currentMaxX = x > currentMaxX ? x : currentMaxX;
				currentMaxY = y > currentMaxY ? y : currentMaxY;
			}

			// As with the polygon, these values replace the box rather than growing it.
			_minX = currentMinX;
			_minY = currentMinY;
			_maxX = currentMaxX;
			_maxY = currentMaxY;
			_validBounds = true;
		}
		else
		{
			p.moveTo((float)polyline.getPoints().getItem(0).getX(),
				(float)polyline.getPoints().getItem(0).getY());

			for (int i = 1; i < polyline.getPoints().getCount(); ++i)
			{
				p.lineTo((float)polyline.getPoints().getItem(i).getX(),
					(float)polyline.getPoints().getItem(i).getY());
			}
		}


		if (polyline.getFill() != null)
		{
			_context.drawPath(p, getPaint(polyline.getFill(), polyline.getOpacity(), _globalAlpha));
		}

		if (polyline.getStroke() != null)
		{
			_context.drawPath(p, getStrokePaint(polyline.getStroke(), polyline.getStrokeThickness(), polyline.getOpacity(), _globalAlpha));
		}
	}

	@Override
	public void renderRectangle(Rectangle rectangle)
	{
		if (rectangle.getVisibility() != Visibility.VISIBLE)
			return;

		// A gradient runs over the rectangle's own box, not the bounds left by an earlier shape.
		_minX = rectangle.getCanvasLeft();
		_minY = rectangle.getCanvasTop();
		// The box is the rectangle's own extent: left 10 and width 30 give x 10..40. This runs
		// whether or not either brush is a gradient.
		_maxX = _minX + rectangle.getWidth();
		_maxY = _minY + rectangle.getHeight();
		_validBounds = true;

		if (rectangle.getFill() != null)
		{
			// The right and bottom edges are summed in float after casting each part.
			_context.drawRect((float) rectangle.getCanvasLeft(), (float) rectangle.getCanvasTop(), (float) rectangle.getCanvasLeft() + (float) rectangle.getWidth(),
				(float) rectangle.getCanvasTop() + (float) rectangle.getHeight(), getPaint(rectangle.getFill(), rectangle.getOpacity(), _globalAlpha));
		}

		if (rectangle.getStroke() != null)
		{
			_context.drawRect((float) rectangle.getCanvasLeft(), (float) rectangle.getCanvasTop(), (float) rectangle.getCanvasLeft() + (float) rectangle.getWidth(),
				(float) rectangle.getCanvasTop() + (float) rectangle.getHeight(), getStrokePaint(rectangle.getStroke(), rectangle.getStrokeThickness(), rectangle.getOpacity(), _globalAlpha));
		}
	}

	@Override
	public void renderTextBlock(TextBlock textBlock)
	{
		if (textBlock.getVisibility() != Visibility.VISIBLE)
			return;

		// Builds the cached font paint if needed, because its typeface is copied onto the text
		// paint below.
		ensureFontPaint();

		// The brush colour, opacity and global alpha come from the shared fill paint; the typeface
		// and size are then set on that same paint.
		Paint p = getPaint(textBlock.getFill(), textBlock.getOpacity(), _globalAlpha);
		p.setTypeface(_fontPaint.getTypeface());
		p.setTextSize((float)_fontSize);

		// Ascent is negative, so subtracting it moves the baseline down and the given top becomes
		// the top of the glyphs. A top of 20 with ascent -11 puts the baseline at 31.
		double yOffset = p.getFontMetrics().ascent;
		_context.drawText(textBlock.getText(), (float) textBlock.getCanvasLeft(), (float) (textBlock.getCanvasTop() - yOffset), p);
	}

	@Override
	public void renderTextBlockInRect(TextBlock textBlock, Rect rect)
	{
		
	}

	@Override
	public void restore()
	{
		// Each restore must pair with an earlier save, whether made here, in applyTransform
		// callers or by clearRectangle.
		_context.restore();
	}

	@Override
	public void save()
	{
		_context.save();
	}

	@Override
	public void scale(double scaleX, double scaleY)
	{
		_context.scale((float) scaleX, (float) scaleY);
	}

	@Override
	public Object setData(Object data)
	{
		// The cast throws ClassCastException unless data is a Canvas; the stored canvas is also
		// the return value.
		return _context = (Canvas)data;
	}

	@Override
	public void setFont(String font)
	{
		// _font is stored even when it is null. The early return compares by reference, so only
		// the very same String object skips parsing; an equal but distinct string is parsed again.
		_font = font;
		if (font == null || font == _lastFont)
			return;

		_lastFont = font;

		// "Arial;14" yields family Arial and size 14. "Arial" alone keeps the default size. A size
		// part that is not a number makes parseDouble throw NumberFormatException.
		String[] parts = font.split(";");
		// The default is the same expression that initialises _fontSize.
		double defaultFontSize = APIHelpers.toPixelUnits(2, 12.0);
		String fontFamily = parts.length > 0 ? parts[0] : "Verdana";
		double fontSize = parts.length > 1 ? Double.parseDouble(parts[1]) : defaultFontSize;

		_fontFamily = fontFamily;
		_fontSize = fontSize;

		// Clearing the cached paint forces ensureFontPaint to rebuild it with the new family and
		// size.
		_fontPaint = null;
		ensureFontPaint();
	}

	@Override
	public void setOpacity(double value)
	{
		// Every paint multiplies its alpha by this value, so 1.0 leaves colours unchanged and 0
		// makes them fully transparent.
		_globalAlpha = value;
	}

	@Override
	public void setRectangleClip(Rect rect)
	{
		// The clip intersects the current clip. Only a restore to an earlier save widens it again.
		_context.clipRect((float) rect.getLeft(), (float) rect.getTop(), (float) rect.getLeft() + (float) rect.getWidth(), (float) rect.getTop() + (float) rect.getHeight());
	}

	@Override
	public void translate(double tx, double ty)
	{
		_context.translate((float) tx, (float) ty);
	}

	// -------- private -------------------------------------

	private boolean _trackBounds = false;
	/**
	 * Set once a bounding box has been written. getPaint and getStrokePaint only build a gradient
	 * shader while it is true.
	 */
	private boolean _validBounds = false;

	/**
	 * Four reused paints: solid fill, gradient fill, solid stroke and gradient stroke. A returned
	 * paint stays valid only until the next call that picks the same one.
	 */
	private Paint _p = new Paint();
	private Paint _gp = new Paint();
	private Paint _p2 = new Paint();
	private Paint _gp2 = new Paint();
	/**
	 * Global alpha in 0..1, set by setOpacity and passed to every paint builder.
	 */
	private double _globalAlpha = 1.0;

	private Canvas _context;
	/**
	 * The four bounds fields hold the box of the geometry currently being drawn, used as the span
	 * for gradient brushes.
	 */
	private double _minX;
	private double _maxX;
	private double _minY;
	private double _maxY;
	/**
	 * The last parsed font string, kept so setFont can skip parsing the same object.
	 */
	private String _lastFont = null;
	private String _font;

	private String _fontFamily = "Verdana";
	private double _fontSize = APIHelpers.toPixelUnits(2, 12.0);
	/**
	 * Cached text paint, or null until ensureFontPaint builds it.
	 */
	private Paint _fontPaint = null;

	/**
	 * End point of the previous segment, or the figure start, which the next arc or Bezier reads
	 * as its start.
	 */
	private Point _lastSegmentPoint;

	/**
	 * Turns a linear gradient brush into an Android shader over the current box. With a custom
	 * direction the start and end are fractions of the box: a box x 0..100, y 0..50 with start
	 * (0,0) and end (1,1) runs from (0,0) to (100,50).
	 */
	private void SetGradientInfo(LinearGradientBrush brush, Paint paint, double opacity, double globalAlpha)
	{
		GradientStop[] gradients = brush.gradientStops;
		int[] colors = new int[gradients.length];
		float[] stops = new float[gradients.length];

		float x0, x1, y0, y1;
		if (brush.useCustomDirection)
		{
			double localLeft = _minX;
			double localRight = _maxX;
			double localBottom = _maxY;
			double localTop = _minY;
			double width = localRight - localLeft;
			double height = localBottom - localTop;

			x0 = (float)(localLeft + width * brush.startX);
			x1 = (float)(localLeft + width * brush.endX);
			y0 = (float)(localTop + height * brush.startY);
			y1 = (float)(localTop + height * brush.endY);
		}
		else
		{
			// Without a custom direction the gradient runs from the box's top-left corner to its
			// bottom-right corner.
			x0 = (float)_minX;
			x1 = (float)_maxX;
			y0 = (float)_minY;
			y1 = (float)_maxY;
		}

		for (int i = 0; i < brush.gradientStops.length; ++i)
		{
			Color stopColor = brush.gradientStops[i].getColor();
			// Each stop's alpha is scaled by the opacity and the global alpha, while the colour
			// channels are kept.
			int a = (int)((stopColor.getA() & 255) * opacity * globalAlpha);
			int r = stopColor.getR() & 255;
			int g = stopColor.getG() & 255;
			int b = stopColor.getB() & 255;

			int color = android.graphics.Color.argb(a, r, g, b);
			double offset = brush.gradientStops[i].offset;

			colors[i] = color;
			// Stop offsets become the positions array, one per colour, matching the length
			// LinearGradient requires.
			stops[i] = (float)offset;
		}

		// MIRROR reflects the colours past both ends instead of clamping them.
		LinearGradient gradient = new LinearGradient(x0, y0, x1, y1, colors, stops, Shader.TileMode.MIRROR);
		paint.setShader(gradient);
	}

	/**
	 * Builds an ARGB int from a solid brush. A brush with no colour gives 0, which is fully
	 * transparent.
	 */
	private int GetDroidColor(Brush brush , double opacity , double globalAlpha)
	{
		Color color = brush.getColor();
		int a, b, g, r;
		a = b = g = r = 0;

		if (color != null)
		{
			// Each channel is masked to its low 8 bits, so a channel stored as a signed byte such
			// as -1 reads as 255.
			a = (int) ((color.getA() & 255) * opacity * globalAlpha);
	    	r = color.getR() & 255;
	     	g = color.getG() & 255;
	      	b = color.getB() & 255;
		}

		return android.graphics.Color.argb(a, r, g, b);
	}

	private Paint getPaint(Brush brush, double opacity, double globalAlpha)
	{
		// A gradient is used only when the brush is a gradient and a box exists; otherwise the
		// brush's solid colour is used. The cast assumes every gradient brush is a
		// LinearGradientBrush.
		if (brush.isGradient && _validBounds)
		{
			LinearGradientBrush gradientBrush = (LinearGradientBrush)brush;

			Paint p = _gp;
			p.setAntiAlias(true);
			SetGradientInfo(gradientBrush, p, opacity, globalAlpha);

			return p;
		}
		else
		{
			Paint p = _p;
			p.setAntiAlias(true);
			p.setColor(GetDroidColor(brush, opacity, globalAlpha));

			return p;
		}
	}

	private Paint getStrokePaint(Brush brush, double thickness, double opacity, double globalAlpha)
	{
		// Same choice as getPaint, on the stroke paints, which also get STROKE style and the given
		// width before returning.
		if (brush.isGradient && _validBounds)
		{
			LinearGradientBrush gradientBrush = (LinearGradientBrush)brush;

			Paint p = _gp2;
			p.setAntiAlias(true);

			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth((float)thickness);
			SetGradientInfo(gradientBrush, p, opacity, globalAlpha);

			return p;
		}
		else
		{
			Paint p = _p2;
			p.setAntiAlias(true);

			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth((float)thickness);

			p.setColor(GetDroidColor(brush, opacity, globalAlpha));
			
			
			return p;
		}
	}

	/**
	 * Builds the text paint once, black at full shape opacity, using the global alpha current at
	 * build time. setFont clears it so the next call rebuilds it.
	 */
	private void ensureFontPaint()
	{
		if (_fontPaint == null)
		{
			Brush darkBrush = new Brush();
			darkBrush.setFill("black");

			Paint paint = getPaint(darkBrush, 1.0, _globalAlpha);
			// Typeface.create takes the family name as given, and Android picks a fallback
			// typeface for names it does not know.
			paint.setTypeface(Typeface.create(_fontFamily, Typeface.NORMAL));
			paint.setTextSize((float)_fontSize);
			_fontPaint = paint;
		}
	}

	private void renderSegment(PathSegment segment, android.graphics.Path p)
	{
		// Segment types not listed here add nothing to the path and leave _lastSegmentPoint
		// unchanged.
		switch (segment.getType())
		{
		case LINE:
			renderLineSegment((LineSegment)segment, p);
			break;
		case BEZIER:
			renderBezierSegment((BezierSegment)segment, p);
			break;
		case POLYBEZIER:
			renderPolyBezierSegment((PolyBezierSegment)segment, p);
			break;
		case POLYLINE:
			renderPolyLineSegment((PolyLineSegment)segment, p);
			break;
		case ARC:
			renderArcSegment((ArcSegment)segment, p);
			break;
		}
	}
	private void renderArcSegment(ArcSegment segment, android.graphics.Path p)
	{
		Point start = _lastSegmentPoint;
		Point end = segment.getPoint();
		boolean ccw = segment.getSweepDirection() == SweepDirection.COUNTERCLOCKWISE;
		// The centre comes from the start, end, y radius, direction and large-arc flag; both
		// angles below are measured from it with atan2, in radians within -pi..pi.
		Point center = GeometryUtil.getCenterFromArcSegment(start, end, segment.getSize().getHeight(), ccw, segment.getIsLargeArc());

		double startAngle = Math.atan2(start.getY() - center.getY(), start.getX() - center.getX());
		double endAngle = Math.atan2(end.getY() - center.getY(), end.getX() - center.getX());

		// When the large-arc flag equals this test, one angle moves a full turn forward. For start
		// 0, end pi/2 and a large arc, start becomes 2pi, giving a 270 degree sweep instead of 90.
		boolean largeArc = Math.abs(endAngle - startAngle) < Math.PI;
		if (segment.getIsLargeArc() == largeArc)
		{
			if (startAngle < endAngle)
				startAngle += Math.PI * 2;
			else
				endAngle += Math.PI * 2;
		}

		// Path.arcTo takes degrees, so both angles are converted.
		double start2 = startAngle * 180 / Math.PI;
		double end2 = endAngle * 180 / Math.PI;
		double sweep = Math.abs(start2 - end2);
		// On Android a positive sweep turns clockwise with y pointing down, so counter-clockwise
		// arcs negate it: 270 becomes -270.
		sweep = ccw ? -sweep : sweep;

		// If the centre, radii or angles are NaN, no arc is added, though the end point below
		// still advances.
		if (!Double.isNaN(center.getX()) 
			&& !Double.isNaN(center.getY()) 
			&& !Double.isNaN(segment.getSize().getWidth()) 
			&& !Double.isNaN(segment.getSize().getHeight())
			&& !Double.isNaN(start2)
			&& !Double.isNaN(end2))
		{
			// The oval spans the centre plus or minus the size, so the size's width and height act
			// as the x and y radii.
			p.arcTo(
				new RectF(
				(float)(center.getX() - segment.getSize().getWidth()),
				(float)(center.getY() - segment.getSize().getHeight()),
				(float)(center.getX() + segment.getSize().getWidth()),
				(float)(center.getY() + segment.getSize().getHeight())),
				(float)start2, 
				(float)sweep);

			if (_trackBounds)
			{
				// Bounds are grown with the y radius only, treating the arc as circular.
				UpdateBoundsFromArc(center, startAngle, endAngle, segment.getSize().getHeight(), ccw);
			}
		}

		_lastSegmentPoint = segment.getPoint();
	}
	private void renderBezierSegment(BezierSegment segment, android.graphics.Path p)
	{
		// Control points 1 and 2 shape the curve and point 3 is its end; the start is the path's
		// current point.
		p.cubicTo(
			(float)segment.getPoint1().getX(), (float)segment.getPoint1().getY(),
			(float)segment.getPoint2().getX(), (float)segment.getPoint2().getY(),
			(float)segment.getPoint3().getX(), (float)segment.getPoint3().getY());

		if (_trackBounds)
		{
			// The bounds sampling needs the curve's start explicitly, taken from
			// _lastSegmentPoint.
			UpdateBoundsFromBezier(
				(float)_lastSegmentPoint.getX(),
				(float)_lastSegmentPoint.getY(),
				(float)segment.getPoint1().getX(),
				(float)segment.getPoint1().getY(),
				(float)segment.getPoint2().getX(),
				(float)segment.getPoint2().getY(),
				(float)segment.getPoint3().getX(),
				(float)segment.getPoint3().getY());
		}

		_lastSegmentPoint = segment.getPoint3();
	}
	private void renderPolyBezierSegment(PolyBezierSegment segment, android.graphics.Path p)
	{
		int count = segment.getPoints().getCount();
		List__1<Point> points = segment.getPoints();
		Point lastPoint = _lastSegmentPoint;

		// Points are consumed three per curve, and a trailing group of one or two points is
		// ignored. Seven points give two curves, and the seventh point is dropped.
		for (int i = 0; i < count; i += 3)
		{
			if (i + 1 >= count || i + 2 >= count)
			{
				break;
			}

			Point point1 = points.getItem(i);
			Point point2 = points.getItem(i + 1);
			Point point3 = points.getItem(i + 2);
			lastPoint = point3;

			p.cubicTo(
				(float)point1.getX(), (float)point1.getY(),
				(float)point2.getX(), (float)point2.getY(),
				(float)point3.getX(), (float)point3.getY());

			if (_trackBounds)
			{
				UpdateBoundsFromBezier(
					(float)_lastSegmentPoint.getX(),
					(float)_lastSegmentPoint.getY(),
					(float)point1.getX(),
					(float)point1.getY(),
					(float)point2.getX(),
					(float)point2.getY(),
					(float)point3.getX(),
					(float)point3.getY());

				// While tracking, each curve's bounds start from the previous curve's end.
				_lastSegmentPoint = point3;
			}
		}

		// After the loop the chain continues from the last complete curve's end, or from the old
		// point if no curve was drawn.
		_lastSegmentPoint = lastPoint;
	}
	private void renderPolyLineSegment(PolyLineSegment segment, android.graphics.Path p)
	{
		List__1<Point> points = segment.getPoints();
		int count = points.getCount();
		Point[] pointArray = points.inner;
		
		// Unlike renderPolygon, the points here grow the existing box instead of replacing it,
		// since they continue a figure whose start is already counted.
		if (_trackBounds)
		{
			double currentMinX = _minX;
			double currentMinY = _minY;
			double currentMaxX = _maxX;
			double currentMaxY = _maxY;

			for (int i = 0; i < count; ++i)
			{
				double x = pointArray[i].getX();
				double y = pointArray[i].getY();

				p.lineTo((float)x, (float)y);
				
				currentMinX = x < currentMinX ? x : currentMinX;
				currentMinY = y < currentMinY ? y : currentMinY;
				currentMaxX = x > currentMaxX ? x : currentMaxX;
				currentMaxY = y > currentMaxY ? y : currentMaxY;
			}

			_minX = currentMinX;
			_minY = currentMinY;
			_maxX = currentMaxX;
			_maxY = currentMaxY;
			_validBounds = true;
		}
		else
		{
			for (int i = 0; i < count; ++i)
				p.lineTo((float)pointArray[i]._x, (float)pointArray[i]._y);
		}

		// The last point of the list becomes the start for the next segment.
		_lastSegmentPoint = segment.getPoints().getItem(count - 1);
	}
	private void renderLineSegment(LineSegment segment, android.graphics.Path p)
	{		
		float x = (float)segment.getPoint().getX();
		float y = (float)segment.getPoint().getY();

		// The end point is stored before tracking, and the box is grown by its float-rounded
		// coordinates.
		p.lineTo(x, y);
		_lastSegmentPoint = segment.getPoint();

		if (_trackBounds)
		{
			double currentMinX = _minX;
			double currentMinY = _minY;
			double currentMaxX = _maxX;
			double currentMaxY = _maxY;

			currentMinX = x < currentMinX ? x : currentMinX;
			currentMinY = y < currentMinY ? y : currentMinY;
			currentMaxX = x > currentMaxX ? x : currentMaxX;
			currentMaxY = y > currentMaxY ? y : currentMaxY;

			_minX = currentMinX;
			_minY = currentMinY;
			_maxX = currentMaxX;
			_maxY = currentMaxY;
			_validBounds = true;
		}
	}
	private void renderPathGeometry(PathGeometry sg, android.graphics.Path p)
	{
		List__1<PathFigure> figures = sg.getFigures();

		// All figures go into the same path, each as its own contour.
		for (int i = 0, count = figures.getCount(); i < count; ++i)
			renderFigure(figures.getItem(i), p);
	}
	private void renderRectangleGeometry(RectangleGeometry sg, android.graphics.Path p)
	{	
		// Clockwise direction, which matters only for winding-based fill.
		p.addRect(
			(float)sg.getRect().getLeft(),
			(float)sg.getRect().getTop(),

			(float)sg.getRect().getLeft() + (float)sg.getRect().getWidth(),
			(float)sg.getRect().getTop() + (float)sg.getRect().getHeight(), Path.Direction.CW);

		if (_trackBounds)
		{
			Rect r = sg.getRect();

			double currentMinX = _minX;
			double currentMinY = _minY;
			double currentMaxX = _maxX;
			double currentMaxY = _maxY;

			// The box uses the rectangle's right and bottom edges, then is merged with the
			// existing box.
			double localMinX = r.getLeft();
			double localMaxX = r.getRight();
			double localMinY = r.getTop();
			double localMaxY = r.getBottom();

			currentMinX = localMinX < currentMinX ? localMinX : currentMinX;
			currentMinY = localMinY < currentMinY ? localMinY : currentMinY;
			currentMaxX = localMaxX > currentMaxX ? localMaxX : currentMaxX;
			currentMaxY = localMaxY > currentMaxY ? localMaxY : currentMaxY;

			_minX = currentMinX;
			_minY = currentMinY;
			_maxX = currentMaxX;
			_maxY = currentMaxY;
			_validBounds = true;
		}
	}
	private void renderEllipseGeometry(EllipseGeometry sg, android.graphics.Path p)
	{
		// The outline starts at the top of the ellipse and is drawn as two half arcs, down to the
		// bottom and back up.
		p.moveTo((float)sg.getCenter().getX(), (float)(sg.getCenter().getY() - sg.getRadiusY()));
		// Set to the top point because renderArcSegment reads its start from this field.
		_lastSegmentPoint = new Point(sg.getCenter().getX(), sg.getCenter().getY() - sg.getRadiusY());
		
		ArcSegment as1 = new ArcSegment();
		as1.setPoint(new Point(sg.getCenter().getX(), sg.getCenter().getY() + sg.getRadiusY()));
		as1.setIsLargeArc(false);
		// The x and y radii go into the size, which renderArcSegment uses for the oval.
		as1.setSize(new Size(sg.getRadiusX(), sg.getRadiusY()));

		ArcSegment as2 = new ArcSegment();
		as2.setPoint(new Point(sg.getCenter().getX(), sg.getCenter().getY() - sg.getRadiusY()));
		as2.setIsLargeArc(false);
		as2.setSize(new Size(sg.getRadiusX(), sg.getRadiusY()));

		boolean trackBounds = _trackBounds;
		// Tracking is paused during the arcs because the exact box is added below from the centre
		// and radii.
		_trackBounds = false;
		renderArcSegment(as1, p);
		renderArcSegment(as2, p);
		p.close();
		_trackBounds = trackBounds;

		if (!_trackBounds)
			return;

		// Centre (50,50) with radii 20 and 10 gives x 30..70 and y 40..60, merged with the
		// existing box.
		double currentMinX = sg.getCenter().getX() - sg.getRadiusX();
		double currentMaxX = sg.getCenter().getX() + sg.getRadiusX();
		double currentMinY = sg.getCenter().getY() - sg.getRadiusY();
		double currentMaxY = sg.getCenter().getY() + sg.getRadiusY();

		double shapeMaxX = _maxX;
		double shapeMaxY = _maxY;
		double shapeMinX = _minX;
		double shapeMinY = _minY;

		currentMinX = currentMinX < shapeMinX ? currentMinX : shapeMinX;
		currentMinY = currentMinY < shapeMinY ? currentMinY : shapeMinY;
		currentMaxX = currentMaxX > shapeMaxX ? currentMaxX : shapeMaxX;
		currentMaxY = currentMaxY > shapeMaxY ? currentMaxY : shapeMaxY;

		_minX = currentMinX;
		_minY = currentMinY;
		_maxX = currentMaxX;
		_maxY = currentMaxY;
		_validBounds = true;
	}
	private void renderFigure(PathFigure figure, android.graphics.Path p)
	{
		Point startPoint = (figure == null) ? null : figure.getStartPoint();

		if (p == null)
			return;

		double x = startPoint.getX();
		double y = startPoint.getY();

		// Each figure starts a new contour at its start point.
		p.moveTo((float)startPoint.getX(), (float)startPoint.getY());

		if (_trackBounds)
		{
			// These comparisons merge into the current box, so the caller must have reset it
			// first, as renderPath does.
			_minX = x < _minX ? x : _minX;
			_minY = y < _minY ? y : _minY;
			_maxX = x > _maxX ? x : _maxX;
			_maxY = y > _maxY ? y : _maxY;
			_validBounds = true;
		}

		_lastSegmentPoint = startPoint;
		List__1<PathSegment> segments = figure.getSegments();
		int count = segments.getCount();

		for (int i = 0; i < count; ++i)
			renderSegment(segments.getItem(i), p);

		// to make sure the brush paints correctly, we are going to close the path
		if (figure.getIsClosed() && (_lastSegmentPoint.getX() != startPoint.getX() || _lastSegmentPoint.getY() != startPoint.getY()))
			p.lineTo((float)startPoint.getX(), (float)startPoint.getY());

		// close() also makes the stroke join the last edge to the first.
		if (figure.getIsClosed())
			p.close();
	}
	/**
	 * Appends a geometry to the path, recursing through groups so every child lands in the same
	 * path. A null geometry adds nothing.
	 */
	public void renderGeometryHelper(Geometry g, android.graphics.Path p)
	{
		if (g == null)
			return;

		switch (g.getType())
		{
			case LINE:
				renderLineGeometry((LineGeometry)g, p);
				break;
			case RECTANGLE:
				renderRectangleGeometry((RectangleGeometry)g, p);
				break;
			case ELLIPSE:
				renderEllipseGeometry((EllipseGeometry)g, p);
				break;
			case PATH:
				renderPathGeometry((PathGeometry)g, p);
				break;
			case GROUP:
				GeometryGroup gg = (GeometryGroup)g;

				for (int i = 0; i < gg.getChildren().getCount(); ++i)
					renderGeometryHelper(gg.getChildren().getItem(i), p);

				break;
		}
	}
	private void renderLineGeometry(LineGeometry sg, android.graphics.Path p)
	{
		// moveTo starts a separate contour, so a line does not connect to earlier geometry in the
		// path.
		p.moveTo((float)sg.getStartPoint().getX(), (float)sg.getStartPoint().getY());
		p.lineTo((float)sg.getEndPoint().getX(), (float)sg.getEndPoint().getY());

		if (_trackBounds)
		{
			Point startPoint = sg.getStartPoint();
			Point endPoint = sg.getEndPoint();

			double currentMinX = _minX;
			double currentMinY = _minY;
			double currentMaxX = _maxX;
			double currentMaxY = _maxY;

			double localMinX = startPoint.getX() < endPoint.getX() ? startPoint.getX() : endPoint.getX();
			double localMaxX = startPoint.getX() > endPoint.getX() ? startPoint.getX() : endPoint.getX();
			double localMinY = startPoint.getY() < endPoint.getY() ? startPoint.getY() : endPoint.getY();
			double localMaxY = startPoint.getY() > endPoint.getY() ? startPoint.getY() : endPoint.getY();

			currentMinX = localMinX < currentMinX ? localMinX : currentMinX;
			currentMinY = localMinY < currentMinY ? localMinY : currentMinY;
			currentMaxX = localMaxX > currentMaxX ? localMaxX : currentMaxX;
			currentMaxY = localMaxY > currentMaxY ? localMaxY : currentMaxY;

			_minX = currentMinX;
			_minY = currentMinY;
			_maxX = currentMaxX;
			_maxY = currentMaxY;
			_validBounds = true;
		}
	}
	/**
	 * Estimates an arc's box from the centre, both endpoints and any quarter-turn points the
	 * comparisons below count as crossed, then merges it into the shared box.
	 */
	private void UpdateBoundsFromArc(Point center, double startAngle, double endAngle, double radius, boolean ccw)
	{
		
		List__1<Point> pointList = new List__1<>(new TypeInfo(Point.class));
		pointList.add(center);
		pointList.add(new Point(center.getX() + Math.cos(startAngle) * radius, center.getY() + Math.sin(startAngle) * radius));
		pointList.add(new Point(center.getX() + Math.cos(endAngle) * radius, center.getY() + Math.sin(endAngle) * radius));

		// Both angles are wrapped into 0..2pi, so -pi/2 becomes 3pi/2.
		double base = Math.PI * 2;
		while (startAngle < 0)
			startAngle += base;
		while (startAngle > base)
			startAngle -= base;

		while (endAngle < 0)
			endAngle += base;
		while (endAngle > base)
			endAngle -= base;

		if (ccw)
		{
			if (0 > endAngle && 0 < startAngle)
				pointList.add(new Point(center.getX() + Math.cos(0) * radius, center.getY() + Math.sin(0) * radius));
			else if (base > endAngle && base < startAngle)
				pointList.add(new Point(center.getX() + Math.cos(0) * radius, center.getY() + Math.sin(0) * radius));
			else if (startAngle < endAngle)
				pointList.add(new Point(center.getX() + Math.cos(0) * radius, center.getY() + Math.sin(0) * radius));

			// For counter-clockwise arcs a quarter-turn point is added when it lies strictly
			// between endAngle and startAngle. With y pointing down, pi/2 is the point below the
			// centre.
			if (Math.PI * 0.5 > endAngle && Math.PI * 0.5 < startAngle)
				pointList.add(new Point(center.getX() + Math.cos(Math.PI * 0.5) * radius, center.getY() + Math.sin(Math.PI * 0.5) * radius));
			if (Math.PI > endAngle && Math.PI < startAngle)
				pointList.add(new Point(center.getX() + Math.cos(Math.PI) * radius, center.getY() + Math.sin(Math.PI) * radius));
			if (Math.PI * 1.5 > endAngle && Math.PI * 1.5 < startAngle)
				pointList.add(new Point(center.getX() + Math.cos(Math.PI * 1.5) * radius, center.getY() + Math.sin(Math.PI * 1.5) * radius));
		}
		else
		{
			// The clockwise branch mirrors the counter-clockwise one with the two angles swapped,
			// adding the angle-zero point when endAngle is below startAngle.
			if (0 > startAngle && 0 < endAngle)
				pointList.add(new Point(center.getX() + Math.cos(0) * radius, center.getY() + Math.sin(0) * radius));
			else if (base > startAngle && base < endAngle)
				pointList.add(new Point(center.getX() + Math.cos(0) * radius, center.getY() + Math.sin(0) * radius));
			else if (endAngle < startAngle)
				pointList.add(new Point(center.getX() + Math.cos(0) * radius, center.getY() + Math.sin(0) * radius));

			if (Math.PI * 0.5 > startAngle && Math.PI * 0.5 < endAngle)
				pointList.add(new Point(center.getX() + Math.cos(Math.PI * 0.5) * radius, center.getY() + Math.sin(Math.PI * 0.5) * radius));
			if (Math.PI > startAngle && Math.PI < endAngle)
				pointList.add(new Point(center.getX() + Math.cos(Math.PI) * radius, center.getY() + Math.sin(Math.PI) * radius));
			if (Math.PI * 1.5 > startAngle && Math.PI * 1.5 < endAngle)
				pointList.add(new Point(center.getX() + Math.cos(Math.PI * 1.5) * radius, center.getY() + Math.sin(Math.PI * 1.5) * radius));
		}

		double currentMinX = Double.MAX_VALUE;
		double currentMaxX = -Double.MAX_VALUE;
		double currentMinY = Double.MAX_VALUE;
		double currentMaxY = -Double.MAX_VALUE;

		// The box of the collected points is merged into the shared box, never shrinking it.
		for (int i = 0; i < pointList.getCount(); ++i)
		{
			Point p = pointList.getItem(i);

			currentMinX = Math.min(currentMinX, p.getX());
			currentMinY = Math.min(currentMinY, p.getY());
			currentMaxX = Math.max(currentMaxX, p.getX());
			currentMaxY = Math.max(currentMaxY, p.getY());
		}

		_minX = Math.min(_minX, currentMinX);
		_minY = Math.min(_minY, currentMinY);
		_maxX = Math.max(_maxX, currentMaxX);
		_maxY = Math.max(_maxY, currentMaxY);
		_validBounds = true;
	}
	/**
	 * Samples the cubic at t = 0, 0.02, 0.04 and so on, about fifty points including the start,
	 * and grows the shared box to cover them.
	 */
	private void UpdateBoundsFromBezier(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4)
	{
		double currentMinX = _minX;
		double currentMinY = _minY;
		double currentMaxX = _maxX;
		double currentMaxY = _maxY;

		for (double i = 0; i <= 1.0; i += 0.02)
		{
			// Bernstein form of the cubic; the doubled plus signs are unary and change nothing.
			// For x values 0, 0, 10, 10 at t 0.5, this gives 0.375*10 + 0.125*10 = 5.
			double pointX = (1 - i) * (1 - i) * (1 - i) * x1 +
				+3 * (1 - i) * (1 - i) * i * x2 +
				+3 * (1 - i) * i * i * x3 +
				+i * i * i * x4;

			double pointY = (1 - i) * (1 - i) * (1 - i) * y1 +
				3 * (1 - i) * (1 - i) * i * y2 +
				3 * (1 - i) * i * i * y3 +
				i * i * i * y4;

			currentMinX = pointX < currentMinX ? pointX : currentMinX;
			currentMinY = pointY < currentMinY ? pointY : currentMinY;
			currentMaxX = pointX > currentMaxX ? pointX : currentMaxX;
			currentMaxY = pointY > currentMaxY ? pointY : currentMaxY;
		}

		_minX = currentMinX;
		_minY = currentMinY;
		_maxX = currentMaxX;
		_maxY = currentMaxY;
		_validBounds = true;
	}
}
