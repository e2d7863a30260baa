/*
 * Turns uicore visual objects into appearance data records and writes those records as text.
 * Brushes become a plain Color and, where supported, an extended brush record. Geometries become a
 * flat list of GeometryData, with groups expanded recursively. Text blocks and shapes have their
 * visual properties copied into label and primitive records. The serialize helpers write name:
 * value pairs into an IGStringBuilder and return whether they wrote anything, so callers can pass
 * the right isFirst flag to the next call and place the separating commas.
 */
package com.lorvotor;

import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.GradientStop;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LinearGradientBrush;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.shapes.Path;
import com.lorvotor.system.uicore.shapes.Shape;

public class AppearanceHelper {
    public AppearanceHelper() {
    }

    /**
     * Falls back to fully transparent, with all channels 0, when the brush or its color is null,
     * so callers receive a Color in place of null.
     */
    public static Color fromBrush(Brush brush) {
        if (brush == null) {
            return Color.fromArgb((byte)0, (byte)0, (byte)0, (byte)0);
        } else {
            return brush.getColor() == null ? Color.fromArgb((byte)0, (byte)0, (byte)0, (byte)0) : brush.getColor();
        }
    }

    /**
     * Returns null for a null brush and for radial gradients, which get no record here. isGradient
     * is checked first, so a brush with both flags set is treated as linear.
     */
    public static BrushAppearanceData fromBrushExtended(Brush brush) {
        if (brush == null) {
            return null;
        } else if (brush.isGradient) {
            LinearGradientBrushAppearanceData linearGradientBrushAppearanceData = new LinearGradientBrushAppearanceData();
            // isGradient is taken to mean the object is a LinearGradientBrush. The start and end
            // points are copied, then every stop in array order.
            LinearGradientBrush brushToConvertLG = (LinearGradientBrush)brush;
            linearGradientBrushAppearanceData.setStartX(brushToConvertLG.startX);
            linearGradientBrushAppearanceData.setStartY(brushToConvertLG.startY);
            linearGradientBrushAppearanceData.setEndX(brushToConvertLG.endX);
            linearGradientBrushAppearanceData.setEndY(brushToConvertLG.endY);
            for(int i = 0; i < brushToConvertLG.gradientStops.length; ++i) {
                GradientStop gs = brushToConvertLG.gradientStops[i];
                GradientStopAppearanceData gsappGS = new GradientStopAppearanceData();
                gsappGS.setColorValue(gs.getColor());
                gsappGS.setOffset(gs.offset);
                linearGradientBrushAppearanceData.getStops().add(gsappGS);
            }

            return linearGradientBrushAppearanceData;
        } else if (brush.isRadialGradient) {
            return null;
        } else {
            SolidBrushAppearanceData result = new SolidBrushAppearanceData();
            result.setColorValue(brush.getColor());
            return result;
        }
    }

    /**
     * Each leaf converter returns a one-element list, so fromGeometry can treat leaves and groups
     * the same way.
     */
    private static List__1<GeometryData> fromEllipseGeometry(EllipseGeometry ellipse) {
        List__1<GeometryData> result = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
        EllipseGeometryData data = new EllipseGeometryData();
        result.add(data);
        data.setCenterX(ellipse.getCenter().getX());
        data.setCenterY(ellipse.getCenter().getY());
        data.setRadiusX(ellipse.getRadiusX());
        data.setRadiusY(ellipse.getRadiusY());
        return result;
    }

    /**
     * Flattens a geometry tree into leaf records. Null gives an empty list, and a group is
     * expanded child by child, with each child's records appended in order. The type checks run
     * top to bottom and the first match wins; any other type throws. Example: a group holding a
     * line and a subgroup of two rectangles yields line, rectangle, rectangle.
     */
    public static List__1<GeometryData> fromGeometry(Geometry geometry) {
        if (geometry == null) {
            return new List__1<GeometryData>(new TypeInfo(GeometryData.class));
        } else if (Caster.dynamicCast(geometry, GeometryGroup.class) != null) {
            List__1<GeometryData> result = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
            GeometryGroup gg = (GeometryGroup)geometry;

            for(int i = 0; i < gg.getChildren().getCount(); ++i) {
                // Children are read through the list's backing array up to getCount, and the
                // recursion handles nested groups of any depth.
                List__1<GeometryData> resultChild = fromGeometry(gg.getChildren().inner[i]);

                for(int i2 = 0; i2 < resultChild.getCount(); ++i2) {
                    result.add(resultChild.inner[i2]);
                }
            }

            return result;
        } else if (Caster.dynamicCast(geometry, PathGeometry.class) != null) {
            return fromPathGeometry((PathGeometry)geometry);
        } else if (Caster.dynamicCast(geometry, LineGeometry.class) != null) {
            return fromLineGeometry((LineGeometry)geometry);
        } else if (Caster.dynamicCast(geometry, RectangleGeometry.class) != null) {
            return fromRectangleGeometry((RectangleGeometry)geometry);
        } else if (Caster.dynamicCast(geometry, EllipseGeometry.class) != null) {
            return fromEllipseGeometry((EllipseGeometry)geometry);
        } else {
            throw new RuntimeException("not supported");
        }
    }

    private static List__1<GeometryData> fromLineGeometry(LineGeometry geometry) {
        List__1<GeometryData> result = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
        LineGeometryData data = new LineGeometryData();
        result.add(data);
        data.setX1(geometry.getStartPoint().getX());
        data.setY1(geometry.getStartPoint().getY());
        data.setX2(geometry.getEndPoint().getX());
        data.setY2(geometry.getEndPoint().getY());
        return result;
    }

    /**
     * Throws like fromGeometry when the path's data is of an unsupported type; null data gives an
     * empty list.
     */
    public static List__1<GeometryData> fromPathData(Path specified) {
        return fromGeometry(specified.getData());
    }

    /**
     * A single PathGeometryData holds one PathFigureData per figure, added in figure order.
     */
    private static List__1<GeometryData> fromPathGeometry(PathGeometry geometry) {
        List__1<GeometryData> result = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
        PathGeometryData data = new PathGeometryData();
        result.add(data);

        for(int i = 0; i < geometry.getFigures().getCount(); ++i) {
            PathFigure tf = geometry.getFigures().inner[i];
            PathFigureData fd = new PathFigureData(tf);
            data.getFigures().add(fd);
        }

        return result;
    }

    private static List__1<GeometryData> fromRectangleGeometry(RectangleGeometry rectangle) {
        List__1<GeometryData> result = new List__1<GeometryData>(new TypeInfo(GeometryData.class));
        RectangleGeometryData data = new RectangleGeometryData();
        result.add(data);
        data.setX(rectangle.getRect()._x);
        data.setY(rectangle.getRect()._y);
        data.setWidth(rectangle.getRect()._width);
        data.setHeight(rectangle.getRect()._height);
        return result;
    }

    /**
     * The element must be a TextBlock, or the cast throws ClassCastException. Each font property
     * is copied only when fontData provides it (non-null, or non-NaN for the size); otherwise the
     * record keeps its own default.
     */
    public static LabelAppearanceData fromTextElement(FrameworkElement element, FontInfo fontData) {
        LabelAppearanceData result = new LabelAppearanceData();
        TextBlock asTextBlock = (TextBlock)element;
        result.setText(asTextBlock.getText());
        result.setLabelBrush(fromBrush(asTextBlock.getFill()));
        result.setLabelBrushExtended(fromBrushExtended(asTextBlock.getFill()));
        // Visibility is reduced to a boolean, and only VISIBLE maps to true.
        result.setVisibility(asTextBlock.getVisibility() == Visibility.VISIBLE);
        result.setOpacity(asTextBlock.getOpacity());
        if (fontData.getFontFamily() != null) {
            result.setFontFamily(fontData.getFontFamily());
        }

        if (!Double.isNaN(fontData.getFontSize())) {
            result.setFontSize(fontData.getFontSize());
        }

        if (fontData.getFontWeight() != null) {
            result.setFontWeight(fontData.getFontWeight());
        }

        if (fontData.getFontStyle() != null) {
            result.setFontStyle(fontData.getFontStyle());
        }

        if (fontData.getFontStretch() != null) {
            result.setFontStretch(fontData.getFontStretch());
        }

        // The angle comes from the render transform itself or from the first rotation inside a transform group
        Transform rt = asTextBlock.getRenderTransform();
        // Stays 0 when the transform is neither a rotation nor a group, or when a group holds no
        // rotation.
        double angle = 0.0;
        if (Caster.dynamicCast(rt, RotateTransform.class) != null) {
            angle = ((RotateTransform)Caster.dynamicCast(rt, RotateTransform.class)).getAngle();
        } else if (Caster.dynamicCast(rt, TransformGroup.class) != null) {
            IEnumerator__1<Transform> childrenEnum = ((TransformGroup)Caster.dynamicCast(rt, TransformGroup.class)).getChildren().getEnumerator();

            // Only direct children are searched, and the first RotateTransform ends the loop, so a
            // later rotation or one inside a nested group is ignored.
            while(childrenEnum.moveNext()) {
                Transform child = childrenEnum.getCurrent();
                if (Caster.dynamicCast(child, RotateTransform.class) != null) {
                    angle = ((RotateTransform)Caster.dynamicCast(child, RotateTransform.class)).getAngle();
                    break;
                }
            }
        }

        result.setAngle(angle);
        return result;
    }

    public static double getCanvasLeft(FrameworkElement element) {
        return element.getCanvasLeft();
    }

    public static double getCanvasTop(FrameworkElement element) {
        return element.getCanvasTop();
    }

    public static int getCanvasZIndex(FrameworkElement element) {
        return element.getCanvasZIndex();
    }

    /**
     * Fills the given record in place from the shape. Both brushes go through fromBrush and
     * fromBrushExtended, so the record gets a plain color as well as the extended form.
     */
    public static void getShapeAppearance(PrimitiveAppearanceData data, Shape shape) {
        data.setStroke(fromBrush(shape.getStroke()));
        data.setFill(fromBrush(shape.getFill()));
        data.setStrokeExtended(fromBrushExtended(shape.getStroke()));
        data.setFillExtended(fromBrushExtended(shape.getFill()));
        data.setStrokeThickness(shape.getStrokeThickness());
        // Clearing first means a record reused across shapes does not keep the previous shape's
        // dash array when this shape has none.
        data.setDashArray(null);
        if (shape.getStrokeDashArray() != null) {
            data.setDashArray(shape.getStrokeDashArray().asArrayList());
        }

        data.setDashCap(shape.getStrokeDashCap());
        data.setVisibility(shape.getVisibility());
        data.setOpacity(shape.getOpacity());
        data.setCanvasLeft(getCanvasLeft(shape));
        data.setCanvasTop(getCanvasTop(shape));
        data.setCanvaZIndex(getCanvasZIndex(shape));
    }

    /**
     * Masking with 255 prints each channel as 0..255, so a channel stored as byte -1 appears as
     * 255. Opaque red gives { r: 255, g: 0, b: 0, a: 255}.
     */
    public static String serializeColor(Color color) {
        String result = "{ r: " + (color.getR() & 255);
        result = result + ", g: " + (color.getG() & 255);
        result = result + ", b: " + (color.getB() & 255);
        result = result + ", a: " + (color.getA() & 255) + "}";
        return result;
    }

    /**
     * Writes nothing and returns false for a null item. Otherwise it writes ", " unless isFirst,
     * then the name, ": " and the item's serialized text followed by a line break, and returns
     * true.
     */
    public static boolean serializeItem(IGStringBuilder sb, String name, IVisualData item, boolean isFirst) {
        if (item != null) {
            if (!isFirst) {
                sb.append(", ");
            }

            sb.append(name);
            sb.append(": ");
            sb.appendLine(item.serialize());
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null sequence returns false with nothing written. Otherwise it writes the name and ": [",
     * then each child's serialized text separated by a comma and a line break, then a closing ]
     * and a line break. An empty sequence still writes the name with empty brackets and returns
     * true.
     */
    public static boolean serializeItems(IGStringBuilder sb, String name, IEnumerable__1<IVisualData> items, boolean isFirst) {
        if (items != null) {
            if (!isFirst) {
                sb.append(", ");
            }

            sb.append(name);
            sb.append(": [");
            boolean hasWritten = false;
            IEnumerator__1<IVisualData> childrenEnum = items.getEnumerator();

            while(childrenEnum.moveNext()) {
                IVisualData child = childrenEnum.getCurrent();
                // hasWritten puts the separator before every child except the first.
                if (hasWritten) {
                    sb.appendLine(", ");
                } else {
                    hasWritten = true;
                }

                sb.append(child.serialize());
            }

            sb.appendLine("]");
            return true;
        } else {
            return false;
        }
    }
}
