/*
 * runs splits the buckets into lists of consecutive usable buckets, and both rasterize methods
 * build one path figure per run, so each gap becomes a break in the drawn line.
 * rasterizePolylinePaths fills the two lines and the band between them. rasterizePolygonPaths
 * first calls it, passing polygon1 as the band. It then builds one closed area figure per run, and
 * the caller's precomputeStep can add the closing points.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__5;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PolyLineSegment;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * Turns the buckets of a category frame ({x, y0, y1} in pixels) into path geometry: a line
 * through the y0 values, a line through the y1 values, and the polygons under them. Buckets with
 * an unknown (NaN) value break the lines into separate runs, unless unknown values are to be
 * bridged by linear interpolation.
 */
public class CategoryLineRasterizer
{
	private boolean _isSortingAxis;

	public boolean getIsSortingAxis()
	{
		return _isSortingAxis;
	}

	public boolean setIsSortingAxis(boolean value)
	{
		_isSortingAxis = value;
		return value;
	}

	/**
	 * Splits the first count buckets into runs of known values.
	 */
	private List__1<List__1<float[]>> runs(int count, List__1<float[]> buckets, UnknownValuePlotting unknownValuePlotting)
	{
		List__1<List__1<float[]>> result = new List__1<List__1<float[]>>(new TypeInfo(List__1.class));
		List__1<float[]> current = null;
		// Stops at count or at the end of the list, whichever comes first, so a count past the
		// list end reads nothing further.
		for (int i = 0; i < count && i < buckets.getCount(); i++)
		{
			float[] bucket = buckets.getItem(i);
			// A bucket is unknown when x, y0 or y1 is NaN, or when either y is infinite.
			boolean unknown = Float.isNaN(bucket[0]) || Float.isNaN(bucket[1]) || Float.isNaN(bucket[2]) || Float.isInfinite(bucket[1]) || Float.isInfinite(bucket[2]);
			if (unknown)
			{
				// In interpolate mode an unknown bucket is dropped and the run continues, so the
				// line joins its neighbours straight across. Otherwise the run ends and the next
				// known bucket starts a new one. Buckets a, NaN, b give one run [a, b] when
				// interpolating and two runs [a] and [b] otherwise.
				if (unknownValuePlotting != UnknownValuePlotting.LINEARINTERPOLATE)
				{
					current = null;
				}
				continue;
			}
			if (current == null)
			{
				current = new List__1<float[]>(new TypeInfo(float[].class));
				result.add(current);
			}
			current.add(bucket);
		}
		return result;
	}

	private static PathFigure figure(PointCollection points, boolean closed)
	{
		PathFigure figure = new PathFigure();
		figure.setIsClosed(closed);
		// Open lines are neither closed nor filled; polygons are both.
		figure.setIsFilled(closed);
		// Every run holds at least one bucket, because a run is created only when a bucket is
		// added, so points is never empty when it comes from runs.
		figure.setStartPoint(points.getItem(0));
		PolyLineSegment segment = new PolyLineSegment();
		for (int i = 1; i < points.getCount(); i++)
		{
			segment.getPoints().add(points.getItem(i));
		}
		// A lone point gets no (empty) segment
		if (segment.getPoints().getCount() > 0)
		{
			figure.getSegments().add(segment);
		}
		return figure;
	}

	/**
	 * polyline0 goes through the y0 values and polyline1 through the y1 values; polygon01 is the
	 * band between them (it has area only where buckets hold several items).
	 */
	public void rasterizePolylinePaths(Path polyline0, Path polygon01, Path polyline1, int count, List__1<float[]> buckets, UnknownValuePlotting unknownValuePlotting)
	{
		PathGeometry line0 = new PathGeometry();
		PathGeometry band = new PathGeometry();
		PathGeometry line1 = new PathGeometry();
		List__1<List__1<float[]>> runs = this.runs(count, buckets, unknownValuePlotting);
		for (int r = 0; r < runs.getCount(); r++)
		{
			List__1<float[]> run = runs.getItem(r);
			PointCollection points0 = new PointCollection();
			PointCollection points1 = new PointCollection();
			for (int i = 0; i < run.getCount(); i++)
			{
				float[] bucket = run.getItem(i);
				points0.add(new Point(bucket[0], bucket[1]));
				points1.add(new Point(bucket[0], bucket[2]));
			}
			line0.getFigures().add(figure(points0, false));
			line1.getFigures().add(figure(points1, false));
			// The band walks the y1 line forward and the y0 line back, so it closes into a ring.
			// y1 points (0,10),(5,12) and y0 points (0,20),(5,22) give
			// (0,10),(5,12),(5,22),(0,20).
			PointCollection bandPoints = new PointCollection();
			for (int i = 0; i < points1.getCount(); i++)
			{
				bandPoints.add(points1.getItem(i));
			}
			for (int i = points0.getCount() - 1; i >= 0; i--)
			{
				bandPoints.add(points0.getItem(i));
			}
			band.getFigures().add(figure(bandPoints, true));
		}
		polyline0.setData(line0);
		polyline1.setData(line1);
		// polygon01 may be null; the band geometry is then built but not assigned to any path.
		if (polygon01 != null)
		{
			polygon01.setData(band);
		}
	}

	/**
	 * Like rasterizePolylinePaths, and polygon0 is the area a run encloses once precomputeStep has
	 * closed its points (for an area series, down to the zero line); polygon1 is the band between
	 * the y0 and y1 lines.
	 */
	public void rasterizePolygonPaths(Path polygon0, Path polyline0, Path polygon1, Path polyline1, int count, List__1<float[]> buckets, boolean useTypicalBucketOrder, int bucketSize, double resolution, Action__5<PointCollection, PointCollection, PointCollection, PointCollection, Boolean> precomputeStep, UnknownValuePlotting unknownValuePlotting)
	{
		// This pass computes its runs separately from the one below; both read the same buckets,
		// count and mode, so the runs match.
		this.rasterizePolylinePaths(polyline0, polygon1, polyline1, count, buckets, unknownValuePlotting);
		PathGeometry area = new PathGeometry();
		List__1<List__1<float[]>> runs = this.runs(count, buckets, unknownValuePlotting);
		for (int r = 0; r < runs.getCount(); r++)
		{
			List__1<float[]> run = runs.getItem(r);
			PointCollection startPoints0 = new PointCollection();
			PointCollection endPoints0 = new PointCollection();
			PointCollection startPoints1 = new PointCollection();
			PointCollection endPoints1 = new PointCollection();
			for (int i = 0; i < run.getCount(); i++)
			{
				float[] bucket = run.getItem(i);
				// useTypicalBucketOrder chooses which of y0 and y1 forms the area's outline; false
				// swaps them.
				startPoints0.add(new Point(bucket[0], useTypicalBucketOrder ? bucket[1] : bucket[2]));
				startPoints1.add(new Point(bucket[0], useTypicalBucketOrder ? bucket[2] : bucket[1]));
			}
			if (precomputeStep != null)
			{
				// The last argument tells precomputeStep whether this is the final run. Whatever
				// it puts in endPoints0 is appended to startPoints0 to close the area.
				precomputeStep.invoke(startPoints0, endPoints0, startPoints1, endPoints1, r == runs.getCount() - 1);
			}
			for (int i = 0; i < endPoints0.getCount(); i++)
			{
				startPoints0.add(endPoints0.getItem(i));
			}
			// Without a precomputeStep the area is the outline points alone, closed straight back
			// from the last point to the first.
			area.getFigures().add(figure(startPoints0, true));
		}
		polygon0.setData(area);
	}
}
