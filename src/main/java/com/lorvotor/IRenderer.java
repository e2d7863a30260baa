/*
 * An abstraction over one drawing surface. setData attaches the platform target and getData and
 * getUnderlyingContext give it back. Callers then mix state calls (save and restore, translate,
 * scale, transforms, clip, opacity, font, drop shadow) with render calls for each uicore shape,
 * geometry, text block, content control and image. measureTextWidth and getPixelAt read from the
 * surface instead of drawing.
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
 * Draws the uicore shape and geometry model onto a platform surface, which setData hands over.
 */
public interface IRenderer
{
	void applyStyle(Shape target, Style s);

	void applyTransform(Transform transform);

	void clearRectangle(double x, double y, double width, double height);

	void disableDropShadow();

	void drawImage(Object image, double x, double y, double width, double height, double opacity);

	void drawImage(Object image, double x1, double y1, double w1, double h1, double x2, double y2, double w2, double h2, double opacity);

	void enableDropShadow(String color, double offsetX, double offsetY, double blurRadius);

	Object getData();

	String getFont();

	int[] getPixelAt(int x, int y);

	Object getUnderlyingContext();

	double measureTextWidth(String text);

	void renderContentControl(DataTemplateRenderInfo renderInfo, ContentControl contentControl);

	void renderGeometry(Geometry g);

	void renderLine(Line line);

	void renderPath(Path path);

	void renderPolygon(Polygon polygon);

	void renderPolyline(Polyline polyline);

	void renderRectangle(Rectangle rectangle);

	void renderTextBlock(TextBlock textBlock);

	void renderTextBlockInRect(TextBlock textBlock, Rect rect);

	void restore();

	void save();

	void scale(double scaleX, double scaleY);

	Object setData(Object data);

	void setFont(String font);

	void setOpacity(double value);

	void setRectangleClip(Rect rect);

	void translate(double tx, double ty);
}
