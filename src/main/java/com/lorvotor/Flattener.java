/*
 * Simplifies polylines by Douglas-Peucker. The public fastFlatten and flatten overloads first drop
 * NaN points from both ends of an inclusive index range. They then record the first kept index,
 * let a private recursive helper add every interior split point, and record the last, so the
 * output list grows in ascending order. fastFlatten reads coordinates from column pairs of float
 * rows or from parallel double arrays, and compares squared distances with epsilon squared.
 * flatten reads coordinates through accessor functions, optionally through an index subset, and
 * compares plain distances. spiral picks parameter steps for a linear spiral by adaptive
 * bisection, and spline turns sample points into a smoothed sequence with control points.
 */
package com.lorvotor;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.generic.Stack__1;

/**
 * Douglas-Peucker style flattening of point sequences, plus spiral and spline helpers.
 */
public class Flattener {

    private Flattener() {
    }

    /**
     * The start argument acts as a point count: the range passed on is 0 through start - 1, so a
     * count of 0 gives an empty list through the start > end check. Columns x and y select which
     * entries of each float row hold the coordinates.
     */
    public static IList__1<Integer> fastFlatten(int start, List__1<float[]> data, int x, int y, double epsilon) {
        IntList retVal = new IntList();
        fastFlatten(retVal, data, x, y, 0, start - 1, epsilon);
        return ListCaster.toIListInt(retVal);
    }

    /**
     * Maps the flags to a column pair. log wins over sqrt and selects columns 0 and 1, sqrt alone
     * selects 0 and 2, and neither selects 2 and 3.
     */
    public static IList__1<Integer> fastFlatten(int start, List__1<float[]> data, boolean log, boolean sqrt, double epsilon) {
        int x;
        int y;
        if (log) {
            x = 0;
            y = 1;
        } else if (sqrt) {
            x = 0;
            y = 2;
        } else {
            x = 2;
            y = 3;
        }
        return fastFlatten(start, data, x, y, epsilon);
    }

    /**
     * Appends to indices and returns the same list; the range start..end is inclusive.
     */
    public static IntList fastFlatten(IntList indices, List__1<float[]> data, int x, int y, int start, int end, double epsilon) {
        if (start > end) {
            return indices;
        }
        double p0x = data.inner[start][x];
        double p0y = data.inner[start][y];
        // Skip leading rows whose x or y is NaN. If every row is NaN, the loop stops at end and
        // only that single index is recorded.
        while ((Double.isNaN(p0x) || Double.isNaN(p0y)) && start < end) {
            p0x = data.inner[++start][x];
            p0y = data.inner[start][y];
        }
        double p1x = data.inner[end][x];
        double p1y = data.inner[end][y];
        // Trim trailing NaN rows the same way, never moving end below start.
        while ((Double.isNaN(p1x) || Double.isNaN(p1y)) && start < end) {
            p1x = data.inner[--end][x];
            p1y = data.inner[end][y];
        }
        indices.add(start);
        // A one-point range has nothing to simplify and must not add the same index twice.
        if (start == end) {
            return indices;
        }
        // The helper adds split indices strictly between start and end in ascending order, so
        // adding end afterwards keeps the list sorted.
        fastFlattenRecursive(indices, data, x, y, start, end, epsilon);
        indices.add(end);
        return indices;
    }

    public static IntList fastFlatten(IntList result, List__1<float[]> data, boolean log, boolean sqrt, int start, int end, double epsilon) {
        int x;
        int y;
        if (log) {
            x = 0;
            y = 1;
        } else if (sqrt) {
            x = 0;
            y = 2;
        } else {
            x = 2;
            y = 3;
        }
        return fastFlatten(result, data, x, y, start, end, epsilon);
    }

    /**
     * Same as the float-row overload, with coordinates taken from two parallel arrays indexed
     * alike.
     */
    public static IntList fastFlatten(IntList indices, double[] x, double[] y, int start, int end, double epsilon) {
        if (start > end) {
            return indices;
        }
        double p0x = x[start];
        double p0y = y[start];
        while ((Double.isNaN(p0x) || Double.isNaN(p0y)) && start < end) {
            p0x = x[++start];
            p0y = y[start];
        }
        double p1x = x[end];
        double p1y = y[end];
        while ((Double.isNaN(p1x) || Double.isNaN(p1y)) && start < end) {
            p1x = x[--end];
            p1y = y[end];
        }
        indices.add(start);
        if (start == end) {
            return indices;
        }
        fastFlattenRecursive(indices, x, y, start, end, epsilon);
        indices.add(end);
        return indices;
    }

    /**
     * Finds the interior point farthest from the segment start-end. If that point lies at least
     * epsilon away, recurses on both halves around it; otherwise no point between start and end is
     * kept. Endpoints reached from the public entries or as split points are never NaN, so the
     * trimming loops here do not advance.
     */
    private static void fastFlattenRecursive(IntList indices, List__1<float[]> data, int x, int y, int start, int end, double epsilon) {
        double p0x = data.inner[start][x];
        double p0y = data.inner[start][y];
        while (p0x != p0x || p0y != p0y && start < end) {
            p0x = data.inner[++start][x];
            p0y = data.inner[start][y];
        }
        double p1x = data.inner[end][x];
        double p1y = data.inner[end][y];
        while (p1x != p1x || p1y != p1y && start < end) {
            p1x = data.inner[--end][x];
            p1y = data.inner[end][y];
        }
        // Adjacent endpoints leave no interior point to test.
        if (start + 1 >= end) {
            return;
        }
        // Comparing squared distances with epsilon squared avoids a square root per point. dmax
        // also rises to the best distance so far, so only a farther point can replace index.
        double dmax = epsilon * epsilon;
        int index = -1;
        double xDist = p1x - p0x;
        double yDist = p1y - p0y;
        double distSquared = xDist * xDist + yDist * yDist;

        float[] ps;
        double px;
        double py;
        double yloc;
        double xloc;
        double d;
        double d2;
        // Start and end coincide, so the distance to the segment is simply the distance to that
        // point.
        if (distSquared == 0.0) {
            for (int i = start + 1; i < end; ++i) {
                ps = data.inner[i];
                px = ps[x];
                py = ps[y];
                if (px == px && py == py) {
                    xloc = p1x - px;
                    yloc = p1y - py;
                    d = xloc * xloc + yloc * yloc;
                    if (d >= dmax) {
                        index = i;
                        dmax = d;
                    }
                }
            }
        } else {
            for (int i = start + 1; i < end; ++i) {
                ps = data.inner[i];
                px = ps[x];
                py = ps[y];
                if (px == px && py == py) {
                    // d is the dot product of (p - p0) with the segment direction. d <= 0 means p
                    // projects before p0, and d >= distSquared means it projects past p1; in both
                    // cases the nearest segment point is that endpoint.
                    d = (px - p0x) * xDist + (py - p0y) * yDist;
                    if (d <= 0.0) {
                        xloc = p0x - px;
                        yloc = p0y - py;
                        d2 = xloc * xloc + yloc * yloc;
                    } else if (distSquared <= d) {
                        xloc = p1x - px;
                        yloc = p1y - py;
                        d2 = xloc * xloc + yloc * yloc;
                    } else {
                        // Interior projection: d becomes the fraction along the segment. Example:
                        // p0 (0,0), p1 (2,0) and p (1,1) give d 2, fraction 0.5, foot (1,0) and d2
                        // 1, so p is kept for epsilon 0.5 since 1 >= 0.25.
                        d /= distSquared;
                        xloc = p0x + d * xDist - px;
                        yloc = p0y + d * yDist - py;
                        d2 = xloc * xloc + yloc * yloc;
                    }

                    // Using >= means a point exactly epsilon away is kept, and among equal
                    // distances the later index wins.
                    if (d2 >= dmax) {
                        index = i;
                        dmax = d2;
                    }
                }
            }
        }

        // Left half first, then the split, then the right half: this order keeps indices ascending
        // and adds each split once.
        if (index != -1) {
            fastFlattenRecursive(indices, data, x, y, start, index, epsilon);
            indices.add(index);
            fastFlattenRecursive(indices, data, x, y, index, end, epsilon);
        }
    }

    /**
     * Double-array twin of the float-row recursion, with the same squared-distance test and output
     * order.
     */
    private static void fastFlattenRecursive(IntList indices, double[] x, double[] y, int start, int end, double epsilon) {
        double p0x = x[start];
        double p0y = y[start];
        while ((Double.isNaN(p0x) || Double.isNaN(p0y)) && start < end) {
            p0x = x[++start];
            p0y = y[start];
        }
        double p1x = x[end];
        double p1y = y[end];
        while ((Double.isNaN(p1x) || Double.isNaN(p1y)) && start < end) {
            p1x = x[--end];
            p1y = y[end];
        }
        if (start + 1 >= end) {
            return;
        }
        double dmax = epsilon * epsilon;
        int index = -1;
        double xDist = p1x - p0x;
        double yDist = p1y - p0y;
        double distSquared = xDist * xDist + yDist * yDist;
        double xloc;
        double yloc;
        double d2;
        if (distSquared == 0.0) {
            for (int i = start + 1; i < end; ++i) {
                double px = x[i];
                double py = y[i];
                if (!Double.isNaN(px) && !Double.isNaN(py)) {
                    xloc = p1x - px;
                    yloc = p1y - py;
                    d2 = xloc * xloc + yloc * yloc;
                    if (d2 >= dmax) {
                        index = i;
                        dmax = d2;
                    }
                }
            }
        } else {
            for (int i = start + 1; i < end; ++i) {
                double px = x[i];
                double py = y[i];
                if (!Double.isNaN(px) && !Double.isNaN(py)) {
                    // Reads x[i] and y[i] again; these equal px and py.
                    double d = (x[i] - p0x) * xDist + (y[i] - p0y) * yDist;
                    if (d <= 0.0) {
                        xloc = p0x - px;
                        yloc = p0y - py;
                        d2 = xloc * xloc + yloc * yloc;
                    } else if (distSquared <= d) {
                        xloc = p1x - px;
                        yloc = p1y - py;
                        d2 = xloc * xloc + yloc * yloc;
                    } else {
                        d /= distSquared;
                        xloc = p0x + d * xDist - px;
                        yloc = p0y + d * yDist - py;
                        d2 = xloc * xloc + yloc * yloc;
                    }
                    if (d2 >= dmax) {
                        index = i;
                        dmax = d2;
                    }
                }
            }
        }
        if (index != -1) {
            fastFlattenRecursive(indices, x, y, start, index, epsilon);
            indices.add(index);
            fastFlattenRecursive(indices, x, y, index, end, epsilon);
        }
    }

    /**
     * As in fastFlatten, start acts as a count and the range is 0 through start - 1.
     */
    public static IList__1<Integer> flatten(int start, Func__2<Integer, Double> x, Func__2<Integer, Double> y, double epsilon) {
        IntList indices = new IntList();
        flatten(ListCaster.toIListInt(indices), x, y, 0, start - 1, epsilon);
        return ListCaster.toIListInt(indices);
    }

    /**
     * Uses an identity index map, so the recorded values are the positions themselves.
     */
    public static IList__1<Integer> flatten(IList__1<Integer> indices, Func__2<Integer, Double> x, Func__2<Integer, Double> y, int start, int end, double epsilon) {
        Func__2<Integer, Integer> indexMap = new Func__2<Integer, Integer>() {
            public Integer invoke(Integer location) {
                return location;
            }
        };
        return flatten(indices, indexMap, x, y, start, end, epsilon);
    }

    /**
     * Works on positions startIndex..endIndex, but every coordinate lookup and every recorded
     * value goes through indexMap. results therefore holds mapped values in position order.
     */
    private static IList__1<Integer> flatten(IList__1<Integer> results, Func__2<Integer, Integer> indexMap, Func__2<Integer, Double> x, Func__2<Integer, Double> y, int startIndex, int endIndex, double epsilon) {
        if (startIndex > endIndex) {
            return results;
        }
        double p0x = x.invoke(indexMap.invoke(startIndex)).doubleValue();
        double p0y = y.invoke(indexMap.invoke(startIndex)).doubleValue();
        while ((Double.isNaN(p0x) || Double.isNaN(p0y)) && startIndex < endIndex) {
            p0x = x.invoke(indexMap.invoke(++startIndex)).doubleValue();
            p0y = y.invoke(indexMap.invoke(startIndex)).doubleValue();
        }
        double p1x = x.invoke(indexMap.invoke(endIndex)).doubleValue();
        double p1y = y.invoke(indexMap.invoke(endIndex)).doubleValue();
        while ((Double.isNaN(p1x) || Double.isNaN(p1y)) && startIndex < endIndex) {
            p1x = x.invoke(indexMap.invoke(--endIndex)).doubleValue();
            p1y = y.invoke(indexMap.invoke(endIndex)).doubleValue();
        }
        results.add(indexMap.invoke(startIndex));
        if (startIndex == endIndex) {
            return results;
        }
        flattenRecursive(results, indexMap, x, y, startIndex, endIndex, epsilon);
        results.add(indexMap.invoke(endIndex));
        return results;
    }

    /**
     * Walks positions start..end of subset, reading coordinates and recording values at
     * subset.getItem(position). results thus contains entries of subset, not positions within it.
     */
    public static IList__1<Integer> flatten(IList__1<Integer> indices, IList__1<Integer> subset, Func__2<Integer, Double> x, Func__2<Integer, Double> y, int start, int end, double epsilon) {
        // capture holds the subset for the anonymous mapping function below.
        Flattener.IndexCapture capture = new Flattener.IndexCapture();
        capture.indices = subset;
        return flatten(indices, new Func__2<Integer, Integer>() {
            public Integer invoke(Integer location) {
                return capture.indices.getItem(location);
            }
        }, x, y, start, end, epsilon);
    }

    /**
     * Accessor-based recursion with the same split order as fastFlatten. It compares distances
     * from MathUtil.hypot with epsilon itself rather than with squared values.
     */
    private static void flattenRecursive(IList__1<Integer> results, Func__2<Integer, Integer> indexMap, Func__2<Integer, Double> x, Func__2<Integer, Double> y, int startIndex, int endIndex, double epsilon) {
        double p0x = x.invoke(indexMap.invoke(startIndex)).doubleValue();
        double p0y = y.invoke(indexMap.invoke(startIndex)).doubleValue();
        while ((Double.isNaN(p0x) || Double.isNaN(p0y)) && startIndex < endIndex) {
            p0x = x.invoke(indexMap.invoke(++startIndex)).doubleValue();
            p0y = y.invoke(indexMap.invoke(startIndex)).doubleValue();
        }
        double p1x = x.invoke(indexMap.invoke(endIndex)).doubleValue();
        double p1y = y.invoke(indexMap.invoke(endIndex)).doubleValue();
        while ((Double.isNaN(p1x) || Double.isNaN(p1y)) && startIndex < endIndex) {
            p1x = x.invoke(indexMap.invoke(--endIndex)).doubleValue();
            p1y = y.invoke(indexMap.invoke(endIndex)).doubleValue();
        }
        if (startIndex + 1 >= endIndex) {
            return;
        }
        double dmax = epsilon;
        int index = -1;
        double xDelta = p1x - p0x;
        double yDelta = p1y - p0y;
        double hpd = MathUtil.hypot(xDelta, yDelta);
        if (hpd == 0.0) {
            for (int i = startIndex + 1; i < endIndex; ++i) {
                double px = x.invoke(indexMap.invoke(i)).doubleValue();
                double py = y.invoke(indexMap.invoke(i)).doubleValue();
                if (!Double.isNaN(px) && !Double.isNaN(py)) {
                    double d = MathUtil.hypot(p1x - px, p1y - py);
                    if (d >= dmax) {
                        index = i;
                        dmax = d;
                    }
                }
            }
        } else {
            for (int i = startIndex + 1; i < endIndex; ++i) {
                double px = x.invoke(indexMap.invoke(i)).doubleValue();
                double py = y.invoke(indexMap.invoke(i)).doubleValue();
                if (!Double.isNaN(px) && !Double.isNaN(py)) {
                    // The dot product re-invokes the accessors for point i, so each interior point
                    // is read twice per pass.
                    double dp = (x.invoke(indexMap.invoke(i)).doubleValue() - p0x) * xDelta + (y.invoke(indexMap.invoke(i)).doubleValue() - p0y) * yDelta;
                    double xLoc;
                    double yLoc;
                    if (dp <= 0.0) {
                        xLoc = p0x - px;
                        yLoc = p0y - py;
                    } else {
                        // abSquared is the squared segment length; a dp at or beyond it means the
                        // projection falls past p1.
                        double abSquared = xDelta * xDelta + yDelta * yDelta;
                        if (abSquared <= dp) {
                            xLoc = p1x - px;
                            yLoc = p1y - py;
                        } else {
                            dp /= abSquared;
                            xLoc = p0x + dp * xDelta - px;
                            yLoc = p0y + dp * yDelta - py;
                        }
                    }

                    double d = MathUtil.hypot(xLoc, yLoc);
                    if (d >= dmax) {
                        index = i;
                        dmax = d;
                    }
                }
            }
        }
        if (index != -1) {
            flattenRecursive(results, indexMap, x, y, startIndex, index, epsilon);
            results.add(indexMap.invoke(index));
            flattenRecursive(results, indexMap, x, y, index, endIndex, epsilon);
        }
    }

    /**
     * Returns ascending parameter values in [0, 1] for a spiral whose radius runs linearly from
     * yMin to yMax as the angle runs from xMin to xMax. Intervals are bisected until the area
     * between arc and chord is at most epsilon. That area is the polar area integral of r squared
     * over 2, minus the triangle spanned by the two end radii.
     */
    public static DoubleList spiral(double xMin, double yMin, double xMax, double yMax, double epsilon) {
        Flattener.SpiralState state = new Flattener.SpiralState();
        // A non-positive or NaN tolerance falls back to 1.0.
        if (Double.isNaN(epsilon) || epsilon <= 0.0) {
            epsilon = 1.0;
        }

        DoubleList t = new DoubleList();
        Stack__1<SpiralTodo> nodes = new Stack__1<SpiralTodo>(new TypeInfo(SpiralTodo.class));
        double delta = yMax - yMin;
        double dx = xMax - xMin;
        // The radius as a function of angle is r = a * angle + b, so r equals yMin at xMin and
        // yMax at xMax.
        double a = delta / dx;
        double b = yMin - a * xMin;
        double a2 = a * a;
        double b2 = b * b;
        double ab = b * a;
        // The whole range 0..1 is the first interval.
        nodes.push(new Object() {
            public SpiralTodo invoke() {
                SpiralTodo todo = new SpiralTodo();
                todo.p0 = 0.0;
                todo.p1 = 1.0;
                return todo;
            }
        }.invoke());

        while (nodes.getCount() != 0) {
            SpiralTodo current = nodes.pop();
            // state exposes the popped interval to the anonymous builders below.
            state.current = current;
            // yl and yr equal a * xl + b and a * xr + b, the radii at the interval ends.
            double yl = yMin + state.current.p0 * delta;
            double xl = xMin + state.current.p0 * dx;
            double xl2 = xl * xl;
            double xl3 = xl2 * xl;
            double yr = yMin + state.current.p1 * delta;
            double xr = xMin + state.current.p1 * dx;
            double xr2 = xr * xr;
            double xr3 = xr2 * xr;
            double integral;
            // Integral of (b + a*x)^2 / 2 from xl to xr. With a zero only the b2 term survives,
            // and the general form would divide by zero.
            if (a == 0.0) {
                integral = b2 * (xr - xl) / 2.0 + ab * (xr2 - xl2) / 2.0 + a2 * (xr3 - xl3) / 6.0;
            } else {
                // (b + a*x)^3 / (6a) is an antiderivative of (b + a*x)^2 / 2.
                integral = (Math.pow(b + a * xr, 3.0) - Math.pow(b + a * xl, 3.0)) / (6.0 * a);
            }

            // Area of the triangle whose sides yl and yr enclose the angle xr - xl.
            double area = yl * 0.5 * yr * Math.sin(xr - xl);
            integral -= area;
            if (integral > epsilon) {
                // split the interval in half and process the left half first
                state.mid = (state.current.p0 + state.current.p1) * 0.5;
                // Because the stack yields the left half next, the accepted start values come out
                // in ascending order.
                nodes.push(new Object() {
                    public SpiralTodo invoke() {
                        SpiralTodo todo = new SpiralTodo();
                        todo.p0 = state.mid;
                        todo.p1 = state.current.p1;
                        return todo;
                    }
                }.invoke());
                nodes.push(new Object() {
                    public SpiralTodo invoke() {
                        SpiralTodo todo = new SpiralTodo();
                        todo.p0 = state.current.p0;
                        todo.p1 = state.mid;
                        return todo;
                    }
                }.invoke());
            } else {
                // An accepted interval records only its start; the next accepted interval begins
                // where this one ends.
                t.add(state.current.p0);
            }
        }

        // Closes the sequence, since the loop never records the final end value 1.0.
        t.add(1.0);
        return t;
    }

    /**
     * Fewer than 5 samples are returned unchanged as points. Otherwise the output is p0, one
     * control point and p1, then two control points and the point for each later inner sample, and
     * finally one control point and the last sample. That makes 3 * (points - 1) - 1 points in
     * all, so 5 samples give 11.
     */
    public static PointCollection spline(int points, Func__2<Integer, Double> xAccessor, Func__2<Integer, Double> yAccessor) {
        PointCollection result = new PointCollection();
        if (points < 5) {
            for (int i = 0; i < points; ++i) {
                result.add(new Point(xAccessor.invoke(i), yAccessor.invoke(i)));
            }

            return result;
        } else {
            result.add(new Point(xAccessor.invoke(0), yAccessor.invoke(0)));
            int max = points - 1;
            Point p0 = new Point(xAccessor.invoke(0), yAccessor.invoke(0));
            Point p1 = new Point(xAccessor.invoke(1), yAccessor.invoke(1));
            Point p2 = new Point(xAccessor.invoke(2), yAccessor.invoke(2));
            // r1 is the incoming segment p0->p1, next is the outgoing segment p1->p2, and r2 is
            // the unit chord p0->p2 used as the tangent direction at p1.
            Point r1 = new Point(p1.getX() - p0.getX(), p1.getY() - p0.getY());
            double rm1 = MathUtil.hypot(r1.getX(), r1.getY());
            Point next = new Point(p2.getX() - p1.getX(), p2.getY() - p1.getY());
            double rm = MathUtil.hypot(next.getX(), next.getY());
            Point r2 = new Point(p2.getX() - p0.getX(), p2.getY() - p0.getY());
            double rm2 = MathUtil.hypot(r2.getX(), r2.getY());
            r2.setX(r2.getX() / rm2);
            r2.setY(r2.getY() / rm2);
            // dot is half the cosine of the turn angle plus 0.5, so it lies in 0..1 and mag in
            // 0.1..0.4. A straight run gives 0.4, a right angle 0.25 and a full reversal 0.1.
            double dot = (r1.getX() * next.getX() + r1.getY() * next.getY()) / (rm1 * 2.0 * rm) + 0.5;
            double mag = 0.1 + 0.3 * dot;
            // Control point before p1: back along the tangent by mag times the incoming segment
            // length.
            result.add(new Point(p1.getX() - r2.getX() * mag * rm1, p1.getY() - r2.getY() * mag * rm1));
            result.add(p1);

            // Slides a window p1, p2, p3 forward; reading index i + 2 up to max covers every
            // sample.
            for (int i = 1; i < max - 1; ++i) {
                Point p3 = new Point(xAccessor.invoke(i + 2), yAccessor.invoke(i + 2));
                Point nextNext = new Point(p3.getX() - p2.getX(), p3.getY() - p2.getY());
                double nextRm = MathUtil.hypot(nextNext.getX(), nextNext.getY());
                Point nextR2 = new Point(p3.getX() - p1.getX(), p3.getY() - p1.getY());
                double nextRm2 = MathUtil.hypot(nextR2.getX(), nextR2.getY());
                nextR2.setX(nextR2.getX() / nextRm2);
                nextR2.setY(nextR2.getY() / nextRm2);
                double nextDot = (next.getX() * nextNext.getX() + next.getY() * nextNext.getY()) / (rm * 2.0 * nextRm) + 0.5;
                mag = 0.1 + 0.3 * dot;
                double nextMag = 0.1 + 0.3 * nextDot;
                // Control point after p1 along its tangent, then the one before p2 along p2's
                // tangent, both scaled by the length of segment p1->p2.
                result.add(new Point(p1.getX() + r2.getX() * mag * rm, p1.getY() + r2.getY() * mag * rm));
                result.add(new Point(p2.getX() - nextR2.getX() * nextMag * rm, p2.getY() - nextR2.getY() * nextMag * rm));
                result.add(p2);
                // Shift the window so the values computed for p2 serve as those of p1 in the next
                // pass.
                dot = nextDot;
                r2 = nextR2;
                p1 = p2;
                next = nextNext;
                rm = nextRm;
                p2 = p3;
            }

            // The last control point leaves the second-to-last sample along its tangent.
            mag = 0.1 + 0.3 * dot;
            result.add(new Point(p1.getX() + r2.getX() * mag * rm, p1.getY() + r2.getY() * mag * rm));
            result.add(p2);
            return result;
        }
    }

    /**
     * Holder for the subset read by the mapping function in the subset flatten overload.
     */
    static class IndexCapture {
        public IList__1<Integer> indices;

        IndexCapture() {
        }
    }

    /**
     * Mutable holder for the interval being processed and its midpoint, read by the anonymous
     * builders in spiral.
     */
    static class SpiralState {
        public double mid;
        public SpiralTodo current;

        SpiralState() {
        }
    }
}
