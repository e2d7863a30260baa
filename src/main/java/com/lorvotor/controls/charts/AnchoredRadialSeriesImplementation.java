/*
 * Draws one numeric value column from the items source as bucketed points around a category angle
 * axis, with optional collision-free markers and a trend line. Property changes and data updates
 * arrive in propertyUpdatedOverride and dataUpdatedOverride, which re-register the value column,
 * recompute buckets through the view's bucket calculator and call renderSeries. Drawing is split
 * into prepareFrame, which fills a RadialFrame's buckets, markers and trend points, and
 * renderFrame, which rasterizes that frame and applies clipping. The alternate and thumbnail paths
 * each keep their own frame and run the same prepare-then-render pair. Most methods read the view
 * stored by onViewCreated, so a view must have been created before them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.controls.charts.util.CollisionAvoider;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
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

import java.util.Objects;

/**
 * Provides an abstract base class for all data/radial axes charts that can trend.
 */
public abstract class AnchoredRadialSeriesImplementation extends RadialBaseImplementation {
	/**
	 * The name of the ValueMemberPath property.
	 */
	public static final String ValueMemberPathPropertyName = "ValueMemberPath";
	/**
	 * The name of the ValueColumn property.
	 */
	public static final String ValueColumnPropertyName = "ValueColumn";
	/**
	 * Each registered property forwards its change to raisePropertyChanged with the old and new
	 * values. The names passed there are the strings that propertyUpdatedOverride matches, so a
	 * renamed string would silently skip its handling.
	 */
	public static DependencyProperty valueMemberPathProperty = DependencyProperty.register(
			"ValueMemberPath", String.class, AnchoredRadialSeriesImplementation.class, 
			new PropertyMetadata(null, new PropertyChangedCallback() {
    	@Override
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
    		((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).
    			raisePropertyChanged(ValueMemberPathPropertyName, e.getOldValue(), e.getNewValue());
    	}
    }));
	/**
	 * Defaults to NONE. prepareFrame passes the current type to the trend line manager on every
	 * frame.
	 */
	public static DependencyProperty trendLineTypeProperty = DependencyProperty.register(
			"TrendLineType", TrendLineType.class, AnchoredRadialSeriesImplementation.class, 
			new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() {
    	@Override
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
    		((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).
    			raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
    	}
    }));
	public static DependencyProperty trendLineBrushProperty = DependencyProperty.register(
			"TrendLineBrush", Brush.class, AnchoredRadialSeriesImplementation.class, 
			new PropertyMetadata(null, new PropertyChangedCallback() {
    	@Override
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
    		((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).
    			raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
    	}
    }));
	public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register(
			"ActualTrendLineBrush", Brush.class, AnchoredRadialSeriesImplementation.class, 
			new PropertyMetadata(null, new PropertyChangedCallback() {
    	@Override
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
    		((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).
    			raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
    	}
    }));
	/**
	 * The default of 1.5 is converted to pixel units by DeviceUtils once, when the class is
	 * loaded.
	 */
	public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register(
			"TrendLineThickness", Double.class, AnchoredRadialSeriesImplementation.class, 
			new PropertyMetadata(Double.valueOf(DeviceUtils.toPixelUnits(1.5)), new PropertyChangedCallback() {
    	@Override
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
    		((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).
    			raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
    	}
    }));
	public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register(
			"TrendLineDashCap", PenLineCap.class, AnchoredRadialSeriesImplementation.class, 
			new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() {
    	@Override
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
    		((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).
    			raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
    	}
    }));
	/**
	 * Registered with a change callback only; no default value is supplied here.
	 */
	public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register(
			"TrendLineDashArray", DoubleCollection.class, AnchoredRadialSeriesImplementation.class, 
			new PropertyMetadata(new PropertyChangedCallback() {
    	@Override
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
    		((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).
    			raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
    	}
    }));
	/**
	 * Defaults to 7; prepareFrame hands this period to prepareLine together with the value column.
	 */
	public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register(
			"TrendLinePeriod", Integer.class, AnchoredRadialSeriesImplementation.class, 
			new PropertyMetadata(7, new PropertyChangedCallback() {
    	@Override
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
    		((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).
    			raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
    	}
    }));
	/**
	 * Defaults to 1.
	 */
	public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register(
			"TrendLineZIndex", Integer.class, AnchoredRadialSeriesImplementation.class, 
			new PropertyMetadata(1, new PropertyChangedCallback() {
    	@Override
    	public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
    		((AnchoredRadialSeriesImplementation)Caster.dynamicCast(d, AnchoredRadialSeriesImplementation.class)).
    			raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
    	}
    }));
	/**
	 * Changed only through setValueColumn, so every replacement raises a "ValueColumn" change. It
	 * stays null until an items source and a member path have produced a registered column.
	 */
	private IFastItemColumn__1<Double> _valueColumn;
	/**
	 * Assigned in onViewCreated. Before that, getAnchoredRadialView returns null, and any data
	 * update or property update would fail on it.
	 */
	private AnchoredRadialSeriesView _anchoredRadialView;
	/**
	 * A rasterizer that turns the category collection into a set of line points.
	 */
	private CategoryLineRasterizer _lineRasterizer;
	/**
	 * A frame that is used to facilitate thumbnail rendering without interfering with the normal rendering.
	 */
	private RadialFrame _thumbnailFrame;
	/**
	 * Initializes a new instance of the AnchoredRadialSeriesImplementation class.
	 */
	public AnchoredRadialSeriesImplementation()
	{
		// Created up front so that renderThumbnail has a frame to render even when preparation is
		// skipped on its first run.
		setThumbnailFrame(new RadialFrame(3));
		setLineRasterizer(new CategoryLineRasterizer());
	}
	private void applyClipping(Rect viewport, Rect windowRect, AnchoredRadialSeriesView view)
	{
		view.applyClipping(viewport, windowRect);
	}
	/**
	 * The window rect is in normalized coordinates, and the chart centre sits at (0.5, 0.5);
	 * scrollIntoView uses the same centre when it maps angles to x and y.
	 */
	private boolean centerNotVisible()
	{
		return !getView().getWindowRect().containsPoint(new Point(0.5,0.5));
	}
	private boolean centerVisible()
	{
		return !centerNotVisible();
	}
	private RadialFrame getAlternateFrame()
	{
		return _alternateFrame;
	}
	private double projectX(double theta, double val, Rect windowRect, Rect viewportRect)
	{
		return _axes.getXValue(theta, val, windowRect, viewportRect);
	}
	private double projectY(double theta, double val, Rect windowRect, Rect viewportRect)
	{
		return _axes.getYValue(theta, val, windowRect, viewportRect);
	}
	/**
	 * True only for an open series whose buckets run from 0 up to cachedItemsCount, which is one
	 * past the last item. For example, with 12 items and bucket size 1, bucket 12 wraps to index 0
	 * in prepareFrame and would repeat the first point.
	 */
	private boolean repeatExists(final RadialBaseView view)
	{
		final AnchoredRadialSeriesView rview = (AnchoredRadialSeriesView)view;
		return !getIsClosed() && rview.getBucketCalculator().getFirstBucket() == 0 && rview.getBucketCalculator().getLastBucket() == getAngleAxis().cachedItemsCount;
	}
	private RadialFrame _alternateFrame;
	private RadialFrame setAlternateFrame(RadialFrame value)
	{
		return _alternateFrame = value;
	}
	/**
	 * Raises the change only when the reference really differs, so setting the same column again
	 * triggers no range update or re-render.
	 */
	private IFastItemColumn__1<Double> setValueColumn(IFastItemColumn__1<Double> value)
	{
		final IFastItemColumn__1<Double> oldVal = _valueColumn;
		if (_valueColumn != value)
		{
			_valueColumn = value;
			raisePropertyChanged("ValueColumn", oldVal, _valueColumn);
		}
		return _valueColumn;
	}
	/**
	 * Markers are cleared only when onlyVisualData is set, but the trend line points are cleared
	 * in both cases.
	 */
	@Override
	public void clearRendering(boolean onlyVisualData, SeriesView view)
	{
		super.clearRendering(onlyVisualData, view);
		AnchoredRadialSeriesView actView = (AnchoredRadialSeriesView)view;
		if (onlyVisualData)
		{
			actView.getMarkers().clear();
		}
		actView.getTrendLineManager().clearPoints();
	}
	/**
	 * Creates a view along with any associated visual elements.
	 */
	@Override
	protected SeriesView createView()
	{
		return new AnchoredRadialSeriesView(this);
	}
	/**
	 * Indicate that the underlying data has been changed.
     * 
     * @param action
     * This action describing the change.
     * 
     * @param startingIndex
     * This starting index of the observable collection that was changed.
     * 
     * @param itemsCount
     * The number of items that were changed.
     * 
     * @param propertyName
     * The name of the property that changed.
	 */
	@Override
	protected void dataUpdatedOverride(com.lorvotor.FastItemsSourceEventAction action, int startingIndex, int itemsCount, String propertyName)
	{
		// Structural changes alter the item count, so buckets are recomputed before the trend line
		// manager and the rendering checks below read them.
		if (action == com.lorvotor.FastItemsSourceEventAction.REMOVE || action == com.lorvotor.FastItemsSourceEventAction.INSERT || action == com.lorvotor.FastItemsSourceEventAction.RESET)
		{
			getAnchoredRadialView().getBucketCalculator().calculateBuckets(getResolution());
		}
		getAnchoredRadialView().getTrendLineManager().dataUpdated(action, startingIndex, itemsCount, propertyName);
		// Rerender only when the range did not change; a range change rerenders on its own
		switch (action)
		{
			case REPLACE:
				// A replace re-renders only when a member path is set and buckets exist. A bucket
				// size of 0 means nothing is bucketed yet.
				if (getValueMemberPath() != null && getAnchoredRadialView().getBucketCalculator().getBucketSize() > 0
					&& getValueAxis() != null && !getValueAxis().updateRange())
				{
					renderSeries(true);
				}
				break;
			case RESET:
				if (getValueAxis() != null && !getValueAxis().updateRange())
				{
					renderSeries(true);
				}
				break;
			case INSERT:
				if (getValueAxis() != null && !getValueAxis().updateRange())
				{
					renderSeries(true);
				}
				break;
			case REMOVE:
				if (getValueAxis() != null && !getValueAxis().updateRange())
				{
					renderSeries(true);
				}
				break;
			case CHANGE:
				// Objects.equals copes with a null property name or a null member path. Changes to
				// any other property of an item do not redraw.
				if (Objects.equals(propertyName, getValueMemberPath()) && getValueAxis() != null && !getValueAxis().updateRange())
				{
					renderSeries(true);
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Performs the output of visual data.
	 */
	@Override
	protected void exportVisualDataOverride(SeriesVisualData seriesVisual)
	{
		super.exportVisualDataOverride(seriesVisual);
		// The trend polyline is exported as its own shape tagged "Trend", in addition to the
		// shapes added by the base class.
		final PrimitiveVisualData trendShape = new PolyLineVisualData("trendLine", 
				getAnchoredRadialView().getTrendLineManager().getTrendPolyline());
		trendShape.getTags().add("Trend");
		seriesVisual.getShapes().add(trendShape);
	}
	public Brush getActualTrendLineBrush()
	{
		return (Brush)getValue(actualTrendLineBrushProperty);
	}
	public AnchoredRadialSeriesView getAnchoredRadialView()
	{
		return _anchoredRadialView;
	}
	/**
	 * Category width for the current window and viewport, measured along the angle axis.
	 */
	public double getCategoryWidth()
	{
		return getAngleAxis().getCategorySize(getView().getWindowRect(), getView().getViewport());
	}
	@Override
	protected double getDistanceToIndex(Point point, int index, AxisImplementation next, ScalerParams seriesParams, double halfCatSize)
	{
		// With no value column, an infinite distance makes this series lose every nearest-index
		// comparison.
		if (getValueColumn() == null)
		{
			return Double.POSITIVE_INFINITY;
		}
		return getDistanceToIndexHelper(point, index, getAngleAxis(), seriesParams, halfCatSize, getValueColumn().getCount(), null);
	}
	protected boolean getIsClosed()
	{
		return false;
	}
	/**
	 * Gets a Clipper that will clip the trendLine.
	 * @param points
	 * The points of the trendline.
	 * @param lineCount
	 * The index of the last point of the line.
	 * @return
	 * The clipper, or null if there is nothing to clip.
	 */
	public Clipper getLineClipper(List__1<float[]> points, int lineCount, SeriesView view)
	{
		final Rect viewportRect = view.getViewport();
		final Rect windowRect = view.getWindowRect();
		// A lineCount of -1 means the line has no points. An empty window or viewport also gives
		// no clipper.
		if (lineCount <= -1 || windowRect.getIsEmpty() || viewportRect.getIsEmpty())
		{
			return null;
		}
		// The left bound is set only when the first point lies more than 2000 pixels left of the
		// viewport, and is NaN otherwise. For example, with viewport left 0 and first x at -2500,
		// x1 becomes -10. The right bound works the same way.
		double x1 = (points.inner[0][0] < (viewportRect._left - 2000)) ? viewportRect._left - 10 : Double.NaN;
		// The vertical bounds are always 10 pixels beyond the viewport's bottom and top.
		double y1 = viewportRect._bottom + 10;
		double x2 = (points.inner[lineCount][0] > (viewportRect._right + 2000)) ? viewportRect._right + 10 : Double.NaN;
		double y2 = viewportRect._top - 10;
		return new Clipper(x1, y1, x2, y2, false);
	}
	public CategoryLineRasterizer getLineRasterizer()
	{
		return _lineRasterizer;
	}
	@Override
	public int getNextOrExactIndex(Point point, boolean isScalerCoordY)
	{
		return getNextOrExactIndexHelper(point, isScalerCoordY, getAngleAxis(), null, getValueColumn());
	}
	/**
	 * The preferred category mode decides the angular offset. A preferred MODE0 is raised to MODE1
	 * when the axis itself is not in MODE0.
	 */
	protected double getOffset(CategoryAngleAxisImplementation angle, Rect windowRect, Rect viewportRect)
	{
		CategoryMode mode = preferredCategoryMode(angle);
		final CategoryMode mode0 = CategoryMode.MODE0;
		if (mode == CategoryMode.MODE0 && angle.getCategoryMode() != mode0)
		{
			mode = CategoryMode.MODE1;
		}
		double offset = 0;
		// MODE1 centres points in their category. For example, a category size of 30 gives an
		// offset of 15, or -15 on an inverted axis. MODE2 uses the group centre of the index from
		// getMode2Index.
		switch (mode)
		{
			case MODE2:
				int min = getMode2Index();
				offset = angle.getGroupCenter(min, windowRect, viewportRect);
				break;
			case MODE1:
				offset = angle.getCategorySize(windowRect, viewportRect) * 0.5;
				break;
			case MODE0:
				offset = 0.0;
				break;
		}
		if (angle.getIsInverted())
		{
			offset = -offset;
		}
		return offset;
	}
	public double getOffsetValue()
	{
		return getOffset(getAngleAxis(), getView().getWindowRect(), getView().getViewport());
	}
	@Override
	public int getPreviousOrExactIndex(Point point, boolean isScalerCoordX)
	{
		return getPreviousOrExactIndexHelper(point, isScalerCoordX, getAngleAxis(), null, getValueColumn());
	}
	/**
	 * Gets the range of the data.
	 * 
	 * @param axis
	 * The axis on which the range is being determined.
	 */
	@Override
	public AxisRange getRange(AxisImplementation axis)
	{
		// On the angle axis the range is item positions, so 10 values give 0 to 9. On the value
		// axis it is the column's minimum and maximum. Any other axis, a missing column or an
		// empty column gives null.
		if (axis != null && axis == getAngleAxis() && getValueColumn() != null && getValueColumn().getCount() > 0)
		{
			return new AxisRange(0.0, (double)(getValueColumn().getCount() - 1));
		}
		else if (axis != null && axis == getValueAxis() && getValueColumn() != null && getValueColumn().getCount() > 0)
		{
			return new AxisRange(getValueColumn().getMinimum(), getValueColumn().getMaximum());
		}
		else
		{
			return null;
		}
	}
	@Override
	public double getSeriesValue(Point point, boolean isScalerCoordY, boolean higherValue)
	{
		// The offset and an inverted-aware scaler are built from the current view, and the scaler
		// is then pointed at the viewer's real viewport.
		double offsetva = getOffset(getAngleAxis(), getView().getWindowRect(), getView().getViewport());
		ScalerParams seriesva = new ScalerParams(getView().getWindowRect(), 
				getView().getViewport(), getAngleAxis().getIsInverted());
		//We need to use the actual view coordinate system here, so override the default:
		seriesva.effectiveViewportRect = getSeriesViewer().getViewportRect();
		return getSeriesValueHelper(getValueColumn(), point, getAngleAxis(), seriesva, offsetva, null, isScalerCoordY, higherValue);
	}
	@Override
	public Point getSeriesValuePosition(Point point, boolean isScalerCoordY, boolean higherValue)
	{
		// Without both axes, a view and non-empty rects, NaN coordinates are returned instead of a
		// position.
		if (getValueAxis() != null && getAngleAxis() != null && getView() != null && 
			!getView().getWindowRect().getIsEmpty() && !getView().getViewport().getIsEmpty())
		{
			final ScalerParams seriesValParams = new ScalerParams(
					getView().getWindowRect(), getView().getViewport(), getValueAxis().getIsInverted());
			//We need to use the actual view coordinate system here, so override the default:
			seriesValParams.effectiveViewportRect = getEffectiveViewport(getView());
			// The series value is scaled by the value axis to a radius before it is projected.
			double val = getSeriesValue(point, isScalerCoordY, higherValue);
			val = getValueAxis().getScaledValue(val, seriesValParams);
			// By default the angle is taken straight from the point. When the coordinate is not a
			// scaler Y, the angle is snapped to the nearer of the previous and next data indexes.
			double theta = _axes.getAngleTo(point);
			if (!isScalerCoordY && getAngleAxis() != null)
			{
				int index = getPreviousOrExactIndex(point, higherValue);
				int index2 = getNextOrExactIndex(point, higherValue);
				//Get the offset
				double offset = getOffset(getAngleAxis(), getView().getWindowRect(), getView().getViewport());
				//Create the scaler
				ScalerParams seriesva = new ScalerParams(getView().getWindowRect(), 
						getView().getViewport(), getAngleAxis().getIsInverted());
				//We need to use the actual view coordinate system here, so override the default:
				seriesva.effectiveViewportRect = getSeriesViewer().getViewportRect();
				double candle = getDistanceToIndex(point, index, getAngleAxis(), seriesva, offset);
				double candle2 = getDistanceToIndex(point, index2, getAngleAxis(), seriesva, offset);
				// A tie goes to the next index because of <=. The category offset is added so the
				// snapped angle matches where prepareFrame placed the point.
				theta = getAngleAxis().getScaledValue(candle2 <= candle ? (double)index2 : (double)index, seriesva) + offset;
			}
			double x = _axes.getXValue(theta, val, getView().getWindowRect(), getView().getViewport());
			double y = _axes.getYValue(theta, val, getView().getWindowRect(), getView().getViewport());
			return new Point(x, y);
		}
		else
		{
			return new Point(Double.NaN, Double.NaN);
		}
	}
	public RadialFrame getThumbnailFrame()
	{
		return _thumbnailFrame;
	}
	public Brush getTrendLineBrush()
	{
		return (Brush)getValue(trendLineBrushProperty);
	}
	public DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)getValue(trendLineDashArrayProperty);
	}
	public PenLineCap getTrendLineDashCap()
	{
		return (PenLineCap)getValue(trendLineDashCapProperty);
	}
	public int getTrendLinePeriod()
	{
		return ((Integer)getValue(trendLinePeriodProperty)).intValue();
	}
	public double getTrendLineThickness()
	{
		return ((Double)getValue(trendLineThicknessProperty)).doubleValue();
	}
	public TrendLineType getTrendLineType()
	{
		return (TrendLineType)getValue(trendLineTypeProperty);
	}
	public int getTrendLineZIndex()
	{
		return ((Integer)getValue(trendLineZIndexProperty)).intValue();
	}
	public IFastItemColumn__1<Double> getValueColumn()
	{
		return _valueColumn;
	}
	public String getValueMemberPath()
	{
		return (String)getValue(valueMemberPathProperty);
	}
	@Override
	public Object item(Object sender, Point scp)
	{
		// Hits on the trend polyline map to no data item, because the trend line is not an item of
		// the source.
		if (sender == getAnchoredRadialView().getTrendLineManager().getTrendPolyline())
		{
			return null;
		}
		return super.item(sender, scp);
	}
	/**
	 * Runs logic when a view is created.
	 * 
	 * @param view
	 * The view that was created.
	 */
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		setAnchoredRadialView((AnchoredRadialSeriesView)view);
	}
	/**
	 * Rebuilds the frame's buckets, markers and trend from the view's bucket calculator;
	 * renderFrame then draws that result. The frame's three lists are cleared first, so a reused
	 * frame does not keep old points.
	 */
	@Override
	public void prepareFrame(RadialFrame frame, RadialBaseView view)
	{
		// Gathers values read by the projection callbacks below; the anonymous classes capture
		// this single holder instead of separate locals.
		class PrepareFrameState
		{
			public RadialFrame frame;
			public RadialBaseView view;
			public Rect windowRect;
			public Rect viewportRect;
			public double offset;
			public int lastBucket;
		}
		PrepareFrameState state = new PrepareFrameState();
		state.frame = frame;
		state.view = view;
		state.windowRect = view.getWindowRect();
		state.viewportRect = state.view.getViewport();
		final CategoryAngleAxisImplementation angle = getAngleAxis();
		final NumericRadiusAxisImplementation value = getValueAxis();
		// Buckets whose values fall outside the value axis's actual minimum and maximum are
		// skipped, so they get neither a point nor a marker.
		final double minA = value.getActualMinimumValue();
		final double maxA = value.getActualMaximumValue();
		state.frame.buckets.clear();
		state.frame.markers.clear();
		state.frame.trend.clear();
		final boolean displayMarkers = shouldDisplayMarkers();
		final AnchoredRadialSeriesView rview = (AnchoredRadialSeriesView)state.view;
		//Keeps markers from overlapping
		final CollisionAvoider avoider = new CollisionAvoider();
		//Get the offset
		state.offset = 0;
		//Get last bucket
		state.lastBucket = rview.getBucketCalculator().getLastBucket();
		state.offset = getOffset(angle, state.windowRect, state.viewportRect);
		// The radius extents and the projection callbacks must be set on the trend line manager
		// before prepareLine, which projects trend points with them.
		rview.getTrendLineManager().setRadiusExtentScale(getValueAxis().getActualRadiusExtentScale());
		rview.getTrendLineManager().setInnerRadiusExtentScale(getValueAxis().getActualInnerRadiusExtentScale());
		rview.getTrendLineManager().setProjectX(new Func__3<Double, Double, Double>() {
			public Double invoke(Double theta, Double val) {
				return projectX(theta, val, state.windowRect, state.viewportRect);		
			}
		});
		rview.getTrendLineManager().setProjectY(new Func__3<Double, Double, Double>() {
			public Double invoke(Double theta, Double val) {
				return projectY(theta, val, state.windowRect, state.viewportRect);	
			}
		});
		// Trend points are clipped to the viewport and written straight into frame.trend.
		final Clipper clipper = new Clipper(state.viewportRect, false);
		clipper.setTarget(state.frame.trend);
		TrendResolutionParams params = new TrendResolutionParams();
		params.setBucketSize(state.view.getBucketCalculator().getBucketSize());
		params.setFirstBucket(state.view.getBucketCalculator().getFirstBucket());
		params.setLastBucket(state.lastBucket);
		params.setOffset(state.offset);
		params.setResolution(getResolution());
		params.setViewport(state.viewportRect);
		params.setWindow(state.windowRect);
		// The two callbacks map a raw position to a scaled angle and a raw value to a scaled
		// radius for the trend calculation.
		rview.getTrendLineManager().prepareLine(state.frame.trend, getTrendLineType(), getValueColumn(), getTrendLinePeriod(), new Func__2<Double, Double>() {
			public Double invoke(Double value) {
				return getAngleAxis().getScaledAngle(value);
			}}, new Func__2<Double, Double>() {
				public Double invoke(Double value) {
					return getValueAxis().getScaledValue(value.doubleValue());
				}}, params, clipper);
		// Dropping the final bucket avoids drawing the first point twice on an open series; see
		// repeatExists.
		if (repeatExists(state.view))//the last bucket repeats the first one
		{
			state.lastBucket--;
		}
		int markerIndex = 0;
		// While no valid bucket has been found yet, a closed series with a visible center extends the range for each missing one
		boolean seekingFirstValue = true;
		// A bucket index at or beyond the item count wraps back to the start. For example, with
		// bucket size 2, 10 items and i = 5, 2*5 >= 10 gives index 5 - 10/2 = 0.
		for (int i = state.view.getBucketCalculator().getFirstBucket(); i <= state.lastBucket; i++)
		{
			int index;
			float[] point;
			if (state.view.getBucketCalculator().getBucketSize() * i >= this.getAngleAxis().cachedItemsCount)
			{
				index = i - this.getAngleAxis().cachedItemsCount / state.view.getBucketCalculator().getBucketSize();
			}
			else
			{
				index = i;

			}
			point = state.view.getBucketCalculator().getBucketizerBucket(index);
			// A bucket with a NaN position is skipped. For a closed series with a visible centre,
			// the loop is also extended by one bucket while no valid point has been found yet.
			if (Float.isNaN(point[0]))
			{
				if (seekingFirstValue && getIsClosed() && centerVisible())
				{
					state.lastBucket++;
				}
				continue;
			}
			// The bucket array is rewritten in place: position becomes scaled angle plus offset,
			// and the values become scaled radii.
			point[0] = (float)(angle.getScaledAngle(point[0]) + state.offset);
			final double r1 = point[1];
			if (r1 < minA || r1 > maxA)
			{
				continue;
			}
			point[1] = (float)value.getScaledValue(r1);
			// With more than one item per bucket, the bucket carries a second value in slot 2 that
			// is range-checked and scaled too. With single-item buckets, slot 2 copies slot 1.
			if (state.view.getBucketCalculator().getBucketSize() > 1)
			{
				final double r2 = point[2];
				if (r2 < minA || r2 > maxA)
				{
					continue;
				}
				point[2] = (float)value.getScaledValue(r2);
			}
			else
			{
				point[2] = point[1];
			}
			// Once any bucket with two non-NaN radii is reached, seekingFirstValue turns false and
			// the range stops growing.
			if ((Float.isNaN(point[1]) || Float.isNaN(point[2])) && seekingFirstValue && getIsClosed() && centerVisible())
			{
				state.lastBucket++;
			}
			else
			{
				seekingFirstValue = false;
			}
			state.frame.buckets.add(point);
			if (displayMarkers)
			{
				// The marker's data item is the first item of the bucket, clamped to the last
				// item. For example, bucket size 3 and index 4 give 12, which becomes 10 when
				// there are 11 items.
				int datindex = Math.min(index * state.view.getBucketCalculator().getBucketSize(), this.getFastItemsSource().getCount() - 1);
				final double pointX = _axes.getXValue(point[0], point[1], state.windowRect, state.viewportRect);
				final double pointY = _axes.getYValue(point[0], point[1], state.windowRect, state.viewportRect);
				// An 11-by-11 box centred on the point; CollisionAvoider rejects it if it overlaps
				// a marker already placed, and that marker is then left out.
				final Rect r = new Rect(pointX - 5, pointY - 5, 11, 11);
				if (!Double.isNaN(pointX) && !Double.isNaN(pointY) && !Double.isInfinite(pointX) && !Double.isInfinite(pointY) && avoider.tryAdd(r))
				{
					state.frame.markers.add(new Point(pointX, pointY));
					//Create the datacontext
					final DataContext dcon = (DataContext)Caster.dynamicCast(state.view.getMarkers().getItem(markerIndex).getContent(), DataContext.class);
					dcon.setItem(this.getFastItemsSource().getItem(datindex));
					markerIndex++;
				}
			}
		}
		// Trims the marker collection to the markers actually placed in this frame.
		state.view.getMarkers().setCount(markerIndex);
	}
	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
		// Trend line properties handled by the manager cause a full re-render and a thumbnail
		// refresh, even for names that the switch below also sees.
		if (getAnchoredRadialView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
		{
			renderSeries(false);
			notifyThumbnailAppearanceChanged();
		}
		NumericAxisBaseImplementation axis = (NumericAxisBaseImplementation)Caster.dynamicCast(getValueAxis(), NumericAxisBaseImplementation.class);
		if (propertyName == null)
		{
			return;
		}
		// Only the ValueColumn and FastItemsSource cases can leave this true, and only when a
		// numeric value axis exists and updateRange reports no change. Buckets are then recomputed
		// and the series redrawn, since no range change will do it.
		boolean updated = true;
		switch (propertyName)
		{
			case "ValueMemberPath":
				// The old column is deregistered before the new one is registered for the new
				// path. setValueColumn then raises a "ValueColumn" change if the column differs.
				if (getFastItemsSource() != null)
				{
					getFastItemsSource().deregisterColumn(getValueColumn());
					setValueColumn(registerDoubleColumn(getValueMemberPath()));
				}
				updated = false;
				break;
			case "ValueColumn":
				if (axis != null && !axis.updateRange())
				{
					break;
				}
				updated = false;
				break;
			case "FastItemsSource":
				// The column is deregistered from the old source, not the new one, and set to
				// null. A new source gets a fresh column and fresh buckets before the range check.
				if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
				{
					((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(getValueColumn());
					setValueColumn(null);
				}
				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					setValueColumn(registerDoubleColumn(getValueMemberPath()));
					getAnchoredRadialView().getBucketCalculator().calculateBuckets(getResolution());
				}
				if (axis != null && !axis.updateRange())
				{
					break;
				}
				updated = false;
				break;
			case "TrendLineType":
				notifyThumbnailAppearanceChanged();
				updated = false;
				break;
			case "TrendLineBrush":
				// Reapplies indexed brushes, which also refreshes the trend line brush through
				// updateIndexedProperties.
				updateIndexedProperties();
				updated = false;
				break;
			default:
				updated = false;
				break;
		}
		if (updated)
		{
			getAnchoredRadialView().getBucketCalculator().calculateBuckets(getResolution());
			renderSeries(false);
		}
	}
	/**
	 * Renders the alternate view onto the surface.
     * 
     * @param inWindowRect
     * The window in data coordinates.
     * 
     * @param inViewportRect
     * The viewport in screen coordinates.
     * 
     * @param surface
     * The surface on which to render.
     * 
     * @param view
     * The name of the view to render.
	 */
	@Override
	public void renderAlternateView(Rect inWindowRect, Rect inViewportRect, RenderSurface surface, String view)
	{
		super.renderAlternateView(inWindowRect, inViewportRect, surface, view);
		SeriesView lview = getAlternateViews().getItem(view);
		final AnchoredRadialSeriesView rview = (AnchoredRadialSeriesView)lview;

		// Buckets must be current before clearAndAbortIfInvalid, since validateSeries rejects a
		// bucket size below 1.
		rview.getBucketCalculator().calculateBuckets(getResolution());

		lview.prepAltSurface(surface);
		if (clearAndAbortIfInvalid(rview))
		{
			return;
		}
		// The alternate frame is created on first use, then reused and cleared on each call.
		if (getAlternateFrame() == null)
		{
			setAlternateFrame(new RadialFrame(3));
		}
		getAlternateFrame().clearFrame();
		prepareFrame(getAlternateFrame(), rview);
		renderFrame(getAlternateFrame(), rview);
	}
	@Override
	public void renderFrame(RadialFrame frame, RadialBaseView view)
	{
		// Trend first, then marker rasterizing and rendering, then clipping of the whole view to
		// the viewport.
		Rect windowRect = view.getWindowRect();
		Rect viewportRect = view.getViewport();
		AnchoredRadialSeriesView rview = (AnchoredRadialSeriesView)view;
		//Render the trend
		rview.getTrendLineManager().rasterizeTrendLine(frame.trend);
		//Call to rasterize markers
		CategoryMarkerManager.rasterizeMarkers(this, frame.markers, rview.getMarkers(), getUseLightweightMarkers());
		rview.renderMarkers();
		applyClipping(viewportRect, windowRect, rview);
	}
	@Override
	public void renderThumbnail(Rect bounds, RenderSurface surface)
	{
		super.renderThumbnail(bounds, surface);
		// A clean thumbnail only needs its surface prepared; the frame drawn earlier stays.
		if (!getThumbnailDirty())
		{
			getView().prepSurface(surface);//Still need this in all cases
			return;
		}
		getView().prepSurface(surface);
		final AnchoredRadialSeriesView rview = (AnchoredRadialSeriesView)Caster.dynamicCast(getThumbnailView(), AnchoredRadialSeriesView.class);
		rview.getBucketCalculator().calculateBuckets(getResolution());
		if (clearAndAbortIfInvalid(getThumbnailView()))
		{
			return;
		}
		// When the skip flag is set, the existing thumbnail frame is rendered as is. The flag is
		// reset after this one use.
		if (!getSkipThumbnailPrepare())
		{
			setThumbnailFrame(new RadialFrame(3));
			prepareFrame(getThumbnailFrame(), rview);
		}
		setSkipThumbnailPrepare(false);
		renderFrame(getThumbnailFrame(), rview);
		setThumbnailDirty(false);
	}
	/**
	 * Scrolls the item into view.
     * 
     * @param item
     * The item in the fast items source to scroll into view.
     * 
     * @return
     * Returns whether the scrolling was successful.
	 */
	@Override
	public boolean scrollIntoView(Object item)
	{
		Rect windowRect = getView().getWindowRect();
		Rect viewport = getView().getViewport();
		int index;
		// An empty window or viewport, or no items source, gives index -1, so the method returns
		// false without moving the window.
		if (windowRect.getIsEmpty() || viewport.getIsEmpty() || getFastItemsSource() == null)
		{
			index = -1;
		}
		else
		{
			index = getFastItemsSource().indexOf(item);
		}
		if (getAngleAxis() == null || getValueColumn() == null || getValueAxis() == null)
		{
			return false;
		}
		if (index >= 0 && index <= getValueColumn().getCount() - 1)
		{
			// The item's angle and scaled radius are turned into normalized window coordinates
			// around the centre at (0.5, 0.5).
			double angle = getAngleAxis().getScaledAngle(index);
			double value = getValueAxis().getScaledValue(getValueColumn().getItem(index).doubleValue());
			if (Double.isNaN(value))
			{
				// A NaN radius falls back to halfway between the inner and outer radius extents.
				value = (getValueAxis().getActualInnerRadiusExtentScale() + getValueAxis().getActualRadiusExtentScale()) / 2.0;
			}
			double x = Math.cos(angle) * value + 0.5;
			double y = Math.sin(angle) * value + 0.5;
			if (!Double.isNaN(x))
			{
				// A point within 10% of the left edge shifts the window. For example, with width
				// 0.5, left 0 and x = 0.02: x becomes 0.22, and the new left is -0.03, which puts
				// the point 10% in from the left edge.
				if (x < windowRect._left + windowRect._width * 0.1)
				{
					x = x + windowRect._width * 0.4;
					windowRect.setX(x - windowRect._width * 0.5);
				}
				// Near the right edge, the new left is x minus 90% of the width, so the point sits
				// at 90% of the window's width.
				if (x > windowRect._right - windowRect._width * 0.1)
				{
					windowRect.setX(x - windowRect._width * 0.4 - windowRect._width * 0.5);
				}
			}
			if (!Double.isNaN(y))
			{
				// The vertical axis follows the same 10% rule, using top, bottom and height.
				if (y < windowRect._top + windowRect._height * 0.1)
				{
					y = y + windowRect._height * 0.4;
					windowRect.setY(y - windowRect._height * 0.5);
				}
				if (y > windowRect._bottom - windowRect._height * 0.1)
				{
					windowRect.setY(y - windowRect._height * 0.4 - windowRect._height * 0.5);
				}
			}
			//link notify
			if (getSyncLink() != null)
			{
				// The moved window is sent through the sync link so linked viewers follow. Without
				// a link, only the local rect copy is changed.
				getSyncLink().windowNotify(getSeriesViewer(), windowRect);
			}
			// Always true here, because this branch already requires a non-negative index.
			return index >= 0;
		}
		else
		{
			return false;
		}
	}
	public Brush setActualTrendLineBrush(Brush value)
	{
		setValue(actualTrendLineBrushProperty, value);
		return value;
	}
	/**
	 * Called by onViewCreated; every method that reaches the bucket calculator or trend line
	 * manager depends on it.
	 */
	public AnchoredRadialSeriesView setAnchoredRadialView(AnchoredRadialSeriesView value)
	{
		return _anchoredRadialView = value;
	}
	public CategoryLineRasterizer setLineRasterizer(CategoryLineRasterizer value)
	{
		return _lineRasterizer = value;
	}
	public RadialFrame setThumbnailFrame(RadialFrame value)
	{
		return _thumbnailFrame = value;
	}
	public Brush setTrendLineBrush(Brush value)
	{
		setValue(trendLineBrushProperty, value);
		return value;
	}
	public DoubleCollection setTrendLineDashArray(DoubleCollection value)
	{
		setValue(trendLineDashArrayProperty, value);
		return value;
	}
	public PenLineCap setTrendLineDashCap(PenLineCap value)
	{
		setValue(trendLineDashCapProperty, value);
		return value;
	}
	public int setTrendLinePeriod(int value)
	{
		setValue(trendLinePeriodProperty, value);
		return value;
	}
	public double setTrendLineThickness(double value)
	{
		setValue(trendLineThicknessProperty, value);
		return value;
	}
	public TrendLineType setTrendLineType(TrendLineType value)
	{
		setValue(trendLineTypeProperty, value);
		return value;
	}
	public int setTrendLineZIndex(int value)
	{
		setValue(trendLineZIndexProperty, value);
		return value;
	}
	public String setValueMemberPath(String value)
	{
		setValue(valueMemberPathProperty, value);
		return value;
	}
	/**
	 * Defaults to the origin. terminatePolygon appends it to close the shapes.
	 */
	protected Point terminationPoint = new Point(0,0);
	/**
	 * Closes poly1 and strk2 by appending the termination point and then each collection's first
	 * point. This happens only when both collections have points and either outerLeft is false or
	 * the centre is off screen.
	 */
	public void terminatePolygon(PointCollection poly1, PointCollection poly2, PointCollection strk1, PointCollection strk2, boolean outerLeft)
	{
		if (poly1.getCount() > 0 && strk2.getCount() > 0)
		{
			if (!outerLeft || centerNotVisible())
			{
				poly1.add(terminationPoint);
				poly1.add(poly1.inner[0]);
				strk2.add(terminationPoint);
				strk2.add(strk2.inner[0]);
			}
		}
	}
	@Override
	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();
		// A negative index leaves the trend line brush unchanged after the base update.
		if (getIndex() < 0)
		{
			return;
		}
		getAnchoredRadialView().updateTrendlineBrush();
	}
	@Override
	public boolean validateSeries(Rect inWindowRect, Rect inViewportRect, SeriesView view)
	{
		// Any missing input forces false: no source or items, no axes, no column, no cached items,
		// an infinite axis bound, or no buckets. Otherwise the base class's result is returned
		// unchanged.
		boolean invalid = super.validateSeries(inWindowRect, inViewportRect, view);
		final AnchoredRadialSeriesView rview = (AnchoredRadialSeriesView)view;
		if (getFastItemsSource() == null
			|| getFastItemsSource().getCount() == 0
			|| getAngleAxis() == null
			|| getValueColumn() == null
			|| getAngleAxis().cachedItemsCount == 0
			|| getValueAxis() == null
			|| Double.isInfinite(getValueAxis().getActualMinimumValue()) 
			|| Double.isInfinite(getValueAxis().getActualMaximumValue())
			|| rview.getBucketCalculator().getBucketSize() < 1)
		{
			return false;
		} else {
			return invalid;
		}
	}
}
