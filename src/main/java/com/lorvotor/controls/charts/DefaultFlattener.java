package com.lorvotor.controls.charts;

import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.RearrangedList__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

/// <summary>
/// This is an implementation of IFlattener that simplifies a set of points onto fewer points.
/// </summary>
public class DefaultFlattener implements IFlattener
{
	/// <summary>
	/// The number of elements flattened per chunk.
	/// </summary>
	private static final int FlattenerChunking = 512;

	/// <summary>
	/// The fast flatten helper.
	/// </summary>
	/// <param name="x">The x values.</param>
	/// <param name="y">The y values.</param>
	/// <param name="start">The start.</param>
	/// <param name="end">The end.</param>
	/// <param name="delta">The delta.</param>
	/// <returns>
	/// The flattened indexes.
	/// </returns>
	private IntList fastFlattenHelper(double[] x, double[] y, int start, int end, double delta)
	{
		// Splits the inclusive range start..end into runs of at most FlattenerChunking points and
		// flattens each run separately, appending kept indexes to one list. For example 0..1199 is
		// done as 0..511, 512..1023 and 1024..1199. An empty range (end < start) skips the loop
		// and returns an empty list.
		IntList flattened = new IntList();
		int num = end - start + 1;
		while (num > 0)
		{
			if (num <= FlattenerChunking)
			{
				// Last run: moving start past end makes num zero, which ends the loop.
				Flattener.fastFlatten(flattened, x, y, start, end, delta);
				start = end + 1;
			}
			else
			{
				// A run of exactly FlattenerChunking points; later passes handle the remainder.
				int _end = start + FlattenerChunking - 1;
				Flattener.fastFlatten(flattened, x, y, start, _end, delta);
				start = _end + 1;
			}
			num = end - start + 1;
		}

		return flattened;
	}

	/// <summary>
	/// Flattens the specified range of points.
	/// </summary>
	/// <param name="indexes">The indexes.</param>
	/// <param name="x">The function returning the x value for an index.</param>
	/// <param name="y">The function returning the y value for an index.</param>
	/// <param name="start">The start.</param>
	/// <param name="end">The end.</param>
	/// <param name="delta">The delta.</param>
	/// <returns>The flattened indexes.</returns>
	private IList__1<Integer> flattenHelper(IList__1<Integer> indexes, final Func__2<Integer, Double> x, final Func__2<Integer, Double> y, int start, int end, double delta)
	{
		int num;
		IntList flattened = new IntList();
		// Same chunking as fastFlattenHelper, but values are read through the x and y functions
		// instead of arrays.
		for (num = end - start + 1; num > 0; num = end - start + 1)
		{
			if (num <= FlattenerChunking)
			{
				Flattener.flatten(ListCaster.toIListInt(flattened), x, y, start, end, delta);
				start = end + 1;
			}
			else
			{
				int _end = start + FlattenerChunking - 1;
				Flattener.flatten(ListCaster.toIListInt(flattened), x, y, start, _end, delta);
				start = _end + 1;
			}
		}

		return ListCaster.toIListInt(flattened);
	}

	private double getX(IList__1<Point> list, int index)
	{
		return ((list.getItem(index))).getX();
	}

	private double getY(IList__1<Point> list, int index)
	{
		return ((list.getItem(index))).getY();
	}

	/// <summary>
	/// Flattens the given x and y values; uses getFastFlattened().
	/// 
	/// </summary>
	/// <param name="x">The x values.</param>
	/// <param name="y">The y values.</param>
	/// <param name="screenPoints">The screen points.</param>
	/// <param name="delta">The delta.</param>
	/// <returns>The flattened values.</returns>
	public com.lorvotor.system.collections.generic.List__1<Point> fastFlatten(double[] x, double[] y, int screenPoints, double delta)
	{
		return this.getFastFlattened(x, y, screenPoints, delta);
	}

	/// <summary>
	/// Flattens the given points.
	/// </summary>
	/// <param name="points">The points.</param>
	/// <param name="delta">The delta.</param>
	/// <returns>The flattened points.</returns>
	@Override
	public IList__1<Point> flatten(IList__1<Point> points, double delta)
	{
		class FlattenClosure
		{
			public IList__1<Point> points;
		}

		final FlattenClosure closure = new FlattenClosure();
		closure.points = points;

		// The accessors read by index from the captured list, so no separate coordinate arrays are
		// built.
		Func__2<Integer, Double> getX = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer index)
			{
				return DefaultFlattener.this.getX(closure.points, index);
			}
		};
		Func__2<Integer, Double> getY = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer index)
			{
				return DefaultFlattener.this.getY(closure.points, index);
			}
		};
		return this.getFlattened(closure.points, delta, getX, getY);
	}

	/// <summary>
	/// This is a faster version of flattening which only works on doubles.  It takes 2 arrays, x and y, each of which contain coordinates representing a shape, and flattens them along a given screen delta.
	/// 
	/// </summary>
	/// <param name="x">The x values.</param>
	/// <param name="y">The y values.</param>
	/// <param name="screenPoints">The screen points.</param>
	/// <param name="delta">The delta.</param>
	/// <returns>The flattened points.</returns>
	public com.lorvotor.system.collections.generic.List__1<Point> getFastFlattened(double[] x, double[] y, int screenPoints, double delta)
	{
		// Only the first screenPoints entries of x and y are used, so both arrays need at least
		// that many. Zero screenPoints gives an empty result.
		IntList flattenedList = fastFlattenHelper(x, y, 0, screenPoints - 1, delta);
		com.lorvotor.system.collections.generic.List__1<Point> retVal = new com.lorvotor.system.collections.generic.List__1<Point>(new com.lorvotor.TypeInfo(com.lorvotor.system.Point.class));
		for (int i = 0; i < flattenedList.getCount(); i++)
		{
			// Each kept index is turned back into a new point built from the x and y arrays.
			int index = flattenedList.inner[i];
			retVal.add(new com.lorvotor.system.Point(x[index], y[index]));
		}

		return retVal;
	}

	/// <summary>
	/// This is the core of the IFlattener.
	/// 
	/// </summary>
	/// <param name="points">The points.</param>
	/// <param name="delta">The delta.</param>
	/// <param name="getX">The get X function.</param>
	/// <param name="getY">The get Y function.</param>
	/// <returns>The flattened values.</returns>
	public IList__1<Point> getFlattened(IList__1<Point> points, double delta, Func__2<Integer, Double> getX, Func__2<Integer, Double> getY)
	{
		IList__1<Integer> indexes = ListCaster.toIListInt(new IntList());
		// An empty points list gives end -1 and so no indexes. The initial indexes list is
		// replaced by the helper's result.
		indexes = flattenHelper(indexes, getX, getY, 0, points.getCount() - 1, delta);
		// The result is formed from the source list and the kept indexes; no new Point objects are
		// created here.
		return new RearrangedList__1<Point>(new TypeInfo(Point.class), points, indexes);
	}
}
