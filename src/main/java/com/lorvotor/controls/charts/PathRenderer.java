/*
 * Turns a list of screen points into a PathGeometry of polylines and sets it as a Path's data.
 * render walks the points once and cuts them into runs at NaN points; addFigure turns each run
 * into one figure, passing it through the flattener when there is one. The unknown-value setting
 * must be set before render, because it decides whether a NaN cuts the line.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Line renderer of a polar line series: the cartesian one flattens the points through its
 * flattener, the polar one takes them as they come. Each frame it is told how unknown values are
 * plotted.
 */
public class PathRenderer
{
	/**
	 * Null after the no-argument constructor, and then each run is drawn point for point.
	 */
	private IFlattener _flattener;
	/**
	 * Null until set; null counts as not interpolating, so NaN points then break the line.
	 */
	private UnknownValuePlotting _unknownValuePlotting;

	public PathRenderer()
	{
	}

	public PathRenderer(IFlattener flattener)
	{
		_flattener = flattener;
	}

	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		_unknownValuePlotting = value;
		return value;
	}

	/**
	 * Draws the points into the path as polylines. A point with a NaN coordinate breaks the line, unless
	 * unknown values are linearly interpolated, in which case it is skipped. With a flattener each run is
	 * first reduced to the points that matter at the given resolution.
	 */
	public void render(Path path, List__1<Point> points, double resolution)
	{
		PathGeometry geometry = new PathGeometry();
		List__1<Point> run = new List__1<Point>(new TypeInfo(Point.class));
		for (int i = 0; i < points.getCount(); i++)
		{
			Point p = points.getItem(i);
			// Example: points A, B, NaN, C, D give two figures, A–B and C–D. Under
			// LINEARINTERPOLATE they give one figure, A–B–C–D, because the NaN is dropped and the
			// run goes on.
			if (Double.isNaN(p.getX()) || Double.isNaN(p.getY()))
			{
				if (_unknownValuePlotting != UnknownValuePlotting.LINEARINTERPOLATE)
				{
					addFigure(geometry, run, resolution);
					run = new List__1<Point>(new TypeInfo(Point.class));
				}
				continue;
			}
			run.add(p);
		}
		// Flushes the last run, which no NaN closed.
		addFigure(geometry, run, resolution);
		// The geometry is rebuilt on every call, so earlier figures are replaced rather than added
		// to.
		path.setData(geometry);
	}

	private void addFigure(PathGeometry geometry, List__1<Point> run, double resolution)
	{
		// A run of zero or one point gives no line, so a single value standing alone between two
		// gaps is not drawn.
		if (run.getCount() < 2)
			return;
		IList__1<Point> drawn = _flattener != null ? _flattener.flatten(run, resolution) : run;
		PathFigure figure = new PathFigure();
		// The first point starts the figure, and all the others go into one polyline segment.
		figure.setStartPoint(drawn.getItem(0));
		PolyLineSegment segment = new PolyLineSegment();
		PointCollection segmentPoints = new PointCollection();
		for (int i = 1; i < drawn.getCount(); i++)
			segmentPoints.add(drawn.getItem(i));
		segment.setPoints(segmentPoints);
		figure.getSegments().add(segment);
		geometry.getFigures().add(figure);
	}
}
