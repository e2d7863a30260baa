/*
 * Implements the shared behaviour of a polar chart series. It binds an angle column and a radius
 * column of doubles from the items source, projects each row through the angle and radius axes
 * into pixel points, and draws markers and a trend line from those points. renderSeriesOverride
 * hands the work to a SeriesRenderer, which calls back prepareFrame to fill a PolarFrame and
 * renderFrame to draw it onto a PolarBaseView; thumbnails and alternate surfaces reuse the same
 * two steps with frames of their own. retransformPoint and doGetScaledPoints read operating fields
 * (frame, window and viewport rects, axis cache), which prepareFrame, renderSeriesOverride and the
 * TransitionProgress handler set. Property changes meet in propertyUpdatedOverride, which
 * re-registers columns and axes, rebuilds polarAxes and triggers re-rendering.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Clipper;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.HashPool__2;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action;
import com.lorvotor.system.Action__2;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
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
 * Abstract, and extends MarkerSeriesImplementation. The animator, items source, view lookup,
 * resolution and renderSeries calls used throughout come from that base chain rather than from
 * this class.
 */
public abstract class PolarBaseImplementation extends MarkerSeriesImplementation
{
    /**
     * Gets or sets the name of the data source property that supplies the angle value.
     */
    public static final String AngleMemberPathPropertyName = "AngleMemberPath";

    /**
     * Gets or sets the name of the data source property that supplies the radius value.
     */
    public static final String RadiusMemberPathPropertyName = "RadiusMemberPath";

    /**
     * Gets or sets the Angle axis that the PolarBaseSeries will use.
     */
    public static final String AngleAxisPropertyName = "AngleAxis";

    /**
     * Gets or sets the Radius axis that the PolarBaseSeries will use.
     */
    public static final String RadiusAxisPropertyName = "RadiusAxis";

    /**
     * This determines if the series will use Cartesian interpolation.
     */
    public static final String UseCartesianInterpolationPropertyName = "UseCartesianInterpolation";

    /**
     * The maximum number of markers allowed.
     */
    public static final String MaximumMarkersPropertyName = "MaximumMarkers";

    /**
     * The column of data used to determine the angle.
     */
    public static final String AngleColumnPropertyName = "AngleColumn";

    /**
     * The column of data used to determine the radius.
     */
    public static final String RadiusColumnPropertyName = "RadiusColumn";

    /**
     * The same constant is the registration name of the clip property and the name re-raised when
     * it changes, so the switch in propertyUpdatedOverride matches it by reference to one string.
     */
    public static final String ClipSeriesToBoundsPropertyName = "ClipSeriesToBounds";

    /**
     * Each dependency property below follows one pattern: its change callback casts the owner back
     * to this class and re-raises the change under the same name with old and new values, and
     * propertyUpdatedOverride switches on these names. This one has no default value, so an unset
     * path reads as null.
     */
    public static DependencyProperty angleMemberPathProperty = DependencyProperty.register("AngleMemberPath", String.class, PolarBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("AngleMemberPath", e.getOldValue(), e.getNewValue());
        }
            }));

    public static DependencyProperty radiusMemberPathProperty = DependencyProperty.register("RadiusMemberPath", String.class, PolarBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("RadiusMemberPath", e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * Defaults to null. Assigning an axis triggers registration with that axis and a rebuild of
     * polarAxes once both axes are present.
     */
    public static DependencyProperty angleAxisProperty = DependencyProperty.register("AngleAxis", NumericAngleAxisImplementation.class, PolarBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("AngleAxis", e.getOldValue(), e.getNewValue());
        }
            }));

    public static DependencyProperty radiusAxisProperty = DependencyProperty.register("RadiusAxis", NumericRadiusAxisImplementation.class, PolarBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("RadiusAxis", e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * Defaults to true; the value is copied into the trend line manager in prepareFrame and into
     * transitionFrame on each animation step.
     */
    public static DependencyProperty useCartesianInterpolationProperty = DependencyProperty.register("UseCartesianInterpolation", Boolean.class, PolarBaseImplementation.class, new PropertyMetadata(Boolean.TRUE, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("UseCartesianInterpolation", e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * Defaults to 400. prepareFrame winnows markers to this count and builds the per-item point
     * cache only when the row count is at most this value, for example 350 rows with the default.
     */
    public static DependencyProperty maximumMarkersProperty = DependencyProperty.register("MaximumMarkers", Integer.class, PolarBaseImplementation.class, new PropertyMetadata(400, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("MaximumMarkers", e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * Defaults to NONE. A change refreshes the thumbnail in the switch, and the trend line manager
     * may also react to it through its own propertyUpdated check.
     */
    public static DependencyProperty trendLineTypeProperty = DependencyProperty.register("TrendLineType", TrendLineType.class, PolarBaseImplementation.class, new PropertyMetadata(TrendLineType.NONE, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineType", e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * Defaults to null; a change runs updateIndexedProperties, which pushes the brush to the
     * view's trend line when the series index is not negative.
     */
    public static DependencyProperty trendLineBrushProperty = DependencyProperty.register("TrendLineBrush", Brush.class, PolarBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineBrush", e.getOldValue(), e.getNewValue());
        }
            }));

    public static DependencyProperty actualTrendLineBrushProperty = DependencyProperty.register("ActualTrendLineBrush", Brush.class, PolarBaseImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("ActualTrendLineBrush", e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * The default width of 1.5 is converted to device pixels once, when the class is loaded and
     * the property registered.
     */
    public static DependencyProperty trendLineThicknessProperty = DependencyProperty.register("TrendLineThickness", Double.class, PolarBaseImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineThickness", e.getOldValue(), e.getNewValue());
        }
            }));

    public static DependencyProperty trendLineDashCapProperty = DependencyProperty.register("TrendLineDashCap", PenLineCap.class, PolarBaseImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineDashCap", e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * Registered without a default value, so it reads as null until set.
     */
    public static DependencyProperty trendLineDashArrayProperty = DependencyProperty.register("TrendLineDashArray", DoubleCollection.class, PolarBaseImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineDashArray", e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * Defaults to 7; passed as the period argument when the trend line is prepared.
     */
    public static DependencyProperty trendLinePeriodProperty = DependencyProperty.register("TrendLinePeriod", Integer.class, PolarBaseImplementation.class, new PropertyMetadata(7, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("TrendLinePeriod", e.getOldValue(), e.getNewValue());
        }
            }));

    public static DependencyProperty trendLineZIndexProperty = DependencyProperty.register("TrendLineZIndex", Integer.class, PolarBaseImplementation.class, new PropertyMetadata(1, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged("TrendLineZIndex", e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * Defaults to false; a change re-renders the series and then refreshes the thumbnail.
     */
    public static DependencyProperty clipSeriesToBoundsProperty = DependencyProperty.register(ClipSeriesToBoundsPropertyName, Boolean.class, PolarBaseImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback() { 
                @Override
                public void invoke(DependencyObject o, DependencyPropertyChangedEventArgs e) {
            ((PolarBaseImplementation) Caster.dynamicCast(o, PolarBaseImplementation.class)).raisePropertyChanged(ClipSeriesToBoundsPropertyName, e.getOldValue(), e.getNewValue());
        }
            }));

    /**
     * Replaced with a fresh frame whenever the thumbnail is prepared, so each thumbnail prepare
     * starts with empty markers and trend line.
     */
    private PolarFrame thumbnailFrame;

    /**
     * Built only when both axes are set. validateSeries rejects the series while it is null, and
     * all pixel projection goes through it.
     */
    public PolarAxes polarAxes;

    /**
     * previousFrame, transitionFrame and currentFrame are the animation triple; the renderer may
     * hand back different frame objects, which renderSeriesOverride stores back into these fields.
     */
    public PolarFrame previousFrame;

    public PolarFrame transitionFrame;

    public PolarFrame currentFrame;

    /**
     * Set in onViewCreated; the trend line and marker calls through getPolarView fail with a null
     * pointer before then.
     */
    private PolarBaseView polarView;

    /**
     * Rebuilt from the current axes and items source before each prepare, render and animation
     * step, so retransformPoint sees up-to-date log, inversion and extent settings.
     */
    private PolarAxisInfoCache axisInfoCache;

    private IFastItemColumn__1<Double> angleColumn;

    private IFastItemColumn__1<Double> radiusColumn;

    /**
     * Holds the prepare, render and animation callbacks wired in the constructor.
     */
    private SeriesRenderer__2<PolarFrame, PolarBaseView> seriesRenderer;

    /**
     * Created lazily on the first alternate-surface render and reused for every later one,
     * whatever the surface id.
     */
    private PolarFrame alternateFrame;

    /**
     * The frame most recently passed to prepareFrame; doGetScaledPoints writes its projected
     * points into this frame.
     */
    private PolarFrame operatingFrame;

    /**
     * operatingViewportRect and operatingWindowRect are the rects used by retransformPoint and
     * doGetScaledPoints; they change whenever a render, prepare or animation step starts.
     */
    private Rect operatingViewportRect;

    private Rect operatingWindowRect;

    private Point[] locations;

    /**
     * Creates the four frames and connects the renderer to this series before any property or view
     * exists.
     */
    public PolarBaseImplementation()
    {
        this.previousFrame = new PolarFrame();
        this.transitionFrame = new PolarFrame();
        this.currentFrame = new PolarFrame();
        this.setThumbnailFrame(new PolarFrame());
        // Each of the three animated frames gets a retransform callback that re-projects a point
        // through retransformPoint. The callback uses whatever operating rects and axis cache are
        // current when it runs, not those current when the frame was built.
        this.transitionFrame.setRetransform(new Func__2<Point, Point>() {
                public Point invoke(Point value) {
                return PolarBaseImplementation.this.retransformPoint(value);
            }
            });
        this.previousFrame.setRetransform(new Func__2<Point, Point>() {
                public Point invoke(Point value) {
                return PolarBaseImplementation.this.retransformPoint(value);
            }
            });
        this.currentFrame.setRetransform(new Func__2<Point, Point>() {
                public Point invoke(Point value) {
                return PolarBaseImplementation.this.retransformPoint(value);
            }
            });
        // The renderer receives five callbacks in order: prepare a frame, render a frame, ask
        // whether animation is active, start animation, and flush the animator when it needs it.
        this.setSeriesRenderer(new SeriesRenderer__2<PolarFrame, PolarBaseView>(new TypeInfo(PolarFrame.class), new TypeInfo(PolarBaseView.class), new Action__2<PolarFrame, PolarBaseView>() {
                public void invoke(PolarFrame frame, PolarBaseView view) {
                PolarBaseImplementation.this.prepareFrame(frame, view);
            }
            }, new Action__2<PolarFrame, PolarBaseView>() {
                    public void invoke(PolarFrame frame, PolarBaseView view) {
                    PolarBaseImplementation.this.renderFrame(frame, view);
                }
                }, new Func__1<Boolean>() {
                        public Boolean invoke() {
                        return PolarBaseImplementation.this.animationActive();
                    }
                    }, new Action() {
                            public void invoke() {
                            PolarBaseImplementation.this.startAnimation();
                        }
                        }, new Action() {
                                public void invoke() {
                                PolarBaseImplementation.this.checkFlush();
                            }
                            }));
    }

    /**
     * Delegates clipping to the view; renderFrame calls it last, after markers and trend line are
     * drawn.
     */
    private void applyClipping(Rect viewport, Rect windowRect, PolarBaseView view)
    {
        view.applyClipping(viewport, windowRect);
    }

    /**
     * Flushes the animator only when it reports a pending flush, so repeated renderer calls do not
     * force needless flushes.
     */
    private void checkFlush()
    {
        if (this.getAnimator().getNeedsFlush())
        {
            this.getAnimator().flush();
        }
    }

    /**
     * Projects every row of the two columns into pixel points stored in operatingFrame's
     * transformed list, using cosine for X and sine for Y; the index argument of each projection
     * function is ignored. operatingFrame must already be set by prepareFrame, or the call fails
     * on a null frame.
     */
    private void doGetScaledPoints()
    {
        this.polarAxes.getScaledPoints(this.operatingFrame.getTransformed(), this.getAngleColumn(), this.getRadiusColumn(), this.operatingWindowRect, this.operatingViewportRect, new Func__3<Integer, Double, Double>() {
                public Double invoke(
                Integer index, 
                Double value) {
                return Math.cos(value);
            }
            }, new Func__3<Integer, Double, Double>() {
                    public Double invoke(
                    Integer index, 
                    Double value) {
                    return Math.sin(value);
                }
                }, true);
    }

    private PolarFrame getAlternateFrame()
    {
        return this.alternateFrame;
    }

    private Point[] getLocations()
    {
        return this.locations;
    }

    /**
     * Widens the viewport by 10 units on every side so that trend line points just outside the
     * plot are kept and the line is cut beyond the visible edge. For a viewport from (0,0) to
     * (200,100), the clip box runs from -10 to 210 horizontally and from -10 to 110 vertically.
     * Clipped points go into target; note the Clipper arguments are in the order left, bottom,
     * right, top.
     */
    private Clipper getTrendlineClipper(Rect viewport, final IList__1<Point> target)
    {
        TrendlineClipperState state = new TrendlineClipperState();
        state.target = target;
        state.top = viewport.getTop() - 10;
        state.bottom = viewport.getBottom() + 10;
        state.left = viewport.getLeft() - 10;
        state.right = viewport.getRight() + 10;
        Clipper clipper = new Clipper(state.left, state.bottom, state.right, state.top, false);
        clipper.setTarget(state.target);
        return clipper;
    }

    /**
     * Passes the point's X and Y through polarAxes.getScaledPoint together with the log, inversion
     * and extent-scale settings from the axis cache and the operating rects. The cache must be set
     * before any retransform callback runs.
     */
    private Point retransformPoint(Point value)
    {
        return this.polarAxes.getScaledPoint(value.getX(), value.getY(), this.operatingWindowRect, this.operatingViewportRect, this.getAxisInfoCache().getAngleAxisIsLogarithmic(), this.getAxisInfoCache().getAngleAxisIsInverted(), this.getAxisInfoCache().getRadiusAxisIsLogarithmic(), this.getAxisInfoCache().getRadiusAxisIsInverted(), this.getAxisInfoCache().getRadiusExtentScale(), this.getAxisInfoCache().getInnerRadiusExtentScale());
    }

    private PolarFrame setAlternateFrame(PolarFrame value)
    {
        return this.alternateFrame = value;
    }

    /**
    * Gets or sets which data field to use for the angle value of the series
    */
    private IFastItemColumn__1<Double> setAngleColumn(IFastItemColumn__1<Double> value)
    {
        // Compares by reference, so assigning the same column object again raises nothing. A real
        // change raises AngleColumn, which resets the trend line manager and may re-render.
        if (this.angleColumn != value)
        {
            IFastItemColumn__1<Double> oldValue = this.getAngleColumn();
            this.angleColumn = value;
            this.raisePropertyChanged("AngleColumn", oldValue, this.getAngleColumn());
        }
        return value;
    }

    private Point[] setLocations(Point[] value)
    {
        return this.locations = value;
    }

    /**
    * Gets or sets which data field to use for the radius value of the series
    */
    private IFastItemColumn__1<Double> setRadiusColumn(IFastItemColumn__1<Double> value)
    {
        // Same reference check as the angle column; a real change raises RadiusColumn, which
        // resets the trend line and may re-render.
        if (this.radiusColumn != value)
        {
            IFastItemColumn__1<Double> oldValue = this.getRadiusColumn();
            this.radiusColumn = value;
            this.raisePropertyChanged("RadiusColumn", oldValue, this.getRadiusColumn());
        }
        return value;
    }

    /**
    * Calculates a lookup dictionary in a frame that allows for fast retrieval of pixel point/angle/radius for a given data item.
    */
    public void calculateCachedPoints(PolarFrame frame, int count, Rect windowRect, Rect viewport)
    {
        // Replaces the frame's cache with a new dictionary pre-sized to count, keyed by the data
        // item itself. It reads projected points from frame.getTransformed(), so that list must
        // already hold at least count entries.
        CachedPointsState state = new CachedPointsState();
        frame.setCachedPoints(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class), count));
        state.itemsSource = this.getFastItemsSource();
        {
            state.index = 0;
            while (state.index < count)
            {
                final Point p = frame.getTransformed().inner[state.index];
                // Rows whose projected X or Y is infinite get no cache entry, so lookups for those
                // items miss.
                if (!Double.isInfinite(p.getX()) && !Double.isInfinite(p.getY()))
                {
                    // Stores the raw angle and radius values as X and Y, alongside the projected
                    // pixel point in the same entry.
                    state.columnValues = new Point(this.getAngleColumn().getItem(state.index), this.getRadiusColumn().getItem(state.index));
                    state.scaledPoint = new Point(p.getX(), p.getY());
                    // The key and the owner item are the same data object, fetched by the current
                    // row index.
                    Object cachedKey = state.itemsSource.getItem(state.index);
                    OwnedPoint cachedValue = new OwnedPoint();
                    cachedValue.setOwnerItem(state.itemsSource.getItem(state.index));
                    cachedValue.setColumnValues(state.columnValues);
                    cachedValue.setPoint(state.scaledPoint);
                    frame.getCachedPoints().add(cachedKey, cachedValue);
                }
                state.index++;
            }
        }
    }

    public void clearRendering(boolean clearContentsOnly, SeriesView view)
    {
        // The base clear runs first. Markers are dropped only for a contents-only clear, while
        // trend line points are always cleared.
        super.clearRendering(clearContentsOnly, view);
        PolarBaseView polarBaseView = (PolarBaseView)view;
        if (clearContentsOnly)
        {
            polarBaseView.getMarkers().clear();
        }
        polarBaseView.getTrendLineManager().clearPoints();
    }

    protected SeriesView createView()
    {
        return new PolarBaseView(this);
    }

    /**
     * The trend line manager hears about the data change before any axis does. Each present axis
     * then has updateRange called, and the series re-renders with rebind set when either axis
     * returns false. For example, if the angle axis returns true and the radius axis returns
     * false, the series renders; with both axes null, nothing renders.
     */
    protected void dataUpdatedOverride(FastItemsSourceEventAction action, int oldStartingIndex, int startingIndex, String propertyName)
    {
        this.getPolarView().getTrendLineManager().dataUpdated(action, oldStartingIndex, startingIndex, propertyName);
        boolean none = ((getAngleAxis() != null && !this.getAngleAxis().updateRange()) ? true : false);
        if ((getRadiusAxis() != null && !this.getRadiusAxis().updateRange()) || none)
        {
            this.renderSeries(true);
        }
    }

    protected void exportVisualDataOverride(SeriesVisualData data)
    {
        // After the base export, adds the trend polyline as a shape named trendLine and tagged
        // Trend, so consumers can tell it apart from the markers.
        super.exportVisualDataOverride(data);
        final PrimitiveVisualData trendLine = new PolyLineVisualData("trendLine", this.getPolarView().getTrendLineManager().getTrendPolyline());
        trendLine.getTags().add("Trend");
        data.getShapes().add(trendLine);
    }

    /**
     * Turns each active marker key, which is a data item, into its index in the items source via
     * indexOf. Indexes appear in the order the marker pool enumerates its active keys.
     */
    public IntList getActiveIndexes(HashPool__2<Object, Marker> activeMarkers)
    {
        IntList activeIndexes = new IntList();
        IFastItemsSource itemsSource = this.getFastItemsSource();
        {
            IEnumerator__1<Object> keys = this.getPolarView().getMarkers().getActiveKeys().getEnumerator();
            while (keys.moveNext())
            {
                activeIndexes.add(itemsSource.indexOf(keys.getCurrent()));
            }
        }
        return activeIndexes;
    }

    public Brush getActualTrendLineBrush()
    {
        return (Brush)this.getValue(actualTrendLineBrushProperty);
    }

    /**
    * Gets or sets the Angle axis that the PolarBaseSeries will use.
    */
    public NumericAngleAxisImplementation getAngleAxis()
    {
        return (NumericAngleAxisImplementation)this.getValue(angleAxisProperty);
    }

    protected IFastItemColumn__1<Double> getAngleColumn()
    {
        return this.angleColumn;
    }

    /**
    * Gets or sets the name of the data source property that supplies the angle value.
    */
    public String getAngleMemberPath()
    {
        return (String)this.getValue(angleMemberPathProperty);
    }

    public PolarAxisInfoCache getAxisInfoCache()
    {
        return this.axisInfoCache;
    }

    public boolean getClipSeriesToBounds()
    {
        return (Boolean)this.getValue(clipSeriesToBoundsProperty);
    }

    /**
     * X carries the raw angle and Y the raw radius at that row; both columns must be non-null.
     */
    public Point getColumnValues(int index)
    {
        return new Point(this.getAngleColumn().getItem(index), this.getRadiusColumn().getItem(index));
    }

    public boolean getIsPolar()
    {
        return true;
    }

    /**
     * Returns null for every point, so no item is resolved from a position at this level.
     */
    public Object getItem(Point point)
    {
        return null;
    }

    /**
     * Returns -1 for every point, matching getItem.
     */
    public int getItemIndex(Point point)
    {
        return -1;
    }

    /**
     * Recomputes all projected points into operatingFrame and copies them into a new array, one
     * entry per row, in row order.
     */
    public Point[] getMarkerLocations(HashPool__2<Object, Marker> activeMarkers, Rect windowRect, Rect viewport)
    {
        this.doGetScaledPoints();
        return Enumerable.toArray(new TypeInfo(Point.class), this.operatingFrame.getTransformed());
    }

    public int getMaximumMarkers()
    {
        return (Integer)this.getValue(maximumMarkersProperty);
    }

    public PolarBaseView getPolarView()
    {
        return this.polarView;
    }

    /**
    * Gets or sets the Radius axis that the PolarBaseSeries will use.
    */
    public NumericRadiusAxisImplementation getRadiusAxis()
    {
        return (NumericRadiusAxisImplementation)this.getValue(radiusAxisProperty);
    }

    protected IFastItemColumn__1<Double> getRadiusColumn()
    {
        return this.radiusColumn;
    }

    /**
    * Gets or sets the name of the data source property that supplies the radius value.
    */
    public String getRadiusMemberPath()
    {
        return (String)this.getValue(radiusMemberPathProperty);
    }

    /**
     * Reports the data range of the column bound to the asked axis, checking the angle axis first.
     * With angle values 10, 45 and 300, the angle axis gets a range from 10 to 300. It returns
     * null for an unrelated axis or when the matching column is missing.
     */
    public AxisRange getRange(AxisImplementation axis)
    {
        if (axis != null && axis == this.getAngleAxis() && this.getAngleColumn() != null)
        {
            return new AxisRange(this.getAngleColumn().getMinimum(), this.getAngleColumn().getMaximum());
        }
        else if (axis != null && axis == this.getRadiusAxis() && this.getRadiusColumn() != null)
        {
            return new AxisRange(this.getRadiusColumn().getMinimum(), this.getRadiusColumn().getMaximum());
        }
        return null;
    }

    public SeriesRenderer__2<PolarFrame, PolarBaseView> getSeriesRenderer()
    {
        return this.seriesRenderer;
    }

    public PolarFrame getThumbnailFrame()
    {
        return this.thumbnailFrame;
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

    /**
    * Gets or sets the trend line period
    */
    public int getTrendLinePeriod()
    {
        return (Integer)this.getValue(trendLinePeriodProperty);
    }

    /**
    * Gets or sets the default trend line thickness
    */
    public double getTrendLineThickness()
    {
        return (Double)this.getValue(trendLineThicknessProperty);
    }

    /**
    * Gets or sets the trend line type
    */
    public TrendLineType getTrendLineType()
    {
        return (TrendLineType)this.getValue(trendLineTypeProperty);
    }

    public int getTrendLineZIndex()
    {
        return (Integer)this.getValue(trendLineZIndexProperty);
    }

    public boolean getUseCartesianInterpolation()
    {
        return (Boolean)this.getValue(useCartesianInterpolationProperty);
    }

    public void invalidateAxes()
    {
        // After the base invalidation, each present axis re-renders itself with false as the
        // argument.
        super.invalidateAxes();
        if (this.getRadiusAxis() != null)
        {
            this.getRadiusAxis().renderAxis(false);
        }
        if (this.getAngleAxis() != null)
        {
            this.getAngleAxis().renderAxis(false);
        }
    }

    public void onViewCreated(SeriesView view)
    {
        super.onViewCreated(view);
        // The cast means the view must be a PolarBaseView, which createView guarantees for the
        // main view.
        this.setPolarView((PolarBaseView)view);
    }

    public void prepareFrame(PolarFrame frame, PolarBaseView view)
    {
        // The state object is final so the projection and filter closures below can capture the
        // rects and angle bounds as they are at prepare time.
        final PrepareFrameState state = new PrepareFrameState();
        state.windowRect = view.getWindowRect();
        state.viewportRect = view.getViewport();
        // Clearing first means an early return leaves an empty frame rather than stale markers or
        // trend line from an earlier prepare.
        frame.getMarkers().clear();
        frame.getTrendLine().clear();
        // Uses the shorter of the two columns, counting a missing column as 0. With 120 angle rows
        // and 118 radius rows the count is 118; with no radius column it is 0 and the method
        // returns.
        int min = Math.min(this.getAngleColumn() != null ? this.getAngleColumn().getCount() : 0, this.getRadiusColumn() != null ? this.getRadiusColumn().getCount() : 0);
        if (min < 1)
        {
            return;
        }
        // From here on both axes are assumed present, since their values are read without null
        // checks.
        this.setAxisInfoCache(new PolarAxisInfoCache(this.getAngleAxis(), this.getRadiusAxis(), this.getFastItemsSource()));
        // Setting the operating frame and rects here means doGetScaledPoints and retransformPoint,
        // which read them, act on this frame and these rects.
        this.operatingFrame = frame;
        this.operatingViewportRect = state.viewportRect;
        this.operatingWindowRect = state.windowRect;
        // Asks the marker manager to fill this frame's marker set with at most MaximumMarkers
        // markers for the current rects and resolution.
        view.getMarkerManager().winnowMarkers(frame.getMarkers(), this.getMaximumMarkers(), state.windowRect, state.viewportRect, this.getResolution());
        if (min <= this.getMaximumMarkers())
        {
            this.calculateCachedPoints(frame, min, state.windowRect, state.viewportRect);
        }
        Clipper trendlineClipper = this.getTrendlineClipper(state.viewportRect, frame.getTrendLine());
        // Orders the axis bounds so the filter below works even when the axis minimum exceeds its
        // maximum. An axis from 360 down to 0 gives angleMin 0 and angleMax 360.
        state.angleMin = Math.min(this.getAngleAxis().getActualMinimumValue(), this.getAngleAxis().getActualMaximumValue());
        state.angleMax = Math.max(this.getAngleAxis().getActualMaximumValue(), this.getAngleAxis().getActualMinimumValue());
        // Configures the trend line manager before prepareLine: the interpolation mode, linear
        // interpolation across unknown values, and the outer and inner radius extent scales taken
        // from the radius axis.
        view.getTrendLineManager().setUseCartesianInterpolation(this.getUseCartesianInterpolation());
        view.getTrendLineManager().setUnknownValuePlotting(UnknownValuePlotting.LINEARINTERPOLATE);
        view.getTrendLineManager().setRadiusExtentScale(this.getRadiusAxis().getActualRadiusExtentScale());
        view.getTrendLineManager().setInnerRadiusExtentScale(this.getRadiusAxis().getActualInnerRadiusExtentScale());
        // The X projection maps an angle and radius to a pixel X through polarAxes with cosine;
        // the Y projection below does the same with sine.
        view.getTrendLineManager().setProjectX(new Func__3<Double, Double, Double>() {
                public Double invoke(
                Double angle, 
                Double radius) {
                return PolarBaseImplementation.this.polarAxes.getXValue(angle, radius, state.windowRect, state.viewportRect, new Func__2<Double, Double>() {
                        public Double invoke(Double value) {
                        return Math.cos(value);
                    }
                    });
            }
            });
        view.getTrendLineManager().setProjectY(new Func__3<Double, Double, Double>() {
                public Double invoke(
                Double angle, 
                Double radius) {
                return PolarBaseImplementation.this.polarAxes.getYValue(angle, radius, state.windowRect, state.viewportRect, new Func__2<Double, Double>() {
                        public Double invoke(Double value) {
                        return Math.sin(value);
                    }
                    });
            }
            });
        TrendResolutionParams params = new TrendResolutionParams();
        params.setResolution(this.getResolution());
        params.setViewport(state.viewportRect);
        params.setWindow(state.windowRect);
        // Angles outside [angleMin, angleMax] are filtered out inclusively, so with bounds 0 and
        // 360 a value of 360 is kept and 400 dropped. Angles are scaled by the angle axis and
        // radii by the radius axis, and the clipped result lands in frame.getTrendLine().
        view.getTrendLineManager().prepareLine(frame.getTrendLine(), this.getTrendLineType(), Enumerable.where(new TypeInfo(Double.class), this.getAngleColumn(), new Func__2<Double, Boolean>() {
                    public Boolean invoke(Double value) {
                    if (value <= state.angleMax && value >= state.angleMin)
                    {
                        return true;
                    }
                    return false;
                }
                }), this.getRadiusColumn(), this.getTrendLinePeriod(), new Func__2<Double, Double>() {
                        public Double invoke(Double value) {
                        return PolarBaseImplementation.this.getAngleAxis().getScaledAngle(value);
                    }
                    }, new Func__2<Double, Double>() {
                            public Double invoke(Double value) {
                            return PolarBaseImplementation.this.getRadiusAxis().getScaledValue(value);
                        }
                        }, params, trendlineClipper, state.angleMin, state.angleMax);
    }

    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        // The base handler runs first. When the trend line manager reports that it handled the
        // change, the series re-renders and the thumbnail is refreshed; the switch below still
        // runs afterwards.
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        if (this.getPolarView().getTrendLineManager().propertyUpdated(sender, propertyName, oldValue, newValue))
        {
            this.renderSeries(false);
            this.notifyThumbnailAppearanceChanged();
        }
        // A null name becomes the empty string, because a Java switch on a null String throws; the
        // empty string matches no case.
        switch (propertyName == null ? "" : propertyName)
        {
            case "AngleAxis":
            {
                // polarAxes is rebuilt only when both axes exist; otherwise it keeps its previous
                // value.
                if (this.getAngleAxis() != null && this.getRadiusAxis() != null)
                {
                    this.polarAxes = new PolarAxes(this.getRadiusAxis(), this.getAngleAxis());
                }
                // The old axis stops tracking this series and the new one starts, so each axis
                // only asks registered series for ranges.
                if (oldValue != null)
                {
                    ((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
                }
                if (newValue != null)
                {
                    ((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
                }
                // With no angle axis, or when updateRange returns true, the series does not render
                // here; it only clears its contents when an axis was removed rather than replaced.
                if (this.getAngleAxis() == null || this.getAngleAxis().updateRange())
                {
                    if (oldValue != null && newValue == null)
                    {
                        this.clearRendering(true, this.getView());
                    }
                    return;
                }
                this.renderSeries(false);
                break;

            }
            case "RadiusAxis":
            {
                if (this.getAngleAxis() != null && this.getRadiusAxis() != null)
                {
                    this.polarAxes = new PolarAxes(this.getRadiusAxis(), this.getAngleAxis());
                }
                if (oldValue != null)
                {
                    ((AxisImplementation)Caster.dynamicCast(oldValue, AxisImplementation.class)).deregisterSeries(this);
                }
                if (newValue != null)
                {
                    ((AxisImplementation)Caster.dynamicCast(newValue, AxisImplementation.class)).registerSeries(this);
                }
                // Same handling as the angle axis, but without returning early. Afterwards, when
                // the angle axis's updateRange returns false, that axis is refreshed.
                if (this.getRadiusAxis() == null || this.getRadiusAxis().updateRange())
                {
                    if (oldValue != null && newValue == null)
                    {
                        this.clearRendering(true, this.getView());
                    }
                }
                else
                {
                    this.renderSeries(false);
                }
                if (this.getAngleAxis() != null && !this.getAngleAxis().updateRange())
                {
                    this.getAngleAxis().refresh();
                }
                break;

            }
            case "AngleMemberPath":
            {
                // Without an items source nothing is registered; the column is registered later,
                // when FastItemsSource changes. setAngleColumn raises AngleColumn, which resets
                // the trend line.
                if (this.getFastItemsSource() != null)
                {
                    this.getFastItemsSource().deregisterColumn(this.getAngleColumn());
                    this.setAngleColumn(this.registerDoubleColumn(this.getAngleMemberPath()));
                }
                return;

            }
            case "RadiusMemberPath":
            {
                // Same swap as the angle path: deregister the old radius column, then register the
                // new one.
                if (this.getFastItemsSource() != null)
                {
                    this.getFastItemsSource().deregisterColumn(this.getRadiusColumn());
                    this.setRadiusColumn(this.registerDoubleColumn(this.getRadiusMemberPath()));
                }
                break;

            }
            case "FastItemsSource":
            {
                // Both columns are released from the old source and set to null, each raising its
                // own column change, before columns for the current member paths are registered on
                // the new source.
                if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
                {
                    ((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(this.getAngleColumn());
                    ((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).deregisterColumn(this.getRadiusColumn());
                    this.setAngleColumn(null);
                    this.setRadiusColumn(null);
                }
                if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
                {
                    this.setAngleColumn(this.registerDoubleColumn(this.getAngleMemberPath()));
                    this.setRadiusColumn(this.registerDoubleColumn(this.getRadiusMemberPath()));
                }
                // Renders only when a present axis returns false from updateRange. For example, a
                // null radius axis and an angle axis returning false still triggers a render.
                if ((getRadiusAxis() == null || this.getRadiusAxis().updateRange()) && (getAngleAxis() == null || this.getAngleAxis().updateRange()))
                {
                    break;
                }
                this.renderSeries(false);
                return;

            }
            // These three changes affect the rendered geometry, so the series re-renders before
            // the thumbnail refresh shared with TrendLineType.
            case "UseCartesianInterpolation":
            case "MaximumMarkers":
            case "ClipSeriesToBounds":
            {
                this.renderSeries(false);
            }
            // falls through to also refresh the thumbnail
            case "TrendLineType":
            {
                this.notifyThumbnailAppearanceChanged();
                break;

            }
            case "TrendLineBrush":
            {
                // The brush change goes through updateIndexedProperties, which skips the trend
                // line brush while the series index is negative.
                this.updateIndexedProperties();
                break;

            }
            case "AngleColumn":
            {
                // Resets the trend line manager so no trend state from the old column carries
                // over, then renders only when the angle axis exists and its updateRange returns
                // false.
                this.getPolarView().getTrendLineManager().reset();
                if (this.getAngleAxis() == null || this.getAngleAxis().updateRange())
                {
                    break;
                }
                this.renderSeries(false);
                return;

            }
            case "RadiusColumn":
            {
                // Same as AngleColumn, keyed on the radius axis.
                this.getPolarView().getTrendLineManager().reset();
                if (this.getRadiusAxis() == null || this.getRadiusAxis().updateRange())
                {
                    break;
                }
                this.renderSeries(false);
                return;

            }
            case "TransitionProgress":
            {
                // Each animation step refreshes the axis cache and operating rects from the main
                // view, then blends transitionFrame between previousFrame and currentFrame at the
                // current progress.
                this.setAxisInfoCache(new PolarAxisInfoCache(this.getAngleAxis(), this.getRadiusAxis(), this.getFastItemsSource()));
                this.operatingWindowRect = this.getView().getWindowRect();
                this.operatingViewportRect = this.getView().getViewport();
                this.transitionFrame.setUseCartesianInterpolation(this.getUseCartesianInterpolation());
                this.transitionFrame.interpolate((float)this.getTransitionProgress(), this.previousFrame, this.currentFrame);
                // The validity check runs after the blend, so an invalid series clears its view
                // and stops before anything is drawn.
                if (this.clearAndAbortIfInvalid(this.getView()))
                {
                    return;
                }
                // At progress exactly 1.0 the final frame is drawn directly instead of the blended
                // one.
                this.renderFrame(this.getTransitionProgress() == 1.0 ? this.currentFrame : this.transitionFrame, this.getPolarView());
                break;

            }
        }
    }

    /**
     * Holds the loop index and per-row values used by calculateCachedPoints.
     */
    class CachedPointsState
    {
        public int index;

        public IFastItemsSource itemsSource;

        public Point columnValues;

        public Point scaledPoint;
    }

    /**
     * Captured by the projection and filter closures in prepareFrame, so those closures keep the
     * rects and angle bounds from the prepare that created them.
     */
    class PrepareFrameState
    {
        public Rect windowRect;

        public Rect viewportRect;

        public double angleMin;

        public double angleMax;
    }

    /**
     * Removes each active marker whose data item has no cached point. Keys are collected first and
     * removed in a second pass, so the pool is not changed while its active keys are being
     * enumerated.
     */
    public void removeUnusedMarkers(IDictionary__2<Object, OwnedPoint> cachedPoints, HashPool__2<Object, Marker> markers)
    {
        List__1<Object> removeList = new List__1<Object>(new TypeInfo(Object.class));
        {
            IEnumerator__1<Object> activeKeys = markers.getActiveKeys().getEnumerator();
            while (activeKeys.moveNext())
            {
                Object key = activeKeys.getCurrent();
                if (!cachedPoints.containsKey(key))
                {
                    removeList.add(key);
                }
            }
        }
        {
            IEnumerator__1<Object> removedKeys = removeList.getEnumerator();
            while (removedKeys.moveNext())
            {
                Object key = removedKeys.getCurrent();
                markers.remove(key);
            }
        }
    }

    /**
     * Holds the widened clip bounds and target list built by getTrendlineClipper.
     */
    class TrendlineClipperState
    {
        public IList__1<Point> target;

        public double top;

        public double bottom;

        public double left;

        public double right;
    }

    /**
     * The base render runs first. The view for surfaceId is then looked up and its surface
     * prepared before the validity check, so an invalid series still leaves a prepared, cleared
     * surface. Each call prepares and renders the shared alternate frame directly, with no
     * animation.
     */
    public void renderAlternateView(Rect windowRect, Rect viewportRect, RenderSurface rs, String surfaceId)
    {
        super.renderAlternateView(windowRect, viewportRect, rs, surfaceId);
        final SeriesView view = this.getAlternateViews().getItem(surfaceId);
        PolarBaseView pView = (PolarBaseView)view;
        view.prepAltSurface(rs);
        if (this.clearAndAbortIfInvalid(pView))
        {
            return;
        }
        if (this.getAlternateFrame() == null)
        {
            this.setAlternateFrame(new PolarFrame());
        }
        this.prepareFrame(this.getAlternateFrame(), pView);
        this.renderFrame(this.getAlternateFrame(), pView);
    }

    public void renderFrame(PolarFrame frame, PolarBaseView view)
    {
        Rect windowRect = view.getWindowRect();
        Rect viewport = view.getViewport();
        // The axis cache is rebuilt before drawing, so renderFrame can run on its own (thumbnail,
        // alternate view, animation step) without a prior renderSeriesOverride.
        this.setAxisInfoCache(new PolarAxisInfoCache(this.getAngleAxis(), this.getRadiusAxis(), this.getFastItemsSource()));
        view.getMarkerManager().render(frame.getMarkers(), this.getUseLightweightMarkers());
        view.renderMarkers();
        // The trend line is rasterized through a widened clipper straight into the view's polyline
        // points; clipping to the viewport and window is applied last.
        Clipper trendlineClipper = this.getTrendlineClipper(viewport, view.getTrendLineManager().getTrendPolyline().getPoints());
        view.getTrendLineManager().rasterizeTrendLine(frame.getTrendLine(), trendlineClipper);
        this.applyClipping(viewport, windowRect, view);
    }

    /**
     * Holds the rects and rendering arguments used by renderSeriesOverride.
     */
    class RenderSeriesState
    {
        public Rect windowRect;

        public Rect viewportRect;

        public SeriesRenderingArguments args;
    }

    public void renderSeriesOverride(boolean rebind)
    {
        RenderSeriesState state = new RenderSeriesState();
        state.windowRect = null;
        state.viewportRect = null;
        {
            // getViewInfo fills both rects through ByRefParam holders, and the values are copied
            // back into state.
            ByRefParam<Rect> viewportRef = new ByRefParam<Rect>(state.viewportRect);
            ByRefParam<Rect> windowRef = new ByRefParam<Rect>(state.windowRect);
            this.getViewInfo(viewportRef, windowRef);
            state.viewportRect = viewportRef.value;
            state.windowRect = windowRef.value;
        }
        // A series that fails validation has its contents cleared and does not reach the renderer.
        if (!this.validateSeries(state.viewportRect, state.windowRect, this.getView()))
        {
            this.clearRendering(true, this.getView());
            return;
        }
        // The operating rects and axis cache are set before the renderer runs, because its prepare
        // and render callbacks read them.
        this.operatingWindowRect = state.windowRect;
        this.operatingViewportRect = state.viewportRect;
        this.setAxisInfoCache(new PolarAxisInfoCache(this.getAngleAxis(), this.getRadiusAxis(), this.getFastItemsSource()));
        state.args = new SeriesRenderingArguments(this, state.viewportRect, state.windowRect, rebind, this.getSkipPrepare());
        {
            // The renderer may hand back different frame objects, for example when it rotates
            // frames for animation, so the fields are refreshed from the holders after the call.
            ByRefParam<PolarFrame> previousFrameRef = new ByRefParam<PolarFrame>(this.previousFrame);
            ByRefParam<PolarFrame> currentFrameRef = new ByRefParam<PolarFrame>(this.currentFrame);
            ByRefParam<PolarFrame> transitionFrameRef = new ByRefParam<PolarFrame>(this.transitionFrame);
            this.getSeriesRenderer().render(state.args, previousFrameRef, currentFrameRef, transitionFrameRef, this.getPolarView());
            this.previousFrame = previousFrameRef.value;
            this.currentFrame = currentFrameRef.value;
            this.transitionFrame = transitionFrameRef.value;
        }
    }

    public void renderThumbnail(Rect rect, RenderSurface surface)
    {
        // The surface is prepared in both paths; only a dirty thumbnail goes on to validation and
        // drawing.
        super.renderThumbnail(rect, surface);
        if (!this.getThumbnailDirty())
        {
            this.getView().prepSurface(surface);
            return;
        }
        this.getView().prepSurface(surface);
        if (this.clearAndAbortIfInvalid(this.getThumbnailView()))
        {
            return;
        }
        PolarBaseView pView = (PolarBaseView)this.getThumbnailView();
        // When SkipThumbnailPrepare is set, the existing thumbnail frame is drawn as is. The flag
        // is cleared either way, so it affects one render only, and the dirty flag is cleared only
        // after drawing.
        if (!this.getSkipThumbnailPrepare())
        {
            this.setThumbnailFrame(new PolarFrame());
            this.prepareFrame(this.getThumbnailFrame(), pView);
        }
        this.setSkipThumbnailPrepare(false);
        this.renderFrame(this.getThumbnailFrame(), pView);
        this.setThumbnailDirty(false);
    }

    public boolean scrollIntoView(Object item)
    {
        Rect windowRect = this.getView().getWindowRect();
        Rect viewport = this.getView().getViewport();
        // The index is -1 when either rect is empty or there is no items source, and any later
        // check then returns false.
        int index = !windowRect.getIsEmpty() && !viewport.getIsEmpty() && this.getFastItemsSource() != null ? this.getFastItemsSource().indexOf(item) : -1;
        if (this.getAngleAxis() == null || this.getAngleColumn() == null || this.getRadiusAxis() == null || this.getRadiusColumn() == null)
        {
            return false;
        }
        // The index must be valid for both columns; with 50 angle rows and 48 radius rows, index
        // 48 is rejected.
        if (index < 0 || index > this.getAngleColumn().getCount() - 1 || index > this.getRadiusColumn().getCount() - 1)
        {
            return false;
        }
        double angle = this.getAngleAxis().getScaledAngle(this.getAngleColumn().getItem(index));
        double radius = this.getRadiusAxis().getScaledValue(this.getRadiusColumn().getItem(index));
        // Places the point around a center of 0.5 using the scaled radius as a fraction. Angle 0
        // with scaled radius 0.4 gives x 0.9 and y 0.5. These values are compared against the
        // window rect directly.
        double x = Math.cos(angle) * radius + 0.5;
        double y = Math.sin(angle) * radius + 0.5;
        if (!Double.isNaN(x))
        {
            // A point in the leftmost tenth of the window moves the window so the point sits one
            // tenth in from its left edge. With window left 0.2 and width 0.5, x 0.22 becomes 0.42
            // and the new left is 0.17, putting the point at 10 percent.
            if (x < windowRect.getLeft() + windowRect.getWidth() * 0.1)
            {
                x += windowRect.getWidth() * 0.4;
                windowRect.setX(x - windowRect.getWidth() * 0.5);
            }
            // A point in the rightmost tenth moves the window so the point sits one tenth in from
            // its right edge. With window left 0.2 and width 0.5, x 0.9 gives a new left of 0.45,
            // putting the point at 90 percent.
            if (x > windowRect.getRight() - windowRect.getWidth() * 0.1)
            {
                windowRect.setX(x - windowRect.getWidth() * 0.4 - windowRect.getWidth() * 0.5);
            }
        }
        if (!Double.isNaN(y))
        {
            // The vertical checks mirror the horizontal ones, using top, bottom and height.
            if (y < windowRect.getTop() + windowRect.getHeight() * 0.1)
            {
                y += windowRect.getHeight() * 0.4;
                windowRect.setY(y - windowRect.getHeight() * 0.5);
            }
            if (y > windowRect.getBottom() - windowRect.getHeight() * 0.1)
            {
                windowRect.setY(y - windowRect.getHeight() * 0.4 - windowRect.getHeight() * 0.5);
            }
        }
        // The new window is only published through the sync link; without one, nothing is
        // notified.
        if (this.getSyncLink() != null)
        {
            this.getSyncLink().windowNotify(this.getSeriesViewer(), windowRect);
        }
        return index >= 0;
    }

    public Brush setActualTrendLineBrush(Brush value)
    {
        // Setting any dependency property here runs its registered callback, which re-raises the
        // change for propertyUpdatedOverride.
        this.setValue(actualTrendLineBrushProperty, value);
        return value;
    }

    /**
    * Gets or sets the Angle axis that the PolarBaseSeries will use.
    */
    public NumericAngleAxisImplementation setAngleAxis(NumericAngleAxisImplementation value)
    {
        this.setValue(angleAxisProperty, value);
        return value;
    }

    /**
    * Gets or sets the name of the data source property that supplies the angle value.
    */
    public String setAngleMemberPath(String value)
    {
        this.setValue(angleMemberPathProperty, value);
        return value;
    }

    /**
     * A plain field assignment; no change notification is raised.
     */
    public PolarAxisInfoCache setAxisInfoCache(PolarAxisInfoCache value)
    {
        return this.axisInfoCache = value;
    }

    public boolean setClipSeriesToBounds(boolean value)
    {
        this.setValue(clipSeriesToBoundsProperty, value);
        return value;
    }

    public int setMaximumMarkers(int value)
    {
        this.setValue(maximumMarkersProperty, value);
        return value;
    }

    public PolarBaseView setPolarView(PolarBaseView value)
    {
        return this.polarView = value;
    }

    /**
    * Gets or sets the Radius axis that the PolarBaseSeries will use.
    */
    public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value)
    {
        this.setValue(radiusAxisProperty, value);
        return value;
    }

    /**
    * Gets or sets the name of the data source property that supplies the radius value.
    */
    public String setRadiusMemberPath(String value)
    {
        this.setValue(radiusMemberPathProperty, value);
        return value;
    }

    public SeriesRenderer__2<PolarFrame, PolarBaseView> setSeriesRenderer(SeriesRenderer__2<PolarFrame, PolarBaseView> value)
    {
        return this.seriesRenderer = value;
    }

    public PolarFrame setThumbnailFrame(PolarFrame value)
    {
        return this.thumbnailFrame = value;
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

    /**
    * Gets or sets the trend line period
    */
    public int setTrendLinePeriod(int value)
    {
        this.setValue(trendLinePeriodProperty, value);
        return value;
    }

    /**
    * Gets or sets the default trend line thickness
    */
    public double setTrendLineThickness(double value)
    {
        this.setValue(trendLineThicknessProperty, value);
        return value;
    }

    /**
    * Gets or sets the trend line type
    */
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

    public boolean setUseCartesianInterpolation(boolean value)
    {
        this.setValue(useCartesianInterpolationProperty, value);
        return value;
    }

    protected void updateIndexedProperties()
    {
        super.updateIndexedProperties();
        // A negative series index stops after the base update, so the trend line brush is left
        // untouched.
        if (this.getIndex() < 0)
        {
            return;
        }
        this.getPolarView().updateTrendlineBrush();
    }

    public boolean validateSeries(Rect viewport, Rect windowRect, SeriesView view)
    {
        // The series is drawable only when: the base check passes; the view has a surface; both
        // rects are non-empty; both axes, both columns, the items source and polarAxes exist; both
        // columns are non-empty and match the source row count; both axes belong to a viewer; and
        // neither axis range is zero-width. A source of 100 rows with 99 radius rows fails, as
        // does an angle axis from 0 to 0.
        return super.validateSeries(viewport, windowRect, view) && view.hasSurface() && !windowRect.getIsEmpty() && !viewport.getIsEmpty() && this.getAngleAxis() != null && this.getRadiusAxis() != null && this.getAngleColumn() != null && this.getRadiusColumn() != null && this.getAngleColumn().getCount() != 0 && this.getRadiusColumn().getCount() != 0 && this.getFastItemsSource() != null && this.getFastItemsSource().getCount() == this.getAngleColumn().getCount() && this.getFastItemsSource().getCount() == this.getRadiusColumn().getCount() && this.polarAxes != null && this.getAngleAxis().getSeriesViewer() != null && this.getRadiusAxis().getSeriesViewer() != null && this.getAngleAxis().getActualMinimumValue() != this.getAngleAxis().getActualMaximumValue() && this.getRadiusAxis().getActualMinimumValue() != this.getRadiusAxis().getActualMaximumValue();
    }

    protected void viewportRectChangedOverride(Rect oldRect, Rect newRect)
    {
        // Any viewport change re-renders without rebinding; a window change below does the same.
        this.renderSeries(false);
    }

    protected void windowRectChangedOverride(Rect oldRect, Rect newRect)
    {
        this.renderSeries(false);
    }
}
