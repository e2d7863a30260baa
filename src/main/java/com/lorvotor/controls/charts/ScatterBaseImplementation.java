/*
 * Plots items as points by mapping two numeric columns, registered from the X and Y member paths
 * against the fast items source, through a numeric X axis and Y axis into pixel positions. Each
 * render runs renderSeriesOverride, then prepareFrame fills a ScatterFrame: it caches point
 * positions, winnows markers, builds the trend line and then computes error bars. renderFrame then
 * draws that frame's markers, trend line and error bars into a ScatterBaseView. Animated renders
 * rotate the currentFrame, previousFrame and transitionFrame references, and a TransitionProgress
 * change interpolates between them. propertyUpdatedOverride reacts to changes by re-registering
 * columns or axes and re-rendering. During a render the viewport and window rects are cached so
 * that every getViewInfo call inside it sees the same pair.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.ErrorBarCalculatorReference;
import com.lorvotor.ErrorBarCalculatorType;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.HashPool__2;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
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
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * Abstract base for scatter-style series; it meets ISupportsErrorBars by returning its own X and Y
 * axes from getGetErrorBarsXAxis and getGetErrorBarsYAxis.
 */
public abstract class ScatterBaseImplementation extends MarkerSeriesImplementation implements ISupportsErrorBars
{
	/**
	 * Holds the window and viewport rects and the per-item values used by calculateCachedPoints; a
	 * fresh instance is made per call and item, columnValues and p are overwritten on each loop
	 * pass.
	 */
	class CalculateCachedPointsContext
	{
		public Point columnValues;
		public Object item;
		public Point p;
		public Rect viewportRect;
		public Rect windowRect;
	}

	/**
	 * Carries the two rects that getMarkerLocations turns into scaler parameters; one instance per
	 * call.
	 */
	class GetMarkerLocationsContext
	{
		public Rect viewportRect;
		public Rect windowRect;
	}

	/**
	 * Shared by prepLinePoints and its sort comparator; index1 and index2 are rewritten on every
	 * comparison, so the fields only hold the last compared pair.
	 */
	class PrepLinePointsContext
	{
		public IFastItemsSource fastItemsSource;
		public int index1;
		public int index2;
	}

	/**
	 * Working values for prepareErrorBars; widths and heights from an independent calculator are
	 * set once before the marker loop and then reused for every marker unless a percentage or data
	 * calculator overwrites them per marker.
	 */
	class PrepareErrorBarsContext
	{
		public double errorBarHeight;
		public double errorBarPositionX;
		public double errorBarPositionY;
		public double errorBarWidth;
		public ErrorBarsHelper errorBarsHelper;
		public IErrorBarCalculator horizontalCalculator;
		public NumericAxisBaseImplementation horizontalRefAxis;
		public NumericAxisBaseImplementation horizontalTargetAxis;
		public double horizontalUnscaledValue;
		public double horizontalValue;
		public IErrorBarCalculator verticalCalculator;
		public NumericAxisBaseImplementation verticalRefAxis;
		public NumericAxisBaseImplementation verticalTargetAxis;
		public double verticalUnscaledValue;
		public double verticalValue;
	}

	/**
	 * Keeps the frame, rects and scaler parameters that the trend line scaling callbacks in
	 * prepareFrame read when the trend line manager invokes them.
	 */
	class PrepareFrameContext
	{
		public com.lorvotor.controls.charts.ScatterFrame frame;
		public Rect viewportRect;
		public Rect windowRect;
		public ScalerParams xParams;
		public ScalerParams yParams;
	}

	/**
	 * Holds the target view and its viewport for one renderFrame call.
	 */
	class RenderFrameContext
	{
		public com.lorvotor.controls.charts.ScatterBaseView view;
		public Rect viewportRect;
	}

	/**
	 * Also used as a case label in propertyUpdatedOverride, which needs it to be a compile-time
	 * constant.
	 */
	private static final String ErrorBarSettingsPropertyName = "ErrorBarSettings";
	/**
	 * These names are both the registered dependency property names and the strings matched in
	 * propertyUpdatedOverride; XColumn and YColumn are not dependency properties and are raised by
	 * setXColumn and setYColumn.
	 */
	public static final String MarkerCollisionAvoidancePropertyName = "MarkerCollisionAvoidance";
	public static final String MaximumMarkersPropertyName = "MaximumMarkers";
	public static final String XAxisPropertyName = "XAxis";
	public static final String XColumnPropertyName = "XColumn";
	public static final String XMemberPathPropertyName = "XMemberPath";
	public static final String YAxisPropertyName = "YAxis";
	public static final String YColumnPropertyName = "YColumn";
	public static final String YMemberPathPropertyName = "YMemberPath";
	/**
	 * Each dependency property below uses the same callback shape: cast the owner back to this
	 * class and re-raise the change under the property's name with its old and new values.
	 */
	public static DependencyProperty xAxisProperty = DependencyProperty.register(XAxisPropertyName, NumericXAxisImplementation.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged(XAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty yAxisProperty = DependencyProperty.register(YAxisPropertyName, NumericYAxisImplementation.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged(YAxisPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty xMemberPathProperty = DependencyProperty.register(XMemberPathPropertyName, String.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged(XMemberPathPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty yMemberPathProperty = DependencyProperty.register(YMemberPathPropertyName, String.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged(YMemberPathPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * The trend line properties use string literals as names rather than the constants above, and
	 * the same literals appear in the switch in propertyUpdatedOverride.
	 */
	public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, ScatterBaseImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * The 1.5 default is passed through DeviceUtils.toPixelUnits once, when the class is loaded,
	 * not on each read.
	 */
	public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, ScatterBaseImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
		}
	}));
	public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, ScatterBaseImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * This metadata is built from the callback alone, so no default dash array is supplied here.
	 */
	public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, ScatterBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * The default period of 7 is handed unchanged to the trend line manager by prepareFrame.
	 */
	public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, ScatterBaseImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * A change to this property is handled with MaximumMarkers in propertyUpdatedOverride: a full
	 * re-render plus a thumbnail notification.
	 */
	public static DependencyProperty markerCollisionAvoidanceProperty = DependencyProperty.register(MarkerCollisionAvoidancePropertyName, CollisionAvoidanceType.class, ScatterBaseImplementation.class, new PropertyMetadata(CollisionAvoidanceType.NONE, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged(MarkerCollisionAvoidancePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * Defaults to 1001; the value is only stored and read here.
	 */
	public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, ScatterBaseImplementation.class, new PropertyMetadata(1001, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * The default of 400 caps the marker winnowing in prepareFrame. A count above it skips
	 * calculateCachedPoints and prepLinePoints, and turns animation off in renderSeriesOverride.
	 */
	public static DependencyProperty maximumMarkersProperty = DependencyProperty.register(MaximumMarkersPropertyName, Integer.class, ScatterBaseImplementation.class, new PropertyMetadata(400, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged(MaximumMarkersPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * Defaults to null; prepareErrorBars and renderErrorBars both treat null as "no error bars".
	 */
	public static DependencyProperty errorBarSettingsProperty = DependencyProperty.register(ErrorBarSettingsPropertyName, ScatterErrorBarSettings.class, ScatterBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ScatterBaseImplementation) Caster.dynamicCast(d, ScatterBaseImplementation.class)).raisePropertyChanged(ErrorBarSettingsPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * Frame built by the most recent prepareFrame; renderSeriesOverride swaps it with
	 * previousFrame before preparing, so the three frame objects are reused rather than
	 * reallocated per render.
	 */
	public ScatterFrame currentFrame;
	/**
	 * Starting state of an animation; the TransitionProgress case interpolates from it towards
	 * currentFrame.
	 */
	public com.lorvotor.controls.charts.ScatterFrame previousFrame;
	/**
	 * Receives the interpolated state on each TransitionProgress change and is drawn until
	 * progress rounds to 1.
	 */
	public com.lorvotor.controls.charts.ScatterFrame transitionFrame;
	/**
	 * Created lazily by renderAlternateView and reused for every alternate resolution.
	 */
	private ScatterFrame _alternateFrame;
	/**
	 * Snapshot of the axes, their inversion flags and the items source. prepareFrame replaces it
	 * when there is at least one point, and renderFrame always replaces it; calculateCachedPoints
	 * and getMarkerLocations read through it.
	 */
	private com.lorvotor.controls.charts.ScatterAxisInfoCache _axisInfoCache;
	private com.lorvotor.controls.charts.ScatterBaseView _scatterView;
	/**
	 * Replaced with a new ScatterFrame each time renderThumbnail prepares, so thumbnail data never
	 * mixes with the main frames.
	 */
	private ScatterFrame _thumbnailFrame;
	/**
	 * Column registered from XMemberPath on the current items source; changed only through
	 * setXColumn so that an XColumn notification is raised.
	 */
	private IFastItemColumn__1<Double> xColumn;
	private IFastItemColumn__1<Double> yColumn;
	/**
	 * Empty outside a render; getViewInfo only trusts these when both are non-empty.
	 */
	private Rect _cachedWindowRect;
	private Rect _cachedViewportRect;
	/**
	 * The cached rects start empty so that getViewInfo reads the live view until the first render
	 * fills them.
	 */
	public ScatterBaseImplementation()
	{
		this.setThumbnailFrame(new ScatterFrame());
		this._cachedWindowRect = Rect.getEmpty();
		this._cachedViewportRect = Rect.getEmpty();
	}
	/**
	 * Runs getViewInfo with the cached rects as in-out values. When the cache is empty, that call
	 * reads the view's current viewport and window, and storing them freezes the pair until
	 * unCacheViewInfo. When the cache is already filled, the call just returns the same rects.
	 */
	private void cacheViewInfo()
	{
		ByRefParam<Rect> tempByRef0 = new ByRefParam<Rect>(this._cachedViewportRect);
		ByRefParam<Rect> tempByRef1 = new ByRefParam<Rect>(this._cachedWindowRect);
		this.getViewInfo(tempByRef0, tempByRef1);
		this._cachedViewportRect = tempByRef0.value;
		this._cachedWindowRect = tempByRef1.value;
	}
	private com.lorvotor.controls.charts.ScatterFrame getAlternateFrame()
	{
		return this._alternateFrame;
	}
	/**
	 * Walks every marker key of the frame and draws horizontal bars only for items that have a
	 * recorded width which is not NaN. The centre comes from the frame's horizontal error bar
	 * points. The geometry is handed to the view even when nothing was added, which replaces any
	 * earlier geometry.
	 */
	private void renderErrorBarsHorizontal(ScatterFrame frame, ScatterBaseView view)
	{
		view.attachHorizontalErrorBars();
		ErrorBarsHelper ebh = new ErrorBarsHelper(this, view);
		PathGeometry pgHorizontal = new PathGeometry();
		IErrorBarCalculator horizontalCalculator = this.getErrorBarSettings().getHorizontalCalculator();
		IEnumerator__1<Object> tempEnumerator0 = frame.getMarkers().getKeys().getEnumerator();
		while (tempEnumerator0.moveNext())
		{
			Object item = tempEnumerator0.getCurrent();
			if (horizontalCalculator != null && frame.getHorizontalErrorBarWidths().containsKey(item))
			{
				double errorBarWidth = (double)frame.getHorizontalErrorBarWidths().getItem(item);
				if (!Double.isNaN(errorBarWidth))
				{
					Point errorBarCenter = frame.getHorizontalErrorBars().getItem(item).getPoint();
					// BOTH satisfies this test and the NEGATIVE test below, so one item gets two
					// segments: first the positive side (true), then the negative side (false).
					if (this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.POSITIVE)
					{
						ebh.addErrorBarHorizontal(pgHorizontal, errorBarCenter, errorBarWidth, true);
					}
					if (this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsHorizontal() == EnableErrorBars.NEGATIVE)
					{
						ebh.addErrorBarHorizontal(pgHorizontal, errorBarCenter, errorBarWidth, false);
					}
				}
			}
		}
		view.provideHorizontalErrorBarGeometry(pgHorizontal);
	}
	/**
	 * Vertical counterpart of renderErrorBarsHorizontal; it reads heights and centres from the
	 * frame's vertical maps and applies the same positive and negative selection with
	 * EnableErrorBarsVertical.
	 */
	private void renderErrorBarsVertical(ScatterFrame frame, ScatterBaseView view)
	{
		view.attachVerticalErrorBars();
		ErrorBarsHelper ebh = new ErrorBarsHelper(this, view);
		PathGeometry pgVertical = new PathGeometry();
		IErrorBarCalculator verticalCalculator = this.getErrorBarSettings().getVerticalCalculator();
		IEnumerator__1<Object> tempEnumerator1 = frame.getMarkers().getKeys().getEnumerator();
		while (tempEnumerator1.moveNext())
		{
			Object item = tempEnumerator1.getCurrent();
			if (verticalCalculator != null && frame.getVerticalErrorBarHeights().containsKey(item))
			{
				double errorBarHeight = (double)frame.getVerticalErrorBarHeights().getItem(item);
				if (!Double.isNaN(errorBarHeight))
				{
					Point errorBarCenter = frame.getVerticalErrorBars().getItem(item).getPoint();
					if (this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.POSITIVE)
					{
						ebh.addErrorBarVertical(pgVertical, errorBarCenter, errorBarHeight, true);
					}
					if (this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.BOTH || this.getErrorBarSettings().getEnableErrorBarsVertical() == EnableErrorBars.NEGATIVE)
					{
						ebh.addErrorBarVertical(pgVertical, errorBarCenter, errorBarHeight, false);
					}
				}
			}
		}
		view.provideVerticalErrorBarGeometry(pgVertical);
	}
	private com.lorvotor.controls.charts.ScatterFrame setAlternateFrame(ScatterFrame value)
	{
		this._alternateFrame = value;
		return value;
	}
	/**
	 * Compares by reference, so assigning the same column object raises nothing; a new column
	 * raises XColumn, the name handled in propertyUpdatedOverride.
	 */
	private IFastItemColumn__1<Double> setXColumn(IFastItemColumn__1<Double> value)
	{
		if (this.xColumn != value)
		{
			IFastItemColumn__1<Double> oldVal = this.getXColumn();
			this.xColumn = value;
			this.raisePropertyChanged(XColumnPropertyName, oldVal, this.getXColumn());
		}
		return value;
	}
	/**
	 * Same rule as setXColumn, for the Y column and the YColumn notification.
	 */
	private IFastItemColumn__1<Double> setYColumn(IFastItemColumn__1<Double> value)
	{
		if (this.yColumn != value)
		{
			IFastItemColumn__1<Double> oldVal = this.getYColumn();
			this.yColumn = value;
			this.raisePropertyChanged(YColumnPropertyName, oldVal, this.getYColumn());
		}
		return value;
	}
	/**
	 * Called from the finally blocks of renderSeriesOverride and the TransitionProgress case, so
	 * the cache is cleared even when rendering throws or returns early.
	 */
	private void unCacheViewInfo()
	{
		this._cachedViewportRect = Rect.getEmpty();
		this._cachedWindowRect = Rect.getEmpty();
	}
	/**
	 * Rebuilds the frame's cached-point map, sized for count, by scaling each index from 0 to
	 * count-1 through the cached X and Y axes. It relies on getAxisInfoCache already describing
	 * the current axes, which prepareFrame sets just before calling it. Keys are the items
	 * themselves, so if the same item object appears twice only its first index is stored.
	 */
	public void calculateCachedPoints(ScatterFrame frame, int count, Rect windowRect, Rect viewportRect)
	{
		ScatterBaseImplementation.CalculateCachedPointsContext closure_context = new ScatterBaseImplementation.CalculateCachedPointsContext();

		closure_context.windowRect = windowRect;
		closure_context.viewportRect = viewportRect;

		frame.setCachedPoints(new Dictionary__2<Object, com.lorvotor.controls.charts.OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(com.lorvotor.controls.charts.OwnedPoint.class), count));
		IFastItemsSource fastItems = this.getFastItemsSource();
		Point p;
		// Inversion comes from the axis info cache, while the effective viewport is read from the
		// series' main view, not from a view passed in.
		ScalerParams xParams = new ScalerParams(closure_context.windowRect, closure_context.viewportRect, this.getAxisInfoCache().getXAxisIsInverted());
		xParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());

		ScalerParams yParams = new ScalerParams(closure_context.windowRect, closure_context.viewportRect, this.getAxisInfoCache().getYAxisIsInverted());
		yParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());
		for (int j = 0; j < count; j++)
		{
			// count must not exceed either column's length; prepareFrame passes the smaller of the
			// two column counts.
			double xVal = this.getXColumn().getItem(j);
			double yVal = this.getYColumn().getItem(j);

			p = new Point(this.getAxisInfoCache().getXAxis().getScaledValue(xVal, xParams), this.getAxisInfoCache().getYAxis().getScaledValue(yVal, yParams));
			// Only infinite results are dropped; a NaN from a NaN column value still passes and is
			// stored.
			if (Double.isInfinite(p.getX()) || Double.isInfinite(p.getY()))
			{
				continue;
			}

			closure_context.item = fastItems.getItem(j);
			// An item that reaches this point a second time (for example the same object at index
			// 2 and index 7) keeps the entry made at index 2.
			if (!frame.getCachedPoints().containsKey(closure_context.item))
			{
				closure_context.columnValues = new Point(xVal, yVal);
				closure_context.p = new Point(p.getX(), p.getY());
				OwnedPoint op = new OwnedPoint();
				op.setOwnerItem(closure_context.item);
				op.setColumnValues(closure_context.columnValues);
				op.setPoint(closure_context.p);
				frame.getCachedPoints().add(closure_context.item, op);
			}
		}
	}
	/**
	 * The base clears its own rendering first, then the scatter view clears its trend line, error
	 * bars and other scatter parts.
	 */
	@Override
	public void clearRendering(boolean clearTransitions, SeriesView view)
	{
		super.clearRendering(clearTransitions, view);
		((com.lorvotor.controls.charts.ScatterBaseView)view).clearRendering(clearTransitions);
	}
	@Override
	protected SeriesView createView()
	{
		return new ScatterBaseView(this);
	}
	/**
	 * Ignores changes to unrelated properties (see mustReact), then lets the trend line manager
	 * update before any axis work. Both axes have updateRange called when present, because the Y
	 * test is evaluated first and the X result is stored beforehand. The series re-renders with
	 * animation only when an axis's updateRange returns false.
	 */
	@Override
	protected void dataUpdatedOverride(FastItemsSourceEventAction action, int position, int count, String propertyName)
	{
		if (this.mustReact(propertyName, action) == false)
		{
			return;
		}
		this.getScatterView().getTrendLineManager().dataUpdated(action, position, count, propertyName);
		boolean axisHasUpdatedRange = false;
		if (this.getXAxis() != null && this.getXAxis().updateRange() == false)
		{
			axisHasUpdatedRange = true;
		}
		if ((this.getYAxis() != null && this.getYAxis().updateRange() == false) || axisHasUpdatedRange)
		{
			this.renderSeries(true);
		}
	}
	/**
	 * Adds the trend polyline to the exported visual data as a shape named "trendLine" tagged
	 * "Trend", after the base has exported its own shapes.
	 */
	@Override
	protected void exportVisualDataOverride(SeriesVisualData svd)
	{
		super.exportVisualDataOverride(svd);
		PolyLineVisualData tlVisual = new PolyLineVisualData("trendLine", this.getScatterView().getTrendLineManager().getTrendPolyline());
		tlVisual.getTags().add("Trend");
		svd.getShapes().add(tlVisual);
	}
	/**
	 * Maps each active key in the marker pool to its position in the items source. The container
	 * is reused only when its length equals the active count; for example, 3 active markers and a
	 * container of length 5 produce a new array of length 3.
	 */
	public int[] getActiveIndexes(HashPool__2<Object, com.lorvotor.controls.charts.Marker> pool, int[] indexContainer)
	{
		int[] ret = indexContainer;
		if (ret == null || ret.length != pool.getActiveCount())
		{
			ret = new int[pool.getActiveCount()];
		}
		IFastItemsSource fis = this.getFastItemsSource();
		int index = 0;
		IEnumerator__1<Object> tempEnumerator2 = pool.getActiveKeys().getEnumerator();
		while (tempEnumerator2.moveNext())
		{
			Object item = tempEnumerator2.getCurrent();
			ret[index] = fis.indexOf(item);
			index++;
		}
		return ret;
	}
	public Brush getActualTrendLineBrush()
	{
		return (Brush)this.getValue(actualTrendLineBrushProperty);
	}
	public com.lorvotor.controls.charts.ScatterAxisInfoCache getAxisInfoCache()
	{
		return this._axisInfoCache;
	}
	public ScatterErrorBarSettings getErrorBarSettings()
	{
		return (ScatterErrorBarSettings)this.getValue(errorBarSettingsProperty);
	}
	@Override
	public AxisImplementation getGetErrorBarsXAxis()
	{
		return this.getXAxis();
	}
	@Override
	public AxisImplementation getGetErrorBarsYAxis()
	{
		return this.getYAxis();
	}
	@Override
	public boolean getIsScatter()
	{
		return true;
	}
	/**
	 * Hit testing by window point is not resolved by this class; it returns null for any point.
	 */
	@Override
	public Object getItem(Point windowPoint)
	{
		return null;
	}
	/**
	 * Likewise returns -1 for any point.
	 */
	@Override
	public int getItemIndex(Point windowPoint)
	{
		return -1;
	}
	public CollisionAvoidanceType getMarkerCollisionAvoidance()
	{
		return (CollisionAvoidanceType)this.getValue(markerCollisionAvoidanceProperty);
	}
	/**
	 * Returns one pixel location per item in the items source, reusing pointsContainer and
	 * mutating its Point objects in place when its length already matches the item count. Items
	 * whose data values fall outside the range visible in the viewport get NaN for both
	 * coordinates.
	 */
	public Point[] getMarkerLocations(HashPool__2<Object, com.lorvotor.controls.charts.Marker> pool, Point[] pointsContainer, Rect windowRect, Rect viewportRect)
	{
		Point[] ret = pointsContainer;
		GetMarkerLocationsContext closure_context = new GetMarkerLocationsContext();

		closure_context.windowRect = windowRect;
		closure_context.viewportRect = viewportRect;
		if (ret == null || ret.length != this.getAxisInfoCache().getFastItemsSource().getCount())
		{
			ret = new Point[this.getAxisInfoCache().getFastItemsSource().getCount()];

			for (int i = 0; i < this.getAxisInfoCache().getFastItemsSource().getCount(); i++)
			{
				ret[i] = new Point();
			}
		}
		// These scaler parameters use the live axes' inversion, while the swaps below use the
		// flags in the axis info cache; normally both come from the same axes.
		ScalerParams xParams = new ScalerParams(closure_context.windowRect, closure_context.viewportRect, this.getXAxis().getIsInverted());
		xParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());
		ScalerParams yParams = new ScalerParams(closure_context.windowRect, closure_context.viewportRect, this.getYAxis().getIsInverted());
		yParams.effectiveViewportRect = this.getEffectiveViewport(this.getView());

		// Unscaling the viewport edges gives the visible data range. For example, if the left edge
		// unscales to 0 and the right edge to 100, an item with x = 150 is treated as off-screen.
		double xStart = this.getAxisInfoCache().getXAxis().getUnscaledValue(closure_context.viewportRect._left, xParams);
		double xEnd = this.getAxisInfoCache().getXAxis().getUnscaledValue(closure_context.viewportRect._right, xParams);
		// Bottom is unscaled as the Y start and top as the Y end, mirroring the left and right
		// pairing for X; the swaps below reorder each pair when the cache marks that axis as
		// inverted, so that start is not above end.
		double yStart = this.getAxisInfoCache().getYAxis().getUnscaledValue(closure_context.viewportRect._bottom, yParams);
		double yEnd = this.getAxisInfoCache().getYAxis().getUnscaledValue(closure_context.viewportRect._top, yParams);
		if (this.getAxisInfoCache().getXAxisIsInverted())
		{
			double temp = xStart;
			xStart = xEnd;
			xEnd = temp;
		}
		if (this.getAxisInfoCache().getYAxisIsInverted())
		{
			double temp = yStart;
			yStart = yEnd;
			yEnd = temp;
		}
		ScatterAxisInfoCache axisInfo = this.getAxisInfoCache();
		NumericXAxisImplementation xAxis = axisInfo.getXAxis();
		NumericYAxisImplementation yAxis = axisInfo.getYAxis();
		IList__1<Double> xVals = this.getXColumn();
		IList__1<Double> yVals = this.getYColumn();
		for (int i = 0; i < this.getAxisInfoCache().getFastItemsSource().getCount(); i++)
		{
			double xVal = xVals.getItem(i);
			double yVal = yVals.getItem(i);
			// A NaN column value fails every comparison here, so such an item also gets a NaN
			// location.
			if (!(xVal >= xStart && xVal <= xEnd && yVal >= yStart && yVal <= yEnd))
			{
				// This point appears outside of our window rect, so it will not be
				// rendered and all we need here is a location for the NaN break
				ret[i].setX(Double.NaN);
				ret[i].setY(Double.NaN);
			}
			else
			{
				ret[i].setX(xAxis.getScaledValue(xVal, xParams));
				ret[i].setY(yAxis.getScaledValue(yVal, yParams));
			}
		}
		return ret;
	}
	public int getMaximumMarkers()
	{
		return (int)this.getValue(maximumMarkersProperty);
	}
	/**
	 * Matches by reference and checks X first, so an axis used as both X and Y gets the X column's
	 * range. The result is null when the axis is neither, or when the matching column has not been
	 * registered.
	 */
	@Override
	public AxisRange getRange(AxisImplementation axis)
	{
		if (axis != null && axis == (AxisImplementation)this.getXAxis() && this.getXColumn() != null)
		{
			return new AxisRange(this.getXColumn().getMinimum(), this.getXColumn().getMaximum());
		}
		else if (axis != null && axis == this.getYAxis() && this.getYColumn() != null)
		{
			return new AxisRange(this.getYColumn().getMinimum(), this.getYColumn().getMaximum());
		}
		return null;
	}
	public com.lorvotor.controls.charts.ScatterBaseView getScatterView()
	{
		return this._scatterView;
	}
	public ScatterFrame getThumbnailFrame()
	{
		return this._thumbnailFrame;
	}
	public Brush getTrendLineBrush()
	{
		return (Brush)this.getValue(trendLineBrushProperty);
	}
	public DoubleCollection getTrendLineDashArray()
	{
		return (DoubleCollection)this.getValue(trendLineDashArrayProperty);
	}
	public PenLineCap getTrendLineDashCap()
	{
		return (PenLineCap)this.getValue(trendLineDashCapProperty);
	}
	public int getTrendLinePeriod()
	{
		return (int)this.getValue(trendLinePeriodProperty);
	}
	public double getTrendLineThickness()
	{
		return (Double)this.getValue(trendLineThicknessProperty);
	}
	public TrendLineType getTrendLineType()
	{
		return (TrendLineType)this.getValue(trendLineTypeProperty);
	}
	public int getTrendLineZIndex()
	{
		return (int)this.getValue(trendLineZIndexProperty);
	}
	/**
	 * Uses the cached pair only when both rects are non-empty. Otherwise both are read from the
	 * main view, so a half-filled cache is never returned.
	 */
	@Override
	public void getViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect)
	{
		if (!this._cachedViewportRect.getIsEmpty() && !this._cachedWindowRect.getIsEmpty())
		{
			viewportRect.value = this._cachedViewportRect;
			windowRect.value = this._cachedWindowRect;
		}
		else
		{
			viewportRect.value = this.getView().getViewport();
			windowRect.value = this.getView().getWindowRect();
		}
	}
	public NumericXAxisImplementation getXAxis()
	{
		return (NumericXAxisImplementation)this.getValue(xAxisProperty);
	}
	public IFastItemColumn__1<Double> getXColumn()
	{
		return this.xColumn;
	}
	public String getXMemberPath()
	{
		return (String)this.getValue(xMemberPathProperty);
	}
	public NumericYAxisImplementation getYAxis()
	{
		return (NumericYAxisImplementation)this.getValue(yAxisProperty);
	}
	public IFastItemColumn__1<Double> getYColumn()
	{
		return this.yColumn;
	}
	public String getYMemberPath()
	{
		return (String)this.getValue(yMemberPathProperty);
	}
	/**
	 * After the base invalidation, each attached axis is re-rendered with renderAxis(false).
	 */
	@Override
	public void invalidateAxes()
	{
		super.invalidateAxes();

		if (this.getXAxis() != null)
		{
			this.getXAxis().renderAxis(false);
		}
		if (this.getYAxis() != null)
		{
			this.getYAxis().renderAxis(false);
		}
	}
	/**
	 * Decides whether a data update matters to this series. Adds, removes and resets always do. A
	 * CHANGE with a null property name counts as a change to everything. For example, a CHANGE on
	 * "Label" when the member paths are "Px" and "Py" returns false.
	 */
	protected boolean mustReact(String propertyName, FastItemsSourceEventAction action)
	{
		if (action != FastItemsSourceEventAction.CHANGE)
		{
			return true;
		}
		if (propertyName == null)
		{
			return true;
		}

		return propertyName.equals(this.getXMemberPath()) || propertyName.equals(this.getYMemberPath());
	}
	/**
	 * getScatterView is read by dataUpdatedOverride, propertyUpdatedOverride and
	 * updateIndexedProperties, so this typed reference has to be stored before those run.
	 */
	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		this.setScatterView((com.lorvotor.controls.charts.ScatterBaseView)view);
	}
	/**
	 * Same as the two-argument form with no clipper, so points are copied straight into the frame.
	 */
	public void prepLinePoints(ScatterFrame frame)
	{
		this.prepLinePoints(frame, null);
	}
	/**
	 * Orders the frame's line points by their items' positions in the items source and writes them
	 * into frame.getPoints(). They go either through the clipper, which has been given
	 * frame.getPoints() as its target, or as copies. When the smaller column count exceeds
	 * MaximumMarkers, it returns before clearing, so the frame keeps its earlier points.
	 */
	public void prepLinePoints(ScatterFrame frame, Clipper clipper)
	{
		ScatterBaseImplementation.PrepLinePointsContext closure_context = new ScatterBaseImplementation.PrepLinePointsContext();

		// A missing column counts as 0, so the minimum is 0 and the cap test cannot trigger in
		// that case.
		int minCount = Math.min(this.getXColumn() != null ? this.getXColumn().getCount() : 0, this.getYColumn() != null ? this.getYColumn().getCount() : 0);
		if (minCount > this.getMaximumMarkers())
		{
			return;
		}
		frame.getPoints().clear();

		List__1<com.lorvotor.controls.charts.OwnedPoint> lst = new List__1<com.lorvotor.controls.charts.OwnedPoint>(new TypeInfo(com.lorvotor.controls.charts.OwnedPoint.class));

		IEnumerator__1<com.lorvotor.controls.charts.OwnedPoint> tempEnumerator3 = frame.getLinePoints().getValues().getEnumerator();
		while (tempEnumerator3.moveNext())
		{
			OwnedPoint op = tempEnumerator3.getCurrent();
			lst.add(op);
		}

		closure_context.fastItemsSource = this.getFastItemsSource();
		// order the points by their item's position in the items source
		lst.sort(new Func__3<OwnedPoint, OwnedPoint, Integer>() {
			public Integer invoke(OwnedPoint t1, OwnedPoint t2)
			{
				closure_context.index1 = closure_context.fastItemsSource.indexOf(t1.getOwnerItem());
				closure_context.index2 = closure_context.fastItemsSource.indexOf(t2.getOwnerItem());
				if (closure_context.index1 < closure_context.index2)
				{
					return -1;
				}
				else if (closure_context.index1 > closure_context.index2)
				{
					return 1;
				}
				return 0;
			}
		});

		if (clipper != null)
		{
			clipper.setTarget(frame.getPoints());
		}
		IEnumerator__1<com.lorvotor.controls.charts.OwnedPoint> en = lst.getEnumerator();
				while(en.moveNext())
				{
					OwnedPoint op = en.getCurrent();
					int ix = closure_context.fastItemsSource.indexOf(op.getOwnerItem());
					// Points whose owner item is no longer found at a non-negative index are left
					// out of the output.
					if (ix >= 0)
					{
						if (clipper != null)
						{
							clipper.add(op.getPoint());
						}
						else
						{
							frame.getPoints().add(new Point(op.getPoint().getX(), op.getPoint().getY()));
						}
					}
				}
	}
	/**
	 * Fills the frame's horizontal and vertical error bar maps for every marker key, using the
	 * settings' calculators. Independent calculators get one position and one size before the
	 * loop. Percentage calculators size each bar from the marker point. Data calculators size each
	 * bar from a value column at the item's index. Nothing is written when ErrorBarSettings is
	 * null.
	 */
	public void prepareErrorBars(ScatterFrame frame, ScatterBaseView view)
	{
		ScatterBaseImplementation.PrepareErrorBarsContext closure_context = new ScatterBaseImplementation.PrepareErrorBarsContext();

		closure_context.errorBarsHelper = new ErrorBarsHelper(this, view);
		if (this.getErrorBarSettings() == null)
		{
			return;
		}

		closure_context.horizontalCalculator = this.getErrorBarSettings().getHorizontalCalculator();
		closure_context.verticalCalculator = this.getErrorBarSettings().getVerticalCalculator();

		// Zero defaults apply when a calculator is absent or not independent; a non-independent
		// calculator then overwrites the size per marker.
		closure_context.errorBarPositionX = 0;
		closure_context.errorBarPositionY = 0;
		closure_context.errorBarWidth = 0;
		closure_context.errorBarHeight = 0;

		// For an independent calculator, the helper computes a single position and a single size
		// against the X axis, and the marker loop reuses them for every item.
		if (closure_context.horizontalCalculator != null && closure_context.errorBarsHelper.isCalculatorIndependent(closure_context.horizontalCalculator))
		{
			ByRefParam<Double> tempByRef0 = new ByRefParam<Double>(closure_context.errorBarPositionX);
			closure_context.errorBarsHelper.calculateIndependentErrorBarPosition(closure_context.horizontalCalculator, tempByRef0);
			closure_context.errorBarPositionX = tempByRef0.value;
			NumericXAxisImplementation xAxis = this.getAxisInfoCache().getXAxis();
			ByRefParam<Double> tempByRef1 = new ByRefParam<Double>(closure_context.errorBarWidth);
			closure_context.errorBarsHelper.calculateIndependentErrorBarSize(closure_context.horizontalCalculator, xAxis, tempByRef1);
			closure_context.errorBarWidth = tempByRef1.value;
		}
		if (closure_context.verticalCalculator != null && closure_context.errorBarsHelper.isCalculatorIndependent(closure_context.verticalCalculator))
		{
			ByRefParam<Double> tempByRef2 = new ByRefParam<Double>(closure_context.errorBarPositionY);
			closure_context.errorBarsHelper.calculateIndependentErrorBarPosition(closure_context.verticalCalculator, tempByRef2);
			closure_context.errorBarPositionY = tempByRef2.value;
			NumericYAxisImplementation yAxis = this.getAxisInfoCache().getYAxis();
			ByRefParam<Double> tempByRef3 = new ByRefParam<Double>(closure_context.errorBarHeight);
			closure_context.errorBarsHelper.calculateIndependentErrorBarSize(closure_context.verticalCalculator, yAxis, tempByRef3);
			closure_context.errorBarHeight = tempByRef3.value;
		}

		IEnumerator__1<Object> tempEnumerator4 = frame.getMarkers().getKeys().getEnumerator();
		while (tempEnumerator4.moveNext())
		{
			Object key = tempEnumerator4.getCurrent();
			OwnedPoint op = frame.getMarkers().getItem(key);

			if (closure_context.horizontalCalculator != null)
			{
				// Percentage size depends on the marker point: its X with the X axis as reference,
				// or its Y with the Y axis, while the width is always expressed on the X axis.
				if (closure_context.horizontalCalculator.getCalculatorType() == ErrorBarCalculatorType.PERCENTAGE)
				{
					closure_context.horizontalValue = 0;
					closure_context.horizontalRefAxis = null;
					closure_context.horizontalTargetAxis = null;

					closure_context.horizontalTargetAxis = this.getAxisInfoCache().getXAxis();

					if (this.getErrorBarSettings().getHorizontalCalculatorReference() == ErrorBarCalculatorReference.X)
					{
						closure_context.horizontalValue = op.getPoint().getX();
						closure_context.horizontalRefAxis = this.getAxisInfoCache().getXAxis();
					}
					else
					{
						closure_context.horizontalValue = op.getPoint().getY();
						closure_context.horizontalRefAxis = this.getAxisInfoCache().getYAxis();
					}
					ByRefParam<Double> tempByRef4 = new ByRefParam<Double>(closure_context.errorBarWidth);
					closure_context.errorBarsHelper.calculateDependentErrorBarSize(closure_context.horizontalValue, closure_context.horizontalCalculator, closure_context.horizontalRefAxis, closure_context.horizontalTargetAxis, tempByRef4);
					closure_context.errorBarWidth = tempByRef4.value;
				}
				else if (closure_context.horizontalCalculator.getCalculatorType() == ErrorBarCalculatorType.DATA)
				{
					IFastItemColumn__1<Double> fic = closure_context.horizontalCalculator.getItemColumn();
					int ix = this.getFastItemsSource().indexOf(key);
					// When the column is missing or has no entry at the item's index, the width
					// becomes NaN, and renderErrorBarsHorizontal skips that item.
					if (fic != null && ix < fic.getCount())
					{
						closure_context.horizontalUnscaledValue = fic.getItem(this.getFastItemsSource().indexOf(key));

						NumericXAxisImplementation xAxis = this.getAxisInfoCache().getXAxis();
						ByRefParam<Double> tempByRef5 = new ByRefParam<Double>(closure_context.errorBarWidth);
						closure_context.errorBarsHelper.calculateErrorBarSize(closure_context.horizontalUnscaledValue, xAxis, tempByRef5);
						closure_context.errorBarWidth = tempByRef5.value;
					}
					else
					{
						closure_context.errorBarWidth = Double.NaN;
					}
				}
				// Every marker gets a centre point and a width entry whenever a horizontal
				// calculator exists, even when the width is NaN; prepareFrame clears these maps
				// first, so keys start unused.
				OwnedPoint errorBarPoint = new OwnedPoint();
				errorBarPoint.setPoint(closure_context.errorBarsHelper.calculateErrorBarCenterHorizontal(closure_context.horizontalCalculator, this.getAxisInfoCache().getXAxis(), op.getPoint(), closure_context.errorBarPositionX));
				errorBarPoint.setOwnerItem(op.getOwnerItem());
				frame.getHorizontalErrorBars().add(key, errorBarPoint);
				frame.getHorizontalErrorBarWidths().add(key, closure_context.errorBarWidth);
			}
			if (closure_context.verticalCalculator != null)
			{
				// Vertical counterpart: the height is on the Y axis, and the reference is the
				// marker's X or Y according to VerticalCalculatorReference.
				if (closure_context.verticalCalculator.getCalculatorType() == ErrorBarCalculatorType.PERCENTAGE)
				{
					closure_context.verticalValue = 0;
					closure_context.verticalRefAxis = null;
					closure_context.verticalTargetAxis = null;

					closure_context.verticalTargetAxis = this.getAxisInfoCache().getYAxis();

					if (this.getErrorBarSettings().getVerticalCalculatorReference() == ErrorBarCalculatorReference.X)
					{
						closure_context.verticalValue = op.getPoint().getX();
						closure_context.verticalRefAxis = this.getAxisInfoCache().getXAxis();
					}
					else
					{
						closure_context.verticalValue = op.getPoint().getY();
						closure_context.verticalRefAxis = this.getAxisInfoCache().getYAxis();
					}

					ByRefParam<Double> tempByRef6 = new ByRefParam<Double>(closure_context.errorBarHeight);
					closure_context.errorBarsHelper.calculateDependentErrorBarSize(closure_context.verticalValue, closure_context.verticalCalculator, closure_context.verticalRefAxis, closure_context.verticalTargetAxis, tempByRef6);
					closure_context.errorBarHeight = tempByRef6.value;
				}
				else if (closure_context.verticalCalculator.getCalculatorType() == ErrorBarCalculatorType.DATA)
				{
					IFastItemColumn__1<Double> fic = closure_context.verticalCalculator.getItemColumn();
					int ix = this.getFastItemsSource().indexOf(key);
					// Same guard as the horizontal data case; a missing entry gives a NaN height,
					// which renderErrorBarsVertical skips.
					if (fic != null && ix < fic.getCount())
					{
						closure_context.verticalUnscaledValue = fic.getItem(this.getFastItemsSource().indexOf(key));

						NumericYAxisImplementation yAxis = this.getAxisInfoCache().getYAxis();
						ByRefParam<Double> tempByRef7 = new ByRefParam<Double>(closure_context.errorBarHeight);
						closure_context.errorBarsHelper.calculateErrorBarSize(closure_context.verticalUnscaledValue, yAxis, tempByRef7);
						closure_context.errorBarHeight = tempByRef7.value;
					}
					else
					{
						closure_context.errorBarHeight = Double.NaN;
					}
				}
				OwnedPoint errorBarPoint = new OwnedPoint();
				errorBarPoint.setPoint(closure_context.errorBarsHelper.calculateErrorBarCenterVertical(closure_context.verticalCalculator, this.getAxisInfoCache().getYAxis(), op.getPoint(), closure_context.errorBarPositionY));
				errorBarPoint.setOwnerItem(op.getOwnerItem());
				frame.getVerticalErrorBars().add(key, errorBarPoint);
				frame.getVerticalErrorBarHeights().add(key, closure_context.errorBarHeight);
			}
		}
	}
	/**
	 * Resets every collection in the frame, then rebuilds it in a fixed order: axis cache, cached
	 * points, markers, trend line, and last the error bars, which iterate the markers just chosen.
	 * With no points, it returns after the clears, leaving an empty frame and the previous axis
	 * cache.
	 */
	public void prepareFrame(ScatterFrame frame, ScatterBaseView view)
	{
		ScatterBaseImplementation.PrepareFrameContext closure_context = new ScatterBaseImplementation.PrepareFrameContext();

		closure_context.frame = frame;
		frame.getMarkers().clear();
		closure_context.frame.getTrendLine().clear();
		closure_context.frame.getHorizontalErrorBars().clear();
		closure_context.frame.getVerticalErrorBars().clear();
		closure_context.frame.getHorizontalErrorBarWidths().clear();
		closure_context.frame.getVerticalErrorBarHeights().clear();

		// The smaller count is used so that neither column is read past its end; a null column
		// gives 0.
		int minCount = Math.min(this.getXColumn() != null ? this.getXColumn().getCount() : 0, this.getYColumn() != null ? this.getYColumn().getCount() : 0);

		closure_context.windowRect = view.getWindowRect();
		closure_context.viewportRect = view.getViewport();

		// The scaler parameters are built before the empty check because the trend line callbacks
		// below capture them through the context.
		closure_context.xParams = new ScalerParams(closure_context.windowRect, closure_context.viewportRect, this.getXAxis().getIsInverted());
		closure_context.xParams.effectiveViewportRect = this.getEffectiveViewport(view);
		closure_context.yParams = new ScalerParams(closure_context.windowRect, closure_context.viewportRect, this.getYAxis().getIsInverted());
		closure_context.yParams.effectiveViewportRect = this.getEffectiveViewport(view);

		// For example, an X column with 10 values and a null Y column give a minimum of 0, so the
		// frame stays cleared.
		if (minCount < 1)
		{
			return;
		}

		ScatterAxisInfoCache axisInfo = new ScatterAxisInfoCache();

		axisInfo.setXAxis(this.getXAxis());
		axisInfo.setYAxis(this.getYAxis());
		axisInfo.setXAxisIsInverted(this.getXAxis().getIsInverted());
		axisInfo.setYAxisIsInverted(this.getYAxis().getIsInverted());
		axisInfo.setFastItemsSource(this.getFastItemsSource());

		this.setAxisInfoCache(axisInfo);

		// Above MaximumMarkers the cached points are not recomputed, and the frame keeps whatever
		// cached-point map it held before.
		if (minCount <= this.getMaximumMarkers())
		{
			this.calculateCachedPoints(closure_context.frame, minCount, closure_context.windowRect, closure_context.viewportRect);
		}

		if (this.shouldDisplayMarkers())
		{
			// Winnow markers first
			view.getMarkerManager().winnowMarkers(closure_context.frame.getMarkers(), this.getMaximumMarkers(), closure_context.windowRect, closure_context.viewportRect, this.getResolution());
		}

		// now prep the trendline
		Clipper clipper = new Clipper(closure_context.viewportRect, false);
		clipper.setTarget(closure_context.frame.getTrendLine());

		// The data values at the viewport's left and right edges bound the trend line's X extent.
		double minX = this.getXAxis().getUnscaledValue(closure_context.viewportRect._left, closure_context.xParams);
		double maxX = this.getXAxis().getUnscaledValue(closure_context.viewportRect._right, closure_context.xParams);
		TrendResolutionParams trParams = new TrendResolutionParams();

		trParams.setResolution(this.getResolution());
		trParams.setViewport(closure_context.viewportRect);
		trParams.setWindow(closure_context.windowRect);

		// The two scaling callbacks read getXAxis and getYAxis each time they are invoked, and use
		// the scaler parameters captured in the context.
		view.getTrendLineManager().prepareLine(closure_context.frame.getTrendLine(), this.getTrendLineType(), this.getXColumn(), this.getYColumn(), this.getTrendLinePeriod(), new Func__2<Double, Double>() {
					public Double invoke(Double t)
					{
						return ScatterBaseImplementation.this.getXAxis().getScaledValue(t, closure_context.xParams);
					}
				}, new Func__2<Double, Double>() {
					public Double invoke(Double t)
					{
						return ScatterBaseImplementation.this.getYAxis().getScaledValue(t, closure_context.yParams);
					}
				}, trParams, clipper, minX, maxX);

		// Error bars come last because prepareErrorBars enumerates frame.getMarkers(), which
		// winnowing has just filled.
		this.prepareErrorBars(closure_context.frame, view);
	}
	/**
	 * The base handles the change first. Then the trend line manager may ask for a re-render,
	 * which happens before the null-name check, so even a nameless change can re-render. Named
	 * changes are then dispatched by the switch.
	 */
	@Override
	protected void propertyUpdatedOverride(Object target, String propertyName, Object oldValue, Object newValue)
	{
		super.propertyUpdatedOverride(target, propertyName, oldValue, newValue);

		if (this.getScatterView().getTrendLineManager().propertyUpdated(target, propertyName, oldValue, newValue))
		{
			this.renderSeries(false);
			this.notifyThumbnailAppearanceChanged();
		}
		if (propertyName == null)
		{
			return;
		}
		boolean axisHasUpdatedRange;
		switch (propertyName)
		{
			// Column registration moves with the items source. The old source's columns are
			// deregistered and cleared, and new columns are registered from the current member
			// paths, which raises XColumn and YColumn. If the Y axis's updateRange returns false,
			// the X axis's updateRange is not called, because || stops at the first true operand.
			case "FastItemsSource":
				axisHasUpdatedRange = false;
				if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
				{
					((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(this.getXColumn());
					((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(this.getYColumn());
					this.setXColumn(null);
					this.setYColumn(null);
				}
				if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
				{
					this.setXColumn(this.registerDoubleColumn(this.getXMemberPath()));
					this.setYColumn(this.registerDoubleColumn(this.getYMemberPath()));
				}

				if ((this.getYAxis() != null && this.getYAxis().updateRange() == false) || this.getXAxis() != null && this.getXAxis().updateRange() == false)
				{
					axisHasUpdatedRange = true;
				}

				if (axisHasUpdatedRange)
				{
					this.renderSeries(false);
				}

				break;
			// Moves this series' registration from the old axis to the new one. It re-renders when
			// the axis was removed or when updateRange returns false, and notifies the thumbnail
			// in every case.
			case "XAxis":
				axisHasUpdatedRange = false;
				if (oldValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
				}
				if (newValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
				}

				if ((this.getXAxis() != null && this.getXAxis().updateRange() == false))
				{
					axisHasUpdatedRange = true;
				}
				if ((newValue == null && oldValue != null) || axisHasUpdatedRange)
				{
					this.renderSeries(false);

					this.notifyThumbnailAppearanceChanged();
				}
				else
				{
					this.notifyThumbnailAppearanceChanged();
				}
				break;
			// Same steps as the XAxis case, for the Y axis.
			case "YAxis":
				axisHasUpdatedRange = false;
				if (oldValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
				}
				if (newValue != null)
				{
					((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
				}
				if ((this.getYAxis() != null && this.getYAxis().updateRange() == false))
				{
					axisHasUpdatedRange = true;
				}

				if ((newValue == null && oldValue != null) || axisHasUpdatedRange)
				{
					this.renderSeries(false);

					this.notifyThumbnailAppearanceChanged();
				}
				else
				{
					this.notifyThumbnailAppearanceChanged();
				}
				break;
			// Only acts when an items source exists. The old X column is deregistered and a column
			// for the new path is registered, and setXColumn then raises XColumn.
			case "XMemberPath":
				if (this.getFastItemsSource() != null)
				{
					this.getFastItemsSource().deregisterColumn(this.getXColumn());
					this.setXColumn(this.registerDoubleColumn(this.getXMemberPath()));
				}
				break;
			// A new X column invalidates the trend line manager's state, so it is reset before any
			// re-render.
			case "XColumn":
				this.getScatterView().getTrendLineManager().reset();
				axisHasUpdatedRange = false;
				if ((this.getXAxis() != null && this.getXAxis().updateRange() == false))
				{
					axisHasUpdatedRange = true;
				}
				if (axisHasUpdatedRange)
				{
					this.renderSeries(false);
				}
				break;
			case "YMemberPath":
				if (this.getFastItemsSource() != null)
				{
					this.getFastItemsSource().deregisterColumn(this.getYColumn());
					this.setYColumn(this.registerDoubleColumn(this.getYMemberPath()));
				}
				break;
			case "YColumn":
				this.getScatterView().getTrendLineManager().reset();
				axisHasUpdatedRange = false;
				if ((this.getYAxis() != null && this.getYAxis().updateRange() == false))
				{
					axisHasUpdatedRange = true;
				}
				if (axisHasUpdatedRange)
				{
					this.renderSeries(false);
				}
				break;
			// Both cases share one body: re-render without animation, then refresh the thumbnail.
			case "MarkerCollisionAvoidance":
			case "MaximumMarkers":
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
			// Interpolates from previousFrame to currentFrame into transitionFrame, and draws with
			// cached view info that is always released in the finally block.
			case "TransitionProgress":
				this.transitionFrame.interpolate((float)this.getTransitionProgress(), this.previousFrame, this.currentFrame);
				this.cacheViewInfo();
				try
				{
					if (this.clearAndAbortIfInvalid(this.getView()))
					{
						return;
					}
					// Progress is rounded to five decimals before comparing with 1. For example,
					// 0.999996 rounds to 1.0 and draws currentFrame, while 0.99999 stays below 1
					// and draws transitionFrame.
					ScatterFrame frame = Math.round(this.getTransitionProgress() * 100000.0) / 100000.0 == 1.0 ? this.currentFrame : this.transitionFrame;
					this.renderFrame(frame, this.getScatterView());
				}
				finally
				{
					this.unCacheViewInfo();
				}
				break;
			// Goes through updateIndexedProperties, which only updates the view's trend line brush
			// when the series has a non-negative index.
			case "TrendLineBrush":
				this.updateIndexedProperties();
				break;
			// Links the new settings back to this series before re-rendering, so the settings can
			// reach their owner.
			case ErrorBarSettingsPropertyName:
				if (this.getErrorBarSettings() != null)
				{
					this.getErrorBarSettings().setSeries(this);
				}
				this.renderSeries(false);
				this.notifyThumbnailAppearanceChanged();
				break;
			case "TrendLineType":
				this.notifyThumbnailAppearanceChanged();
				break;
		}
	}
	/**
	 * Removes from oldPool each active key that has no entry in newMarkers. The keys are collected
	 * into a list first so that the pool is not modified while its active keys are being
	 * enumerated.
	 */
	public void removeUnusedMarkers(IDictionary__2<Object, OwnedPoint> newMarkers, HashPool__2<Object, com.lorvotor.controls.charts.Marker> oldPool)
	{
		List__1<Object> toRemove = new List__1<Object>(new TypeInfo(Object.class));
		IEnumerator__1<Object> tempEnumerator5 = oldPool.getActiveKeys().getEnumerator();
		while (tempEnumerator5.moveNext())
		{
			Object key = tempEnumerator5.getCurrent();
			if (!newMarkers.containsKey(key))
			{
				toRemove.add(key);
			}
		}
		IEnumerator__1<Object> tempEnumerator6 = toRemove.getEnumerator();
		while (tempEnumerator6.moveNext())
		{
			Object key = tempEnumerator6.getCurrent();
			oldPool.remove(key);
		}
	}
	/**
	 * Renders for the view registered under the given resolution. The surface is prepared before
	 * validation, and the frame is prepared and drawn in one pass, with no animation. One shared
	 * alternate frame serves every resolution.
	 */
	@Override
	public void renderAlternateView(Rect clipRect, Rect bounds, RenderSurface surface, String resolution)
	{
		super.renderAlternateView(clipRect, bounds, surface, resolution);
		SeriesView tempVar7 = this.getAlternateViews().getItem(resolution);
		ScatterBaseView view = (ScatterBaseView)tempVar7;
		view.prepAltSurface(surface);
		if (this.clearAndAbortIfInvalid(view))
		{
			return;
		}
		if (this.getAlternateFrame() == null)
		{
			this.setAlternateFrame(new ScatterFrame());
		}

		this.prepareFrame(this.getAlternateFrame(), view);
		this.renderFrame(this.getAlternateFrame(), view);
	}
	/**
	 * Error bars need both a surface on the view and non-null settings; otherwise the view hides
	 * any error bars it was showing.
	 */
	public void renderErrorBars(ScatterFrame frame, ScatterBaseView view)
	{
		if (view.hasSurface() && this.getErrorBarSettings() != null)
		{
			this.renderErrorBarsHorizontal(frame, view);
			this.renderErrorBarsVertical(frame, view);
		}
		else
		{
			view.hideErrorBars();
		}
	}
	/**
	 * Refreshes the axis info cache, so a render that skipped prepareFrame still sees the current
	 * axes. It then draws markers, the trend line and error bars from the given frame. The marker
	 * manager only runs when markers should be shown, but the view's renderMarkers call always
	 * runs.
	 */
	public void renderFrame(ScatterFrame frame, ScatterBaseView view)
	{
		ScatterBaseImplementation.RenderFrameContext closure_context = new ScatterBaseImplementation.RenderFrameContext();

		closure_context.view = view;
		closure_context.viewportRect = view.getViewport();

		// update cached axis info
		ScatterAxisInfoCache axisInfo = new ScatterAxisInfoCache();

		axisInfo.setXAxis(this.getXAxis());
		axisInfo.setYAxis(this.getYAxis());
		axisInfo.setXAxisIsInverted(this.getXAxis().getIsInverted());
		axisInfo.setYAxisIsInverted(this.getYAxis().getIsInverted());
		axisInfo.setFastItemsSource(this.getFastItemsSource());
		this.setAxisInfoCache(axisInfo);

		if (this.shouldDisplayMarkers())
		{
			closure_context.view.getMarkerManager().render(frame.getMarkers(), this.getUseLightweightMarkers());
		}
		closure_context.view.renderMarkers();

		// The trend polyline is clipped using the viewport's bottom and top with NaN for the other
		// two bounds; rasterizeTrendLine writes the result into the polyline's point list through
		// this clipper.
		Clipper clipper = new Clipper(Double.NaN, closure_context.viewportRect._bottom, Double.NaN, closure_context.viewportRect._top, false);
		clipper.setTarget(closure_context.view.getTrendLineManager().getTrendPolyline().getPoints());
		closure_context.view.getTrendLineManager().rasterizeTrendLine(frame.getTrendLine(), clipper);

		this.renderErrorBars(frame, closure_context.view);
	}
	/**
	 * Main render entry. The view rects are cached for the whole call, and the series is validated
	 * first. It then either starts an animated transition or prepares and draws the current frame
	 * directly.
	 */
	@Override
	public void renderSeriesOverride(boolean animate)
	{
		this.cacheViewInfo();
		try
		{
			if (this.clearAndAbortIfInvalid(this.getView()))
			{
				return;
			}

			// With more items than MaximumMarkers, false is passed to shouldAnimate. For example,
			// 500 items with a cap of 400 are never animated, even when animate is true.
			if (this.shouldAnimate(this.getFastItemsSource() != null && this.getFastItemsSource().getCount() > this.getMaximumMarkers() ? false : animate) && this.getSkipPrepare() == false)
			{
				// Frame rotation: if an animation is running, it is flushed when needed, and the
				// partly interpolated transitionFrame becomes the new start, with the old start
				// reused as transitionFrame. Otherwise the current frame becomes the start and the
				// old start is reused as the frame to prepare.
				ScatterFrame oldReference = this.previousFrame;
				if (this.animationActive())
				{
					if (this.getAnimator().getNeedsFlush())
					{
						this.getAnimator().flush();
					}
					this.previousFrame = this.transitionFrame;
					this.transitionFrame = oldReference;
				}
				else
				{
					this.previousFrame = this.currentFrame;
					this.currentFrame = oldReference;
				}
				// Now prepare the current frame.
				this.prepareFrame(this.currentFrame, this.getScatterView());

				// Start the animation
				this.startAnimation();
			}
			else
			{
				// With SkipPrepare set, the existing currentFrame is drawn unchanged.
				if (this.getSkipPrepare() == false)
				{
					this.prepareFrame(this.currentFrame, this.getScatterView());
				}
				this.renderFrame(this.currentFrame, this.getScatterView());
			}
		}
		finally
		{
			this.unCacheViewInfo();
		}
	}
	/**
	 * When the thumbnail is clean, only the surface is prepared. Otherwise the thumbnail view is
	 * validated, a new thumbnail frame is prepared unless SkipThumbnailPrepare is set, and the
	 * frame is drawn. The skip flag is one-shot: it is reset after each dirty render.
	 */
	@Override
	public void renderThumbnail(Rect clipRect, RenderSurface surface)
	{
		super.renderThumbnail(clipRect, surface);

		if (this.getThumbnailDirty() == false)
		{
			this.getView().prepSurface(surface);
			return;
		}

		this.getView().prepSurface(surface);

		if (this.clearAndAbortIfInvalid(this.getThumbnailView()))
		{
			return;
		}
		ScatterBaseView scatterView = (ScatterBaseView)Caster.dynamicCast(this.getThumbnailView(), ScatterBaseView.class);

		if (this.getSkipThumbnailPrepare() == false)
		{
			this.setThumbnailFrame(new ScatterFrame());
			this.prepareFrame(this.getThumbnailFrame(), scatterView);
		}
		this.setSkipThumbnailPrepare(false);
		this.renderFrame(this.getThumbnailFrame(), scatterView);

		this.setThumbnailDirty(false);
	}
	/**
	 * Scales the item's values with a unit rect, so x and y are in the same 0-to-1 space as the
	 * window rect. The window is shifted to bring the item back from the outer tenth of either
	 * edge. The sync link is notified even when nothing moved, and the result is true only when
	 * the item was found.
	 */
	@Override
	public boolean scrollIntoView(Object item)
	{
		Rect rWindow = this.getSeriesViewer() != null ? this.getSeriesViewer().getActualWindowRect() : Rect.getEmpty();
		Rect rViewport = this.getSeriesViewer() != null ? this.getSeriesViewer().getViewportRect() : Rect.getEmpty();
		Rect rTemp = new Rect(0, 0, 1, 1);
		ScalerParams xParams = new ScalerParams(rTemp, rTemp, this.getXAxis() != null && this.getXAxis().getIsInverted());
		ScalerParams yParams = new ScalerParams(rTemp, rTemp, this.getYAxis() != null && this.getYAxis().getIsInverted());
		int index = !rWindow.getIsEmpty() && !rViewport.getIsEmpty() && this.getFastItemsSource() != null ? this.getFastItemsSource().indexOf(item) : -1;
		double x = this.getXAxis() != null && this.getXColumn() != null && index >= 0 && index < this.getXColumn().getCount() ? this.getXAxis().getScaledValue(this.getXColumn().getItem(index), xParams) : Double.NaN;
		double y = this.getYAxis() != null && this.getYColumn() != null && index >= 0 && index < this.getYColumn().getCount() ? this.getYAxis().getScaledValue(this.getYColumn().getItem(index), yParams) : Double.NaN;
		if (!Double.isNaN(x))
		{
			// Near the left edge the new left becomes x - 0.1w. For example, a window at left 0.5
			// with width 0.2 and an item at x = 0.51 (below 0.52) moves the left edge to 0.49.
			if (x < rWindow._left + rWindow._width * 0.1)
			{
				x += rWindow._width * 0.4;
				rWindow.setX(x - rWindow._width * 0.5);
			}
			// Near the right edge the new left becomes x - 0.9w, putting the item 90 percent of
			// the way across. For example, width 0.2 with x = 0.39 gives a left of 0.21.
			if (x > rWindow._right - rWindow._width * 0.1)
			{
				rWindow.setX(x - rWindow._width * 0.4 - rWindow._width * 0.5);
			}
		}
		if (!Double.isNaN(y))
		{
			// Same rule vertically: the top becomes y - 0.1h near the top edge, and y - 0.9h near
			// the bottom edge.
			if (y < rWindow._top + rWindow._height * 0.1)
			{
				y += rWindow._height * 0.4;
				rWindow.setY(y - rWindow._height * 0.5);
			}
			if (y > rWindow._bottom - 0.1 * rWindow._height)
			{
				rWindow.setY(y - 0.4 * rWindow._height - rWindow._height * 0.5);
			}
		}

		if (this.getSyncLink() != null)
		{
			this.getSyncLink().windowNotify(this.getSeriesViewer(), rWindow);
		}
		return index >= 0;
	}
	public Brush setActualTrendLineBrush(Brush value)
	{
		this.setValue(actualTrendLineBrushProperty, value);
		return value;
	}
	public com.lorvotor.controls.charts.ScatterAxisInfoCache setAxisInfoCache(ScatterAxisInfoCache value)
	{
		this._axisInfoCache = value;
		return value;
	}
	public ScatterErrorBarSettings setErrorBarSettings(ScatterErrorBarSettings value)
	{
		this.setValue(errorBarSettingsProperty, value);
		return value;
	}
	public CollisionAvoidanceType setMarkerCollisionAvoidance(CollisionAvoidanceType value)
	{
		this.setValue(markerCollisionAvoidanceProperty, value);
		return value;
	}
	public int setMaximumMarkers(int value)
	{
		this.setValue(maximumMarkersProperty, value);
		return value;
	}
	public com.lorvotor.controls.charts.ScatterBaseView setScatterView(ScatterBaseView value)
	{
		this._scatterView = value;
		return value;
	}
	public ScatterFrame setThumbnailFrame(ScatterFrame value)
	{
		this._thumbnailFrame = value;
		return value;
	}
	public Brush setTrendLineBrush(Brush value)
	{
		this.setValue(trendLineBrushProperty, value);
		return value;
	}
	public DoubleCollection setTrendLineDashArray(DoubleCollection value)
	{
		this.setValue(trendLineDashArrayProperty, value);
		return value;
	}
	public PenLineCap setTrendLineDashCap(PenLineCap value)
	{
		this.setValue(trendLineDashCapProperty, value);
		return value;
	}
	public int setTrendLinePeriod(int value)
	{
		this.setValue(trendLinePeriodProperty, value);
		return value;
	}
	/**
	 * The boxing cast on return has no effect; the value passed in is returned.
	 */
	public double setTrendLineThickness(double value)
	{
		this.setValue(trendLineThicknessProperty, value);
		return (Double)value;
	}
	public TrendLineType setTrendLineType(TrendLineType value)
	{
		this.setValue(trendLineTypeProperty, value);
		return value;
	}
	public int setTrendLineZIndex(int value)
	{
		this.setValue(trendLineZIndexProperty, value);
		return value;
	}
	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		this.setValue(xAxisProperty, value);
		return value;
	}
	public String setXMemberPath(String value)
	{
		this.setValue(xMemberPathProperty, value);
		return value;
	}
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		this.setValue(yAxisProperty, value);
		return value;
	}
	public String setYMemberPath(String value)
	{
		this.setValue(yMemberPathProperty, value);
		return value;
	}
	/**
	 * The base runs first. Series without a valid index (negative) stop there, so the trend line
	 * brush is only updated once an index is assigned.
	 */
	@Override
	protected void updateIndexedProperties()
	{
		super.updateIndexedProperties();
		if (this.getIndex() < 0)
		{
			return;
		}

		this.getScatterView().updateTrendlineBrush();
	}
	/**
	 * Adds scatter rules to the base validation. Both rects must be non-empty, and both axes must
	 * exist and belong to a viewer. Both columns must be non-empty and exactly as long as the
	 * items source, and neither axis may have a zero span. For example, an X axis with actual
	 * minimum and maximum both 5 fails.
	 */
	@Override
	public boolean validateSeries(Rect clipRect, Rect idealRect, SeriesView view)
	{
		if (super.validateSeries(clipRect, idealRect, view) == false)
		{
			return false;
		}
		if (idealRect.getIsEmpty() || clipRect.getIsEmpty())
		{
			return false;
		}

		if (this.getXAxis() == null || this.getYAxis() == null || this.getXAxis().getSeriesViewer() == null || this.getYAxis().getSeriesViewer() == null || this.getXColumn() == null || this.getYColumn() == null || this.getXColumn().getCount() == 0 || this.getYColumn().getCount() == 0 || this.getFastItemsSource() == null || this.getFastItemsSource().getCount() != this.getXColumn().getCount() || this.getFastItemsSource().getCount() != this.getYColumn().getCount())
		{
			return false;
		}

		if (this.getXAxis().getSeriesViewer() == null || this.getYAxis().getSeriesViewer() == null)
		{
			return false;
		}
		if (this.getXAxis().getActualMinimumValue() == this.getXAxis().getActualMaximumValue() || this.getYAxis().getActualMinimumValue() == this.getYAxis().getActualMaximumValue())
		{
			return false;
		}

		return true;
	}
	/**
	 * Any viewport change re-renders without animation.
	 */
	@Override
	protected void viewportRectChangedOverride(Rect oldRect, Rect newRect)
	{
		this.renderSeries(false);
	}
	/**
	 * Likewise, a window change re-renders without animation.
	 */
	@Override
	protected void windowRectChangedOverride(Rect oldMergedRect, Rect mergedRect)
	{
		this.renderSeries(false);
	}
}
