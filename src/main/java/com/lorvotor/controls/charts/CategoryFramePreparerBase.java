/*
 * Turns a category series' data into one chart frame of pixel buckets, markers and error bars.
 * prepareFrame asks getParams for a snapshot of scalers, the visible bucket range and the window
 * and viewport rects, clears the frame, computes the category offset, may widen the range past
 * unknown values, and then runs prepareTrendline, prepareData and prepareErrorBars in that order.
 * When the category axis is a sorting axis, prepareData gets its buckets from sortingBucketize,
 * which merges items less than about one pixel apart; otherwise it reads them from the bucketizer
 * host. Subclasses supply value storage, scaling, bucket sorting and marker placement through the
 * abstract methods, and the bucketizer's cacheValues and unCacheValues calls bracket the work.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.ErrorBarCalculatorType;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.controls.charts.util.IDetectsCollisions;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;

public abstract class CategoryFramePreparerBase extends FramePreparer
{
	/**
	 * Initializes a new instance of the <see cref="CategoryFramePreparerBase"/> class.
	 * @param categoryBased 
	 */
	public CategoryFramePreparerBase(IIsCategoryBased categoryBased)
	{
		// Casts the one host object to each optional role, so a single series object can act as
		// marker, viewport, error-bar and bucketizer host at once.
		this(categoryBased, Caster.<ISupportsMarkers>dynamicCast(categoryBased, ISupportsMarkers.class), 
			Caster.<IProvidesViewport>dynamicCast(categoryBased, IProvidesViewport.class), 
			Caster.<ISupportsErrorBars>dynamicCast(categoryBased, ISupportsErrorBars.class), 
			Caster.<IBucketizer>dynamicCast(categoryBased, IBucketizer.class));
	}

	/**
	 * Initializes a new instance of the <see cref="CategoryFramePreparerBase"/> class.
	 * @param categoryBased 
	 * @param markers 
	 * @param viewport 
	 * @param errorBars 
	 * @param bucketizer 
	 */
	public CategoryFramePreparerBase(IIsCategoryBased categoryBased, ISupportsMarkers markers, IProvidesViewport viewport, ISupportsErrorBars errorBars, IBucketizer bucketizer)
	{
		// The base class keeps the marker, viewport and error-bar hosts; the category and
		// bucketizer hosts are kept here.
		super(markers, viewport, errorBars);
		this.setCategoryBasedHost(categoryBased);
		this.setBucketizingHost(bucketizer);
	}



	/**
	 * Gets the offset.
	 * @param params 
	 * @return 
	 */
	private double getOffset(PreparationParams params)
	{
		// Relies on getParams having already filled the scaler and both rects.
		return this.getOffset(params.getScaler(), params.getWindowRect(), params.getViewportRect());
	}

	/**
	 * Gets the params.
	 * @param frame 
	 * @return 
	 */
	private PreparationParams getParams(Frame frame)
	{
		// Returns null whenever a needed piece is missing, and prepareFrame then leaves the frame
		// untouched.
		PreparationParams params = new PreparationParams();
		params.setUseHighMarkerFidelity(this.getCategoryBasedHost().getUseHighMarkerFidelity());
		params.setScaler(this.getCategoryBasedHost().getScaler());
		params.setYScaler(this.getCategoryBasedHost().getYScaler());
		// The sorting scaler is null when the category axis does not sort, and that null selects
		// the unsorted path in every later method.
		params.setSortingScaler(Caster.<ISortingAxis>dynamicCast(params.getScaler(), ISortingAxis.class));
		params.setFrame(Caster.<CategoryFrame>dynamicCast(frame, CategoryFrame.class));
		// A frame that is not a CategoryFrame comes back null from the cast and ends preparation
		// here.
		if (params.getFrame() == null || params.getScaler() == null || params.getYScaler() == null)
		{
			return null;
		}
	
		int firstBucket = 0, lastBucket = 0, bucketSize = 0;
		double resolution = 0;
	
		IBucketizer bucketizerHost = this.getBucketizingHost();
		if (bucketizerHost == null)
		{
			return null;
		}
		{
			// ByRefParam wraps each local so the bucketizer can write out several results, which
			// are copied back right after the call.
			ByRefParam<Integer> firstBucketRef = new ByRefParam<Integer>(firstBucket);
			ByRefParam<Integer> lastBucketRef = new ByRefParam<Integer>(lastBucket);
			ByRefParam<Integer> bucketSizeRef = new ByRefParam<Integer>(bucketSize);
			ByRefParam<Double> resolutionRef = new ByRefParam<Double>(resolution);
			bucketizerHost.getBucketizerBucketInfo(firstBucketRef, lastBucketRef, bucketSizeRef, resolutionRef);
			firstBucket = firstBucketRef.value;
			lastBucket = lastBucketRef.value;
			bucketSize = bucketSizeRef.value;
			resolution = resolutionRef.value;
		}
		params.setFirstBucket(firstBucket);
		params.setLastBucket(lastBucket);
		params.setBucketSize(bucketSize);
		params.setResolution(resolution);
	
		// An empty visible range, such as first bucket 5 and last bucket 4, gives nothing to draw.
		if (params.getLastBucket() < params.getFirstBucket())
		{
			return null;
		}
	
		Rect w = null, v = null;
		IProvidesViewport vHost = this.getViewportHost();
		{
			ByRefParam<Rect> vRef = new ByRefParam<Rect>(v);
			ByRefParam<Rect> wRef = new ByRefParam<Rect>(w);
			// The viewport holder is passed first and the window holder second, matching how they
			// are read back.
			vHost.getViewportViewInfo(vRef, wRef);
			v = vRef.value;
			w = wRef.value;
		}
	
		params.setWindowRect(w);
		params.setViewportRect(v);
	
		// Compares by reference to the instance Rect.getEmpty() returns.
		if (params.getWindowRect() == Rect.getEmpty() || params.getViewportRect() == Rect.getEmpty())
		{
			return null;
		}
	
		return params;
	}

	/**
	 * Converts to bucket.
	 * @param value 
	 * @return 
	 */
	public float convertToBucket(double value)
	{
		// Narrows to float because buckets are float arrays; prepareData uses it to convert the
		// one-pixel threshold.
		return (float)value;
	}

	/**
	 * Gets the bucket sorting.
	 * @param bucketVal 
	 * @param values 
	 * @return 
	 */
	protected abstract float[] getBucketSorting(double bucketVal, ValuesHolder values);

	/**
	 * Gets the bucketizing host.
	 * 
	 */
	private IBucketizer _bucketizingHost;
	public IBucketizer getBucketizingHost()
	{
		return _bucketizingHost;
	}

	/**
	 * Gets the category based host.
	 * 
	 */
	private IIsCategoryBased _categoryBasedHost;
	public IIsCategoryBased getCategoryBasedHost()
	{
		return _categoryBasedHost;
	}

	/**
	 * Gets the offset.
	 * @param scaler 
	 * @param windowRect 
	 * @param viewportRect 
	 * @return 
	 */
	public double getOffset(ICategoryScaler scaler, Rect windowRect, Rect viewportRect)
	{
		// A host in MODE0 on an axis that is not in MODE0 is moved to MODE1, so its points sit at
		// category centers instead of edges.
		CategoryMode mode = this.getCategoryBasedHost().getCurrentCategoryMode();
	
		if (mode == CategoryMode.MODE0 && scaler.getScalerCategoryMode() != CategoryMode.MODE0)
		{
			mode = CategoryMode.MODE1;
		}
	
		double offset = 0d;
	
		// For example, a category 40 pixels wide gives an offset of 20 in MODE1, and MODE2 takes
		// the center of the host's own group within the category.
		switch (mode)
		{
		case MODE0:
			offset = 0;
			break;
		case MODE1:
			offset = .5 * scaler.getScalerCategorySize(windowRect, viewportRect);
				break;
		case MODE2:
			offset = scaler.getScalerGroupCenter(this.getCategoryBasedHost().getCurrentMode2Index(), windowRect, viewportRect);
				break;
		}
	
		// On a category Y axis the offset is negated unless the axis is inverted; on other axes it
		// is negated only when inverted. So a category size of 40 gives +20 on a plain X axis and
		// -20 on a plain category Y axis.
		Object yAxis = Caster.<CategoryYAxisImplementation>dynamicCast(scaler, CategoryYAxisImplementation.class);
		{
			// In Numeric Y Axis Inverted then flip is not set.
			boolean val = yAxis != null ? !scaler.getIsInverted() : scaler.getIsInverted();
			return val ? -offset : offset;
		}
	}

	/**
	 * Gets a value indicating whether skip unknowns.
	 * 
	 */
	private boolean _skipUnknowns;
	public boolean getSkipUnknowns()
	{
		return _skipUnknowns;
	}

	/**
	 * Gets the values.
	 * @param lastState 
	 * @return 
	 */
	protected abstract ValuesHolder getValues(PreparationParams lastState);

	/**
	 * Determines whether this instance is area or line.
	 * @return true if this instance is area or line; otherwise, false.
	 */
	protected boolean isAreaOrLine()
	{
		// True for line, spline, area, step line, step area and range area hosts, which get start
		// and end buckets for merged clusters in sorted mode.
		return (Caster.<LineSeriesImplementation>dynamicCast(this.getCategoryBasedHost(), LineSeriesImplementation.class) != null || Caster.<SplineSeriesBaseImplementation>dynamicCast(this.getCategoryBasedHost(), SplineSeriesBaseImplementation.class) != null || Caster.<AreaSeriesImplementation>dynamicCast(this.getCategoryBasedHost(), AreaSeriesImplementation.class) != null || Caster.<StepLineSeriesImplementation>dynamicCast(this.getCategoryBasedHost(), StepLineSeriesImplementation.class) != null || Caster.<StepAreaSeriesImplementation>dynamicCast(this.getCategoryBasedHost(), StepAreaSeriesImplementation.class) != null || Caster.<RangeAreaSeriesImplementation>dynamicCast(this.getCategoryBasedHost(), RangeAreaSeriesImplementation.class) != null);
	}

	/**
	 * Mins the max y values.
	 * @param y 
	 * @param i 
	 * @param isFragment 
	 */
	protected abstract void minMaxYValues(ValuesHolder y, int i, boolean isFragment);

	/**
	 * Called whenever the series needs to be prepared to be viewed.
	 * @param params 
	 * @param y 
	 * @param offset 
	 * @param needsMarkers 
	 * @param isFragment 
	 * @return 
	 */
	protected int prepareData(PreparationParams params, ValuesHolder y, double offset, boolean needsMarkers, boolean isFragment)
	{
		// Sorted mode means buckets are built item by item from the sorting axis instead of
		// fetched from the bucketizer.
		boolean sorted = params.getSortingScaler() != null;
		int markerCount = 0;
		Rect w = params.getWindowRect();
		Rect v = params.getViewportRect();
		// On a logarithmic Y axis, only buckets with a positive value at [1] may carry a marker.
		boolean logarithmicValues = Caster.<NumericAxisBaseImplementation>dynamicCast(params.getYScaler(), NumericAxisBaseImplementation.class) != null && Caster.<NumericAxisBaseImplementation>dynamicCast(params.getYScaler(), NumericAxisBaseImplementation.class).getIsReallyLogarithmic();
		float[] bucket;
		float bucketVal;
		int t, index;
		float thresh = 0;
		float[] endBucket = null;
		boolean clustering = false;
		boolean highMarkerFidelity = params.getUseHighMarkerFidelity();
		boolean hasMarker;
		IDetectsCollisions dc = this.getCategoryBasedHost().provideCollisionDetector();
		boolean doMinMax = false;
	
		// Pixel scaling for X and Y uses the same window and viewport but each axis's own
		// inversion.
		ScalerParams scaleParams = new ScalerParams(w, v, params.getScaler().getIsInverted());
		ScalerParams yscaleParams = new ScalerParams(w, v, params.getYScaler().getIsInverted());
	
		if (sorted)
		{
			// only need 1 pixel
			thresh = convertToBucket(params.getScaler().getUnscaledValue(2, scaleParams) - params.getScaler().getUnscaledValue(1, scaleParams));
			doMinMax = isAreaOrLine();
		}
	
		// In sorted mode sortingBucketize moves t forward past every item it merged, so t++
		// resumes at the first unmerged item.
		for (t = params.getFirstBucket(); t <= params.getLastBucket(); t++)
		{
			index = t;
			if (!sorted)
			{
				bucket = this.getBucketizingHost().getBucketizerBucket(index);
			}
			else
			{
				ByRefParam<Integer> tRef = new ByRefParam<Integer>(t);
				ByRefParam<Boolean> clusteringRef = new ByRefParam<Boolean>(clustering);
				ByRefParam<float[]> endBucketRef = new ByRefParam<float[]>(endBucket);
				bucket = this.sortingBucketize(params, tRef, y, thresh, clusteringRef, endBucketRef, offset);
				t = tRef.value;
				clustering = clusteringRef.value;
				endBucket = endBucketRef.value;
			}
			hasMarker = (!logarithmicValues || (logarithmicValues && bucket[1] > 0));
			bucketVal = bucket[0];
	
			// A NaN category position drops the bucket entirely, and no marker is counted for it.
			if (!Float.isNaN(bucketVal))
			{
				this.scaleBucketValues(params, bucket, offset, sorted, scaleParams, yscaleParams);
	
				params.getFrame().buckets.add(bucket);
	
				// The cluster's end bucket goes right after its main bucket so the frame's buckets
				// stay in drawing order.
				if (clustering && doMinMax && endBucket != null)
				{
					this.scaleBucketValues(params, endBucket, offset, sorted, scaleParams, yscaleParams);
					params.getFrame().buckets.add(endBucket);
				}
	
				if (needsMarkers && hasMarker)
				{
					// Maps the bucket to an item index, for example bucket 3 with bucket size 4
					// gives item 12; in sorted mode that position is then looked up in the sorted
					// indices.
					index = t * params.getBucketSize();
					if (sorted)
					{
						if (params.getSortingScaler().getSortedIndices() != null && index >= 0 && index < params.getSortingScaler().getSortedIndices().getCount())
						{
							index = params.getSortingScaler().getSortedIndices().inner[index];
						}
					}
	
					// High fidelity rebuilds the marker bucket from that one item's Y values
					// instead of the bucket's aggregate, keeping the same category position.
					if (highMarkerFidelity && index < y.getCount())
					{
						bucket = new float[bucket.length];
						bucket[0] = bucketVal;
						this.storeYValues(y, index, true, params.getIsFragment());
						bucket[1] = y.getTempY0();
						bucket[2] = y.getTempY1();
						this.scaleBucketValues(params, bucket, offset, sorted, scaleParams, yscaleParams);
					}
	
					// The item index is clamped to the last item, and the bucket index passed is
					// that of the bucket just added.
					hasMarker = this.prepareMarker(params.getFrame(), bucket, dc, Math.min(index, y.getCount() - 1), markerCount, params.getFrame().buckets.getCount() - 1);
				}
				else
				{
					hasMarker = false;
				}
	
				if (hasMarker)
				{
					markerCount++;
				}
			}
		}
		// The count covers only markers that prepareMarker accepted.
		return markerCount;
	}

	/**
	 * Prepares the error bars.
	 * @param categoryFrame 
	 * @param view 
	 */
	protected void prepareErrorBars(CategoryFrame categoryFrame, SeriesView view)
	{
		// When the error-bar host is not a CategorySeriesImplementation, series and calculator are
		// null and no bars are made.
		CategorySeriesImplementation series = Caster.<CategorySeriesImplementation>dynamicCast(this.getErrorBarsHost(), CategorySeriesImplementation.class);
		IErrorBarCalculator calculator = series != null && series.getErrorBarSettings() != null ? series.getErrorBarSettings().getCalculator() : null;
		// The bars measure the numeric axis: Y for columns and lines, X for bars, whose buckets
		// hold the category at [0] and the value at [1], both in pixels.
		NumericAxisBaseImplementation yAxis = Caster.<NumericAxisBaseImplementation>dynamicCast(this.getErrorBarsHost().getGetErrorBarsYAxis(), NumericAxisBaseImplementation.class);
		NumericAxisBaseImplementation axis = yAxis != null ? yAxis : Caster.<NumericAxisBaseImplementation>dynamicCast(this.getErrorBarsHost().getGetErrorBarsXAxis(), NumericAxisBaseImplementation.class);
		if (calculator == null || axis == null)
		{
			return;
		}

		ErrorBarsHelper helper = new ErrorBarsHelper(series, view);
		// Position defaults to 0 and size to NaN, so calculators that set neither leave bars at no
		// offset and undrawn.
		ByRefParam<Double> position = new ByRefParam<Double>(0.0);
		ByRefParam<Double> size = new ByRefParam<Double>(Double.NaN);
		// An independent calculator gives one size, and maybe one position, to every bucket.
		if (helper.isCalculatorIndependent(calculator))
		{
			helper.calculateIndependentErrorBarPosition(calculator, position);
			helper.calculateIndependentErrorBarSize(calculator, axis, size);
		}

		// One bar per bucket, in bucket order. A DATA calculator's column is by item, which a
		// bucket does not name, so its size stays NaN and the bar is not drawn.
		for (int i = 0; i < categoryFrame.buckets.getCount(); i++)
		{
			float[] bucket = categoryFrame.buckets.getItem(i);
			// A percentage calculator's size depends on each bucket's value, so it is recomputed
			// for every bucket.
			if (calculator.getCalculatorType() == ErrorBarCalculatorType.PERCENTAGE)
			{
				helper.calculateDependentErrorBarSize(bucket[1], calculator, axis, axis, size);
			}
			// errorBars and errorBarSizes grow together, so entry i of each belongs to bucket i;
			// the horizontal case swaps the coordinates into a point.
			categoryFrame.errorBars.add(yAxis != null ? helper.calculateErrorBarCenterVertical(calculator, axis, new Point(bucket[0], bucket[1]), position.value) : helper.calculateErrorBarCenterHorizontal(calculator, axis, new Point(bucket[1], bucket[0]), position.value));
			categoryFrame.errorBarSizes.add(size.value);
		}
	}

	/**
	 * Prepares the frame.
	 * @param frame 
	 * @param view 
	 */
	@Override
	public void prepareFrame(Frame frame, SeriesView view)
	{
		PreparationParams params = this.getParams(frame);
		if (params != null && this.getBucketizingHost() != null)
		{
			// Every output list is cleared first, so the frame holds only what this pass produces,
			// even if it stops early.
			params.getFrame().buckets.clear();
	
			params.getFrame().errorBuckets.clear();
	
			params.getFrame().markers.clear();
			params.getFrame().trend.clear();
	
			params.getFrame().errorBars.clear();
			params.getFrame().errorBarSizes.clear();
	
			boolean needsMarkers = this.getMarkersHost().getShouldDisplayMarkers();
	
			double offset = this.getOffset(params);
			ValuesHolder y = this.getValues(params);
	
			// Sorted indices and values must match in count; otherwise the frame is left cleared.
			if (params.getSortingScaler() != null && params.getSortingScaler().getSortedIndices().getCount() != y.getCount())
			{
				return;
			}
	
	
			if (params.getSortingScaler() != null)
			{
				// A date-time category axis has its actual minimum and maximum set up before any
				// bucketing uses them.
				if (Caster.<CategoryDateTimeXAxisImplementation>dynamicCast(params.getSortingScaler(), CategoryDateTimeXAxisImplementation.class) != null)
				{
					CategoryDateTimeXAxisImplementation cdtxai = (CategoryDateTimeXAxisImplementation)params.getSortingScaler();
					{
						cdtxai.initializeActualMinimumAndMaximum();
					}
				}
			}
	
			// Remember the Minimum and Maximum Values
			this.getBucketizingHost().cacheValues();
	
			{
				// With skipUnknowns on a sorting axis, the range is widened one item at a time
				// past items whose Y values are unknown. For example, first bucket 5 with items 5
				// and 4 unknown and item 3 known moves the start to 3; the range never goes below
				// 0.
				if (this.getSkipUnknowns() && params.getSortingScaler() != null)
				{
					if (params.getSortingScaler().getSortedIndices().getCount() > 0)
					{
						int index = params.getSortingScaler().getSortedIndices().inner[params.getFirstBucket()];
	
						// Widen the range to the left until a known value is found.
						do
						{
							this.storeYValues(y, index, true, params.getIsFragment());
							if ((Double.isNaN(y.getTempY0())) || (Double.isNaN(y.getTempY1())))
							{
								if (params.getFirstBucket() > 0)
								{
									params.setFirstBucket(params.getFirstBucket() - 1);
								}
								else
								{
									break;
								}
	
								index = params.getSortingScaler().getSortedIndices().inner[params.getFirstBucket()];
							}
							else
							{
								break;
							}
						}
						while (true);
	
						index = params.getSortingScaler().getSortedIndices().inner[params.getLastBucket()];
	
						// Widen the range to the right until a known value is found.
						do
						{
							this.storeYValues(y, index, true, params.getIsFragment());
							if ((Double.isNaN(y.getTempY0())) || (Double.isNaN(y.getTempY1())))
							{
								// On the right, widening stops at the last item, y.getCount() - 1.
								if (params.getLastBucket() < y.getCount() - 1)
								{
									params.setLastBucket(params.getLastBucket() + 1);
								}
								else
								{
									break;
								}
	
								index = params.getSortingScaler().getSortedIndices().inner[params.getLastBucket()];
							}
							else
							{
								break;
							}
						}
						while (true);
					}
				}
	
				// Without a sorting axis the same widening reads the bucketizer's buckets, testing
				// values at [1] and [2].
				if (this.getSkipUnknowns() && params.getSortingScaler() == null)
				{
					do
					{
						float[] bucket = this.getBucketizingHost().getBucketizerBucket(params.getFirstBucket());
						if ((Double.isNaN(bucket[1])) || (Double.isNaN(bucket[2])))
						{
							if (params.getFirstBucket() > 0)
							{
								params.setFirstBucket(params.getFirstBucket() - 1);
							}
							else
							{
								break;
							}
						}
						else
						{
							break;
						}
					}
					while (true);
	
					while (true)
					{
						float[] bucket = this.getBucketizingHost().getBucketizerBucket(params.getLastBucket());
						if ((Double.isNaN(bucket[1])) || (Double.isNaN(bucket[2])))
						{
							// The right limit is the item count divided by the bucket size, so 100
							// items in buckets of 8 stop at bucket 12.
							if (params.getLastBucket() < y.getCount() / params.getBucketSize())
							{
								params.setLastBucket(params.getLastBucket() + 1);
							}
							else
							{
								break;
							}
						}
						else
						{
							break;
						}
					}
				}
			}
	
			// Trendline preparation runs before the data pass and does nothing unless a subclass
			// overrides it.
			this.prepareTrendline(params, y, offset);
	
			// The top-level pass always reports a non-fragment.
			int markersCount = this.prepareData(params, y, offset, needsMarkers, false);
	
			// The marker host learns how many markers were accepted in this pass.
			this.getMarkersHost().updateMarkerCount(markersCount);
	
			// Error bars are read from the buckets prepareData just added, so this call must come
			// after it.
			this.prepareErrorBars(Caster.<CategoryFrame>dynamicCast(frame, CategoryFrame.class), view);
	
			// Restore the Minimum and Maximum Values
			this.getBucketizingHost().unCacheValues();
		}
	}

	/**
	 * Prepares the marker.
	 * @param frame 
	 * @param bucket 
	 * @param dc 
	 * @param index 
	 * @param markerCount 
	 * @param bucketIndex 
	 * @return 
	 */
	protected abstract boolean prepareMarker(CategoryFrame frame, float[] bucket, IDetectsCollisions dc, int index, int markerCount, int bucketIndex);

	/**
	 * Prepares the trendline.
	 * @param parameters 
	 * @param y 
	 * @param offset 
	 */
	protected void prepareTrendline(PreparationParams parameters, ValuesHolder y, double offset)
	{
		// NOOP
	}

	/**
	 * Scales the bucket values.
	 * @param params 
	 * @param buckets 
	 * @param offset 
	 * @param isSorted 
	 * @param scaleParams 
	 * @param ySaleParams 
	 */
	protected abstract void scaleBucketValues(PreparationParams params, float[] buckets, double offset, boolean isSorted, ScalerParams scaleParams, ScalerParams ySaleParams);

	/**
	 * Sets the bucketizing host.
	 * @param value 
	 * @return 
	 */
	public IBucketizer setBucketizingHost(IBucketizer value)
	{
		// Returns the stored value so the call can be chained.
		_bucketizingHost = value;
		return value;
	}

	/**
	 * Sets the category based host.
	 * @param value 
	 * @return 
	 */
	public IIsCategoryBased setCategoryBasedHost(IIsCategoryBased value)
	{
		// prepareFrame and getOffset call this host unchecked, so it must be set before either
		// runs.
		_categoryBasedHost = value;
		return value;
	}

	/**
	 * Sets a value indicating whether skip unknowns.
	 * @param value 
	 * @return 
	 */
	public boolean setSkipUnknowns(boolean value)
	{
		// Takes effect on the next prepareFrame, where it widens the visible range past unknown
		// values.
		_skipUnknowns = value;
		return value;
	}

	/**
	 * Called whenever the series needs to be bucketized by the sorting access method.
	 */
	protected float[] sortingBucketize(PreparationParams params, ByRefParam<Integer> t, ValuesHolder y, float thresh, ByRefParam<Boolean> clustering, ByRefParam<float[]> endBucket, double offset)
	{
		// Both outputs are reset on each call so a previous cluster never carries over.
		endBucket.value = null;
		clustering.value = false;
	
		CategorySeriesImplementation cs = Caster.<CategorySeriesImplementation>dynamicCast(this.getCategoryBasedHost(), CategorySeriesImplementation.class);
		RangeCategorySeriesImplementation rcs = Caster.<RangeCategorySeriesImplementation>dynamicCast(this.getCategoryBasedHost(), RangeCategorySeriesImplementation.class);
		AnchoredCategorySeriesImplementation acs = Caster.<AnchoredCategorySeriesImplementation>dynamicCast(this.getCategoryBasedHost(), AnchoredCategorySeriesImplementation.class);
	
		Rect v = params.getViewportRect();
		Rect w = params.getWindowRect();
		ScalerParams scaleParams = new ScalerParams(w, v, params.getScaler().getIsInverted());
		ScalerParams yscaleParams = new ScalerParams(w, v, params.getYScaler().getIsInverted());
		float[] retBucket;
		float[] tempBucket;
		double unscaledVal;
		double bucketVal;
	
		int sortedIndexRef = 0;
		// An all-NaN bucket makes prepareData skip this position.
		float[] fallbackValue = new float[] { Float.NaN, Float.NaN, Float.NaN };
	
		boolean isFragment = params.getIsFragment();
	
		if ((params.getSortingScaler() == null) || (params.getSortingScaler().getSortedIndices() == null) || (params.getSortingScaler().getSortedIndices().getCount() == 0))
		{
			return fallbackValue;
		}
	
		// If the items source holds fewer items than there are sorted indices, the indices cannot
		// be trusted and the fallback is returned.
		if (cs != null && cs.getFastItemsSource() != null && cs.getFastItemsSource().getCount() < params.getSortingScaler().getSortedIndices().getCount())
		{
			return fallbackValue;
		}
		else
		{
			// The item at position t opens the bucket, and its category value is the bucket's
			// anchor.
			sortedIndexRef = params.getSortingScaler().getSortedIndices().inner[t.value.intValue()];
			bucketVal = params.getSortingScaler().getUnscaledValueAt(sortedIndexRef);
	
			this.storeYValues(y, sortedIndexRef, false, isFragment);
	
			// Merge following items that lie within the threshold into the current bucket.
			for (; t.value.intValue() < params.getLastBucket(); t.value = t.value.intValue() + 1)
			{
			sortedIndexRef = params.getSortingScaler().getSortedIndices().inner[t.value.intValue() + 1];
			unscaledVal = params.getSortingScaler().getUnscaledValueAt(sortedIndexRef);
			this.storeYValues(y, sortedIndexRef, true, isFragment);
	
			double unscaledValThresh = thresh;
			if ((unscaledVal - bucketVal >= unscaledValThresh) || Double.isNaN(y.getTempY0()) || Double.isNaN(y.getTempY1()))
			{
				// A closing cluster gets an end bucket placed one threshold past the anchor,
				// holding the last merged item's Y values.
				if (clustering.value)
				{
					this.storeYValues(y, params.getSortingScaler().getSortedIndices().inner[t.value.intValue()], true, isFragment);
					tempBucket = new float[] {(float) params.getScaler().getScaledValue(bucketVal + unscaledValThresh, scaleParams), y.getTempY0(), y.getTempY1()};
					endBucket.value = tempBucket;
				}
	
				break;
	
			}
			else
			{
				// StoreY
				if (!clustering.value && isAreaOrLine())
				{
					this.storeYValues(y, params.getSortingScaler().getSortedIndices().inner[t.value.intValue()], true, isFragment);
					tempBucket = new float[] {(float) params.getScaler().getScaledValue(bucketVal, scaleParams), y.getTempY0(), y.getTempY1()};
					if (!Double.isNaN(tempBucket[0]))
					{
						if (Double.isNaN(tempBucket[1]) || Double.isNaN(tempBucket[2]))
						{
							// An anchor with unknown Y values stops merging at once, and no start
							// bucket is written.
							break;
						}
	
						this.scaleBucketValues(params, tempBucket, offset, params.getSortingScaler() != null, scaleParams, yscaleParams);
						params.getFrame().buckets.add(tempBucket);
						clustering.value = true;
					}
				}
	
				// Each merged item is folded into the running Y values that getBucketSorting turns
				// into the returned bucket.
				minMaxYValues(y, sortedIndexRef, isFragment);
			}
		}
		}
	
		// A NaN anchor is passed on as NaN rather than scaled, which again makes prepareData skip
		// the bucket.
		retBucket = getBucketSorting(!Double.isNaN(bucketVal) ? params.getScaler().getScaledValue(bucketVal, scaleParams) : Double.NaN, y);
		return retBucket;
	}

	/**
	 * Stores the Y values
	 * @param values 
	 * @param index 
	 * @param force 
	 * @param isFragment 
	 */
	protected abstract void storeYValues(ValuesHolder values, int index, boolean force, boolean isFragment);
}
