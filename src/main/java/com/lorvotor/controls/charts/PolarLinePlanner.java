/*
 * Turns an indexed series of angle and radius values into a list of viewport points for a line,
 * drawn either straight between transformed points or along spirals between polar samples. Callers
 * set the providers, count, resolution, viewport and window, then call prepareLine. It thins the
 * indices with reduce and routes each point through addPoint into the target or the shared
 * clipper, then detaches the clipper. In polar mode, consecutive kept samples are joined by spiral
 * points from Flattener, and addFromPolar converts them back from polar form. NaN points act as
 * gap markers unless unknown values are linearly interpolated, in which case they are dropped.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.Rect;

public class PolarLinePlanner 
{
	private UnknownValuePlotting _unknownValuePlotting;
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return _unknownValuePlotting;
	}

	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		_unknownValuePlotting = value;
		return value;
	}

	private IList__1<Point> _target;
	private IList__1<Point> getTarget()
	{
		return _target;
	}

	private IList__1<Point> setTarget(IList__1<Point> value)
	{
		_target = value;
		return value;
	}

	private boolean isPlottable(Point pt)
	{
		return !(Double.isNaN(pt.getX()) || Double.isNaN(pt.getY()) || Double.isInfinite(pt.getX())
				|| Double.isInfinite(pt.getY()));
	}

	private void addPoint(Point pt)
	{
		// In LINEARINTERPOLATE mode, non-plottable points are dropped so their neighbours join. In
		// other modes the NaN point is kept and marks a break in the line.
		if (getUnknownValuePlotting() == UnknownValuePlotting.LINEARINTERPOLATE && !isPlottable(pt))
		{
			return;
		}

		if (getClippingDisabled())
		{
			getTarget().add(pt);
		}
		else
		{
			getClipper().add(pt);
		}
	}

	/**
	 * The polar center sits at (0.5, 0.5) in window units, and the window-to-viewport map then
	 * scales the point. Example: a = 0 and r = 0.25 give x = 0.75, y = 0.5; with window (0, 0, 1,
	 * 1) and viewport (0, 0, 200, 200) the point is (150, 100).
	 */
	private void addFromPolar(double a, double r)
	{
		double x = r * Math.cos(a) + 0.5;
		double y = r * Math.sin(a) + 0.5;
		double outX = getViewport()._left + getViewport()._width * (x - getWindow()._left) / getWindow()._width;
		double outY = getViewport()._top + getViewport()._height * (y - getWindow()._top) / getWindow()._height;
		addPoint(new Point(outX, outY));
	}

	/**
	 * Converts the resolution from viewport units into window units using the larger of the two
	 * axis scales, then squares it. Example: a 400 by 300 viewport over a 0.5 by 0.5 window gives
	 * scales 800 and 600, so resolution 2 becomes 2 / 800 = 0.0025 and is returned as 6.25e-6.
	 */
	private double getErrorTolerance()
	{
		double windowScaleX = getViewport()._width / getWindow()._width;
		double windowScaleY = getViewport()._height / getWindow()._height;
		double r = getResolution() / Math.max(windowScaleX, windowScaleY);
		return r * r;
	}

	private void createSpiralPoints(double startA, double startR, double endA, double endR, int side,
			double errorTolerance, boolean flip)
	{
		// Orders the two ends so the start angle is not below the end angle, or not above it when
		// flip is set. When they are swapped, the parameter list is reversed so points still come
		// out in the caller's order.
		boolean reverse = false;
		if ((startA < endA && !flip) || (startA > endA && flip))
		{
			double t = startA;
			startA = endA;
			endA = t;
			t = startR;
			startR = endR;
			endR = t;
			reverse = true;
		}
		IEnumerable__1<Double> parameters = ListCaster
				.toIEnumerableDouble(Flattener.spiral(endA, endR, startA, startR, errorTolerance));
		if (reverse)
		{
			parameters = Enumerable.reverse(new TypeInfo(Double.class), parameters);
		}
		for (IEnumerator__1<Double> enumerator = (IEnumerator__1) parameters
				.getEnumerator(); enumerator.moveNext();)
		{
			// Linear blend of the two ends: after any swap, t = 0 yields (endA, endR) and t = 1
			// yields (startA, startR).
			double t = enumerator.getCurrent();
			double swA = startA - endA;
			double ea = t * swA + endA;
			double swR = startR - endR;
			double er = t * swR + endR;
			addFromPolar(ea, er);
		}
	}

	private static class EnsureClipperClosure
	{
		public IList__1<Point> target;
		public double top;
		public double bottom;
		public double left;
		public double right;
	}

	/**
	 * Grows the viewport by 10 units on each side so clipping happens just outside the visible
	 * area. The clipper is built once with these bounds and the closed flag; later calls only
	 * replace its target and keep the bounds it was built with.
	 */
	private void ensureClipper(IList__1<Point> target)
	{
		EnsureClipperClosure __closure = new EnsureClipperClosure();
		__closure.target = target;
		__closure.top = getViewport()._top - 10;
		__closure.bottom = getViewport()._bottom + 10;
		__closure.left = getViewport()._left - 10;
		__closure.right = getViewport()._right + 10;
		if (getClipper() == null)
		{
			Clipper clip = new Clipper(__closure.left, __closure.bottom, __closure.right, __closure.top,
					getIsClosed());
			clip.setTarget(__closure.target);
			setClipper(clip);
		}
		getClipper().setTarget(__closure.target);
	}

	private Clipper _clipper;
	public Clipper getClipper()
	{
		return _clipper;
	}

	public Clipper setClipper(Clipper value)
	{
		_clipper = value;
		return value;
	}

	private boolean _clippingDisabled;
	public boolean getClippingDisabled()
	{
		return _clippingDisabled;
	}

	public boolean setClippingDisabled(boolean value)
	{
		_clippingDisabled = value;
		return value;
	}
	private Func__2<Integer, Double> _angleProvider;
	public Func__2<Integer, Double> getAngleProvider()
	{
		return _angleProvider;
	}

	public Func__2<Integer, Double> setAngleProvider(Func__2<Integer, Double> value)
	{
		_angleProvider = value;
		return value;
	}

	private Func__2<Integer, Double> _radiusProvider;
	public Func__2<Integer, Double> getRadiusProvider()
	{
		return _radiusProvider;
	}

	public Func__2<Integer, Double> setRadiusProvider(Func__2<Integer, Double> value)
	{
		_radiusProvider = value;
		return value;
	}

	private Func__2<Integer, Double> _transformedXProvider;
	public Func__2<Integer, Double> getTransformedXProvider()
	{
		return _transformedXProvider;
	}

	public Func__2<Integer, Double> setTransformedXProvider(Func__2<Integer, Double> value)
	{
		_transformedXProvider = value;
		return value;
	}

	private Func__2<Integer, Double> _transformedYProvider;
	public Func__2<Integer, Double> getTransformedYProvider()
	{
		return _transformedYProvider;
	}

	public Func__2<Integer, Double> setTransformedYProvider(Func__2<Integer, Double> value)
	{
		_transformedYProvider = value;
		return value;
	}

	private boolean _isClosed;
	public boolean getIsClosed()
	{
		return _isClosed;
	}

	public boolean setIsClosed(boolean value)
	{
		_isClosed = value;
		return value;
	}

	private double _resolution;
	public double getResolution()
	{
		return _resolution;
	}

	public double setResolution(double value)
	{
		_resolution = value;
		return value;
	}

	private int _count;
	public int getCount()
	{
		return _count;
	}

	public int setCount(int value)
	{
		_count = value;
		return value;
	}

	private boolean _useCartesianInterpolation;
	public boolean getUseCartesianInterpolation()
	{
		return _useCartesianInterpolation;
	}

	public boolean setUseCartesianInterpolation(boolean value)
	{
		_useCartesianInterpolation = value;
		return value;
	}

	private Rect _viewport;
	public Rect getViewport()
	{
		return _viewport;
	}

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	private Rect _window;
	public Rect getWindow()
	{
		return _window;
	}

	public Rect setWindow(Rect value)
	{
		_window = value;
		return value;
	}

	/**
	 * Squared distance between two indices in transformed coordinates. It is compared against the
	 * squared resolution, so no square root is needed.
	 */
	protected double measure(Func__2<Integer, Double> xF, Func__2<Integer, Double> yF, int indexA, int indexB)
	{
		double dx = xF.invoke(indexB) - xF.invoke(indexA);
		double dy = yF.invoke(indexB) - yF.invoke(indexA);
		return dx * dx + dy * dy;
	}

	public void prepareLine(IEnumerable__1<Integer> viableOnes)
	{
		prepareLine(getTarget(), viableOnes);
	}

	/**
	 * Needs a count above 1; with 0 or 1 points nothing is written. The clipper target is cleared
	 * at the end so the clipper keeps no reference to the list between calls.
	 */
	public void prepareLine(IList__1<Point> target, IEnumerable__1<Integer> onlyTheseOnes)
	{
		this.setTarget(target);
		if (!valid())
		{
			return;
		}

		if (getCount() > 1)
		{
			this.ensureClipper(target);

			if (getUseCartesianInterpolation())
			{
				this.prepareCartesian(onlyTheseOnes);
			}
			else
			{
				preparePolar(onlyTheseOnes);
			}
			getClipper().setTarget(null);
		}
	}

	/**
	 * All four providers must be set, and viewport and window must both differ from
	 * Rect.getEmpty(); otherwise prepareLine writes nothing.
	 */
	protected boolean valid()
	{
		return getAngleProvider() != null && getRadiusProvider() != null && getTransformedXProvider() != null
				&& getTransformedYProvider() != null && getViewport() != Rect.getEmpty()
				&& getWindow() != Rect.getEmpty();
	}

	/**
	 * Thins the indices, which are 0..count-1 when none are given. Each kept index swallows the
	 * following ones whose transformed point lies within resolution of it, measured from the kept
	 * index rather than from the last skipped one. Example: with resolution 2 (res2 = 4) and
	 * points x = 0, 1, 3 on y = 0, index 1 is skipped at distance² 1 and index 2 stops the skip at
	 * 9, so 0 and 2 are kept. Angle and radius are filled in polar mode only.
	 */
	public IList__1<AngleRadiusPair> reduce(IEnumerable__1<Integer> onlyTheseOnes)
	{
		List__1<AngleRadiusPair> data = new List__1<AngleRadiusPair>(new TypeInfo(AngleRadiusPair.class));
		double res2 = getResolution() * getResolution();
		IEnumerable__1<Integer> indicesToPop = (onlyTheseOnes != null) ? onlyTheseOnes
				: Enumerable.range(0, getCount());
		IEnumerator__1<Integer> en = indicesToPop.getEnumerator();
		boolean ok = en.moveNext();
		int index = ok ? en.getCurrent().intValue() : -1;
		while (ok)
		{
			int co;
			// skip the indices that lie closer to the current one than the resolution
			do
			{
				ok = en.moveNext();
				co = ok ? en.getCurrent().intValue() : -1;
			}
			while (ok && measure(getTransformedXProvider(), getTransformedYProvider(), index, co) < res2);
			AngleRadiusPair arp = new AngleRadiusPair();
			arp.setIndex(index);
			if (!getUseCartesianInterpolation())
			{
				arp.setAngle(getAngleProvider().invoke(index).doubleValue());
				arp.setRadius(getRadiusProvider().invoke(index).doubleValue());
			}
			data.add(arp);
			index = co;
		}
		return data;
	}

	/**
	 * Each kept entry becomes its transformed point, or a NaN gap point when its angle or radius
	 * is not finite.
	 */
	private void prepareCartesian(IEnumerable__1<Integer> onlyTheseOnes)
	{
		IList__1<AngleRadiusPair> data = reduce(onlyTheseOnes);
		for (IEnumerator__1<AngleRadiusPair> enumerator = (IEnumerator__1) data
				.getEnumerator(); enumerator
						.moveNext();)
		{
			AngleRadiusPair arp = enumerator.getCurrent();
			if (!(Double.isNaN(arp.getAngle()) || Double.isInfinite(arp.getAngle()) || Double.isNaN(arp.getRadius())
					|| Double.isInfinite(arp.getRadius())))
			{
				addPoint(new Point(getTransformedXProvider().invoke(arp.getIndex()).doubleValue(),
						getTransformedYProvider().invoke(arp.getIndex()).doubleValue()));
			}
			else
			{
				addPoint(new Point(Double.NaN, Double.NaN));
			}
		}
	}

	private void preparePolar(IEnumerable__1<Integer> onlyTheseOnes)
	{
		double errorTolerance = getErrorTolerance();
		double radius = 0, angle = 0;
		int prevIndex = 0;
		IList__1<AngleRadiusPair> data = reduce(onlyTheseOnes);
		// Nothing is drawn when reduce returned no entry.
		if (data.getCount() == 0)
		{
			return;
		}
		angle = (data.getItem(0)).getAngle();
		radius = (data.getItem(0)).getRadius();
		prevIndex = (data.getItem(0)).getIndex();
		// Each finite sample is joined to the previous one by a spiral, with the new sample passed
		// before the previous one. Flip is set when the index order goes backwards, as when a
		// closed line returns to its first index.
		for (int i = 1; i < data.getCount(); i++)
		{
			double a = (data.getItem(i)).getAngle();
			double r = (data.getItem(i)).getRadius();
			int newIndex = (data.getItem(i)).getIndex();
			if (!(Double.isNaN(a) || Double.isInfinite(a) || Double.isNaN(r) || Double.isInfinite(r)))
			{
				createSpiralPoints(a, r, angle, radius, i, errorTolerance, prevIndex > newIndex);
				angle = a;
				radius = r;
				prevIndex = newIndex;
			}
			else
			{
				// The NaN marker ends the current run. Outside LINEARINTERPOLATE, the following
				// entry is consumed as the start of the next run with no spiral into it. In
				// LINEARINTERPOLATE, addPoint drops the marker and the last finite sample stays as
				// the start, so the next spiral bridges the gap.
				addPoint(new Point(Double.NaN, Double.NaN));
				if (getUnknownValuePlotting() != UnknownValuePlotting.LINEARINTERPOLATE)
				{
					if (++i < data.getCount())
					{
						angle = (data.getItem(i)).getAngle();
						radius = (data.getItem(i)).getRadius();
					}
				}
			}
		}
	}
}
