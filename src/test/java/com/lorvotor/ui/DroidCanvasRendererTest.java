/*
 * Renders shapes through a `RenderingContext` backed by `DroidCanvasRenderer` onto a transparent
 * ARGB bitmap, then reads single pixels. Untouched pixels read 0, so the asserts check both where
 * paint lands and where it must not. The first test covers solid fills and strokes, arcs, a
 * bezier, gradient brushes over different boxes, and text. The second covers `clearRectangle` and
 * skipping collapsed shapes. Small helpers build rectangles, solid brushes, red-to-blue gradients
 * and stroked paths.
 */
package com.lorvotor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lorvotor.RenderingContext;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.BezierSegment;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.SweepDirection;
import com.lorvotor.system.uicore.shapes.Line;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;
import com.lorvotor.system.uicore.shapes.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Shapes, paths and text drawn through a RenderingContext over
 * DroidCanvasRenderer land on the Canvas where and in the colors given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DroidCanvasRendererTest
{
	@Test
	public void drawsShapesPathsAndTextWithSolidAndGradientBrushes()
	{
		// A fresh ARGB_8888 bitmap is fully transparent, so 0 means nothing was drawn there.
		Bitmap bitmap = Bitmap.createBitmap(240, 200, Bitmap.Config.ARGB_8888);
		RenderingContext rc = new RenderingContext(new DroidCanvasRenderer(), new Canvas(bitmap));

		rc.renderRectangle(rectangle(10, 10, 40, 30, brush("red")));

		Line line = new Line();
		line.setX1(60);
		line.setY1(10);
		line.setX2(120);
		line.setY2(10);
		line.setStroke(brush("blue"));
		// A 4 px stroke centred on y = 10 covers pixel (90, 10).
		line.setStrokeThickness(4);
		rc.renderLine(line);

		Polyline polyline = new Polyline();
		polyline.getPoints().add(new Point(10, 60));
		polyline.getPoints().add(new Point(60, 60));
		polyline.getPoints().add(new Point(60, 100));
		// "lime" is pure green, which is what `Color.GREEN` holds.
		polyline.setStroke(brush("lime"));
		polyline.setStrokeThickness(3);
		// A polyline is only stroked, so (35, 80), inside its corner, stays empty.
		rc.renderPolyline(polyline);

		Polygon polygon = new Polygon();
		polygon.getPoints().add(new Point(80, 50));
		polygon.getPoints().add(new Point(140, 50));
		polygon.getPoints().add(new Point(110, 100));
		polygon.setFill(brush("yellow"));
		rc.renderPolygon(polygon);

		// A clockwise half circle of radius 20 from (190,10) to (190,50) bulges right, out to
		// x = 210, and a horizontal gradient runs red to blue across that box.
		PathFigure arcFigure = new PathFigure();
		arcFigure.setStartPoint(new Point(190, 10));
		ArcSegment arc = new ArcSegment();
		arc.setPoint(new Point(190, 50));
		arc.setSize(new Size(20, 20));
		arc.setSweepDirection(SweepDirection.CLOCKWISE);
		arcFigure.getSegments().add(arc);
		arcFigure.setIsClosed(true);
		LinearGradientBrush horizontal = gradient();
		horizontal.useCustomDirection = true;
		horizontal.startY = horizontal.endY = 0.5;
		horizontal.endX = 1;
		rc.renderPath(path(arcFigure, horizontal, null));

		// A rectangle's gradient runs over its own box, not the arc's bounds left just before.
		rc.renderRectangle(rectangle(150, 60, 80, 30, gradient()));

		PathFigure bezierFigure = new PathFigure();
		bezierFigure.setStartPoint(new Point(10, 165));
		// Worked midpoint: at t = 0.5 the bezier from (10,150) to (90,150) with controls at y =
		// 110 passes through (50, 120), where the cyan stroke is checked.
		bezierFigure.getSegments().add(new LineSegment(new Point(10, 150)));
		bezierFigure.getSegments().add(new BezierSegment(new Point(10, 110), new Point(90, 110), new Point(90, 150)));
		// The arc starts where the bezier ends: a clockwise half circle over (110,150), top at y = 130.
		ArcSegment afterBezier = new ArcSegment();
		afterBezier.setPoint(new Point(130, 150));
		afterBezier.setSize(new Size(20, 20));
		afterBezier.setSweepDirection(SweepDirection.CLOCKWISE);
		bezierFigure.getSegments().add(afterBezier);
		// With no fill, (50, 140) under the curve stays transparent.
		rc.renderPath(path(bezierFigure, null, brush("cyan")));

		// Without a custom direction the gradient runs from the top-left to the bottom-right
		// corner of the ellipse's box.
		EllipseGeometry ellipse = new EllipseGeometry();
		ellipse.setCenter(new Point(170, 130));
		ellipse.setRadiusX(40);
		ellipse.setRadiusY(15);
		Path ellipsePath = new Path();
		ellipsePath.setData(ellipse);
		ellipsePath.setFill(gradient());
		rc.renderPath(ellipsePath);

		// The font text names the family and the size, separated by a semicolon.
		rc.setFont("sans-serif;30");
		TextBlock text = new TextBlock();
		text.setText("HH");
		text.setCanvasLeft(10);
		text.setCanvasTop(168);
		text.setFill(brush("black"));
		rc.renderTextBlock(text);

		assertEquals(Color.RED, bitmap.getPixel(30, 25));
		assertEquals(Color.BLUE, bitmap.getPixel(90, 10));
		assertEquals(Color.GREEN, bitmap.getPixel(35, 60));
		assertEquals(Color.GREEN, bitmap.getPixel(60, 80));
		assertEquals(0, bitmap.getPixel(35, 80));
		assertEquals(Color.YELLOW, bitmap.getPixel(110, 65));
		// The arc's box spans x 190 to 210; near 190 the gradient is mostly red, near 210 mostly
		// blue, and 185 and 215 fall outside the shape.
		assertTrue(Color.red(bitmap.getPixel(192, 30)) > 200);
		assertTrue(Color.blue(bitmap.getPixel(207, 30)) > 200);
		assertEquals(0, bitmap.getPixel(185, 30));
		assertEquals(0, bitmap.getPixel(215, 30));
		assertEquals(Color.CYAN, bitmap.getPixel(50, 120));
		assertEquals(Color.CYAN, bitmap.getPixel(10, 158));
		assertEquals(0, bitmap.getPixel(50, 140));
		assertEquals(Color.CYAN, bitmap.getPixel(110, 130));
		// The rectangle spans x 150 to 230, so its own gradient is red at 152 and blue at 228.
		assertTrue(Color.red(bitmap.getPixel(152, 75)) > Color.blue(bitmap.getPixel(152, 75)));
		assertTrue(Color.blue(bitmap.getPixel(228, 75)) > Color.red(bitmap.getPixel(228, 75)));

		// The ellipse box is x 130 to 210 and y 115 to 145; 135 sits near its red start and 205
		// near its blue end, and (170, 150) lies below it.
		int left = bitmap.getPixel(135, 130);
		int right = bitmap.getPixel(205, 130);
		assertTrue(Color.red(left) > Color.blue(left));
		assertTrue(Color.blue(right) > Color.red(right));
		assertEquals(0, bitmap.getPixel(170, 150));

		// Counts opaque, dark pixels in the 50 by 30 box under the text's top-left corner; more
		// than 50 means the glyphs were drawn there.
		int dark = 0;
		for (int x = 10; x < 60; x++)
			for (int y = 168; y < 198; y++)
				if (Color.alpha(bitmap.getPixel(x, y)) > 200 && Color.red(bitmap.getPixel(x, y)) < 60)
					dark++;
		assertTrue(dark > 50);
		assertEquals(0, bitmap.getPixel(100, 180));
	}

	@Test
	public void clearsOnlyItsRectangleAndSkipsHiddenShapes()
	{
		Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		RenderingContext rc = new RenderingContext(new DroidCanvasRenderer(), new Canvas(bitmap));
		rc.renderRectangle(rectangle(0, 0, 100, 100, brush("red")));
		// Only the left half is cleared back to transparent; the right half keeps its red.
		rc.clearRectangle(0, 0, 50, 100);

		Polygon polygon = new Polygon();
		polygon.getPoints().add(new Point(60, 10));
		polygon.getPoints().add(new Point(90, 10));
		polygon.getPoints().add(new Point(90, 40));
		polygon.setFill(brush("blue"));
		// A collapsed polygon is not drawn, so (85, 15), inside its triangle, stays red.
		polygon.setVisibility(Visibility.COLLAPSED);
		rc.renderPolygon(polygon);

		assertEquals(0, bitmap.getPixel(25, 50));
		assertEquals(Color.RED, bitmap.getPixel(75, 50));
		assertEquals(Color.RED, bitmap.getPixel(85, 15));
	}

	/**
	 * Places the rectangle by canvas left and top, with the given size and fill.
	 */
	private static Rectangle rectangle(double left, double top, double width, double height, Brush fill)
	{
		Rectangle rectangle = new Rectangle();
		rectangle.setCanvasLeft(left);
		rectangle.setCanvasTop(top);
		rectangle.setWidth(width);
		rectangle.setHeight(height);
		rectangle.setFill(fill);
		return rectangle;
	}

	private static Brush brush(String color)
	{
		Brush brush = new Brush();
		brush.setFill(color);
		return brush;
	}

	private static LinearGradientBrush gradient()
	{
		LinearGradientBrush gradient = new LinearGradientBrush();
		gradient.gradientStops = new GradientStop[] { stop("red", 0), stop("blue", 1) };
		return gradient;
	}

	private static GradientStop stop(String color, double offset)
	{
		GradientStop stop = new GradientStop();
		stop.setFill(color);
		stop.offset = offset;
		return stop;
	}

	/**
	 * Every path gets a 4 px stroke; passing null for fill or stroke leaves that part unpainted.
	 */
	private static Path path(PathFigure figure, Brush fill, Brush stroke)
	{
		PathGeometry geometry = new PathGeometry();
		geometry.getFigures().add(figure);
		Path path = new Path();
		path.setData(geometry);
		path.setFill(fill);
		path.setStroke(stroke);
		path.setStrokeThickness(4);
		return path;
	}
}
