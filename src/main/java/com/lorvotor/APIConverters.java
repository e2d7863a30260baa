/*
 * Converts brushes, data templates, points and rectangles between the uicore model types and the
 * com.lorvotor.graphics types, in both directions. Each converter maps null to null. Otherwise it
 * builds a new target object by copying fields, and keeps no state between calls. Colors cross
 * between the uicore Color, which has byte channels, and Android's packed ARGB int. Data templates
 * work differently: a CustomRenderTemplate is wrapped in a DataTemplate that keeps the original
 * and forwards its callbacks to it, and the reverse conversion hands that stored original back.
 */
package com.lorvotor;

import android.graphics.Color;

import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushType;
import com.lorvotor.graphics.CustomRenderTemplate;
import com.lorvotor.graphics.LinearGradientBrush;
import com.lorvotor.graphics.Point;
import com.lorvotor.graphics.Rect;
import com.lorvotor.graphics.SolidColorBrush;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplatePassHandler;
import com.lorvotor.system.uicore.DataTemplatePassInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.GradientStop;

public class APIConverters {
    public APIConverters() {
    }

    /**
     * Builds a graphics brush from a uicore brush. When isGradient is set it makes a
     * LinearGradientBrush with one stop per source stop, copying each stop's color and offset.
     * Otherwise it makes a SolidColorBrush.
     */
    public static Brush convertBrush(com.lorvotor.system.uicore.media.Brush brush) {
        if (brush == null) {
            return null;
        } else {
            Brush b;
            if (brush.isGradient) {
                LinearGradientBrush result = new LinearGradientBrush();
                b = result;
                // isGradient is taken to mean the object is a uicore LinearGradientBrush; any
                // other class with that flag set fails this cast with ClassCastException.
                com.lorvotor.system.uicore.media.LinearGradientBrush original = (com.lorvotor.system.uicore.media.LinearGradientBrush)brush;

                for(int i = 0; i < original.gradientStops.length; ++i) {
                    GradientStop gs = original.gradientStops[i];
                    com.lorvotor.graphics.GradientStop cgs = new com.lorvotor.graphics.GradientStop();
                    // Masking with 255 turns each signed byte channel into 0..255 before
                    // Color.argb packs it, so a stored byte of -1 becomes 255 rather than a
                    // negative value.
                    cgs.setColor(Color.argb(gs.getColor().getA() & 255, gs.getColor().getR() & 255, gs.getColor().getG() & 255, gs.getColor().getB() & 255));
                    cgs.setOffset(gs.offset);
                    result.getGradientStops().add(cgs);
                }
            } else {
                SolidColorBrush result = new SolidColorBrush();
                b = result;
                result.setColor(Color.argb(brush.getColor().getA() & 255, brush.getColor().getR() & 255, brush.getColor().getG() & 255, brush.getColor().getB() & 255));
            }

            return b;
        }
    }

    /**
     * Reverse of the overload above. LINEAR_GRADIENT builds a uicore LinearGradientBrush whose
     * stop array is sized to the source list, and every other brush type takes the solid path.
     */
    public static com.lorvotor.system.uicore.media.Brush convertBrush(Brush brush) {
        if (brush == null) {
            return null;
        } else {
            com.lorvotor.system.uicore.media.Brush b;
            int i;
            if (brush.getBrushType().equals(BrushType.LINEAR_GRADIENT)) {
                com.lorvotor.system.uicore.media.LinearGradientBrush result = new com.lorvotor.system.uicore.media.LinearGradientBrush();
                b = result;
                LinearGradientBrush original = (LinearGradientBrush)brush;
                com.lorvotor.system.uicore.media.GradientStop[] stops = new com.lorvotor.system.uicore.media.GradientStop[original.getGradientStops().size()];

                for(i = 0; i < original.getGradientStops().size(); ++i) {
                    com.lorvotor.graphics.GradientStop gs = original.getGradientStops().get(i);
                    com.lorvotor.system.uicore.media.GradientStop cgs = new com.lorvotor.system.uicore.media.GradientStop();
                    com.lorvotor.system.uicore.media.Color c = new com.lorvotor.system.uicore.media.Color();
                    // Color.alpha and its siblings return 0..255, and the byte cast wraps values
                    // above 127: 200 is stored as -56, which the & 255 in the opposite direction
                    // turns back into 200.
                    c.setA((byte)Color.alpha(gs.getColor()));
                    c.setR((byte)Color.red(gs.getColor()));
                    c.setG((byte)Color.green(gs.getColor()));
                    c.setB((byte)Color.blue(gs.getColor()));
                    cgs.offset = gs.getOffset();
                    cgs.setColor(c);
                    stops[i] = cgs;
                }

                result.gradientStops = stops;
            } else {
                // Any brush type other than LINEAR_GRADIENT is cast to SolidColorBrush, so any
                // other class throws ClassCastException here.
                SolidColorBrush original = (SolidColorBrush)brush;
                // The solid result is the base uicore Brush carrying only a color.
                com.lorvotor.system.uicore.media.Brush result = new com.lorvotor.system.uicore.media.Brush();
                b = result;
                com.lorvotor.system.uicore.media.Color color = new com.lorvotor.system.uicore.media.Color();
                color.setA((byte)Color.alpha(original.getColor()));
                color.setR((byte)Color.red(original.getColor()));
                color.setG((byte)Color.green(original.getColor()));
                color.setB((byte)Color.blue(original.getColor()));
                result.setColor(color);
            }

            return b;
        }
    }

    /**
     * Unwraps a DataTemplate built by the overload below by returning the template stored in it,
     * so a round trip yields the same CustomRenderTemplate instance. A stored original of another
     * class fails the cast.
     */
    public static CustomRenderTemplate convertDataTemplate(DataTemplate template) {
        if (template == null) {
            return null;
        } else {
            return (CustomRenderTemplate)template.getOriginalTemplate();
        }
    }

    /**
     * Each call creates a new DataTemplate whose measure, render, pass-starting and pass-completed
     * handlers pass their info objects unchanged to the template's measure, render, startPass and
     * endPass.
     */
    public static DataTemplate convertDataTemplate(CustomRenderTemplate template) {
        if (template == null) {
            return null;
        } else {
            final CustomRenderTemplate ct = template;
            DataTemplate result = new DataTemplate();
            // Storing the original is what lets convertDataTemplate(DataTemplate) recover the same
            // object later.
            result.setOriginalTemplate(template);
            result.setMeasure(new DataTemplateMeasureHandler() {
                public void invoke(DataTemplateMeasureInfo info) {
                    ct.measure(info);
                }
            });
            result.setRender(new DataTemplateRenderHandler() {
                public void invoke(DataTemplateRenderInfo info) {
                    ct.render(info);
                }
            });
            result.setPassStarting(new DataTemplatePassHandler() {
                public void invoke(DataTemplatePassInfo info) {
                    ct.startPass(info);
                }
            });
            result.setPassCompleted(new DataTemplatePassHandler() {
                public void invoke(DataTemplatePassInfo info) {
                    ct.endPass(info);
                }
            });
            return result;
        }
    }

    /**
     * Point and rect converters copy coordinates field by field into a new object of the other
     * type family.
     */
    public static Point convertPoint(com.lorvotor.system.Point point) {
        if (point == null) {
            return null;
        } else {
            Point result = new Point();
            result.setX(point.getX());
            result.setY(point.getY());
            return result;
        }
    }

    public static com.lorvotor.system.Point convertPoint(Point point) {
        if (point == null) {
            return null;
        } else {
            com.lorvotor.system.Point result = new com.lorvotor.system.Point();
            result.setX(point.getX());
            result.setY(point.getY());
            return result;
        }
    }

    public static Rect convertRect(com.lorvotor.system.uicore.Rect rect) {
        if (rect == null) {
            return null;
        } else {
            Rect result = new Rect();
            result.setLeft(rect.getLeft());
            result.setTop(rect.getTop());
            result.setWidth(rect.getWidth());
            result.setHeight(rect.getHeight());
            return result;
        }
    }

    public static com.lorvotor.system.uicore.Rect convertRect(Rect rect) {
        if (rect == null) {
            return null;
        } else {
            com.lorvotor.system.uicore.Rect result = new com.lorvotor.system.uicore.Rect();
            result.setLeft(rect.getLeft());
            result.setTop(rect.getTop());
            result.setWidth(rect.getWidth());
            result.setHeight(rect.getHeight());
            return result;
        }
    }
}
