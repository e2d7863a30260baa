/*
 * Keeps one indicator value per item of the fast items source in a double column and draws that
 * column as a line, area or column shape with an optional trend line. Subclasses report the source
 * columns an indicator depends on through basedOn and fill the column through indicatorOverride.
 * Data and property change handlers resize the column to match the source, recompute the affected
 * range, then update the Y axis range or render. Each frame, prepareFrame turns visible buckets of
 * the column into scaled [x, min, max] triples and the trend points, and renderFrame rasterizes
 * them into positive and negative shapes. The indicator view is set in onViewCreated and must
 * exist before any data, property or render path runs.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.ListCaster;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * Subclasses must implement basedOn, which names the properties an indicator range depends on, and
 * indicatorOverride, which writes values into getIndicatorColumn for a range. They may also
 * override trendPeriodOverride.
 */
public abstract class FinancialIndicatorImplementation extends FinancialSeriesImplementation  
{

	/** 
	 * Returns the resolved string name of the property DisplayType
	 */
	public static final String DisplayTypePropertyName = "DisplayType";
	/** 
	 * Returns the resolved string name of the property IgnoreFirst
	 */
	public static final String IgnoreFirstPropertyName = "IgnoreFirst";

	/** 
	 * Identifies the DisplayType dependency property. 
	 */
	public static DependencyProperty displayTypeProperty = 
		DependencyProperty.register("DisplayType", ((Class)(IndicatorDisplayType.class)), ((Class)(FinancialIndicatorImplementation.class)), new PropertyMetadata(IndicatorDisplayType.LINE, new PropertyChangedCallback()
			{
				// DisplayType defaults to LINE. Each change is raised again as a property-changed
				// notification under DisplayTypePropertyName. This handler casts the instance to
				// this class, so it assumes the owner is one of these series.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged(
						DisplayTypePropertyName, 
						e.getOldValue(), 
						e.getNewValue());
				}
			}));

	/** 
	 * Identifies the IgnoreFirst dependency property. 
	 */
	public static DependencyProperty ignoreFirstProperty = 
		DependencyProperty.register("IgnoreFirst", ((Class)(Integer.class)), ((Class)(FinancialSeriesImplementation.class)), new PropertyMetadata(Integer.valueOf(0), new PropertyChangedCallback()
			{
				// IgnoreFirst defaults to 0. Changes are raised under IgnoreFirstPropertyName. The
				// switch in propertyUpdatedOverride responds to that name with a full indicator
				// refresh.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged(
						IgnoreFirstPropertyName, 
						e.getOldValue(), 
						e.getNewValue());
				}
			}));



	/**
	 * The base view setup runs first, then the view is stored as the indicator view. The cast only
	 * succeeds for FinancialIndicatorView instances, which createView supplies.
	 */
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setIndicatorView((FinancialIndicatorView)view);
	}

	public FinancialIndicatorImplementation()
	{
		// All three category frames are created with the same argument before any data arrives, so
		// prepareFrame and renderFrame have frames to fill.
		this.previousFrame = new CategoryFrame(3);
		this.transitionFrame = new CategoryFrame(3);
		this.currentFrame = new CategoryFrame(3);

		// The indicator column starts empty and the Y range starts at -100 to 100. getRange
		// reports that range for the Y axis until a subclass replaces it through
		// setIndicatorRange.
		setIndicatorColumn(new DoubleList());
		setIndicatorRange(new AxisRange(-100.0, 100.0));
	}

	


	/**
	 * Narrows to float precision for bucket storage. NaN stays NaN through the cast.
	 */
	private float convertToSingle(double v)
	{
		return (float)v;
	}


	/**
	 * Holds one indicator value per source item, indexed like the source. The data and property
	 * handlers keep its count equal to the source count by zero-filling new slots before
	 * indicatorOverride computes them.
	 */
	private DoubleList _indicatorColumn;
	public DoubleList getIndicatorColumn()
	{
		return _indicatorColumn;
	}
	private DoubleList setIndicatorColumn(DoubleList value)
	{
		return _indicatorColumn = value;
	}

	/**
	 * The Y-axis range that getRange reports for this series.
	 */
	private AxisRange _indicatorRange;
	protected AxisRange getIndicatorRange()
	{
		return _indicatorRange;
	}
	protected AxisRange setIndicatorRange(AxisRange value)
	{
		return _indicatorRange = value;
	}

	/**
	 * Set from onViewCreated. The trend line manager and the indicator visuals are reached through
	 * this view.
	 */
	private FinancialIndicatorView _indicatorView;
	public FinancialIndicatorView getIndicatorView()
	{
		return _indicatorView;
	}

	public FinancialIndicatorView setIndicatorView(FinancialIndicatorView value)
	{
		return _indicatorView = value;
	}

	/**
	 * An update is needed when no property is named or the indicator is based on the named property.
	 */
	private boolean shouldUpdateIndicator(int startIndex, int count, String propertyName)
	{
		// A null property name means "everything changed", as on a reset or when the items source
		// is replaced. It always forces a recompute.
		if (propertyName == null)
		{
			return true;
		}
		// For example, if basedOn returns ["Close"] and the change names "Close", the indicator is
		// recomputed; a change to "Volume" would be skipped.
		if (this.basedOn(startIndex, count).contains(propertyName))
		{
			return true;
		}
		return false;
	}

	/**
	 * The property name is not passed on. The subclass recomputes the whole index/count range it
	 * is given.
	 */
	private void updateIndicator(int startIndex, int count, String propertyName)
	{
		this.indicatorOverride(startIndex, count);
	}


	/**
	 * Returns the source property names that the indicator values in the given range are computed
	 * from. Callers test membership against this list to decide whether a change affects the
	 * indicator.
	 */
	protected abstract IList__1<String> basedOn(int index, int count);

	@Override
	public void clearRendering(boolean actualClear, SeriesView view)
	{
		super.clearRendering(actualClear, view);

		// The cast assumes the view came from createView. Both the indicator shapes and the trend
		// line points are cleared along with the base rendering.
		FinancialIndicatorView indicatorView = (FinancialIndicatorView)view;

		indicatorView.clearIndicatorVisual(actualClear);

		indicatorView.getTrendLineManager().clearPoints();
	}

	@Override
	protected SeriesView createView()
	{
		return new FinancialIndicatorView(this);
	}


	/**
	 * Translates a change in the items source into the same change in the indicator column,
	 * recomputes from the change point, then refreshes the Y range or renders. If the indicator
	 * does not depend on the changed property, it returns early and does not render.
	 */
	@Override
	protected void dataUpdatedOverride(final FastItemsSourceEventAction action, final int startIndex, final int count, final String propertyName)
	{
		// A local holder lets the anonymous class below replace the property name, since a
		// captured local must be final.
		class DataUpdatedOverrideState
		{
			public String propertyName;
		}
		final DataUpdatedOverrideState state = new DataUpdatedOverrideState();
		state.propertyName = propertyName;

		// A sorting X axis is told about the change first, so its sorted indices match the new
		// data before the indicator and the frames use them.
		if (getXAxis() != null && Caster.dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			Caster.<ISortingAxis>dynamicCast(getXAxis(), ISortingAxis.class).notifyDataChanged();
		}
		// The trend line manager sees every change, including ones the indicator ignores, and it
		// sees the name before any mapping.
		this.getIndicatorView().getTrendLineManager().dataUpdated(action, startIndex, count, state.propertyName);

		// When the changed property is a key in mappingToColumnName, the anonymous invoke replaces
		// state.propertyName with its mapped value. That mapped name is the one tested against
		// basedOn below. The trailing empty statement is there only for this side effect.
		if (state.propertyName != null && this.mappingToColumnName.containsKey(state.propertyName) && new Object()
			{			
				public boolean invoke()
				{
					ByRefParam<String> p0 = new ByRefParam<String>(state.propertyName);
					boolean rs = 
					mappingToColumnName.tryGetValue(state.propertyName, p0);
					state.propertyName = p0.value;
					return rs;
				}
			}.invoke())
			;

		FastItemsSourceEventAction realAction = action;
		int realStartIndex = startIndex;
		int realCount = count;
		// With a sorting X axis, any change can reorder items, so every action becomes a full
		// reset from index 0 over the whole source.
		if (getXAxis() != null && Caster.dynamicCast(getXAxis(), ISortingAxis.class) != null)
		{
			realAction = FastItemsSourceEventAction.RESET;
			realStartIndex = 0;
			realCount = getFastItemsSource().getCount();
		}

		switch (realAction)
		{
			// RESET discards the column and rebuilds it zero-filled at the current source size,
			// then recomputes from realStartIndex to the end of the source.
			case RESET:
				if (this.shouldUpdateIndicator(realStartIndex, super.getFastItemsSource().getCount() - realStartIndex, state.propertyName))
				{
					// The column is rebuilt zero-filled with one entry per source item before
					// recomputing.
					this.setIndicatorColumn(new DoubleList(super.getFastItemsSource().getCount()));
					// The DoubleList constructor argument is used here only as a capacity. The
					// count comes from inserting this array of source-count zeros.
					double[] temp = new double[super.getFastItemsSource().getCount()];
					for (int i = 0; i < temp.length; i++)
					{
						temp[i] = 0.0;
					}

					this.getIndicatorColumn().insertRange(0, temp);

					this.updateIndicator(realStartIndex, super.getFastItemsSource().getCount() - realStartIndex, state.propertyName);
				}
				else
				{
					return;
				}
				break;
			// CHANGE keeps the column size and recomputes only the changed items. This assumes
			// later values do not depend on the changed ones.
			case CHANGE:

				if (this.shouldUpdateIndicator(realStartIndex, realCount, state.propertyName))
				{
					this.updateIndicator(realStartIndex, realCount, state.propertyName);
				}
				else
				{
					return;
				}
				break;
			// REMOVE drops realCount slots at realStartIndex so the indices line up again. Then
			// every item from the removal point to the end is recomputed, because values after the
			// gap may have depended on the removed items.
			case REMOVE:

				if (this.shouldUpdateIndicator(realStartIndex, super.getFastItemsSource().getCount() - realStartIndex, state.propertyName))
				{
					this.getIndicatorColumn().removeRange(realStartIndex, realCount);
					this.updateIndicator(realStartIndex, super.getFastItemsSource().getCount() - realStartIndex, state.propertyName);
				}
				else
				{
					return;
				}
				break;
			// INSERT opens realCount zeroed slots at the insertion point. For example, inserting 2
			// items at 5 into 10 gives a column of 12, and items 5 to 11 are recomputed.
			case INSERT:

				if (this.shouldUpdateIndicator(realStartIndex, super.getFastItemsSource().getCount() - realStartIndex, state.propertyName))
				{
					double[] temp = new double[realCount];
					for (int i = 0; i < realCount; i++)
					{
						temp[i] = 0.0;
					}

					this.getIndicatorColumn().insertRange(realStartIndex, temp);
					this.updateIndicator(realStartIndex, super.getFastItemsSource().getCount() - realStartIndex, state.propertyName);
				}
				else
				{
					return;
				}
				break;
			// REPLACE keeps the column size but recomputes from the start index to the end of the
			// source, not just the replaced items.
			case REPLACE:

				if (this.shouldUpdateIndicator(realStartIndex, super.getFastItemsSource().getCount() - realStartIndex, state.propertyName))
				{
					this.updateIndicator(realStartIndex, super.getFastItemsSource().getCount() - realStartIndex, state.propertyName);
				}
				else
				{
					return;
				}
				break;
			// Any other action neither recomputes nor renders.
			default:
				return;
		}

		// Reached only after a case above recomputed something.
		ensureYRangeThenRender(true);
	}

	
	public void ensureYRangeThenRender(boolean isDataUpdateAction)
	{
		// Renders here only when a Y axis exists and updateRange returns false. With no Y axis,
		// nothing is rendered from this path. The argument is not used.
		if (this.getYAxis() != null && !this.getYAxis().updateRange())
		{
			this.renderSeries(true);
		}
	}



	@Override
	protected void exportVisualDataOverride(SeriesVisualData data)
	{
		super.exportVisualDataOverride(data);
		// The trend polyline is exported next to the base series shapes under the name "trendLine"
		// and tagged "Trend", so consumers of the visual data can find it by tag.
		PrimitiveVisualData trend = new PolyLineVisualData("trendLine", this.getIndicatorView().getTrendLineManager().getTrendPolyline());
		trend.getTags().add("Trend");
		data.getShapes().add(trend);
	}

	/**
	 * Recomputes the entire indicator column, not only a changed range. The trend line manager is
	 * reset first, so it does not keep state built from the old values.
	 */
	protected void fullIndicatorRefresh()
	{
		this.getIndicatorView().getTrendLineManager().reset();
		// The range is the column's current count, so the column must already be sized to the
		// source before this is called.
		this.indicatorOverride(0, this.getIndicatorColumn().getCount());

		// Same rule as ensureYRangeThenRender, except it renders without the data-update flag.
		if (this.getYAxis() != null && !this.getYAxis().updateRange())
		{
			this.renderSeries(false);
		}
	}

	/** 
	 * Indicates the brush actually used for the trend line.
	*/
	public Brush getActualTrendLineBrush()
	{
		return (Brush)this.getValue(actualTrendLineBrushProperty);
	}

	public Brush setActualTrendLineBrush(Brush value)
	{
		setValue(actualTrendLineBrushProperty, value);
		return value;
	}

	/**
	 * LINE sweeps in from the category axis minimum. AREA, COLUMN and any other display type grow
	 * from zero.
	 */
	@Override
	protected CategoryTransitionInMode getDefaultTransitionInMode()
	{
		switch (this.getDisplayType())
		{
			case LINE:
				return CategoryTransitionInMode.SWEEPFROMCATEGORYAXISMINIMUM;
			case AREA:

				break;
			case COLUMN:
				break;
			default:
				return CategoryTransitionInMode.FROMZERO;
		}
		return CategoryTransitionInMode.FROMZERO;
	}

	/** 
	 * Returns or sets the method by which to display this indicator.
	*/


	public IndicatorDisplayType getDisplayType()
	{
		return ((IndicatorDisplayType)(getValue(displayTypeProperty)));
	}

	public IndicatorDisplayType setDisplayType(IndicatorDisplayType value)
	{
		setValue(displayTypeProperty, value);
		return value;
	}

	/** 
	 * Returns or sets the number of items to ignore before graphing the indicator.
	*/


	public int getIgnoreFirst()
	{
		return ((int)(getValue(ignoreFirstProperty)));
	}

	public int setIgnoreFirst(int value)
	{
		setValue(ignoreFirstProperty, value);
		return value;
	}

	@Override
	public int getNextOrExactIndex(Point windowPoint, boolean useAntiAliasing)
	{
		// Without an indicator column this falls back to the base lookup. Otherwise the indicator
		// values are the series values searched, and unsorted item positions resolve the window
		// point.
		if (this.getIndicatorColumn() == null)
		{
			return super.getNextOrExactIndex(windowPoint, useAntiAliasing);
		}
		return this.getNextOrExactIndexHelper(windowPoint, useAntiAliasing, this.getXAxis(), new Func__2<Point, Double>()
			{
				public Double invoke(Point arg0) {
					return getExactUnsortedItemIndex(arg0);
				}
			}, ListCaster.<Double,DoubleList>toIListDouble(this.getIndicatorColumn()));
	}

	@Override
	public int getPreviousOrExactIndex(Point windowPoint, boolean useAntiAliasing)
	{
		if (this.getIndicatorColumn() == null)
		{
			return super.getPreviousOrExactIndex(windowPoint, useAntiAliasing);
		}
		return this.getPreviousOrExactIndexHelper(windowPoint, useAntiAliasing, this.getXAxis(), new Func__2<Point, Double>()
			{
				public Double invoke(Point arg0) {
					return getExactUnsortedItemIndex(arg0);
				}
			}, ListCaster.<Double,DoubleList>toIListDouble(this.getIndicatorColumn()));
	}



	/**
	 * Only the Y axis gets a range from this series, and that range is the stored indicator range,
	 * not a scan of the column. Other axes get null, and so does every axis while no items source
	 * is set.
	 */
	@Override
	public AxisRange getRange(AxisImplementation axis)
	{
		if (this.getFastItemsSource() == null)
		{
			return null;
		}
		if (axis != null && axis == this.getYAxis())
		{
			return this.getIndicatorRange();
		}
		return null;
	}


	@Override
	public double getSeriesValue(Point mouseWindow, boolean useAntiAliasing, boolean dontSnapAngularAxes)
	{
		if (this.getIndicatorColumn() == null)
		{
			return super.getSeriesValue(mouseWindow, useAntiAliasing, dontSnapAngularAxes);
		}

		// The offset and the scaler params use the current window and viewport. The effective
		// viewport comes from the series viewer, so the value lookup uses the same scaling as
		// rendering.
		double offset = this.getOffset(this.getView().getWindowRect(), this.getView().getViewport());
		ScalerParams p = new ScalerParams(this.getView().getWindowRect(), this.getView().getViewport(), this.getXAxis().getIsInverted());
		p.effectiveViewportRect = this.getSeriesViewer().getViewportRect();

		double value = this.getSeriesValueHelper(ListCaster.<Double,DoubleList>toIListDouble(this.getIndicatorColumn()), 
			mouseWindow, this.getXAxis(), p, offset, 
			new Func__2<Point, Double>()
			{
				public Double invoke(Point arg0) {
					return getExactUnsortedItemIndex(arg0);
				}
			}, useAntiAliasing, dontSnapAngularAxes);

		return value;
	}

	/** 
	 * Returns or sets the brush used for the trend line.
	*/


	public Brush getTrendLineBrush()
	{
		return (Brush)(getValue(trendLineBrushProperty));
	}

	public Brush setTrendLineBrush(Brush value)
	{
		setValue(trendLineBrushProperty, value);
		return value;
	}

	/** 
	 * Returns or sets the pattern of dashes and gaps used to outline the trend line.
	*/


	public DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)(getValue(trendLineDashArrayProperty));
	}

	public DoubleCollection setTrendLineDashArray(DoubleCollection value)
	{
		setValue(trendLineDashArrayProperty, value);
		return value;
	}

	/** 
	 * Returns or sets the PenLineCap value for the stroke of the trend line.
	*/


	public PenLineCap getTrendLineDashCap()
	{
		return ((PenLineCap)(getValue(trendLineDashCapProperty)));
	}

	public PenLineCap setTrendLineDashCap(PenLineCap value)
	{
		setValue(trendLineDashCapProperty, value);
		return value;
	}

	/** 
	 * Returns or sets the period from which to calculate moving averages for certain types of trend lines.
	*/


	public int getTrendLinePeriod()
	{
		return ((int)(getValue(trendLinePeriodProperty)));
	}

	public int setTrendLinePeriod(int value)
	{
		setValue(trendLinePeriodProperty, value);
		return value;
	}

	/** 
	 * Returns or sets the thickness/width of the trend line.
	*/


	public double getTrendLineThickness()
	{
		return ((double)(getValue(trendLineThicknessProperty)));
	}

	public double setTrendLineThickness(double value)
	{
		setValue(trendLineThicknessProperty, value);
		return value;
	}

	/** 
	 * Returns or sets the presence of and style of the trend line.
	*/


	public TrendLineType getTrendLineType()
	{
		return ((TrendLineType)(getValue(trendLineTypeProperty)));
	}

	public TrendLineType setTrendLineType(TrendLineType value)
	{
		setValue(trendLineTypeProperty, value);
		return value;
	}

	/** 
	 * Gets or sets the z-index of the trendline.
	*/


	public int getTrendLineZIndex()
	{
		return ((int)(getValue(trendLineZIndexProperty)));
	}

	public int setTrendLineZIndex(int value)
	{
		setValue(trendLineZIndexProperty, value);
		return value;
	}

	/**
	 * Always true for indicators. prepareFrame indexes the indicator column by sorted position j
	 * when a sorting axis is present.
	 */
	@Override
	protected boolean getUsesPresortedValueColumn()
	{
		return true;
	}


	/**
	 * Fills getIndicatorColumn for items index through index+count-1. The column is already sized,
	 * with new slots zeroed, when this is called.
	 */
	protected abstract boolean indicatorOverride(int index, int count);

	/**
	 * Fills the frame with one [x, minY, maxY] float triple per visible bucket, in scaled pixel
	 * coordinates with the offset applied. The frame's trend points are filled too.
	 */
	@Override
	public void prepareFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		class PrepareFrameState
		{
			public FinancialSeriesView view;
			public Rect windowRect;
			public Rect viewportRect;
			public ScalerParams xParams;
			public ScalerParams yParams;
			public double offset;
		}
		final PrepareFrameState state = new PrepareFrameState();
		state.view = view;

		super.prepareFrame(frame, view);

		state.windowRect = state.view.getWindowRect();
		state.viewportRect = state.view.getViewport();
		final AxisImplementation xAxis = this.getXAxis();
		final NumericYAxisImplementation yAxis = this.getYAxis();

		state.xParams = new ScalerParams(state.windowRect, state.viewportRect, xAxis.getIsInverted());
		state.yParams = new ScalerParams(state.windowRect, state.viewportRect, yAxis.getIsInverted());

		// The frame is cleared before any early return, so a frame that cannot be prepared draws
		// nothing rather than stale shapes.
		frame.buckets.clear();
		frame.markers.clear();
		frame.trend.clear();

		state.offset = 0;
		final ISortingAxis sortingAxis = Caster.<ISortingAxis>dynamicCast(this.getXAxis(), ISortingAxis.class);
		// If the sorting axis has not yet sorted every item, its indices cannot be trusted, so the
		// frame is left empty.
		if (sortingAxis != null && sortingAxis.getSortedIndices().getCount() != this.getFastItemsSource().getCount())
		{
			return;
		}

		state.offset = this.getOffset(state.windowRect, state.viewportRect);

		// -1 from trendPeriodOverride means "no override". For example, a subclass returning 14
		// ignores TrendLinePeriod, while the base class returns -1 and uses the property, whose
		// default is 7.
		int trendPeriod = this.trendPeriodOverride();
		if (trendPeriod == -1)
		{
			trendPeriod = this.getTrendLinePeriod();
		}

		FinancialIndicatorView indicatorView = Caster.<FinancialIndicatorView>dynamicCast(state.view, FinancialIndicatorView.class);

		// The trend line is built from the full indicator column. The two converters map X and Y
		// world values to pixels with the same params as the buckets, and the resolution params
		// carry the bucket range and offset.
		this.getIndicatorView().getTrendLineManager().prepareLine(frame.trend, this.getTrendLineType(), 
			ListCaster.<Double, DoubleList>toIListDouble(this.getIndicatorColumn()), trendPeriod, 
			new Func__2<Double, Double>()
			{
				public Double invoke(Double arg0) {
					return getXAxis().getScaledValue(arg0, state.xParams);
				}
			}, 
			new Func__2<Double, Double>()
			{
				public Double invoke(Double arg0) {
					return getYAxis().getScaledValue(arg0, state.yParams);
				}
			}, 
			new Object()
			{
				public TrendResolutionParams invoke()
				{
					TrendResolutionParams trendResolutionParams = new TrendResolutionParams();
					trendResolutionParams.setBucketSize(state.view.getBucketCalculator().getBucketSize());
					trendResolutionParams.setFirstBucket(state.view.getBucketCalculator().getFirstBucket());
					trendResolutionParams.setLastBucket(state.view.getBucketCalculator().getLastBucket());
					trendResolutionParams.setOffset(state.offset);
					trendResolutionParams.setResolution(getResolution());
					trendResolutionParams.setViewport(state.viewportRect);
					trendResolutionParams.setWindow(state.windowRect);
					return trendResolutionParams;
				}
			}.invoke());

		int firstBucket = state.view.getBucketCalculator().getFirstBucket();
		int lastBucket = state.view.getBucketCalculator().getLastBucket();

		// The unscaled-axis distance covered by one scaled unit. Sorted items closer than this to
		// a bucket's first item are merged into that bucket.
		float categoryWidth = this.convertToSingle(this.getXAxis().getUnscaledValue(2.0, state.xParams) - this.getXAxis().getUnscaledValue(1.0, state.xParams));

		for (int j = firstBucket; j <= lastBucket; j++)
		{
			float[] bucket;
			// On a sorting axis, consecutive sorted items are grouped by their X value. For
			// example, with categoryWidth 0.5 and sorted X values 10.0, 10.2 and 11.5, the first
			// two merge: x is 10.0 and min/max come from their two indicator values. Then j jumps
			// to the last merged item, so the next bucket starts at 11.5.
			if (sortingAxis != null)
			{
				double median;
				median = sortingAxis.getUnscaledValueAt(sortingAxis.getSortedIndices().inner[j]);
				float min = this.convertToSingle(this.getIndicatorColumn().inner[j]);
				float max = min;

				int k = j;
				for (; k < lastBucket; k++)
				{
					// The distance is measured from the group's first item, not from the previous
					// one, so a group never spans more than categoryWidth.
					if (sortingAxis.getUnscaledValueAt(sortingAxis.getSortedIndices().inner[k + 1]) - median > categoryWidth)
					{
						break;
					}
					float candidate = this.convertToSingle(this.getIndicatorColumn().inner[k + 1]);

					min = Math.min(min, candidate);
					max = Math.max(max, candidate);
				}
				// items merged into this bucket are not visited again
				j = k;

				// x is scaled here, and a NaN X value stays NaN. min and max stay in world units
				// until they are scaled below.
				bucket = new float[] {
					this.convertToSingle(!Double.isNaN(median) ? this.getXAxis().getScaledValue(median, state.xParams) : Double.NaN),
					min,
					max
				};
			}
			else
			{
				// Without a sorting axis, the bucketizer supplies the triple, and its x is still
				// unscaled.
				bucket = state.view.getBucketCalculator().getBucketizerBucket(j);
			}

			// Buckets with no X position are dropped rather than drawn at NaN.
			if (Float.isNaN(bucket[0]))
			{
				continue;
			}

			// Sorting-axis buckets were scaled above and only need the offset. Bucketizer buckets
			// are scaled here, with the offset added.
			if (this.getXAxis() != null && Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null)
			{
				bucket[0] += state.offset;
			}
			else
			{
				bucket[0] = (float)(xAxis.getScaledValue(bucket[0], state.xParams) + state.offset);
			}
			bucket[1] = (float)yAxis.getScaledValue(bucket[1], state.yParams);
			// A single-item bucket keeps a max raw value, so it is set equal to the scaled min.
			// For example, with bucket size 1 and a scaled min of 120, both Y entries become 120.
			if (state.view.getBucketCalculator().getBucketSize() > 1 || sortingAxis != null)
				bucket[2] = (float)yAxis.getScaledValue(bucket[2], state.yParams);
			else
				bucket[2] = bucket[1];

			frame.buckets.add(bucket);
		}
	}

	/**
	 * The indicator view switches trend line managers on an X axis change before base and trend
	 * handling, so the new manager receives the notifications that follow.
	 */
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		if ("XAxis" .equals((propertyName)))
		{
			this.getIndicatorView().selectTrendlineManager();
		}

		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// When the trend line manager reports that the change affects it, the series redraws and
		// the thumbnail is told its appearance changed.
		if (this.getIndicatorView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
		{
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}

		if (propertyName == null)
		{
			return;
		}

		switch (propertyName)
		{
			case "FastItemsSource":


				// A new items source resizes the column to zeros at the new count and computes
				// every item. A null source leaves the old column as it is.
				if (this.getFastItemsSource() != null)
				{
					this.setIndicatorColumn(new DoubleList(this.getFastItemsSource().getCount()));
					double[] temp = new double[this.getFastItemsSource().getCount()];

					for (int i = 0; i < this.getFastItemsSource().getCount(); i++)
					{
						temp[i] = 0.0;
					}

					this.getIndicatorColumn().insertRange(0, temp);
					this.updateIndicator(0, this.getFastItemsSource().getCount(), null);

					// Buckets are recalculated before rendering, because the item count may have
					// changed.
					if (this.getYAxis() != null && !this.getYAxis().updateRange())
					{
						this.getFinancialView().getBucketCalculator().calculateBuckets(getResolution());
						this.renderSeries(false);
					}
				}

				break;

			case "OpenColumn":
			case "HighColumn":
			case "LowColumn":
			case "CloseColumn":
			case "VolumeColumn":
				if (this.getFastItemsSource() != null)
				{
					// A column mapping change can arrive before the data handler has resized the
					// column, so the column is resized only when the counts differ.
					if (this.getIndicatorColumn().getCount() != this.getFastItemsSource().getCount())
					{
						this.setIndicatorColumn(new DoubleList(this.getFastItemsSource().getCount()));
						double[] temp = new double[this.getFastItemsSource().getCount()];
						for (int i = 0; i < this.getFastItemsSource().getCount(); i++)
						{
							temp[i] = 0.0;
						}

						this.getIndicatorColumn().insertRange(0, temp);
					}

					// The count passed here is one less than the source count. It only affects
					// which names basedOn reports, not how much is recomputed, since
					// fullIndicatorRefresh covers the whole column.
					if (this.shouldUpdateIndicator(0, this.getFastItemsSource().getCount() - 1, propertyName))
					{
						this.fullIndicatorRefresh();
					}
				}

				break;

			case "XAxis":
				// Switching to or away from a sorting axis changes how items are ordered, so the
				// indicator is fully recomputed. A change between two non-sorting axes skips the
				// recompute.
				if (this.getXAxis() != null
					&& (Caster.dynamicCast(this.getXAxis(), ISortingAxis.class) != null || Caster.dynamicCast(oldValue, ISortingAxis.class) != null))
				{
					this.fullIndicatorRefresh();
				}

				break;
			case "YAxis":
			case "IgnoreFirst":

				// There is no break here, so YAxis and IgnoreFirst also fall through to the
				// thumbnail notification below.
				this.fullIndicatorRefresh();
			case "TrendLineType":
				this.notifyThumbnailAppearanceChanged();
				break;
			// The trend line brush is applied through updateIndexedProperties, which ends in
			// updateTrendlineBrush.
			case "TrendLineBrush":

				this.updateIndexedProperties();
				break;
			// Switching between line, area and column fully clears the old shapes, since each type
			// uses different visuals.
			case "DisplayType":

				this.clearRendering(true, this.getView());
				this.renderSeries(false);

				this.notifyThumbnailAppearanceChanged();
				break;
			default:
				break;
		}
	}

	@Override
	public void renderFrame(CategoryFrame frame, FinancialSeriesView view)
	{
		class RenderFrameState
		{
			public CategoryFrame frame;
		}
		final RenderFrameState state = new RenderFrameState();
		state.frame = frame;

		super.renderFrame(frame, view);

		FinancialIndicatorView indicatorView = Caster.<FinancialIndicatorView>dynamicCast(view, FinancialIndicatorView.class);

		// Each bucket is drawn as a vertical span at its x. X0 and X1 both read x, Y0 reads the
		// min entry and Y1 reads the max entry.
		Func__2<Integer, Double> X0 = new Func__2<Integer, Double>()
			{
				public Double invoke(Integer arg) {
					return (double)state.frame.buckets.inner[arg][0];
				}
			}; 
			Func__2<Integer, Double> Y0 = new Func__2<Integer, Double>()
			{
				public Double invoke(Integer arg) {
					return (double)state.frame.buckets.inner[arg][1];
				}
			}; 
			Func__2<Integer, Double> X1 = new Func__2<Integer, Double>()
			{
				public Double invoke(Integer arg) {
					return (double)state.frame.buckets.inner[arg][0];
				}
			}; 
			Func__2<Integer, Double> Y1 = new Func__2<Integer, Double>()
			{
				public Double invoke(Integer arg) {
					return (double)state.frame.buckets.inner[arg][2];
				}
			}; 

			// The trend line is cleared and redrawn on every call, even when the frame is not
			// dirty.
			indicatorView.getTrendLineManager().clearPoints();
			indicatorView.getTrendLineManager().rasterizeTrendLine(frame.trend);

			Rect viewport = view.getViewport();

			Brush fillPath = this.getActualBrush();
			Brush fillPathNegative = this.getNegativeBrush();

			// The indicator shapes are rebuilt only when the frame changed since it was last
			// drawn. Recording the frame version afterwards keeps a repeated render of the same
			// frame from rebuilding them.
			if (view.checkFrameDirty(frame))
			{
				indicatorView.clearIndicatorVisual(false);

				if (frame.buckets.getCount() > 0)
				{
					switch (this.getDisplayType())
					{
						case COLUMN:

							// Columns grow from the pixel position of world zero, so negative
							// indicator values extend downward from it.
							double zeroY = getWorldZeroValue(view);
							indicatorView.rasterizeColumns(frame.buckets.getCount(), X0, Y0, X1, Y1, true, zeroY);
							break;
						case AREA:


							// An area fills to world zero when there is a Y axis, and otherwise to
							// the vertical middle of the viewport. For example, a viewport
							// spanning 0 to 200 gives 100.
							double topValue = getYAxis() != null ? getWorldZeroValue(view)
								: ((viewport._top + viewport._bottom) * 0.5);

							indicatorView.rasterizeArea(frame.buckets.getCount(), X0, Y0, X1, Y1, true, topValue);
							break;
						case LINE:
							indicatorView.rasterizeLine(frame.buckets.getCount(), X0, Y0, X1, Y1, true);
							break;
						default:
							throw new NotImplementedException();
					}
				}


				view.updateFrameVersion(frame);
			}

			List__1<float[]> buckets = frame.buckets;
			int count = this.getFastItemsSource().getCount();

			// These settings decide whether performCategoryStyleOverride runs in the two styling
			// passes below.
			boolean wantsPerCategoryOverride = this.shouldOverrideCategoryStyle();

			this.renderManager.initCategoryRenderSettings(this, wantsPerCategoryOverride, this.getXAxis(), 
				new GetCategoryItemsHandler()
				{
					public Object[] invoke(int viewIndex, int useIndex) {
						return getCategoryItems(viewIndex, useIndex);
					}
				}, 
				this.getBucketSize(view), this.getFirstBucket(view));

			boolean hasOverride = this.renderManager.getCategoryOverrideArgs() != null;


			
			// The positive shapes are styled first with the regular brush. If an override exists,
			// it runs with actualNegativeShape set to false.
			this.renderManager.initialRenderFill = fillPath;

			
			
			this.renderManager.actualRenderFill = fillPath;
			if (hasOverride)
			{
				ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());

				this.renderManager.actualNegativeShape = false;
				this.performCategoryStyleOverride(buckets, -1, count, this.getXAxis(), xParams, view.getIsThumbnailView());
			}

			this.renderManager.setCategoryShapeAppearance(indicatorView.positivePath0, true, false, true, false);
			this.renderManager.setCategoryShapeAppearance(indicatorView.positivePath1, true, false, true, false);
			this.renderManager.setCategoryShapeAppearance(indicatorView.positivePath01, false, true, false, false);
			// The area fill is drawn fainter than the outline. For example, with render opacity
			// 1.0 and area fill opacity 0.5, the fill opacity is 0.4.
			indicatorView.positivePath01.setOpacity(this.renderManager.actualRenderOpacity * 0.8 * this.getActualAreaFillOpacity());
			this.renderManager.setCategoryShapeAppearance(indicatorView.positiveColumns, true, false, false, false);


			// A second pass repeats the styling with the negative brush and actualNegativeShape
			// set to true, for the negative shapes. Both initialRenderFill and actualRenderFill
			// are set before each pass.
			this.renderManager.initialRenderFill = fillPathNegative;
			this.renderManager.actualRenderFill = fillPathNegative;
			if (hasOverride)
			{
				ScalerParams xParams = new ScalerParams(view.getWindowRect(), view.getViewport(), this.getXAxis().getIsInverted());

				this.renderManager.actualNegativeShape = true;
				this.performCategoryStyleOverride(buckets, -1, count, this.getXAxis(), xParams, view.getIsThumbnailView());
			}

			this.renderManager.setCategoryShapeAppearance(indicatorView.negativePath0, true, false, true, false);
			this.renderManager.setCategoryShapeAppearance(indicatorView.negativePath1, true, false, true, false);
			this.renderManager.setCategoryShapeAppearance(indicatorView.negativePath01, false, true, false, false);
			indicatorView.negativePath01.setOpacity(this.renderManager.actualRenderOpacity * 0.8 * this.getActualAreaFillOpacity());
			this.renderManager.setCategoryShapeAppearance(indicatorView.negativeColumns, true, false, false, false);

			// Runs after all shapes are styled, so the hit-test visuals follow the final
			// appearance.
			indicatorView.updateHitTests();
	}

	@Override
	public boolean scrollIntoView(Object item)
	{
		// The return value reports only whether the item was found. Scrolling happens only when
		// both rects also exist.
		int index = -1;
		if (this.getFastItemsSource() != null)
		{
			index = this.getFastItemsSource().indexOf(item);
		}
		Rect windowRect = this.getView().getWindowRect();
		Rect viewportRect = this.getView().getViewport();
		// Scaling with an identity rect gives positions in the 0 to 1 window space that windowRect
		// uses.
		Rect identityRect = new Rect(0, 0, 1, 1);
		if (index >= 0 && windowRect != null && viewportRect != null)
		{
			double windowValue;

			if (this.getXAxis() != null)
			{
				ScalerParams p = new ScalerParams(identityRect, identityRect, this.getXAxis().getIsInverted());

				windowValue = this.getXAxis().getScaledValue(index, p);
				// An item within 10% of an edge is pushed 40% of the width inward before the
				// window is centred on it. For example, with left 0.2 and width 0.5, an item at
				// 0.22 becomes 0.42, and the window moves to x = 0.17.
				if (windowValue < windowRect._left + windowRect._width * 0.1)
				{
					windowValue += windowRect._width * 0.4;
				}
				if (windowValue > windowRect._right - windowRect._width * 0.1)
				{
					windowValue -= windowRect._width * 0.4;
				}

				windowRect.setX(windowValue - windowRect._width * 0.5);
			}

			// Vertical scrolling applies the same edge rule to the item's indicator value. It
			// needs a Y axis and an index inside the column.
			if (this.getYAxis() != null && this.getIndicatorColumn() != null && index < this.getIndicatorColumn().getCount())
			{
				ScalerParams p = new ScalerParams(identityRect, identityRect, this.getYAxis().getIsInverted());

				windowValue = this.getYAxis().getScaledValue(this.getIndicatorColumn().inner[index], p);
				if (windowValue < windowRect._top + 0.1 * windowRect._height)
				{
					windowValue += windowRect._height * 0.4;
				}
				if (windowValue > windowRect._bottom - 0.1 * windowRect._height)
				{
					windowValue -= 0.4 * windowRect._height;
				}

				windowRect.setY(windowValue - windowRect._height * 0.5);
			}

			// The new window is sent through the sync link to the series viewer.
			this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
		}

		return index >= 0;
	}

	/** 
	 * Identifies the ActualTrendLineBrush dependency property. 
	*/
	public static DependencyProperty actualTrendLineBrushProperty = 
		DependencyProperty.register("ActualTrendLineBrush", ((Class)(Brush.class)), ((Class)(FinancialIndicatorImplementation.class)), new PropertyMetadata(null, new PropertyChangedCallback()
			{
				// ActualTrendLineBrush defaults to null. Each change is raised again under its own
				// name.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged(
						"ActualTrendLineBrush", 
						e.getOldValue(), 
						e.getNewValue());
				}
			}));


	/** 
	 * Identifies the TrendLineBrush dependency property. 
	 */
	public static DependencyProperty trendLineBrushProperty = 
		DependencyProperty.register("TrendLineBrush", ((Class)(Brush.class)), ((Class)(FinancialIndicatorImplementation.class)), new PropertyMetadata(null, new PropertyChangedCallback()
			{
				// TrendLineBrush defaults to null. A change reaches updateIndexedProperties
				// through the TrendLineBrush case in propertyUpdatedOverride.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
				}
			}));

	/** 
	 * Identifies the TrendLineDashArray dependency property. 
	 */
	public static DependencyProperty trendLineDashArrayProperty = 
		DependencyProperty.register("TrendLineDashArray", ((Class)(DoubleCollection.class)), ((Class)(FinancialIndicatorImplementation.class)), new PropertyMetadata(new PropertyChangedCallback()
			{
				// No default value is given for TrendLineDashArray. Only the change callback is
				// registered.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged("TrendLineDashArray", 
						e.getOldValue(), 
						e.getNewValue());
				}
			}));

	/** 
	 * Identifies the TrendLineDashCap dependency property. 
	 */
	public static DependencyProperty trendLineDashCapProperty = 
		DependencyProperty.register("TrendLineDashCap", ((Class)(PenLineCap.class)), ((Class)(FinancialIndicatorImplementation.class)), new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback()
			{
				// TrendLineDashCap defaults to PenLineCap.FLAT.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged("TrendLineDashCap", 
						e.getOldValue(), 
						e.getNewValue());
				}
			}));

	/** 
	 * Identifies the TrendLinePeriod dependency property. 
	 */
	public static DependencyProperty trendLinePeriodProperty = 
		DependencyProperty.register("TrendLinePeriod", ((Class)(Integer.class)), ((Class)(FinancialIndicatorImplementation.class)), new PropertyMetadata(Integer.valueOf(7), new PropertyChangedCallback()
			{
				// TrendLinePeriod defaults to 7. prepareFrame uses it only when
				// trendPeriodOverride returns -1.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged("TrendLinePeriod", 
						e.getOldValue(), 
						e.getNewValue());
				}
			}));

	/** 
	 * Identifies the TrendLineThickness dependency property. 
	 */
	public static DependencyProperty trendLineThicknessProperty = 
		DependencyProperty.register("TrendLineThickness", ((Class)(Double.class)), ((Class)(FinancialIndicatorImplementation.class)), new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback()
			{
				// TrendLineThickness defaults to 1.5, converted to pixel units for the device.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
				}
			}));

	/** 
	 * Identifies the TrendLineType dependency property. 
	 */
	public static DependencyProperty trendLineTypeProperty = 
		DependencyProperty.register("TrendLineType", ((Class)(TrendLineType.class)), ((Class)(FinancialIndicatorImplementation.class)), new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback()
			{
				// TrendLineType defaults to NONE.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
				}
			}));

	/** 
	 * Identifies the TrendLineZIndex dependency property. 
	 */
	public static DependencyProperty trendLineZIndexProperty = 
		DependencyProperty.register("TrendLineZIndex", ((Class)(Integer.class)), ((Class)(FinancialIndicatorImplementation.class)), new PropertyMetadata(Integer.valueOf(1001), new PropertyChangedCallback()
			{
				// TrendLineZIndex defaults to 1001.
				public void invoke(DependencyObject instance, DependencyPropertyChangedEventArgs e) {
					Caster.<FinancialIndicatorImplementation>dynamicCast(instance, FinancialIndicatorImplementation.class).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
				}
			}));



	/**
	 * Returns the trend period to use instead of TrendLinePeriod, or -1 to use TrendLinePeriod.
	 */
	protected int trendPeriodOverride()
	{
		return -1;
	}

	@Override
	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();
		// After the base update, a negative index skips the trend brush update. The base update
		// still runs first in every case.
		if (this.getIndex() < 0)
		{
			return;
		}

		
		this.getIndicatorView().updateTrendlineBrush();
	}

	@Override
	public boolean validateSeries(Rect window, Rect viewport, SeriesView view)
	{
		boolean baseIsValid = super.validateSeries(window, viewport, view);

		// An indicator with no computed values is never valid, whatever the base check returned.
		if (this.getIndicatorColumn() == null || this.getIndicatorColumn().getCount() == 0)
		{
			return false;
		}
		return baseIsValid;
	}
}
