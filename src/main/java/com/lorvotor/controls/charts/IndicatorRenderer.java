/*
 * Three entry points, one per display style, read bucket coordinates only through the x0, y0, x1
 * and y1 functions and add figures to the geometries held by the given paths. Figures are only
 * ever added by this class, never removed. rasterizeLine splits the buckets into rising and
 * falling runs for addRun. rasterizeArea builds one outline and has addAreaSide split it at the
 * ceiling once per side. rasterizeColumns fills two geometry groups from a pool.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Turns the prepared indicator buckets into path geometry. Each bucket i gives two points in
 * pixels: (x0(i), y0(i)) for its minimum and (x1(i), y1(i)) for its maximum; they coincide when a
 * bucket holds one item. The "0" paths run through the minimums, the "1" paths through the
 * maximums and the "01" paths fill between. Items go to the positive or the negative paths.
 */
public class IndicatorRenderer
{
	/**
	 * A line. With isTradePeriod each stretch is positive while the indicator rises and negative
	 * while it falls; otherwise everything is positive.
	 */
	public static void rasterizeLine(int count, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, Func__2<Integer, Double> x1, Func__2<Integer, Double> y1, boolean isTradePeriod, Rect windowRect, Rect viewport, Path positivePath0, Path positivePath01, Path positivePath1, Path negativePath0, Path negativePath01, Path negativePath1, int bucketSize, double resolution)
	{
		if (count <= 0)
		{
			return;
		}
		// A single bucket has no direction, so it is always drawn positive.
		if (count == 1)
		{
			addRun(0, 0, x0, y0, x1, y1, positivePath0, positivePath01, positivePath1, bucketSize);
			return;
		}
		int runStart = 0;
		boolean runPositive = !isTradePeriod || rising(0, y0, y1);
		// Bucket i decides the direction of the step from i - 1 to i; a change closes the run at i
		// - 1, and the next run starts there. With isTradePeriod and pixel y 50, 40, 45, 30, the
		// runs are 0..1 positive, 1..2 negative and 2..3 positive.
		for (int i = 1; i < count; i++)
		{
			boolean positive = !isTradePeriod || rising(i - 1, y0, y1);
			if (i - 1 > runStart && positive != runPositive)
			{
				// The run ends at the shared point, so the line stays unbroken.
				addRun(runStart, i - 1, x0, y0, x1, y1, runPositive ? positivePath0 : negativePath0, runPositive ? positivePath01 : negativePath01, runPositive ? positivePath1 : negativePath1, bucketSize);
				runStart = i - 1;
			}
			runPositive = positive;
		}
		addRun(runStart, count - 1, x0, y0, x1, y1, runPositive ? positivePath0 : negativePath0, runPositive ? positivePath01 : negativePath01, runPositive ? positivePath1 : negativePath1, bucketSize);
	}

	/**
	 * An area between the indicator and the ceiling (the pixel row of zero): the part above it is
	 * positive, the part below negative. Where the line crosses the ceiling the crossing point is
	 * inserted so both fills meet exactly.
	 */
	public static void rasterizeArea(int count, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, Func__2<Integer, Double> x1, Func__2<Integer, Double> y1, boolean isTradePeriod, Rect windowRect, Rect viewport, Path positivePath0, Path positivePath01, Path positivePath1, Path negativePath0, Path negativePath01, Path negativePath1, double ceiling, int bucketSize, double resolution)
	{
		if (count <= 0)
		{
			return;
		}
		// Points of the outline: the maximum above the ceiling, the minimum below it.
		java.util.ArrayList<Point> points = new java.util.ArrayList<Point>();
		for (int i = 0; i < count; i++)
		{
			double top = y1.invoke(i);
			double bottom = y0.invoke(i);
			// Pixel y grows downward, so a bucket reaching above the ceiling uses its highest
			// point and one wholly below uses its lowest.
			double y = Math.min(top, bottom) < ceiling ? Math.min(top, bottom) : Math.max(top, bottom);
			Point p = new Point(x1.invoke(i), y);
			if (!points.isEmpty())
			{
				Point last = points.get(points.size() - 1);
				// Only a strict change of side inserts a crossing; a point exactly on the ceiling
				// belongs to neither side. From y 80 at x 10 to y 140 at x 30, with ceiling 100, t
				// is 20 / 60 and the crossing sits at x 16.67.
				if ((last.getY() < ceiling && y > ceiling) || (last.getY() > ceiling && y < ceiling))
				{
					double t = (ceiling - last.getY()) / (y - last.getY());
					points.add(new Point(last.getX() + t * (p.getX() - last.getX()), ceiling));
				}
			}
			points.add(p);
		}
		// Each crossing point ends the piece on one side and starts the piece on the other.
		addAreaSide(points, ceiling, true, positivePath0, positivePath01);
		addAreaSide(points, ceiling, false, negativePath0, negativePath01);
	}

	/**
	 * One column per bucket from the ceiling to the value: positive when the value lies above the
	 * ceiling, negative below. The column geometries come from the pool, which is resized to count.
	 */
	public static void rasterizeColumns(int count, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, Func__2<Integer, Double> x1, Func__2<Integer, Double> y1, boolean isTradePeriod, double ceiling, Pool__1<LineGeometry> columns, Path positiveColumns, Path negativeColumns)
	{
		// Both paths must hold a GeometryGroup, or these casts fail.
		GeometryGroup positive = (GeometryGroup)positiveColumns.getData();
		GeometryGroup negative = (GeometryGroup)negativeColumns.getData();
		// A negative count gives an empty pool and no columns.
		columns.setCount(Math.max(count, 0));
		for (int i = 0; i < count; i++)
		{
			LineGeometry column = columns.getItem(i);
			// top and bottom are the smaller and larger pixel y, so y0 and y1 may come in either
			// order.
			double top = Math.min(y0.invoke(i), y1.invoke(i));
			double bottom = Math.max(y0.invoke(i), y1.invoke(i));
			// Positive columns end at the top and negative ones at the bottom. With ceiling 200, y
			// 120..150 draws from 200 to 120 and y 230..260 from 200 to 260. A bucket spanning the
			// ceiling counts as positive.
			boolean isPositive = top < ceiling;
			double x = x0.invoke(i);
			column.setStartPoint(new Point(x, ceiling));
			column.setEndPoint(new Point(x, isPositive ? top : bottom));
			if (isPositive)
			{
				positive.getChildren().add(column);
			}
			else
			{
				negative.getChildren().add(column);
			}
		}
	}

	/**
	 * Rising means the value goes up from bucket i to i + 1, i.e. the pixel y goes down.
	 */
	private static boolean rising(int i, Func__2<Integer, Double> y0, Func__2<Integer, Double> y1)
	{
		// Summing y0 and y1 compares bucket midpoints, and a flat step counts as rising.
		return (y0.invoke(i + 1) + y1.invoke(i + 1)) <= (y0.invoke(i) + y1.invoke(i));
	}

	private static void addRun(int start, int end, Func__2<Integer, Double> x0, Func__2<Integer, Double> y0, Func__2<Integer, Double> x1, Func__2<Integer, Double> y1, Path path0, Path path01, Path path1, int bucketSize)
	{
		// Builds one line through the minimums and one through the maximums of start..end; the
		// paths' data must be PathGeometry.
		PathFigure line0 = new PathFigure();
		PathFigure line1 = new PathFigure();
		PolyLineSegment segment0 = new PolyLineSegment();
		PolyLineSegment segment1 = new PolyLineSegment();
		line0.setStartPoint(new Point(x0.invoke(start), y0.invoke(start)));
		line1.setStartPoint(new Point(x1.invoke(start), y1.invoke(start)));
		for (int i = start; i <= end; i++)
		{
			segment0.getPoints().add(new Point(x0.invoke(i), y0.invoke(i)));
			segment1.getPoints().add(new Point(x1.invoke(i), y1.invoke(i)));
		}
		line0.getSegments().add(segment0);
		line1.getSegments().add(segment1);
		((PathGeometry)path0.getData()).getFigures().add(line0);
		// With one item per bucket the maximum line would repeat the minimum line, and the band
		// between them is empty.
		if (bucketSize > 1)
		{
			((PathGeometry)path1.getData()).getFigures().add(line1);
			// The band walks forward along the minimums and back along the maximums, so run 2..4
			// gives min 2, 3, 4 then max 4, 3, 2, closed into a filled shape.
			PathFigure band = new PathFigure();
			PolyLineSegment bandSegment = new PolyLineSegment();
			band.setStartPoint(new Point(x0.invoke(start), y0.invoke(start)));
			for (int i = start; i <= end; i++)
			{
				bandSegment.getPoints().add(new Point(x0.invoke(i), y0.invoke(i)));
			}
			for (int i = end; i >= start; i--)
			{
				bandSegment.getPoints().add(new Point(x1.invoke(i), y1.invoke(i)));
			}
			band.getSegments().add(bandSegment);
			band.setIsClosed(true);
			band.setIsFilled(true);
			((PathGeometry)path01.getData()).getFigures().add(band);
		}
	}

	/**
	 * Adds the outline pieces and fills of one side of the ceiling. A piece starts where the line
	 * leaves the ceiling toward this side and ends where it returns.
	 */
	private static void addAreaSide(java.util.ArrayList<Point> points, double ceiling, boolean above, Path linePath, Path fillPath)
	{
		// With ceiling 100 and y 120, 100, 80, 70, 100, 130, the above side gets piece 1..4 and
		// the below side gets pieces 0..1 and 4..5.
		int i = 0;
		while (i < points.size())
		{
			// Skips points on the other side or exactly on the ceiling.
			while (i < points.size() && !onSide(points.get(i).getY(), ceiling, above))
			{
				i++;
			}
			if (i >= points.size())
			{
				break;
			}
			// Include the crossing point before the piece, if any.
			int start = (i > 0 && points.get(i - 1).getY() == ceiling) ? i - 1 : i;
			int end = i;
			while (end + 1 < points.size() && onSide(points.get(end + 1).getY(), ceiling, above))
			{
				end++;
			}
			// A following ceiling point closes the piece, so it ends where the line crossed back.
			if (end + 1 < points.size() && points.get(end + 1).getY() == ceiling)
			{
				end++;
			}
			PathFigure line = new PathFigure();
			PolyLineSegment lineSegment = new PolyLineSegment();
			line.setStartPoint(points.get(start));
			PathFigure fill = new PathFigure();
			PolyLineSegment fillSegment = new PolyLineSegment();
			// The fill drops to the ceiling at both ends, so it is closed against the ceiling even
			// when a piece starts or ends away from it.
			fill.setStartPoint(new Point(points.get(start).getX(), ceiling));
			for (int k = start; k <= end; k++)
			{
				lineSegment.getPoints().add(points.get(k));
				fillSegment.getPoints().add(points.get(k));
			}
			fillSegment.getPoints().add(new Point(points.get(end).getX(), ceiling));
			line.getSegments().add(lineSegment);
			fill.getSegments().add(fillSegment);
			fill.setIsClosed(true);
			fill.setIsFilled(true);
			((PathGeometry)linePath.getData()).getFigures().add(line);
			((PathGeometry)fillPath.getData()).getFigures().add(fill);
			i = end + 1;
		}
	}

	private static boolean onSide(double y, double ceiling, boolean above)
	{
		return above ? y < ceiling : y > ceiling;
	}
}
