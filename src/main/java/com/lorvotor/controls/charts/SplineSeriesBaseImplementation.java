package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.util.Numeric;
import com.lorvotor.controls.charts.util.SafeSortedReadOnlyDoubleCollection;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;

/**
 * Base for spline category series. Caches the spline fit as the U column, one second derivative
 * per point, and drops it whenever data, the value column, the items source or the spline type
 * changes.
 */
public abstract  class SplineSeriesBaseImplementation extends HorizontalAnchoredCategorySeriesImplementation
{
	private SplineSeriesBaseView _splineBaseView;
	
	public SplineSeriesBaseImplementation()
	{
	}
	/**
	 * Creates the view
	 @return
	*/
	
	@Override
	protected SeriesView createView()
	{
		return new SplineSeriesBaseView(this);
	}
	
	/**
	 * Hook for derived series to do update detection
	 @param action
	 @param newStartingIndex
	 @param oldStartingIndex
	 @param propertyName
	*/
	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int newStartingIndex, int oldStartingIndex, String propertyName)
	{
		// Clear the fit before the base handles the update, so anything it triggers sees no stale
		// U column.
		splineFitMustBeRecalculated();
		super.dataUpdatedOverride(action, newStartingIndex, oldStartingIndex, propertyName);
	}
	
	/**
	 * Given a series element index and ratio, interpolates the resulting value between the left and right elements offset by leftOffset and rightOffset elements from the index
	 @param ratio Ratio between the element indexes
	 @param itemCount Values of the series
	 @param leftIndex Left index of coordinate IList
	 @param rightIndex Right index of coordinate IList
	 @param leftOffset Element offset to peek at to find the left index (can be negative or positive)
	 @param rightOffset Element offset to peek at to find the right index (can be negative or positive)
	 @param offsetRatio The ratio for the offset to take away from the offsets (due to index pinning)
	 @param viewTransition True if the series is in transition mode.
	 @return The interpolated series value
	*/
	
	@Override
	protected double getInterpolatedSeriesValue(double ratio, IList__1<Double> itemCount, int leftIndex, int rightIndex, int leftOffset, int rightOffset, double offsetRatio, boolean viewTransition)
	{
		// Out-of-range indices leave NaN rather than throwing.
		double leftVal = Double.NaN;
		if (leftIndex >= 0 && leftIndex < itemCount.getCount())
		{
			leftVal = itemCount.getItem(leftIndex);
		}
		double rightVal = Double.NaN;
		if (rightIndex >= 0 && rightIndex < itemCount.getCount())
		{
			rightVal = itemCount.getItem(rightIndex);
		}
		// Interpolation not required if it's the first or last point.
		if (rightOffset == 0)
		{
			return rightVal;
		}
		// An offset at the last item means there is nothing to the right to interpolate toward.
		if (leftOffset == itemCount.getCount() - 1)
		{
			return leftVal;
		}
		// If we can't do anything to interpolate, avoid interpolation.
		if (Double.isNaN(rightVal) && offsetRatio != 0 && ratio <= 0.5 && !viewTransition)
		{
			return leftVal;
		}
		if (Double.isNaN(leftVal) && offsetRatio != 0 && ratio >= 0.5 && !viewTransition)
		{
			return rightVal;
		}
		//Otherwise interpolate to the ratio of the offsets.
		return this.calculateSplineValue(ratio, leftOffset, leftVal, rightOffset, rightVal, this.getUColumn() != null && leftOffset >= 0 && leftOffset < this.getUColumn().length ? this.getUColumn()[leftOffset] : Double.NaN, this.getUColumn() != null && rightOffset >= 0 && rightOffset < this.getUColumn().length ? this.getUColumn()[rightOffset] : Double.NaN);
	}
	
	/**
	 * Evaluates the cubic spline between two knots. aa and ba are the right and left weights and
	 * sum to 1. Example: offsets 2 and 3 with ratio 0.5 give a = 1 and aa = ba = 0.5, so the
	 * result is 0.5*left + 0.5*right - 0.0625*(leftU + rightU). Equal offsets make a zero and the
	 * result NaN.
	 */
	private double calculateSplineValue(double ratio, double leftOffset, double leftVal, double rightOffset, double rightVal, double leftU, double rightU)
	{
		double a = (rightOffset - leftOffset);
		double b = leftOffset + ratio * a;
		double aa = (rightOffset - b) / a;
		double ba = (b - leftOffset) / a;
		return aa * leftVal + ba * rightVal + ((aa * aa * aa - aa) * leftU + (ba * ba * ba - ba) * rightU) * (a * a) / 6.0f;
	}
	/**
	 * Gets the offset to apply when scaling the series
	 @param xAxis X-Axis to find offset for
	 @param windowRect WindowRect from the view
	 @param viewport Viewport from the view
	 @return The offset in pixels to apply
	*/
	
	public double getOffset(CategoryAxisBaseImplementation xAxis, Rect windowRect, Rect viewport)
	{
		// Mode0 keeps 0. Example: a category size of 40 in Mode1 gives 20, or -20 on an inverted
		// axis.
		double offset = 0;
		CategoryMode categoryMode = this.preferredCategoryMode(xAxis);
		// If the axis isn't in Mode0 the series falls back to Mode1
		if (categoryMode == CategoryMode.MODE0 && xAxis.getCategoryMode() != CategoryMode.MODE0)
		{
			categoryMode = CategoryMode.MODE1;
		}
		switch (categoryMode)
		{
			case MODE1:
				offset = xAxis.getCategorySize(windowRect, viewport) * 0.5f;
				break;
			case MODE2:
				offset = xAxis.getGroupCenter(this.getIndex(), windowRect, viewport);
				break;
			default:
				break;
		}
		if (xAxis.getIsInverted())
		{
			offset = -offset;
		}
		return offset;
	}

	/**
	 * Callback for when the view is created
	 @param view SeriesView instance
	*/
	
@Override
	
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setSplineBaseView((SplineSeriesBaseView)view);
	}
	/**
	 * Holder so the anonymous function can read a value assigned after it is created.
	 */
	class PrepareFrameState
	{
		public SafeSortedReadOnlyDoubleCollection sorted;
	}
	
	/**
	 * Builds the frame for an x axis that sorts its items. Points are walked in sorted order, so
	 * the U column must have been fit in that same order. Returns without touching the frame when
	 * the axis does not sort.
	 */
	public void prepareDateTimeFrame(CategoryFrame frame, Rect windowRect, Rect viewport, CategoryAxisBaseImplementation xAxis, NumericYAxisImplementation yAxis, CategorySeriesView _view)
	{
		// prepare state (dateTimeFrame)
		class DateTimeFrameState
		{
			public ISortingAxis sortingXAxis;
		}
		final DateTimeFrameState dfState = new DateTimeFrameState();
		dfState.sortingXAxis = (ISortingAxis)Caster.dynamicCast(xAxis, ISortingAxis.class);
		if (dfState.sortingXAxis == null) return;
		ScalerParams xParams = new ScalerParams(windowRect, viewport, xAxis.getIsInverted());
		ScalerParams yParams = new ScalerParams(windowRect, viewport, yAxis.getIsInverted());
		// Markers are placed only when this is set.
		boolean displayMarkers = this.shouldDisplayMarkers();
		double seriesOffset = this.getOffset(xAxis, windowRect, viewport);
		// Local method to return the index of a bucket.
		Func__2<Integer, Double> getLeftX = new Func__2<Integer, Double>()
			{
				public Double invoke(Integer b)
				{
					// The spline abscissa is the sorted position, matching the index-based fit in
					// prepareFrame.
					return (double)b;
				}
			};
		// Local method to return the value of a bucket.
		Func__2<Integer, Double> getLeftY = new Func__2<Integer, Double>()
			{
				public Double invoke(Integer b)
				{
					// Values are read in the order given by the sorted indices of the x axis.
					return getValueColumn().getItem(dfState.sortingXAxis.getSortedIndices().inner[b]);
				}
			};
			
		// Subdivisions per segment. Example: a 600 pixel viewport over buckets 0 to 10 gives
		// ceil(600 / 10) = 60.
		int space = (int)Math.ceil(viewport._width / (getCategoryView().getBucketCalculator().lastBucket - getCategoryView().getBucketCalculator().firstBucket));
		CollisionAvoider avoider = new CollisionAvoider();
		int markerIndex = 0;

		// Needs a positive bucket size and at least one bucket past 0; otherwise all markers are
		// hidden.
		if (getCategoryView().getBucketCalculator().bucketSize > 0 && (getCategoryView().getBucketCalculator().firstBucket > 0 || getCategoryView().getBucketCalculator().lastBucket > 0))
		// If we've selected any buckets
		{
			int p = 0;
			// Points drawn in series counter.
			for (int b = getCategoryView().getBucketCalculator().firstBucket; b < getCategoryView().getBucketCalculator().lastBucket + 1; b++)
			{
				int ind = b * getCategoryView().getBucketCalculator().bucketSize;
				// Falls back to the raw index when it lies outside the sorted indices.
				int actualIndex = ind;
				if (dfState.sortingXAxis != null && dfState.sortingXAxis.getSortedIndices() != null && ind >= 0 && ind < dfState.sortingXAxis.getSortedIndices().getCount())
				{
					actualIndex = dfState.sortingXAxis.getSortedIndices().inner[ind];
				}
				// If we've not reached the one previous to the last,
				// and there are still points left in the series:
				if (b < this.getValueColumn().getCount() - 1)
				{
					double leftX = getLeftX.invoke(b);
					double leftY = getLeftY.invoke(b);
					double rightX = getLeftX.invoke(b + 1);
					double rightY = getLeftY.invoke(b + 1);

					double a = (rightX - leftX);
					// Indexed by sorted position, which is valid only because the fit used the
					// sorted values.
					double leftU = this.getUColumn()[b];
					double rightU = this.getUColumn()[b + 1];
					double scaledLeftX = xAxis.getScaledValue(dfState.sortingXAxis.getUnscaledValueAt(dfState.sortingXAxis.getSortedIndices().inner[b]), xParams) + seriesOffset;
					double scaledLeftY = yAxis.getScaledValue(leftY, yParams);
					// Each bucket is x, then y twice, because a single point has equal low and
					// high values.
					float[] r = new float[] {(float)scaledLeftX, (float)scaledLeftY, (float)scaledLeftY};
					frame.buckets.add(r);
					p++;
					// markerBucket - 1 is the frame index of the left point just added.
					int markerBucket = p;

					// Interior points only. The left end was added above and the right end comes
					// from the next segment, so 60 subdivisions add 59 points here.
					for (int subb = 1; subb < space; subb++)
					{
						// x moves linearly between the two unscaled axis values, while y follows
						// the index-based spline at the same fraction.
						double x = (double)subb / (double)space;
						double newx = leftX + a * x;
						double aa = (rightX - newx) / a;
						double ba = (newx - leftX) / a;
						// ox and oy store the resulting point we get when interpolating between the two points
						double oxnum = xAxis.getScaledValue(dfState.sortingXAxis.getUnscaledValueAt(dfState.sortingXAxis.getSortedIndices().inner[b]) + (dfState.sortingXAxis.getUnscaledValueAt(dfState.sortingXAxis.getSortedIndices().inner[b + 1]) - dfState.sortingXAxis.getUnscaledValueAt(dfState.sortingXAxis.getSortedIndices().inner[b])) * x, xParams) + seriesOffset;
						double oxden = 1;
						double ox = oxnum / oxden;
						double oynum = aa * leftY + ba * rightY + ((aa * aa * aa - aa) * leftU + (ba * ba * ba - ba) * rightU) * (a * a) / 6.0f;
						double oyden = 1;
						double oy = yAxis.getScaledValue(oynum, yParams) / oyden;

						float[] r2 = new float[] {(float)ox, (float)oy, (float)oy};
						frame.buckets.add(r2);
						p++;
					}
					float[] pt = displayMarkers ? (new float[] {(float)scaledLeftX, (float)scaledLeftY, (float)scaledLeftY}) : null;
					if (displayMarkers && this.prepareMarker(frame, pt, avoider, Math.min(actualIndex, this.getFastItemsSource().getCount() - 1), markerIndex, _view, markerBucket - 1))
					{
						markerIndex++;
					}
				}
				else
				{
					// At the last point, the marker goes on the final point already in the frame.
					if (displayMarkers && this.prepareMarker(frame, Enumerable.last(new TypeInfo(float[].class), frame.buckets), avoider, Math.min(actualIndex, this.getFastItemsSource().getCount() - 1), markerIndex, _view, p - 1))
					{
						markerIndex++;
					}
					// No segment starts at the last point, so the walk stops here.
					break;
				}
			}
			// Marker count equals the number actually placed.
			this.getCategoryView().getMarkers().setCount(markerIndex);
		}
		else
		{
			this.getCategoryView().getMarkers().setCount(0);
		}
	}
	
	/**
	 * Rebuilds the frame as spline segments, replacing the points the base class produced.
	 */
	@Override
	public void prepareFrame(CategoryFrame frame, CategorySeriesView _view)
	{
		PrepareFrameState state = new PrepareFrameState();
		
		super.prepareFrame(frame, _view);
		// With one point or none, the base frame is kept as is.
		if (frame.buckets.getCount() <= 1)
		{
			// don't do anything yet if we have no data
			return;
		}
		if (_view.getBucketCalculator().bucketSize == 0)
		{
			return;
		}
		// Find the boundaries of the view in the x (anchor) and y (spline value) axes.
		Rect windowRect = _view.getWindowRect();
		Rect viewport = _view.getViewport();
		// Get the axes so we can transform the scaled values into contexts.
		CategoryAxisBaseImplementation xAxis = (getCachedXAxis()) instanceof CategoryAxisBaseImplementation ? (getCachedXAxis()) : null;
		NumericYAxisImplementation yAxis = (getCachedYAxis()) instanceof NumericYAxisImplementation ? (getCachedYAxis()) : null;
		ScalerParams xParams = new ScalerParams(windowRect, viewport, xAxis.getIsInverted());
		ScalerParams yParams = new ScalerParams(windowRect, viewport, yAxis.getIsInverted());
	
		// From here the frame is rebuilt from scratch. Every early return below leaves it empty.
		frame.buckets.clear();
		frame.markers.clear();
		boolean displayMarkers = this.shouldDisplayMarkers();
		ISortingAxis sortingXAxis = (ISortingAxis)Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class);
		if (sortingXAxis != null)
		{
			// An index count that differs from the item count leaves the frame empty.
			if (sortingXAxis.getSortedIndices().getCount() != this.getFastItemsSource().getCount())
			{
				return;
			}
		}
		double seriesOffset = this.getOffset(xAxis, windowRect, viewport);
		// Local method to return the index of a bucket.
		final Func__2<Integer, Double> getLeftX = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer b)
			{
				return (double)b;
			}
		};
		// Local method to return the value of a bucket.
		Func__2<Integer, Double> getLeftY = new Func__2<Integer, Double>()
		{
			public Double invoke(Integer b)
			{
				return getValueColumn().getItem(b);
			}
		};
		int maxRight;
		int minLeft;
		int bucket;
		int space;
		int p;
	
		// If the U column doesn't match the value column and each bucket holds a single point or
		// the x axis sorts, recompute the U column.
		// This is because the U column can be used for interpolating values during draw if needed.
		boolean isExtrusion = _view.getBucketCalculator().bucketSize == 1;
	
		// A missing fit, or one whose length differs from the value count, is recomputed.
		boolean needsRecalc = getUColumn() == null || getUColumn().length != this.getValueColumn().getCount();
		if (needsRecalc && (isExtrusion || sortingXAxis != null))
		{
			// Get the cubic spline fit coefficients for this series.
			double leftFreeEndPivot = getSplineType() == SplineType.NATURAL ? Double.NaN : 0;
			double rightFreeEndPivot = leftFreeEndPivot;
			if (this.getCachedXAxis() != null && Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class) != null && ((ISortingAxis)Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class)).getSortedIndices() != null)
			{
				// With a sorting axis, fit the values in sorted order so that U entry i matches
				// the i-th sorted point.
				state.sorted = new SafeSortedReadOnlyDoubleCollection(this.getValueColumn(), ListCaster.toIListInt(((ISortingAxis)Caster.dynamicCast(getCachedXAxis(), ISortingAxis.class)).getSortedIndices()));
				getLeftY = new Func__2<Integer, Double>()
				{
					public Double invoke(Integer b)
					{
						return state.sorted.getItem(b);
					}
				};
			}
			double[] uValues = Numeric.safeCubicSplineFit(this.getValueColumn().getCount(), getLeftX, getLeftY, leftFreeEndPivot, rightFreeEndPivot);
			setUColumn(uValues);
		}
	
		// minLeft holds the last bucket and maxRight the first; the loop runs from maxRight to
		// minLeft inclusive.
		minLeft = _view.getBucketCalculator().lastBucket;
		maxRight = _view.getBucketCalculator().firstBucket;
	
		// the maximum number of subdivisions we do to draw each spline is (viewport width) / (number of points)
		space = (int)Math.ceil(viewport._width / (minLeft - maxRight));
		CollisionAvoider avoider = new CollisionAvoider();
	
		// Delegated only after the fit above, so the sorted U column is ready.
		if (sortingXAxis != null)
		{
			prepareDateTimeFrame(frame, windowRect, viewport, xAxis, yAxis, _view);
			return;
		}
		((AnchoredCategorySeriesView)_view).cacheValues();
			// p counts the points added to frame.buckets.
			p = 0;
			// Points drawn in series counter.
			int markerIndex = 0;
			int markerBucket = 0;
			for (bucket = maxRight;
				bucket <= minLeft;
				bucket++)
			{
				float[] pt = null;
				// One-point buckets are drawn as spline segments; larger buckets use the
				// calculator's aggregated points without interpolation.
				if (_view.getBucketCalculator().bucketSize == 1)
				{
					int ind = bucket * _view.getBucketCalculator().bucketSize;
					// Once the one previous to the last is reached, only the last marker is left to place.
					if (bucket >= this.getValueColumn().getCount() - 1)
					{
						if (displayMarkers)
						{
							// The last point is the one added by the previous segment, so p - 1 is
							// its frame index.
							pt = frame.buckets.getItem(frame.buckets.getCount() - 1);
							if (this.prepareMarker(frame, pt, avoider, Math.min(ind, this.getFastItemsSource().getCount() - 1), markerIndex, _view, p - 1))
							{
								markerIndex++;
							}
						}
						break;
					}
					// Now we can proceed: draw the next spline:
					double leftX = getLeftX.invoke(bucket);
					double leftY = getLeftY.invoke(bucket);
					double rightX = getLeftX.invoke(bucket + 1);
					double rightY = getLeftY.invoke(bucket + 1);
					double a = (rightX - leftX);
					// The u parameters for this piece of curve (which are the second derivatives of the curve)
					double leftU = getUColumn()[bucket];
					double rightU = getUColumn()[bucket + 1];
	
					// The x axis scales the item index directly.
					double scaledLeftX = xAxis.getScaledValue(leftX, xParams);
					double scaledLeftY = yAxis.getScaledValue(leftY, yParams);
					float[] r0 = new float[] {(float)(scaledLeftX + seriesOffset), (float)scaledLeftY, (float)scaledLeftY};
	
					frame.buckets.add(r0);
					p++;
					markerBucket = p;
					for (int subb = 1; subb < space; subb++)
					{
						// Example: leftX 4, a = 1, space 60, subb 30 gives newx 4.5.
						double newx = leftX + subb * a / space;
						double aa = (rightX - newx) / a;
						double ba = (newx - leftX) / a;
						// ox and oy store the resulting point we get when interpolating between the two points
						double ox = xAxis.getScaledValue(newx, xParams) + seriesOffset;
						double oy = yAxis.getScaledValue((aa * leftY + ba * rightY + ((aa * aa * aa - aa) * leftU + (ba * ba * ba - ba) * rightU) * (a * a) / 6.0f), yParams);
						float[] r = new float[] {(float)ox, (float)oy, (float)oy};
						frame.buckets.add(r);
						p++;
				}
				if (displayMarkers)
				{
					// The marker sits on the calculator's bucket point, rescaled into pixels, not
					// on a computed spline point.
					pt = _view.getBucketCalculator().getBucket(bucket);
					pt[0] = (float)((xAxis.getScaledValue(pt[0], xParams)) + seriesOffset);
					pt[1] = (float)yAxis.getScaledValue(pt[1], yParams);
					pt[2] = (float)yAxis.getScaledValue(pt[2], yParams);
				}
			}
			else
			{
				pt = _view.getBucketCalculator().getBucket(bucket);
				// Buckets with a NaN x add neither a point nor a marker.
				if (Float.isNaN(pt[0]))
					continue;
				pt[0] = (float)((xAxis.getScaledValue(pt[0], xParams)) + seriesOffset);
				pt[1] = (float)yAxis.getScaledValue(pt[1], yParams);
				pt[2] = (float)yAxis.getScaledValue(pt[2], yParams);
				frame.buckets.add(pt);
				p++;
				markerBucket = p;
			}
			if (displayMarkers)
			{
				// Clamped so the data index never passes the last item.
				if (this.prepareMarker(frame, pt, avoider, Math.min(bucket * _view.getBucketCalculator().bucketSize, this.getFastItemsSource().getCount() - 1), markerIndex, _view, markerBucket - 1))
				{
					markerIndex++;
				}
			}
		}
		((AnchoredCategorySeriesView)_view).unCacheValues();
		_view.getMarkers().setCount(markerIndex);
		}
	
	/**
	 * Places a marker unless its position is NaN or its 11 by 11 box overlaps one already placed.
	 * Returns true only when placed, so callers fill marker slots consecutively. The view must
	 * already hold a marker at markerIndex.
	 */
	public boolean prepareMarker(CategoryFrame frame, float[] pt, CollisionAvoider avoider, int dataIndex, int markerIndex, CategorySeriesView _view, int markerBucketIndex)
	{
		double x = pt[0];
		double y = pt[1];
		// Example: x = 100 gives a box from 95 to 106.
		Rect markerRect = new Rect(x - 5, y - 5, 11, 11);
		// Skips markers at NaN positions or overlapping markers already placed.
		if (!Double.isNaN(x) && !Double.isNaN(y) && avoider.tryAdd(markerRect))
		{
			frame.markers.add(new Point(x, y));
			Marker marker = _view.getMarkers().getItem(markerIndex);
	// Initialize the marker's DataContext with the appropriate data item.
			DataContext ctx = (DataContext)Caster.dynamicCast(marker.getContent(), DataContext.class);
			ctx.setItem( this.getFastItemsSource().getItem(dataIndex));
			marker.setMarkerBucket(markerBucketIndex);
			return true;
		}
		return false;
	}
	/**
	 * Callback executed when a property is changed
	 @param propertyBag The associated property bag
	 @param propertyName The name of the property
	 @param oldValue Old value of the property
	 @param newValue New value of the property
	*/
	
	@Override
	protected void propertyUpdatedOverride(Object propertyBag, String propertyName, Object oldValue, Object newValue)
	{
		// The fit is cleared before the base runs, so anything the base does sees no stale U
		// column.
		if ("ValueColumn".equals(propertyName) || "FastItemsSource".equals(propertyName))
		{
			splineFitMustBeRecalculated();
		}
		super.propertyUpdatedOverride(propertyBag, propertyName, oldValue, newValue);
		if ("SplineType".equals(propertyName))
		{
			// A new spline type changes the end conditions, so the fit is cleared and the series
			// redrawn.
			splineFitMustBeRecalculated();
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}
	}
	
	protected void splineFitMustBeRecalculated()
	{
		// A null U column forces a refit the next time a frame is prepared with one-point buckets
		// or a sorting x axis.
		setUColumn((double[])null);
	}

	private double[] _uColumn;
	protected double[] getUColumn()
	{
		return _uColumn;
	}
	protected double[] setUColumn(double[] value)
	{
		_uColumn = value;
		return value;
	}
	
	private static final String SplineTypePropertyName = "SplineType";
	
	/**
	 * Defaults to NATURAL. Changes are raised as a property change named SplineType.
	 */
	public static DependencyProperty splineTypeProperty = DependencyProperty.register(SplineTypePropertyName, SplineType.class, SplineSeriesBaseImplementation.class, new PropertyMetadata(SplineType.NATURAL, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {  ((SplineSeriesBaseImplementation)Caster.dynamicCast(d, SplineSeriesBaseImplementation.class)).raisePropertyChanged(SplineTypePropertyName, e.getOldValue(), e.getNewValue()); } }));
	
	public SplineType getSplineType()
	{
		return (SplineType)getValue(splineTypeProperty);
	}
	public SplineType setSplineType(SplineType value)
	{
		setValue(splineTypeProperty, value);
		return value;
	}
	
	public SplineSeriesBaseView getSplineBaseView()
	{
		return _splineBaseView;
	}
	public SplineSeriesBaseView setSplineBaseView(SplineSeriesBaseView value)
	{
		_splineBaseView = value;
		return value;
	}
	public float convertToSingle(double value)
	{

		return (float)value;
	}
}
