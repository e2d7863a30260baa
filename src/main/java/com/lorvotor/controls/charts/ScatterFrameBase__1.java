package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__6;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;

/**
 * Represents an animation frame for scatter series.
 */
public class ScatterFrameBase__1<T extends ScatterFrameBase__1<T>> extends Frame implements IHasTypeParameters
{
	protected TypeInfo __t;
	public ScatterFrameBase__1(TypeInfo t)
	{
		this.__t = t;
		// Every collection starts empty, so a new frame's getters return non-null values.
		this.setPoints(new List__1<Point>(new TypeInfo(Point.class)));
		this.setCachedPoints(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
		this.setMarkers(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
		this.setTrendLine(new List__1<Point>(new TypeInfo(Point.class)));
		this.setHorizontalErrorBars(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
		this.setVerticalErrorBars(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
		this.setHorizontalErrorBarWidths(new Dictionary__2<Object, Double>(new TypeInfo(Object.class), new TypeInfo(Double.class)));
		this.setVerticalErrorBarHeights(new Dictionary__2<Object, Double>(new TypeInfo(Object.class), new TypeInfo(Double.class)));
		// The default returns the end point itself, so a point that exists only in the end frame
		// sits at its end position for every fraction.
		this.setGetNewMinValue(new Func__4<OwnedPoint, T, T, OwnedPoint>()
		{
			public OwnedPoint invoke(OwnedPoint maxPoint, T min, T max)
			{
				return maxPoint;
			}
		});
		// The interpolator keys entries by owner item, blends them through interpolatePoint,
		// rejects NaN positions and creates new targets with the factory below.
		this.setOwnedPointDictInterpolator(new DictInterpolator__3<Object, OwnedPoint, T>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class), __t, new Action__6<OwnedPoint, Float, OwnedPoint, OwnedPoint, T, T>()
		{
			public void invoke(OwnedPoint owned, Float fraction, OwnedPoint minPoint, OwnedPoint maxPoint, T minFrame, T maxFrame)
			{
				ScatterFrameBase__1.this.interpolatePoint(owned, fraction, minPoint, maxPoint, minFrame, maxFrame);
			}
		}, new Func__2<OwnedPoint, Object>()
		{
			public Object invoke(OwnedPoint p)
			{
				return p.getOwnerItem();
			}
		}, new Func__2<OwnedPoint, Boolean>()
		{
			public Boolean invoke(OwnedPoint owned)
			{
				// Entries whose x or y is NaN count as invalid to the dictionary interpolator.
				if (Double.isNaN(owned.getPoint().getX()) || Double.isNaN(owned.getPoint().getY()))
					return Boolean.FALSE;
				return Boolean.TRUE;
			}
		}, new Func__1<OwnedPoint>()
		{
			public OwnedPoint invoke()
			{
				return new OwnedPoint();
			}
		}));
	}
	/**
	 * Adds markers for the cached points of the min frame that are not yet markers
	 * and whose column values differ in the max frame.
	 */
	private void addPointsThatSweepThroughTheView(Dictionary__2<Object, OwnedPoint> markers, float fraction, final T minFrame, final T maxFrame)
	{
		// The anonymous filter below can read only final locals, so shared values live in this
		// state object.
		final AddPointsThatSweepThroughTheViewState<T> __locals = new AddPointsThatSweepThroughTheViewState<T>();
		__locals.markers = markers;
		__locals.maxFrame = maxFrame;
		IEnumerator__1<OwnedPoint> enumerator = Enumerable.where(new TypeInfo(OwnedPoint.class), minFrame.getCachedPoints().getValues(), new Func__2<OwnedPoint, Boolean>()
		{
			public Boolean invoke(OwnedPoint p)
			{
				// This filter skips owner items that are already markers, so the add below never
				// repeats a key that interpolating the markers put there.
				return !__locals.markers.containsKey(p.getOwnerItem());
			}
		}).getEnumerator();
		while (enumerator.moveNext())
		{
			__locals.changedPoint = enumerator.getCurrent();
			__locals.maxPoint = null;
			// ByRefParam stands in for an out parameter. maxPoint is updated from it after the
			// call.
			ByRefParam<OwnedPoint> maxPointRef = new ByRefParam<OwnedPoint>(__locals.maxPoint);
			boolean found = __locals.maxFrame.getCachedPoints().tryGetValue(__locals.changedPoint.getOwnerItem(), maxPointRef);
			__locals.maxPoint = maxPointRef.value;
			if (found)
				if (__locals.maxPoint.getColumnValues().getX() != __locals.changedPoint.getColumnValues().getX() || __locals.maxPoint.getColumnValues().getY() != __locals.changedPoint.getColumnValues().getY())
				{
					OwnedPoint owned = new OwnedPoint();
					// The start point is non-null, so interpolatePoint gives owned the start
					// point's owner item, which becomes the marker key below.
					this.interpolatePoint(owned, fraction, __locals.changedPoint, __locals.maxPoint, minFrame, __locals.maxFrame);
					// Points whose interpolated position has NaN in x or y are not added as
					// markers.
					if (!Double.isNaN(owned.getPoint().getX()) && !Double.isNaN(owned.getPoint().getY()))
						__locals.markers.add(owned.getOwnerItem(), owned);
				}
		}
	}
	class AddPointsThatSweepThroughTheViewState<T>
	{
		public Dictionary__2<Object, OwnedPoint> markers;
		public T maxFrame;
		public OwnedPoint changedPoint;
		public OwnedPoint maxPoint;
	}
	/**
	 * Interpolates a point between two points. A missing end point is looked up
	 * by owner item in the cached points of the other frame.
	 * 
	 * @param p
	 * Point to interpolate
	 * @param fraction
	 * Interpolation factor between 0 and 1.
	 * @param minPoint
	 * Given a fraction of 0, the <paramref name="p"/> will be set to this point.
	 * @param maxPoint
	 * Given a fraction of 1, the <paramref name="p"/> will be set to this point.
	 * @param minFrame
	 * Frame containing <paramref name="minPoint"/>
	 * @param maxFrame
	 * Frame containing <paramref name="maxPoint"/>
	 */
	private void interpolatePoint(OwnedPoint p, float fraction, OwnedPoint minPoint, OwnedPoint maxPoint, final T minFrame, final T maxFrame)
	{
		InterpolatePointState<T> __locals = new InterpolatePointState<T>();
		__locals.minPoint = minPoint;
		__locals.maxPoint = maxPoint;
		__locals.minFrame = minFrame;
		__locals.maxFrame = maxFrame;
		// The start point is looked up by the end point's owner item. The owner item of p is set
		// later from the end point.
		if (minPoint == null)
		{
			if (maxPoint == null)
			{
				p.setPoint(new Point(Double.NaN, Double.NaN));
				return;
			}
			__locals.minValue = null;
			ByRefParam<OwnedPoint> minValueRef = new ByRefParam<OwnedPoint>(__locals.minValue);
			boolean foundMin = __locals.minFrame.getCachedPoints().tryGetValue(__locals.maxPoint.getOwnerItem(), minValueRef);
			__locals.minValue = minValueRef.value;
			if (foundMin)
				minPoint = __locals.minValue;
			else
				minPoint = this.getGetNewMinValue().invoke(__locals.maxPoint, __locals.minFrame, __locals.maxFrame);
		}
		else if (p.getOwnerItem() == null)
			p.setOwnerItem(__locals.minPoint.getOwnerItem());
		// __locals.maxPoint keeps the caller's argument, and this local receives the end point
		// found by lookup.
		OwnedPoint maxValue2 = __locals.maxPoint;
		if (maxValue2 == null)
		{
			if (__locals.minPoint == null)
			{
				p.setPoint(new Point(Double.NaN, Double.NaN));
				return;
			}
			__locals.maxValue = null;
			ByRefParam<OwnedPoint> maxValueRef = new ByRefParam<OwnedPoint>(__locals.maxValue);
			// A missing end point is looked up by the start point's owner item. If the end frame
			// has no such item, the result is NaN, so points with no end position are dropped. A
			// missing start point instead falls back to getGetNewMinValue().
			boolean foundMax = __locals.maxFrame.getCachedPoints().tryGetValue(__locals.minPoint.getOwnerItem(), maxValueRef);
			__locals.maxValue = maxValueRef.value;
			if (!foundMax)
			{
				p.setPoint(new Point(Double.NaN, Double.NaN));
				return;
			}
			maxValue2 = __locals.maxValue;
		}
		else if (p.getOwnerItem() == null)
			p.setOwnerItem(__locals.maxPoint.getOwnerItem());
		// Column values are set before the position and are never interpolated; see
		// interpolateColumnValues.
		this.interpolateColumnValues(p, fraction, minPoint, maxValue2);
		// A start position with NaN in x or y is replaced by the end position, so the point jumps
		// to its end instead of becoming NaN. For example, a start of (NaN, NaN) and an end of
		// (10, 20) at fraction 0.5 give (10, 20).
		this.interpolatePointOverride(p, fraction, !Double.isNaN(minPoint.getPoint().getX()) && !Double.isNaN(minPoint.getPoint().getY()) ? minPoint : maxValue2, maxValue2);
	}
	class InterpolatePointState<T>
	{
		public OwnedPoint minPoint;
		public OwnedPoint maxPoint;
		public T minFrame;
		public T maxFrame;
		public OwnedPoint minValue;
		public OwnedPoint maxValue;
	}
	/**
	 * Interpolates the point's column values. This method is called before <see cref="ScatterFrameBase_1.interpolatePointOverride(OwnedPoint,
	 * Double, OwnedPoint, OwnedPoint)"/>. It copies the column values of the min point,
	 * or of the max point when there is no min point.
	 */
	protected void interpolateColumnValues(OwnedPoint p, float fraction, OwnedPoint minPoint, OwnedPoint maxPoint)
	{
		// This copies the start values without blending them, so fraction has no effect here.
		if (minPoint != null)
			p.setColumnValues(new Point(minPoint.getColumnValues().getX(), minPoint.getColumnValues().getY()));
		else if (maxPoint != null)
			p.setColumnValues(new Point(maxPoint.getColumnValues().getX(), maxPoint.getColumnValues().getY()));
	}
	/**
	 * Protected virtual (overridable) method for interpolating points for various charts.
	 * 
	 * @param point
	 * Point to interpolate
	 * @param factor
	 * Interpolation factor between 0 and 1.
	 * @param minVal
	 * Given a factor of 0, the <paramref name="point"/> will be set to this value.
	 * @param maxVal
	 * Given a factor of 1, the <paramref name="point"/> will be set to this value.
	 */
	protected void interpolatePointOverride(OwnedPoint point, double factor, OwnedPoint minVal, OwnedPoint maxVal)
	{
		// This is a linear blend. For example, a start x of 0, an end x of 100 and a factor of
		// 0.25 give 25.
		double reverseFactor = 1 - factor;
		point.setPoint(new Point(minVal.getPoint().getX() * reverseFactor + maxVal.getPoint().getX() * factor, minVal.getPoint().getY() * reverseFactor + maxVal.getPoint().getY() * factor));
	}
	private Dictionary__2<Object, OwnedPoint> _cachedPoints;
	/**
	 * The dictionary of cached points, keyed by owner item.
	 */
	public Dictionary__2<Object, OwnedPoint> getCachedPoints()
	{
		return _cachedPoints;
	}
	public Dictionary__2<Object, OwnedPoint> setCachedPoints(Dictionary__2<Object, OwnedPoint> value)
	{
		return _cachedPoints = value;
	}
	private Func__4<OwnedPoint, T, T, OwnedPoint> _getNewMinValue;
	/**
	 * A function that gets a suitable "previous" value/point when it could not be found in the <see cref="ScatterFrameBase_1.getCachedPoints()"/>
	 * collection.
	 */
	public Func__4<OwnedPoint, T, T, OwnedPoint> getGetNewMinValue()
	{
		return _getNewMinValue;
	}
	public Func__4<OwnedPoint, T, T, OwnedPoint> setGetNewMinValue(Func__4<OwnedPoint, T, T, OwnedPoint> value)
	{
		return _getNewMinValue = value;
	}
	private Dictionary__2<Object, Double> _horizontalErrorBarWidths;
	/**
	 * The horizontal error bar width for each error bar, keyed by <see cref="OwnedPoint.getOwnerItem()"/>.
	 */
	public Dictionary__2<Object, Double> getHorizontalErrorBarWidths()
	{
		return _horizontalErrorBarWidths;
	}
	private Dictionary__2<Object, Double> setHorizontalErrorBarWidths(Dictionary__2<Object, Double> value)
	{
		return _horizontalErrorBarWidths = value;
	}
	private Dictionary__2<Object, OwnedPoint> _horizontalErrorBars;
	/**
	 * The horizontal error bars, keyed by owner item.
	 */
	public Dictionary__2<Object, OwnedPoint> getHorizontalErrorBars()
	{
		return _horizontalErrorBars;
	}
	private Dictionary__2<Object, OwnedPoint> setHorizontalErrorBars(Dictionary__2<Object, OwnedPoint> value)
	{
		return _horizontalErrorBars = value;
	}
	private Dictionary__2<Object, OwnedPoint> _markers;
	/**
	 * The dictionary of points that are markers, keyed by owner item.
	 */
	public Dictionary__2<Object, OwnedPoint> getMarkers()
	{
		return _markers;
	}
	private Dictionary__2<Object, OwnedPoint> setMarkers(Dictionary__2<Object, OwnedPoint> value)
	{
		return _markers = value;
	}
	private DictInterpolator__3<Object, OwnedPoint, T> _ownedPointDictInterpolator;
	/**
	 * The interpolator used for the dictionaries of <see cref="OwnedPoint"/>s.
	 */
	public DictInterpolator__3<Object, OwnedPoint, T> getOwnedPointDictInterpolator()
	{
		return _ownedPointDictInterpolator;
	}
	public DictInterpolator__3<Object, OwnedPoint, T> setOwnedPointDictInterpolator(DictInterpolator__3<Object, OwnedPoint, T> value)
	{
		return _ownedPointDictInterpolator = value;
	}
	private List__1<Point> _points;
	public List__1<Point> getPoints()
	{
		return _points;
	}
	private List__1<Point> setPoints(List__1<Point> value)
	{
		return _points = value;
	}
	private List__1<Point> _trendLine;
	/**
	 * A series of points that represents a trend-line.
	 */
	public List__1<Point> getTrendLine()
	{
		return _trendLine;
	}
	private List__1<Point> setTrendLine(List__1<Point> value)
	{
		return _trendLine = value;
	}
	/**
	 * Returns the type info of this frame, including its type parameter.
	 */
	public TypeInfo getTypeInfo()
	{
		TypeInfo tRet = new TypeInfo(ScatterFrameBase__1.class);
		// The type parameter is the TypeInfo passed to the constructor.
		tRet.typeParameters = new TypeInfo[] { this.__t };
		return tRet;
	}
	private Dictionary__2<Object, Double> _verticalErrorBarHeights;
	/**
	 * The vertical error bar heights for each error bar, keyed by <see cref="OwnedPoint.getOwnerItem()"/>.
	 */
	public Dictionary__2<Object, Double> getVerticalErrorBarHeights()
	{
		return _verticalErrorBarHeights;
	}
	private Dictionary__2<Object, Double> setVerticalErrorBarHeights(Dictionary__2<Object, Double> value)
	{
		return _verticalErrorBarHeights = value;
	}
	private Dictionary__2<Object, OwnedPoint> _verticalErrorBars;
	/**
	 * The vertical error bars, keyed by owner item.
	 */
	public Dictionary__2<Object, OwnedPoint> getVerticalErrorBars()
	{
		return _verticalErrorBars;
	}
	private Dictionary__2<Object, OwnedPoint> setVerticalErrorBars(Dictionary__2<Object, OwnedPoint> value)
	{
		return _verticalErrorBars = value;
	}
	/**
	 * Interpolates this frame between the frames <paramref name="a"/> and <paramref name="b"/>.
	 */
	@SuppressWarnings("unchecked")
	public void interpolate(float interpolationFactor, Frame a, Frame b)
	{
		// These are unchecked casts. A frame of another class fails on first use below, not here.
		T f1 = (T)a;
		T f2 = (T)b;
		// If either frame is null, this frame keeps its previous contents.
		if (f1 != null && f2 != null)
		{
			this.getOwnedPointDictInterpolator().interpolate(this.getCachedPoints(), interpolationFactor, f1.getCachedPoints(), f2.getCachedPoints(), f1, f2);
			Frame.interpolate(this.getPoints(), interpolationFactor, f1.getPoints(), f2.getPoints());
			this.getOwnedPointDictInterpolator().interpolate(this.getMarkers(), interpolationFactor, f1.getMarkers(), f2.getMarkers(), f1, f2);
			this.getOwnedPointDictInterpolator().interpolate(this.getHorizontalErrorBars(), interpolationFactor, f1.getHorizontalErrorBars(), f2.getHorizontalErrorBars(), f1, f2);
			this.getOwnedPointDictInterpolator().interpolate(this.getVerticalErrorBars(), interpolationFactor, f1.getVerticalErrorBars(), f2.getVerticalErrorBars(), f1, f2);
			// This must run after the markers are interpolated, so it only fills in owner items
			// that neither frame had as a marker.
			this.addPointsThatSweepThroughTheView(this.getMarkers(), interpolationFactor, f1, f2);
			Frame.interpolate(this.getTrendLine(), interpolationFactor, f1.getTrendLine(), f2.getTrendLine());
			// Widths and heights are not interpolated. This frame takes the end frame's
			// dictionaries by reference, so later changes to them show up in both frames.
			this.setHorizontalErrorBarWidths(f2.getHorizontalErrorBarWidths());
			this.setVerticalErrorBarHeights(f2.getVerticalErrorBarHeights());
			// This runs last, so overrides see all base data already interpolated.
			this.interpolateOverride(interpolationFactor, f1, f2);
		}
	}
	/**
	 * Called at the end of <see cref="Frame.interpolate(Single, Frame, Frame)"/>. Derived frames
	 * override it to interpolate their own data.
	 */
	protected void interpolateOverride(float factor, Frame pStart, Frame pEnd)
	{
	}
}
