/*
 * Builds path geometry for polar chart gridlines and bands in a normalized window space, then maps
 * each point into viewport coordinates through ViewportUtils. concentricLine and concentricStrip
 * draw rings or arcs at given radii through drawEllipse, and radialLine and radialStrip draw
 * spokes and wedge bands between two radii. determineView asks getMinMaxAngle for the angle span
 * of the window as seen from (0.5, 0.5), which in turn uses getAngleTo and the band tests. It
 * writes that span onto the rendering parameters and appends one or two RangeInfo entries for the
 * visible axis values. The drawing methods only append to the GeometryCollection passed in, and no
 * state is kept between calls.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.ArcSegment;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegment;
import com.lorvotor.system.uicore.media.SweepDirection;

// 
// Builds the geometry for polar and radial axis lines and strips.
// 
public class PolarAxisRenderingManager
{
    // 
    //  lineCheck determines on which side of the line through p1 and the center (0.5, 0.5)
    //  the point p2 lies; the sign of the result tells the side.
    // 
    private double lineCheck(Point p1, Point p2)
    {
        // Worked example: with p1 = (1, 0.5) and p2 = (0.5, 1) the terms give 0 * 0.5 + (-0.5) * 1
        // + 0.25 = -0.25, while p2 = (0.5, 0.5) always gives 0 because the center lies on the
        // line.
        return (p1.getY() - 0.5) * p2.getX() + (0.5 - p1.getX()) * p2.getY() + ((p1.getX() * 0.5) - (p1.getY() * 0.5));
    }
    
    /**
     * Flips an arc figure so it is traced from its old end back to its old start, with every arc
     * segment swept counterclockwise. For the two-arc full ellipse from drawEllipse (top, then
     * bottom, then top), it swaps the two segments and ends with start top, first arc to bottom,
     * second arc back to top, now running the other way.
     */
    private void reverseArcFigure(PathFigure figure)
    {
        // Reverse the order of the segments
        if (figure.getSegments().getCount() > 1)
        {
            // Both segments are read before anything is changed, because the swap and the point
            // exchange below overwrite what the later steps need.
            ArcSegment segment0 = (ArcSegment) Caster.dynamicCast(figure.getSegments().inner[0], ArcSegment.class);
            ArcSegment segment1 = (ArcSegment) Caster.dynamicCast(figure.getSegments().inner[1], ArcSegment.class);
            figure.getSegments().inner[0] = segment1;
            figure.getSegments().inner[1] = segment0;
            // Reverse the order of the points
            Point newFirst = segment1.getPoint();
            // The old start point is kept aside because setStartPoint below overwrites it, and it
            // becomes the endpoint of the last arc.
            Point lastPointPlaceholder = figure.getStartPoint();
            Point newLast = segment0.getPoint();
            figure.setStartPoint(newFirst);
            segment1.setPoint(newLast);
            segment0.setPoint(lastPointPlaceholder);
            // Set the sweep direction
            segment0.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
            segment1.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
        }
        else
        {
            // With a single arc, start point and arc endpoint trade places, so the figure covers
            // the same arc in the other direction.
            Point lastPointPlaceholder = figure.getStartPoint();
            ArcSegment segment0 = (ArcSegment) Caster.dynamicCast(figure.getSegments().inner[0], ArcSegment.class);
            // A null result means the first segment is not treated as an arc, and the figure is
            // then left untouched.
            if (null != segment0)
            {
                figure.setStartPoint(segment0.getPoint());
                segment0.setPoint(lastPointPlaceholder);
                segment0.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
            }
        }
    }
    
    /**
     * Returns the smallest Euclidean distance from center to any of the four window corners. For
     * example, with center (0.5, 0.5) and a window from (0.6, 0.6) to (1, 1), the top-left corner
     * wins at sqrt(0.02), about 0.141.
     */
    public double closestCorner(Point center, Rect window) {
        return Math.min(Math.sqrt(
            Math.pow(center.getX() - window._left, 2) +
            Math.pow(center.getY() - window._top, 2)), Math.min(Math.sqrt(
            Math.pow(center.getX() - window._right, 2) + 
            Math.pow(center.getY() - window._top, 2)), Math.min(Math.sqrt(
            Math.pow(center.getX() - window._right, 2) +
            Math.pow(center.getY() - window._bottom, 2)), Math.sqrt(
            Math.pow(center.getX() - window._left, 2) +
            Math.pow(center.getY() - window._bottom, 2)))));
    }
    
    /**
     * Adds one path holding the ring or arc at the given radius, as drawn by drawEllipse. A radius
     * of zero or less adds nothing.
     */
    public void concentricLine(final GeometryCollection geometries, double radius, Rect viewport, 
                                final Rect window, Point origin, final double startAngle, final double endAngle) {
        if (radius > 0)
        {
            PathGeometry _path = new PathGeometry();
            _path.getFigures().add(drawEllipse(radius, origin, startAngle, endAngle, window, viewport));
            geometries.add(_path);
        }
    }
    
    /**
     * Holder for points that the anonymous LineSegment initializers read. Captured locals must be
     * effectively final, so the values go into fields of one final object instead.
     */
    class ConcentricStripState {

        public Point startPoint;
        public Point startPoint1;
    }
    
    /**
     * Builds the band between two radii. When the inner radius is positive and the span lies
     * strictly between 0 and PI, it makes one closed figure: inner arc, line out, outer arc
     * reversed, line back in. Otherwise it adds the inner and outer edges as separate figures. One
     * PathGeometry is always appended, even when both radii are zero or less and it stays empty.
     */
    public void concentricStrip(GeometryCollection geometries, double radius1, double radius2, Rect viewport, 
                                    final Rect window, Point origin, final double startAngle, final double endAngle) {
        final ConcentricStripState state = new ConcentricStripState();
        // The radii are sorted, so swapping radius1 and radius2 gives the same band.
        double innerRadius = Math.min(radius1, radius2);
        double outerRadius = Math.max(radius1, radius2);
        final PathFigure frontEdge;
        final PathFigure backEdge;
        final PathGeometry _data = new PathGeometry(); 
        // Line from the end of the inner arc out to the outer radius
        final LineSegment frontLine;
        // With no positive inner radius there is no inner edge and no joining lines, so at most
        // the outer figure is drawn.
        if (innerRadius > 0)
        {
            // Concentric Arc
            frontEdge = drawEllipse(innerRadius, origin, startAngle, endAngle, window, viewport);
            // These are the same span limits drawEllipse uses to return a single arc, so only then
            // is inner[0] the one arc of the figure.
            double deltaAngle_1 = endAngle - startAngle;
            if (deltaAngle_1 < Math.PI && deltaAngle_1 > 0)
            {
                ArcSegment corner = (ArcSegment) Caster.dynamicCast(frontEdge.getSegments().inner[0], ArcSegment.class);
                if (null != corner)
                {
                    // Outer-radius point at endAngle, in viewport coordinates, which is where the
                    // line from the end of the inner arc must go.
                    state.startPoint = new Point(ViewportUtils.transformXToViewport(origin.getX() + outerRadius * Math.cos(endAngle), window, viewport),  ViewportUtils.transformYToViewport(origin.getY() + outerRadius * Math.sin(endAngle), window, viewport));
                    frontLine = new LineSegment()
                    {
                        {
                            setPoint(state.startPoint);
                        }
                        
                    };
                }
                else
                {
                    frontLine = null;
                }
            }
            else
            {
                frontLine = null;
            }
        }
        else
        {
            // No Render
            frontEdge = null;
            frontLine = null;
        }
        // Line from the start of the reversed outer arc back to the inner radius
        final LineSegment backLine;
        if (outerRadius > 0)
        {
            // Concentric Arc
            backEdge = drawEllipse(outerRadius, origin, startAngle, endAngle, window, viewport);
        }
        else
        {
            // No Render
            backEdge = null;
        }
        // This branch is reached only when innerRadius > 0, so outerRadius is positive too and
        // backEdge is not null.
        if (innerRadius > 0)
        {
            double deltaAngle_1 = endAngle - startAngle;
            if (deltaAngle_1 < Math.PI && deltaAngle_1 > 0)
            {
                // Reverse the outer arc so the strip can be drawn as one closed figure
                Point endPointPlaceholder = backEdge.getStartPoint();
                ArcSegment corner = (ArcSegment) Caster.dynamicCast(backEdge.getSegments().inner[0], ArcSegment.class);
                if (null != corner)
                {
                    backEdge.setStartPoint(corner.getPoint());
                    corner.setPoint(endPointPlaceholder);
                    corner.setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
                    // Inner-radius point at startAngle, which is where the inner arc began, so
                    // backLine returns to the figure's start.
                    state.startPoint1 = new Point(ViewportUtils.transformXToViewport(origin.getX() + innerRadius * Math.cos(startAngle), window, viewport),  ViewportUtils.transformYToViewport(origin.getY() + innerRadius * Math.sin(startAngle), window, viewport));
                    backLine = new LineSegment()
                    {
                        {
                            setPoint(state.startPoint1);
                        }
                        
                    };
                }
                else
                {
                    backLine = null;
                }
            }
            else
            {
                backLine = null;
            }
        }
        else
        {
            backLine = null;
        }
        // Both lines exist only under the same conditions: positive inner radius, a span strictly
        // between 0 and PI, and arc segments in both edges.
        if ((frontLine != null) && (backLine != null))
        {
            // inner arc, line out, outer arc, line back
            frontEdge.getSegments().add((PathSegment) frontLine);
            // The reversed outer arc is moved out of backEdge into frontEdge. backEdge's own start
            // point is dropped because frontLine already ends there.
            PathSegment p = backEdge.getSegments().inner[0];
            backEdge.getSegments().remove(p);
            frontEdge.getSegments().add(p);
            frontEdge.getSegments().add((PathSegment) backLine);
            // backLine already ends at frontEdge's start point, so the closing edge adds no
            // visible length.
            frontEdge.setIsClosed(true);
            _data.getFigures().add(frontEdge);
        }
        else
        {
            /*front arc*/
            if (frontEdge != null)
            {
                // Reaching here with a frontEdge means the span is 0, negative or at least PI, so
                // both edges are full ellipses. The outer one is reversed so the two figures wind
                // in opposite directions.
                _data.getFigures().add(frontEdge);
                reverseArcFigure(backEdge);
            }
            /*back arc*/
            if (backEdge != null)
            {
                // Without an inner edge, the outer figure is added in its original direction.
                _data.getFigures().add(backEdge);
            }
        }
        geometries.add(_data);
        
        
    }
    
    /**
     * Holder for values that the anonymous RangeInfo initializers read, for the same
     * captured-variable reason as ConcentricStripState.
     */
    class DetermineViewState {

        public Rect windowRect;
        public double minAngle;
        public double maxAngle;
        public double resolution;
        public double actualMinimumValue;
        public double actualMaximumValue;
        public double trueVisibleMinimum;
        public double trueVisibleMaximum;
        public double trueVisibleMinimum1;
        public double trueVisibleMaximum1;
        public double range1;
        public double range2;
    }
    
    /**
     * Finds the angle span of the visible window, stores it sorted on polar or radial parameters,
     * and converts the span ends to axis values through valueAtAngle. It then appends RangeInfo
     * entries to the parameters: one for the whole value range when the center is visible, one for
     * a contiguous visible range, or two when the visible values wrap past the end of the axis. In
     * the two-range case the resolution is shared between them in proportion to their lengths.
     */
    public void determineView(Rect window, final AxisRenderingParametersBase parameters, double actualMinimumValue, final double actualMaximumValue, boolean isReversed, Func__2<Double,Double> valueAtAngle, double resolution) {
        final DetermineViewState state = new DetermineViewState();
        state.windowRect = window;
        state.actualMinimumValue = actualMinimumValue;
        state.actualMaximumValue = actualMaximumValue;
        state.resolution = resolution;
        
        {
        
            {
                // Both angles start at 0 before the call, and getMinMaxAngle sets both on each of
                // its return paths.
                state.minAngle = 0;
                state.maxAngle = 0;
            }
            
            {
                // ByRefParam stands in for out parameters, so the results are copied back into
                // state right after the call.
                ByRefParam<Double> _tempVar0 = new ByRefParam<Double>(state.minAngle);
                ByRefParam<Double> _tempVar1 = new ByRefParam<Double>(state.maxAngle);
                getMinMaxAngle(state.windowRect, _tempVar0, _tempVar1);
                state.minAngle = _tempVar0.value;
                state.maxAngle = _tempVar1.value;
            }
        
        }
        
        // Only these sorted copies go to the parameters. The steps below keep using the unsorted
        // state values.
        double minAngle1 = Math.min(state.minAngle, state.maxAngle);
        double maxAngle1 = Math.max(state.minAngle, state.maxAngle);
        // Parameters of any other type get no angles but still receive range entries below.
        if (Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class) != null)
        {
            ((PolarAxisRenderingParameters)Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class)).setMinAngle(minAngle1);
            ((PolarAxisRenderingParameters)Caster.dynamicCast(parameters, PolarAxisRenderingParameters.class)).setMaxAngle(maxAngle1);
        }
        else if (Caster.dynamicCast(parameters, RadialAxisRenderingParameters.class) != null)
        {
            ((RadialAxisRenderingParameters)Caster.dynamicCast(parameters, RadialAxisRenderingParameters.class)).setMinAngle(minAngle1);
            ((RadialAxisRenderingParameters)Caster.dynamicCast(parameters, RadialAxisRenderingParameters.class)).setMaxAngle(maxAngle1);
        }
    
        double minAngle = state.minAngle;
        // Exactly 0 and 2 * PI are what getMinMaxAngle returns when the center lies inside the
        // window, so the full value range is visible.
        if (minAngle == 0 && state.maxAngle == 2 * Math.PI)
        {
        
            {
                state.trueVisibleMinimum = Math.min(state.actualMinimumValue, state.actualMaximumValue);
                state.trueVisibleMaximum = Math.max(state.actualMinimumValue, state.actualMaximumValue);
                parameters.getRangeInfos().add(new RangeInfo()
                {
                    {
                        setVisibleMinimum(state.trueVisibleMinimum);
                        setVisibleMaximum(state.trueVisibleMaximum);
                        setResolution(state.resolution);
                    }
                    
                });
            }
            
        }
        else
        {
            // start > end case
            if (state.maxAngle > 2 * Math.PI)
            {
                {
                    // A max above 2 * PI comes from the window lying right of the center across
                    // the horizontal through it. For example, min 5.5 and max 0.8 + 2 * PI become
                    // 5.5 and 0.8, a span that crosses angle 0.
                    state.maxAngle = state.maxAngle - 2 * Math.PI;
                }
                
            }
            // minAngle is the local copy taken before the wrap above, and only state.maxAngle was
            // changed.
            double minValue = valueAtAngle.invoke(minAngle);
            double maxValue = valueAtAngle.invoke(state.maxAngle);
            // realign angles
            if (minValue < state.actualMinimumValue || minValue > state.actualMaximumValue)
            {
                {
                    // A value outside the actual range is retried one full turn later, so
                    // valueAtAngle can map angles past 2 * PI onto the axis.
                    minValue = valueAtAngle.invoke(state.minAngle + 2 * Math.PI);
                }
                
            }
            if (maxValue < state.actualMinimumValue || maxValue > state.actualMaximumValue)
            {
                {
                    maxValue = valueAtAngle.invoke(state.maxAngle + 2 * Math.PI);
                }
                
            }
            // register true visible minimum/maximum points
            state.trueVisibleMinimum1 = Math.min(minValue, maxValue);
            state.trueVisibleMaximum1 = Math.max(minValue, maxValue);
            // the visible values wrap around, so split them into two ranges
            if ((isReversed == false && minValue > maxValue) || (isReversed == true && minValue < maxValue))
            {
            
                {
                    // Example: actual 0 to 100 with visible values 80 and 20 gives range1 = 100 -
                    // 80 = 20 and range2 = 20 - 0 = 20, so [80, 100] and [0, 20] each get half of
                    // the resolution.
                    state.range1 = state.actualMaximumValue - state.trueVisibleMaximum1;
                    state.range2 = state.trueVisibleMinimum1 - state.actualMinimumValue;
                    parameters.getRangeInfos().add(new RangeInfo()
                    {
                        {
                            setVisibleMinimum(state.trueVisibleMaximum1);
                            setVisibleMaximum(state.actualMaximumValue);
                            // Share of the resolution for the upper piece, in proportion to its
                            // length.
                            setResolution(state.range1 / (state.range2 + state.range1) * state.resolution);
                        }
                        
                    });
                }
                
                {
                    parameters.getRangeInfos().add(new RangeInfo()
                    {
                        {
                            setVisibleMinimum(state.actualMinimumValue);
                            setVisibleMaximum(state.trueVisibleMinimum1);
                            // The lower piece gets the rest, so the two resolutions add up to
                            // state.resolution.
                            setResolution(state.range2 / (state.range1 + state.range2) * state.resolution);
                        }
                        
                    });
                }
                
            }
            else
            {
                // a single contiguous range
            
                {
                    // Here the visible values lie between the two end values and use the full
                    // resolution.
                    parameters.getRangeInfos().add(new RangeInfo()
                    {
                        {
                            setVisibleMinimum(state.trueVisibleMinimum1);
                            setVisibleMaximum(state.trueVisibleMaximum1);
                            setResolution(state.resolution);
                        }
                        
                    });
                }
                
            }
        }
        
    }
    
    /**
     * Holder for viewport-space values that the anonymous ArcSegment initializers read.
     */
    class DrawEllipseState {

        public double centerX;
        public double centerY;
        public double radiusX;
        public double radiusY;
        public Point endPoint;
    }

    /**
     * Returns an open single clockwise arc when the span is strictly between 0 and PI. Any other
     * span, including PI or more, zero or negative, gives a closed full ellipse made of two half
     * arcs from the top point through the bottom and back. The radius is scaled separately per
     * axis, so the shape is an ellipse whenever the window and viewport differ in aspect.
     */
    public PathFigure drawEllipse(double radius, Point center, double startAngle, double endAngle, final Rect window, final Rect viewport) {
        final DrawEllipseState state = new DrawEllipseState();
        // Viewport lengths of the radius along each axis become the arc radii, so the arc follows
        // the stretched circle.
        state.radiusX = ViewportUtils.transformXToViewportLength(radius, window, viewport);
        state.radiusY = ViewportUtils.transformYToViewportLength(radius, window, viewport);
        state.centerX = ViewportUtils.transformXToViewport(center.getX(), window, viewport);
        state.centerY = ViewportUtils.transformYToViewport(center.getY(), window, viewport);
        double deltaAngle = endAngle - startAngle;
        final Point startPoint;
        // Concentric Arc
        // Don't need to change the sweep direction because it won't be large.
        if (deltaAngle < Math.PI && deltaAngle > 0)
        {
        
            {
                // Example: center (0.5, 0.5), radius 0.2, angles 0 and PI / 2 give (0.7, 0.5) and
                // (0.5, 0.7) before mapping to the viewport.
                startPoint = new Point(ViewportUtils.transformXToViewport(center.getX() + radius * Math.cos(startAngle), window, viewport),  ViewportUtils.transformYToViewport(center.getY() + radius * Math.sin(startAngle), window, viewport));
                state.endPoint = new Point(ViewportUtils.transformXToViewport(center.getX() + radius * Math.cos(endAngle), window, viewport),  ViewportUtils.transformYToViewport(center.getY() + radius * Math.sin(endAngle), window, viewport));
            }
            
            PathFigure frontEdge = new PathFigure();
        
            {
                frontEdge.setStartPoint(startPoint);
                frontEdge.setIsClosed(false);
                frontEdge.getSegments().add(new ArcSegment()
                {
                    {
                        // The span is below PI in this branch, so the small arc between the two
                        // points is always the one wanted.
                        setIsLargeArc(false);
                        setPoint(state.endPoint);
                        setSize(new Size(state.radiusX, state.radiusY));
                        setSweepDirection(SweepDirection.CLOCKWISE);
                    }
                    
                });
            }
            
            return frontEdge;
        }
        else
        {
            // Each half runs between two distinct points, top and bottom, because one arc whose
            // start and end coincide cannot describe the whole ellipse.
            PathFigure edge = new PathFigure();
        
            {
                // Top of the ellipse in viewport coordinates, which is both the figure's start and
                // the end of the second half.
                edge.setStartPoint(new Point(state.centerX, state.centerY - state.radiusY));
                edge.setIsClosed(true);
            }
            
            // Draw right half
        
            {
                edge.getSegments().add(new ArcSegment()
                {
                    {
                        setIsLargeArc(false);
                        setPoint(new Point(state.centerX, state.centerY + state.radiusY));
                        setSize(new Size(state.radiusX, state.radiusY));
                        setSweepDirection(SweepDirection.CLOCKWISE);
                    }
                    
                });
            }
            
            // Draw left half
        
            {
                edge.getSegments().add(new ArcSegment()
                {
                    {
                        setIsLargeArc(false);
                        setPoint(new Point(state.centerX, state.centerY - state.radiusY));
                        setSize(new Size(state.radiusX, state.radiusY));
                        setSweepDirection(SweepDirection.CLOCKWISE);
                    }
                    
                });
            }
            
            return edge;
        }
        
    }
    
    /**
     * Returns the largest distance from center to any window corner. Over a rectangle the distance
     * is greatest at a corner, so this is the furthest distance from center to any point of the
     * window.
     */
    public double furthestCorner(Point center, Rect window) {
        return Math.max(Math.sqrt(
            Math.pow(center.getX() - window._left, 2) + 
            Math.pow(center.getY() - window._top, 2)), Math.max(Math.sqrt(
            Math.pow(center.getX() - window._right, 2) + 
            Math.pow(center.getY() - window._top, 2)), Math.max(Math.sqrt(
            Math.pow(center.getX() - window._right, 2) + 
            Math.pow(center.getY() - window._bottom, 2)), Math.sqrt(
            Math.pow(center.getX() - window._left, 2) + 
            Math.pow(center.getY() - window._bottom, 2)))));
    }
    
    /**
     * Returns the angle from the positive x direction in [0, 2 * PI]. Points with smaller y than
     * the center map into (PI, 2 * PI). Example: center (0.5, 0.5) and point (0.5, 0) give acos(0)
     * = PI / 2, mirrored to 3 * PI / 2. A point equal to the center gives 0 / 0, and so NaN.
     */
    protected double getAngleTo(Point center, Point to)
    {
        double length = Math.sqrt(Math.pow(to.getX() - center.getX(), 2) + Math.pow(to.getY() - center.getY(), 2));
        double angle = Math.acos((to.getX() - center.getX()) / length);
        // acos only covers [0, PI], so mirror the angle for points above the center
        if (to.getY() - center.getY() < 0)
            angle = 2 * Math.PI - angle;
        return angle;
    }
    
    /**
     * Distance from (0.5, 0.5) to the nearest point of the window. It is 0 when the center is
     * inside, the gap to the nearest edge when the center lies within one band, and the nearest
     * corner otherwise.
     */
    public double getClosestRadiusValue(Rect window) {
        Point origin = new Point(0.5, 0.5);
        if (inXBand(origin, window) && inYBand(origin, window))
        {
            return 0;
        }
        if (inXBand(origin, window))
        {
            if (origin.getY() < window._top)
            {
                // Example: window top 0.7 and bottom 0.9, with the center inside the x band, gives
                // 0.7 - 0.5 = 0.2.
                return window._top - origin.getY();
            }
            else
            {
                // Here the center lies below the window, since the band test failed and y is not
                // above the top.
                return origin.getY() - window._bottom;
            }
        }
        if (inYBand(origin, window))
        {
            if (origin.getX() < window._left)
            {
                return window._left - origin.getX();
            }
            else
            {
                return origin.getX() - window._right;
            }
        }
        return closestCorner(origin, window);
    }
    
    /**
     * Distance from (0.5, 0.5) to the furthest window corner, which bounds every radius the window
     * can show.
     */
    public double getFurthestRadiusValue(Rect window) {
        Point origin = new Point(0.5, 0.5);
        return furthestCorner(origin, window);
    }
    
    /**
     * Writes the angle span of the window as seen from (0.5, 0.5) into min and max. The center
     * inside gives the full circle 0 to 2 * PI. For other windows, min and max of the corner
     * angles are used.
     */
    public void getMinMaxAngle(Rect window, ByRefParam<Double> min, ByRefParam<Double> max) {
        Point center = new Point(0.5, 0.5);
        if (inXBand(center, window) && inYBand(center, window))
        {
            min.value = 0.0;
            max.value = 2 * Math.PI;
            return;
        }
        double a_tl = getAngleTo(center, new Point(window._left, window._top));
        double a_tr = getAngleTo(center, new Point(window._right, window._top));
        double a_br = getAngleTo(center, new Point(window._right, window._bottom));
        double a_bl = getAngleTo(center, new Point(window._left, window._bottom));
        // A window right of the center that straddles its horizontal line contains angle 0. Its
        // top-left corner is near 2 * PI and its bottom-left near 0, so max gets 2 * PI added to
        // keep min <= max without sweeping the wrong way round.
        if (inYBand(center, window) && window._left > center.getX())
        {
            min.value = a_tl;
            max.value = a_bl + 2 * Math.PI;
            return;
        }
        min.value = Math.min(a_tl, Math.min(a_tr, Math.min(a_br, a_bl)));
        max.value = Math.max(a_tl, Math.max(a_tr, Math.max(a_br, a_bl)));
    }
    
    /**
     * Bounds are inclusive, so a center lying exactly on an edge counts as inside the band.
     */
    public boolean inXBand(Point center, Rect window) {
        return center.getX() >= window._left && center.getX() <= window._right;
    }
    
    public boolean inYBand(Point center, Rect window) {
        return center.getY() >= window._top && center.getY() <= window._bottom;
    }
    
    /**
     * Adds one spoke along angle from radius minValue to maxValue around origin. Example: angle 0,
     * values 0.1 and 0.4, origin (0.5, 0.5) give (0.6, 0.5) to (0.9, 0.5) before mapping to the
     * viewport.
     */
    public void radialLine(GeometryCollection geometries, double angle, Rect viewport, 
                                final Rect window, double minValue, double maxValue, Point origin) {
        LineGeometry line = new LineGeometry();
        double costheta = Math.cos(angle);
        double sintheta = Math.sin(angle);
        double xmin = origin.getX() + costheta * minValue;
        double ymin = origin.getY() + sintheta * minValue;
        double xmax = origin.getX() + costheta * maxValue;
        double ymax = origin.getY() + sintheta * maxValue;
        xmin = ViewportUtils.transformXToViewport(xmin, window, viewport);
        ymin = ViewportUtils.transformYToViewport(ymin, window, viewport);
        xmax = ViewportUtils.transformXToViewport(xmax, window, viewport);
        ymax = ViewportUtils.transformYToViewport(ymax, window, viewport);
        line.setStartPoint(new Point(xmin, ymin));
        line.setEndPoint(new Point(xmax, ymax));
        geometries.add(line);
    }
    
    /**
     * Holder for the wedge corners and inputs read by the anonymous segment initializers. start
     * and end name the inner and outer radius, and min and max name the smaller and larger angle.
     */
    class RadialStripState {

        public double startXmin;
        public double startYmin;
        public double endXmin;
        public double endYmin;
        public double startXmax;
        public double startYmax;
        public double endXmax;
        public double endYmax;
        public boolean isLargeArc;
        public Rect viewportRect;
        public Rect windowRect;
        public double minLength;
        public double maxLength;
    }
    
    /**
     * Adds a closed wedge between two angles and two radii. The angles are sorted first, so their
     * order does not matter. The figure runs from the inner radius at the smaller angle out to the
     * outer radius, clockwise along the outer arc, back in to the inner radius, and
     * counterclockwise along the inner arc to the start.
     */
    public void radialStrip(GeometryCollection geometries, double startAngle, double endAngle, Rect viewport, 
                                final Rect window, double minValue, double maxValue, Point origin) {
        final RadialStripState state = new RadialStripState();
        state.viewportRect = viewport;
        state.windowRect = window;
        state.minLength = minValue;
        state.maxLength = maxValue;
        final PathFigure _figure;
        final PathGeometry _data;
        final double startAngle_1 = Math.min(startAngle, endAngle);
        final double endAngle_1 = Math.max(startAngle, endAngle);
        state.isLargeArc = false;
        // A span over PI needs the large-arc flag on both arcs. For example, 0 to 3 * PI / 2 is
        // large, while exactly PI is not.
        if (endAngle_1 - startAngle_1 > Math.PI)
        {
        
            {
                state.isLargeArc = true;
            }
            
        }
        double minCos = Math.cos(startAngle_1);
        double minSin = Math.sin(startAngle_1);
        state.startXmin = origin.getX() + state.minLength * minCos;
        state.startYmin = origin.getY() + state.minLength * minSin;
        state.endXmin = origin.getX() + state.maxLength * minCos;
        state.endYmin = origin.getY() + state.maxLength * minSin;
        double maxCos = Math.cos(endAngle_1);
        double maxSin = Math.sin(endAngle_1);
        state.startXmax = origin.getX() + state.minLength * maxCos;
        state.startYmax = origin.getY() + state.minLength * maxSin;
        state.endXmax = origin.getX() + state.maxLength * maxCos;
        state.endYmax = origin.getY() + state.maxLength * maxSin;
        // transform all of the points
        state.startXmin = ViewportUtils.transformXToViewport(state.startXmin, state.windowRect, state.viewportRect);
        state.startYmin = ViewportUtils.transformYToViewport(state.startYmin, state.windowRect, state.viewportRect);
        state.endXmin = ViewportUtils.transformXToViewport(state.endXmin, state.windowRect, state.viewportRect);
        state.endYmin = ViewportUtils.transformYToViewport(state.endYmin, state.windowRect, state.viewportRect);
        state.startXmax = ViewportUtils.transformXToViewport(state.startXmax, state.windowRect, state.viewportRect);
        state.startYmax = ViewportUtils.transformYToViewport(state.startYmax, state.windowRect, state.viewportRect);
        state.endXmax = ViewportUtils.transformXToViewport(state.endXmax, state.windowRect, state.viewportRect);
        state.endYmax = ViewportUtils.transformYToViewport(state.endYmax, state.windowRect, state.viewportRect);
        // closed figure: line out, outer arc, line in, inner arc back
    
        {
            _figure = new PathFigure();
            _data = new PathGeometry();
        }
        
    
        {
            _figure.setStartPoint(new Point(state.startXmin, state.startYmin));
            _figure.setIsClosed(true);
            _figure.getSegments().add(new LineSegment()
            {
                {
                    setPoint(new Point(state.endXmin, state.endYmin));
                }
                
            });
            _figure.getSegments().add(new ArcSegment()
            {
                {
                    setPoint(new Point(state.endXmax, state.endYmax));
                    // Arc radii are the outer length mapped per axis, which matches the shape
                    // drawEllipse gives for the same radius.
                    setSize(new Size(ViewportUtils.transformXToViewportLength(state.maxLength, state.windowRect, state.viewportRect), ViewportUtils.transformYToViewportLength(state.maxLength, state.windowRect, state.viewportRect)));
                    setSweepDirection(SweepDirection.CLOCKWISE);
                    setIsLargeArc(state.isLargeArc);
                }
                
            });
            _figure.getSegments().add(new LineSegment()
            {
                {
                    setPoint(new Point(state.startXmax, state.startYmax));
                }
                
            });
            _figure.getSegments().add(new ArcSegment()
            {
                {
                    setPoint(new Point(state.startXmin, state.startYmin));
                    setSize(new Size(ViewportUtils.transformXToViewportLength(state.minLength, state.windowRect, state.viewportRect), ViewportUtils.transformYToViewportLength(state.minLength, state.windowRect, state.viewportRect)));
                    // The inner arc runs counterclockwise because it goes back from the larger
                    // angle to the smaller, opposite to the outer arc.
                    setSweepDirection(SweepDirection.COUNTERCLOCKWISE);
                    setIsLargeArc(state.isLargeArc);
                }
                
            });
        }
        
    
        {
            _data.getFigures().add(_figure);
            geometries.add(_data);
        }
        
    }

}
