/*
 * Implements a chart that holds a collection of axes alongside the series list it inherits, and
 * keeps both wired to a view. Registered dependency properties cover zoom, window scale, grid
 * placement, palettes and axis strokes. Each property callback re-raises the change under its own
 * name, and propertyUpdatedOverride turns those changes into work: re-rendering axes, syncing
 * actual window scales or updating the window rectangle. Axes added to or removed from the
 * collection are attached to or detached from the view, data sources, sync link and range-change
 * event. An axis range change then fans out to crossing axes and to the series plotted on that
 * axis.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.BrushCollection;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.controls.charts.visualdata.AxisVisualData;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;

public class XamDataChartImplementation extends SeriesViewerImplementation {

    //region Property Names

    public static final String ActualWindowScaleHorizontalPropertyName = "ActualWindowScaleHorizontal";
    /**
     * Each constant equals the literal name that the property callbacks pass to
     * raisePropertyChanged and that propertyUpdatedOverride switches on, so a rename must change
     * both places.
     */
    public static final String ActualWindowScaleVerticalPropertyName = "ActualWindowScaleVertical";
    public static final String AlignsGridLinesToPixelsPropertyName = "AlignsGridLinesToPixels";
    public static final String BrushesPropertyName = "Brushes";
    public static final String DefaultAxisMajorStrokePropertyName = "DefaultAxisMajorStroke";
    public static final String DefaultAxisMinorStrokePropertyName = "DefaultAxisMinorStroke";
    public static final String DefaultAxisStrokePropertyName = "DefaultAxisStroke";
    public static final String GridModePropertyName = "GridMode";
    public static final String HorizontalZoomablePropertyName = "HorizontalZoomable";
    public static final String HorizontalZoombarVisibilityPropertyName = "HorizontalZoombarVisibility";
    public static final String IsSquarePropertyName = "IsSquare";
    public static final String MarkerBrushesPropertyName = "MarkerBrushes";
    public static final String MarkerOutlinesPropertyName = "MarkerOutlines";
    public static final String OutlinesPropertyName = "Outlines";
    public static final String PlotAreaBackgroundContentPropertyName = "PlotAreaBackgroundContent";
    public static final String VerticalZoomablePropertyName = "VerticalZoomable";
    public static final String VerticalZoombarVisibilityPropertyName = "VerticalZoombarVisibility";
    public static final String WindowScaleHorizontalPropertyName = "WindowScaleHorizontal";
    public static final String WindowScaleVerticalPropertyName = "WindowScaleVertical";

    /**
     * The minimum is the negation of Double.MAX_VALUE, so the pair spans the full finite double
     * range symmetrically around zero.
     */
    public static double decimalMaximumValueAsDouble = Double.MAX_VALUE;
    public static double decimalMinimumValueAsDouble = -1.7976931348623157E308;

    //endregion

    //region Static Properties

    public static DependencyProperty isSquareProperty =
        DependencyProperty.register("IsSquare", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                // Every property callback below follows this pattern: it casts the owner and
                // re-raises the change with the property name, so the actual handling happens in
                // propertyUpdatedOverride rather than in the callback.
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("IsSquare", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty windowScaleHorizontalProperty =
        DependencyProperty.register("WindowScaleHorizontal", Double.class, XamDataChartImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                // Defaults to NaN, meaning no explicit horizontal window scale has been set; the
                // actual scale field starts at 1 independently.
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("WindowScaleHorizontal", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty windowScaleVerticalProperty =
        DependencyProperty.register("WindowScaleVertical", Double.class, XamDataChartImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("WindowScaleVertical", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty horizontalZoomableProperty =
        DependencyProperty.register("HorizontalZoomable", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("HorizontalZoomable", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty verticalZoomableProperty =
        DependencyProperty.register("VerticalZoomable", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("VerticalZoomable", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty horizontalZoombarVisibilityProperty =
        DependencyProperty.register("HorizontalZoombarVisibility", Visibility.class, XamDataChartImplementation.class, new PropertyMetadata(Visibility.COLLAPSED, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                // Zoombars default to COLLAPSED, so they stay hidden until the visibility is set
                // explicitly.
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("HorizontalZoombarVisibility", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty verticalZoombarVisibilityProperty =
        DependencyProperty.register("VerticalZoombarVisibility", Visibility.class, XamDataChartImplementation.class, new PropertyMetadata(Visibility.COLLAPSED, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("VerticalZoombarVisibility", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty gridModeProperty =
        DependencyProperty.register("GridMode", GridMode.class, XamDataChartImplementation.class, new PropertyMetadata(GridMode.BEHINDSERIES, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                // The default BEHINDSERIES makes getGridZIndex return 1 and getSeriesZIndex return
                // 2, so the grid draws under the series.
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("GridMode", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty alignsGridLinesToPixelsProperty =
        DependencyProperty.register("AlignsGridLinesToPixels", Boolean.class, XamDataChartImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("AlignsGridLinesToPixels", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty brushesProperty =
        DependencyProperty.register("Brushes", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                // The palette defaults to null, in which case getBrushByIndex returns null for
                // every index.
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("Brushes", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty markerBrushesProperty =
        DependencyProperty.register("MarkerBrushes", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("MarkerBrushes", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty outlinesProperty =
        DependencyProperty.register("Outlines", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("Outlines", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty markerOutlinesProperty =
        DependencyProperty.register("MarkerOutlines", BrushCollection.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("MarkerOutlines", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty defaultAxisStrokeProperty =
        DependencyProperty.register("DefaultAxisStroke", Brush.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("DefaultAxisStroke", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty defaultAxisMajorStrokeProperty =
        DependencyProperty.register("DefaultAxisMajorStroke", Brush.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("DefaultAxisMajorStroke", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty defaultAxisMinorStrokeProperty =
        DependencyProperty.register("DefaultAxisMinorStroke", Brush.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("DefaultAxisMinorStroke", e.getOldValue(), e.getNewValue());
            }
    }));


    public static DependencyProperty plotAreaBackgroundContentProperty =
        DependencyProperty.register("PlotAreaBackgroundContent", FrameworkElement.class, XamDataChartImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {

            @Override
            public void invoke(DependencyObject s, DependencyPropertyChangedEventArgs e) {
                XamDataChartImplementation sender = (XamDataChartImplementation) Caster.dynamicCast(s, XamDataChartImplementation.class);
                sender.raisePropertyChanged("PlotAreaBackgroundContent", e.getOldValue(), e.getNewValue());
            }
    }));


    //endregion

    //region Constructor

    public XamDataChartImplementation() {
        // Field initializers (axes and the range-change handler) have already run at this point,
        // so the axes collection exists before its events are hooked.
        setDefaultStyleKey(XamDataChartImplementation.class);

        // Delegate.combine appends to any handler already on the collection instead of replacing
        // it, so other subscribers keep receiving add/remove notifications.
        this.getAxes().setCollectionChanged(Delegate.combine(getAxes().getCollectionChanged(), new NotifyCollectionChangedEventHandler() {
            @Override
            public void invoke(Object sender, NotifyCollectionChangedEventArgs e) {
                axes_CollectionChanged(sender, e);
            }
        }));
        // A reset is handled separately because it does not come with a list of old items; the
        // resetting handler walks the collection itself.
        this.getAxes().setCollectionResetting(Delegate.combine(getAxes().getCollectionResetting(), new EventHandler__1<EventArgs>() {
            @Override
            public void invoke(Object sender, EventArgs e) {
                axes_CollectionResetting(sender, e);
            }
        }));

    }

    //endregion

    //region Events

    private final AxisRangeChangedEventHandler _axisRangeChangedHandler = new AxisRangeChangedEventHandler() {
        // Kept as one instance so that Delegate.remove during detachment can match the exact
        // handler that Delegate.combine added during attachment; a fresh instance would never be
        // found and removed.
        public void invoke(Object o, AxisRangeChangedEventArgs e) {
            XamDataChartImplementation.this.axis_RangeChanged(o, e); }
    };

    private void axes_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e) {
            // Detaches each removed axis from everything attachment wired up: sync-link provider,
            // owning viewer, data source, view, range-change subscription and label panel.
            if (e.getOldItems() != null) {
                    IEnumerator oldItemsEnumerator = e.getOldItems().getEnumeratorObject();
                    while (oldItemsEnumerator.moveNext()) {
                        AxisImplementation m = (AxisImplementation)oldItemsEnumerator.getCurrentObject();
                        // Null entries in the change are skipped rather than cast-checked, since
                        // the cast of null succeeds.
                        if (m != null) {
                            m.setFastItemsSourceProvider(null);
                            m.setSeriesViewer(null);
                            removeDataSource(m);
                            getView().removeAxis(m);
                            m.setRangeChanged(Delegate.remove(m.getRangeChanged(), _axisRangeChangedHandler));

                            getView().removeLabelPanel(m);

                            // The null check is on getSeries() but iteration uses directSeries();
                            // each series is re-rendered without animation so it redraws against
                            // the axis set that remains.
                            if (m.getSeries() != null) {
                                IEnumerator__1<SeriesImplementation> enumerator = m.directSeries().getEnumerator();
                                while (enumerator.moveNext()) {
                                    SeriesImplementation s = enumerator.getCurrent();
                                    s.renderSeries(false);
                                }
                            }
                        }
                    }

                // When the last axis is gone, the zoom is reset so a later axis does not inherit
                // the previous zoom.
                if (getAxes().getCount() == 0)
                    resetZoom();
            }

            // New axes get their data source updated before the sync-link provider and viewer are
            // assigned, and only then are attached to the view and subscribed for range changes.
            if (e.getNewItems() != null) {
                    IEnumerator newItemsEnumerator = e.getNewItems().getEnumeratorObject();
                    while (newItemsEnumerator.moveNext()) {
                        AxisImplementation m = (AxisImplementation)newItemsEnumerator.getCurrentObject();
                        if (m != null) {
                            updateDataSourceFor(m);
                            m.setFastItemsSourceProvider(getActualSyncLink());
                            m.setSeriesViewer(this);
                            getView().attachAxis(m);
                            m.setRangeChanged(Delegate.combine(m.getRangeChanged(), _axisRangeChangedHandler));
                            getView().addLabelPanel(m);
                        }
                    }
            }
            // Runs for every change, whether items were added, removed or both.
            notifyThumbnailAppearanceChanged();

    }

    /**
     * Collects, without duplicates, every series that is plotted on a current axis or belongs to
     * the chart, detaches each axis, and finally renders each collected series once. Example: a
     * series on two axes and in the chart list is added on its first sighting and rendered a
     * single time.
     */
    private void axes_CollectionResetting(Object sender, EventArgs e) {
        List__1<SeriesImplementation> miseries = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
        IEnumerator__1<AxisImplementation> oldItemsEnumerator = getAxes().getEnumerator();
        while (oldItemsEnumerator.moveNext()) {
                            AxisImplementation m = oldItemsEnumerator.getCurrent();
                            // Series are gathered before the axis is detached, while
                            // directSeries() still reflects the axis's current series.
                            if (m.getSeries() != null) {
                                IEnumerator__1<SeriesImplementation> enumerator = m.directSeries().getEnumerator();
                                while (enumerator.moveNext()) {
                                    SeriesImplementation s = enumerator.getCurrent();
                                    if (!miseries.contains(s)) {
                                        miseries.add(s);
                                    }
                                }
                            }
                            m.setFastItemsSourceProvider(null);
                            m.setSeriesViewer(null);
                            removeDataSource(m);
                            getView().removeAxis(m);
                            m.setRangeChanged(Delegate.remove(m.getRangeChanged(), _axisRangeChangedHandler));

                            getView().removeLabelPanel(m);

                            // Called inside the loop, so it runs once per axis being reset; with
                            // no axes it never runs.
                            resetZoom();
        }
        
       // Adds chart series that no axis referenced, so they are also redrawn after the reset.
       IEnumerator__1<SeriesImplementation> enumerator = getSeries().getEnumerator();
        while (enumerator.moveNext()) {
            SeriesImplementation s = enumerator.getCurrent();
            if (!miseries.contains(s)) {
                miseries.add(s);
            }
        }
        IEnumerator__1<SeriesImplementation> miie = miseries.getEnumerator();
        while (miie.moveNext()) {
            SeriesImplementation ms = miie.getCurrent();
            ms.renderSeries(false);
        }
    }

    /**
     * Handles a range change raised by any attached axis; senders that do not cast to
     * AxisImplementation are ignored.
     */
    private void axis_RangeChanged(Object sender, AxisRangeChangedEventArgs e) {
            AxisImplementation axis = (AxisImplementation) Caster.dynamicCast(sender, AxisImplementation.class);
            if (axis == null)
                return;

            notifyThumbnailAppearanceChanged();

            // The public event receives this chart as sender and the axis together with the old
            // and new minimum and maximum copied from the axis event.
            if (getAxisRangeChanged() != null) {
                getAxisRangeChanged().invoke(this, new ChartAxisRangeChangedEventArgs(this, axis, e.getOldMinimumValue(), e.getMinimumValue(), e.getOldMaximumValue(), e.getMaximumValue()));
            }

            // The axis this one crosses is refreshed first, since its position depends on this
            // axis's range.
            if (axis.getCrossingAxis() != null) {
                axis.getCrossingAxis().refresh();
            }

            axis.refresh();
            // Animation follows the chart setting, except that category axes always animate.
            boolean applyAnimation = this.getAnimateSeriesWhenAxisRangeChanges();
            if (Caster.dynamicCast(axis, CategoryAxisBaseImplementation.class) != null)
                applyAnimation = true;

            IEnumerator__1<SeriesImplementation> enumerator = axis.directSeries().getEnumerator();
            while (enumerator.moveNext()) {
                SeriesImplementation item = enumerator.getCurrent();
                // Each series on the changed axis is marked for thumbnail redraw and rendered with
                // the chosen animation flag.
                item.setThumbnailDirty(true);
                notifyThumbnailAppearanceChanged();
                item.renderSeries(applyAnimation);
            }

            IEnumerator__1<SeriesImplementation> enumerator1 = axis.getSeriesViewer().getSeries().getEnumerator();
            while (enumerator1.moveNext()) {
                XamDataChartImplementation.onValueOverlayRangeChanged(axis, applyAnimation, enumerator1.getCurrent());
            }

            // Covers the reverse direction: any other axis that crosses the changed axis is
            // refreshed too, so crossings stay correct whichever axis moved.
            IEnumerator__1<AxisImplementation> enumerator2 = getAxes().getEnumerator();
            while (enumerator2.moveNext()) {
                AxisImplementation a = enumerator2.getCurrent();
                if (a != axis) {
                    if (a.getCrossingAxis() != null) {
                        if (a.getCrossingAxis() == axis) {
                            a.refresh();
                        }
                    }
                }
            }

    }

    //endregion

    //region Methods

    public static int findSeriesIndex(final SeriesImplementation series) {
            // Computes the next free series index: one more than the highest index among all
            // series reachable from this series. Returns -1 when the series is not in a viewer, is
            // not indexed, or no series are found. Example: existing indexes 0, 1 and 3 give 4.
            if (series.getSeriesViewer() == null)
                return -1;

            if (!series.getIsIndexed())
                return -1;

            IEnumerable__1<SeriesImplementation> allSeries = SeriesViewerView.getAllSeries(series);
            if (Enumerable.count(new TypeInfo(SeriesImplementation.class), allSeries) == 0)
                return -1;

            return Enumerable.max(new TypeInfo(SeriesImplementation.class), allSeries, new Func__2<SeriesImplementation, Integer>() {
                @Override
                public Integer invoke(SeriesImplementation s) {
                return s.getIndex();
            }
    }) + 1;

    }

    /**
     * Cycles through the collection by taking the index modulo its size. Example: 5 brushes and
     * index 7 give item 2. The index must be non-negative, because Java's % keeps the sign of the
     * left operand.
     */
    private Brush getBrushByIndex(int index, BrushCollection brushes) {
            if ((brushes != null) && (brushes.getCount() > 0))
                return brushes.getItem(index % brushes.getCount());

            // No brush available for this index; the caller falls back to its default.
            return null;
    }

    /**
     * True when any series is radial or polar, or when any axis is a numeric angle, numeric radius
     * or category angle axis; effectiveIsSquare relies on this.
     */
    private boolean hasPolarOrRadial() {
        IEnumerable__1<SeriesImplementation> whereSeries = Enumerable.where(new TypeInfo(SeriesImplementation.class), getSeries(), new Func__2<SeriesImplementation, Boolean>() {
            @Override
            public Boolean invoke(SeriesImplementation s) {
                return Caster.dynamicCast(s, RadialBaseImplementation.class) != null || Caster.dynamicCast(s, PolarBaseImplementation.class) != null; }
        });

        if (Enumerable.any(new TypeInfo(SeriesImplementation.class), whereSeries)) {
            return true;
        }

        IEnumerable__1<AxisImplementation> whereAxes = Enumerable.where(new TypeInfo(AxisImplementation.class), getAxes(), new Func__2<AxisImplementation, Boolean>() {
            @Override
            public Boolean invoke(AxisImplementation a) {
            return Caster.dynamicCast(a, NumericAngleAxisImplementation.class) != null ||
                    Caster.dynamicCast(a, NumericRadiusAxisImplementation.class) != null ||
                    Caster.dynamicCast(a, CategoryAngleAxisImplementation.class) != null;
        }
    });

        if (Enumerable.any(new TypeInfo(AxisImplementation.class), whereAxes))
            return true;

        return false;
    }

    private static void onValueOverlayRangeChanged(AxisImplementation axis, boolean applyAnimation, SeriesImplementation series)
    {
    }


    protected SeriesViewerView createView() {
            // Produces a XamDataChartView, which is what onViewCreated and the view casts in this
            // class rely on.
            return new XamDataChartView(this);
    }

    protected void destroyOverride() {
        super.destroyOverride();

            // Copies the axes first because removing from the live collection while indexing into
            // it would shift the remaining entries and skip some.
            List__1<AxisImplementation> m = new List__1<AxisImplementation>(new TypeInfo(AxisImplementation.class));
            for (int i = 0; i < getAxes().getCount(); i++) {
                AxisImplementation axis = getAxes().inner[i];
                m.add(axis);
            }

            for (int j = 0; j < m.getCount(); j++) {
                getAxes().remove(m.inner[j]);
                // Category axes also release their named data source and items source before their
                // context is cleared.
                if (Caster.dynamicCast(m.inner[j], CategoryAxisBaseImplementation.class) != null) {
                    CategoryAxisBaseImplementation axis = (CategoryAxisBaseImplementation) m.inner[j];
                    this.removeSpecificDataSource(axis.getName(), true);
                    axis.setItemsSource(null);
                }
                             m.inner[j].provideContext(null, null);
            }
    }

    /**
     * The plot is treated as square when IsSquare is set, or otherwise when polar or radial
     * content is present, whatever IsSquare says.
     */
    public boolean effectiveIsSquare() {
            if (getIsSquare())
                return true;
            return hasPolarOrRadial();
    }

    public ChartVisualData exportVisualData() {
            // Gathers axes and then series in collection order, then adds the name, device DIP
            // scaling ratio, title data and view data.
            ChartVisualData chartVisualData = new ChartVisualData();

            for (int i = 0; i < getAxes().getCount(); i++) {
                AxisImplementation axis = getAxes().inner[i];
                AxisVisualData axisVisualData = axis.exportVisualData();
                chartVisualData.getAxes().add(axisVisualData);
            }

            for (int j = 0; j < getSeries().getCount(); j++) {
                SeriesImplementation series = getSeries().inner[j];
                SeriesVisualData seriesVisualData = series.exportVisualData();
                chartVisualData.getSeries().add(seriesVisualData);
            }

            chartVisualData.setName(this.getName());
            chartVisualData.setDipScalingRatio(DeviceUtils.getDIPScalingRatio());

            this.exportTitleData(chartVisualData);
            getView().exportChartData(chartVisualData);

            return chartVisualData;
    }

    public double fetchActualWindowScaleHorizontal() {
            return getActualWindowScaleHorizontal();
    }

    public double fetchActualWindowScaleVertical() {
            return getActualWindowScaleVertical();
    }

    public double getActualWindowScaleHorizontal() {
            return _actualWindowScaleHorizontal;
    }
    /**
     * Starts at 1 and is changed only through setActualWindowScaleHorizontal, which raises a
     * property change so the window rectangle can follow.
     */
    private double _actualWindowScaleHorizontal = 1;

    public double getActualWindowScaleVertical() {
            return _actualWindowScaleVertical;
    }
    private double _actualWindowScaleVertical = 1;

    public boolean getAlignsGridLinesToPixels() {
            return (boolean) getValue(alignsGridLinesToPixelsProperty);
    }

    public AxisCollection getAxes() {
            return axes;
    }

    /**
     * Created with the object and replaced nowhere, so the event handlers attached in the
     * constructor stay on this collection.
     */
    private AxisCollection axes = new AxisCollection();

    public Brush getAxisLineBrush() {
            return getChartView().getAxisLineBrush();
    }

    public DataChartAxisRangeChangedEventHandler getAxisRangeChanged() {
            return this.axisRangeChanged;
    }

    /**
     * Public event slot raised from axis_RangeChanged when not null; assigning replaces any
     * previous handler rather than combining.
     */
    public DataChartAxisRangeChangedEventHandler axisRangeChanged = null;

    public Brush getBrushByIndex(int index) {
            return getBrushByIndex(index, getBrushes());
    }

    public BrushCollection getBrushes() {
            return (BrushCollection) getValue(brushesProperty);
    }

    public XamDataChartView getChartView() {
            return _chartView;
    }
    /**
     * Remains null until onViewCreated stores the view, so getFont, getFontBrush and
     * getAxisLineBrush need the view to exist first.
     */
    private XamDataChartView _chartView;

    public Brush getDefaultAxisMajorStroke() {
            return (Brush) getValue(defaultAxisMajorStrokeProperty);
    }

    public Brush getDefaultAxisMinorStroke() {
            return (Brush) getValue(defaultAxisMinorStrokeProperty);
    }

    public Brush getDefaultAxisStroke() {
            return (Brush) getValue(defaultAxisStrokeProperty);
    }

    public String getFont() {
            return this.getChartView().getFont();
    }

    public Brush getFontBrush() {
            return this.getChartView().getFontBrush();
    }

    public GridMode getGridMode() {
            return (GridMode) getValue(gridModeProperty);
    }

    public int getGridZIndex() {
            // BEFORESERIES puts the grid at z-index 2 above the series at 1; any other mode keeps
            // the grid at 1 below the series at 2.
            return (getGridMode() == GridMode.BEFORESERIES) ? 2 : 1;
    }

    public boolean getHorizontalZoomable() {
            return (boolean) getValue(horizontalZoomableProperty);
    }

    public Visibility getHorizontalZoombarVisibility() {
            return (Visibility) getValue(horizontalZoombarVisibilityProperty);
    }

    public boolean getIsSquare() {
            return (boolean) getValue(isSquareProperty);
    }

    public Brush getMarkerBrushByIndex(int index) {
            return getBrushByIndex(index, getMarkerBrushes());
    }

    public BrushCollection getMarkerBrushes() {
            return (BrushCollection) getValue(markerBrushesProperty);
    }

    public Brush getMarkerOutlineByIndex(int index) {
            return getBrushByIndex(index, getMarkerOutlines());
    }

    public BrushCollection getMarkerOutlines() {
            return (BrushCollection) getValue(markerOutlinesProperty);
    }

    public Brush getOutlineByIndex(int index) {
            return getBrushByIndex(index, getOutlines());
    }

    public BrushCollection getOutlines() {
            return (BrushCollection) getValue(outlinesProperty);
    }

    public FrameworkElement getPlotAreaBackgroundContent() {
            return (FrameworkElement) getValue(plotAreaBackgroundContentProperty);
    }

    public int getSeriesZIndex() {
        return (getGridMode() == GridMode.BEFORESERIES) ? 1 : 2;
    }

    public boolean getVerticalZoomable() {
        return (boolean) getValue(verticalZoomableProperty);
    }

    public Visibility getVerticalZoombarVisibility() {
        return (Visibility) getValue(verticalZoombarVisibilityProperty);
    }

    public double getWindowScaleHorizontal() {
        return (double) getValue(windowScaleHorizontalProperty);
    }

    public double getWindowScaleVertical() {
        return (double) getValue(windowScaleVerticalProperty);
    }

    public boolean isZoomingHorizontallyEnabled() {
        return getHorizontalZoomable();
    }

    public boolean isZoomingVerticallyEnabled() {
        return getVerticalZoomable();
    }

    protected void onViewCreated(SeriesViewerView view) {
        super.onViewCreated(view);
        // The cast holds for views produced by createView, which always returns a
        // XamDataChartView.
        setChartView((XamDataChartView)view);
    }

    protected void prepareAxesForTiledZoom() {
        super.prepareAxesForTiledZoom();
        for (int i = 0; i < getAxes().getCount(); i++) {
            AxisImplementation axis = getAxes().inner[i];
            // During a tiled zoom each axis keeps its current label extent, or 50 when that extent
            // is NaN, so labels are not re-measured between tiles.
            axis.setExtentOverride(!Double.isNaN(axis.getLabelPanel().getExtent()) ? axis.getLabelPanel().getExtent() : 50);
        }
    }

    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
        super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);
        // A null name would make the string switch throw, so it is returned early after the base
        // class has handled the change.
        if (propertyName == null)
            return;
            switch (propertyName) {
                case "WindowScaleHorizontal":
                    // A new requested scale is copied into the actual scale, whose setter raises
                    // its own change and so reaches the actual-scale case below.
                    setActualWindowScaleHorizontal(getWindowScaleHorizontal());
                    break;
                case "WindowScaleVertical":
                    setActualWindowScaleVertical(getWindowScaleVertical());
                    break;
                case "ActualWindowScaleHorizontal":
                case "ActualWindowScaleVertical":
                    // The window rectangle is rebuilt from both actual scales unless updates are
                    // suspended, in which case the scales change without moving the window.
                    if (!getSuspendWindowRect()) {
                        updateWindowRect(fetchActualWindowScaleHorizontal(), fetchActualWindowScaleVertical());
                    }
                    break;
                case "GridMode":
                    ((XamDataChartView)getView()).updateGridMode(newValue);
                    IEnumerator__1<AxisImplementation> oldItemsEnumerator = getAxes().getEnumerator();
                    while (oldItemsEnumerator.moveNext()) {
                        AxisImplementation m = oldItemsEnumerator.getCurrent();
                        m.renderAxis();
                    }
                    break;
                case "HorizontalZoomable":
                case "VerticalZoomable":
                    this.updateOverviewPlusDetailPaneControlPanelVisibility();
                    break;
                case "AlignsGridLinesToPixels":
                    // Re-renders only when the old and new value objects differ.
                    if (oldValue != newValue) {
                        oldItemsEnumerator = getAxes().getEnumerator();
                        while (oldItemsEnumerator.moveNext()) {
                            AxisImplementation m = oldItemsEnumerator.getCurrent();
                            m.renderAxis();
                        }
                    }
                    break;
                case "DefaultAxisStroke":
                case "DefaultAxisMajorStroke":
                case "DefaultAxisMinorStroke":
                    // Axes recompute their effective brushes, since they fall back to these
                    // chart-level defaults.
                    oldItemsEnumerator = getAxes().getEnumerator();
                    while (oldItemsEnumerator.moveNext()) {
                        AxisImplementation m = oldItemsEnumerator.getCurrent();
                        m.updateActualBrushes();
                    }
                    break;
            }
    }

    protected void refreshAllContentAfterTiledZoom() {
        // Axes render before the base refresh, so content refreshed by the base class sees axes
        // that are already laid out.
        for (int i = 0; i < axes.getCount(); i++) {
            axes.inner[i].renderAxis(false);
        }
        super.refreshAllContentAfterTiledZoom();
    }

    protected void releaseAxesFromTiledZoom() {
        super.releaseAxesFromTiledZoom();
        for (int i = 0; i < getAxes().getCount(); i++) {
            AxisImplementation axis = getAxes().inner[i];
            // NaN removes the fixed extent set in prepareAxesForTiledZoom, and labels are marked
            // invalid so they are measured again on the immediate render.
            axis.setExtentOverride(Double.NaN);
            axis.setMustInvalidateLabels(true);
            axis.renderAxis(false);
        }
    }

    protected double setActualWindowScaleHorizontal(double value) {
        double oldValue = _actualWindowScaleHorizontal;
        _actualWindowScaleHorizontal = value;
        // Raising the change routes back through propertyUpdatedOverride, which calls
        // updateWindowRect unless window-rect updates are suspended.
        raisePropertyChanged("ActualWindowScaleHorizontal", oldValue, _actualWindowScaleHorizontal);
        return value;
    }

    protected double setActualWindowScaleVertical(double value) {
        double oldValue = _actualWindowScaleVertical;
        _actualWindowScaleVertical = value;
        raisePropertyChanged("ActualWindowScaleVertical", oldValue, _actualWindowScaleVertical);
        return value;
    }

    public boolean setAlignsGridLinesToPixels(boolean value) {
        setValue(alignsGridLinesToPixelsProperty, value);
            return value;
    }

    public void setAxisRangeChanged(DataChartAxisRangeChangedEventHandler value) {
            this.axisRangeChanged = value;
    }

    public BrushCollection setBrushes(BrushCollection value) {
            setValue(brushesProperty, value);
            return value;
    }

    public XamDataChartView setChartView(XamDataChartView value) {
            _chartView = value;
            return value;
    }

    public Brush setDefaultAxisMajorStroke(Brush value) {
            setValue(defaultAxisMajorStrokeProperty, value);
            return value;
    }

    public Brush setDefaultAxisMinorStroke(Brush value) {
            setValue(defaultAxisMinorStrokeProperty, value);
            return value;
    }

    public Brush setDefaultAxisStroke(Brush value) {
            setValue(defaultAxisStrokeProperty, value);
            return value;
    }

    public GridMode setGridMode(GridMode value) {
            setValue(gridModeProperty, value);
            return value;
    }

    public boolean setHorizontalZoomable(boolean value) {
            setValue(horizontalZoomableProperty, value);
            return value;
    }

    public Visibility setHorizontalZoombarVisibility(Visibility value) {
        setValue(horizontalZoombarVisibilityProperty, value);
                return value;
    }

    public boolean setIsSquare(boolean value) {
        setValue(isSquareProperty, value);
                return value;
    }

    public BrushCollection setMarkerBrushes(BrushCollection value) {
        setValue(markerBrushesProperty, value);
                return value;
    }

    public BrushCollection setMarkerOutlines(BrushCollection value) {
        setValue(markerOutlinesProperty, value);
                return value;
    }

    public BrushCollection setOutlines(BrushCollection value) {
        setValue(outlinesProperty, value);
                return value;
    }

    public FrameworkElement setPlotAreaBackgroundContent(FrameworkElement value) {
        setValue(plotAreaBackgroundContentProperty, value);
                return value;
    }

    public boolean setVerticalZoomable(boolean value) {
        setValue(verticalZoomableProperty, value);
                return value;
    }

    public Visibility setVerticalZoombarVisibility(Visibility value) {
        setValue(verticalZoombarVisibilityProperty, value);
                return value;
    }

    public double setWindowScaleHorizontal(double value) {
        setValue(windowScaleHorizontalProperty, value);
                return value;
    }

    public double setWindowScaleVertical(double value) {
        setValue(windowScaleVerticalProperty, value);
                return value;
    }

    public boolean shouldAddAutoMargins() {
         // Always true for this chart.
         return true;
    }

   public void styleUpdated() {
       // Refreshes the view, then re-renders every axis and updates each series' legend item
       // before re-rendering the series, all without animation.
       getView().styleUpdated();
       IEnumerator__1<AxisImplementation> oldItemsEnumerator = getAxes().getEnumerator();
        while (oldItemsEnumerator.moveNext()) {
            AxisImplementation m = oldItemsEnumerator.getCurrent();
            m.renderAxis(false);
        }

        IEnumerator__1<SeriesImplementation> seriesEnumerator = getSeries().getEnumerator();
        while (seriesEnumerator.moveNext()) {
            SeriesImplementation m = seriesEnumerator.getCurrent();
            m.getView().updateLegendItemVisual();
            m.renderSeries(false);
        }
    }

    protected void updateAcutalWindowProperties() {
        super.updateAcutalWindowProperties();
        // Width and height of the actual window rectangle become the actual scales; each setter
        // raises a change that can trigger updateWindowRect.
        setActualWindowScaleHorizontal(getActualWindowRect()._width);
        setActualWindowScaleVertical(getActualWindowRect()._height);

    }

    protected void updateDataSources() {
        super.updateDataSources();

        // When data sources are not managed by the chart, axes are left as they are after the base
        // update.
        if (!getManageDataSources())
            return;

        IEnumerator__1<AxisImplementation> axesEnumerator = getAxes().getEnumerator();
        while (axesEnumerator.moveNext()) {
            updateDataSourceFor(axesEnumerator.getCurrent());
        }

    }

    public void updateSyncLink(SyncLink oldLink, SyncLink newLink) {
        super.updateSyncLink(oldLink, newLink);

        // The axes field is null only before field initializers have run, such as when this is
        // reached from the superclass constructor.
        if (getAxes() == null)
            return;

        IEnumerator__1<AxisImplementation> axesEnumerator = getAxes().getEnumerator();
        while (axesEnumerator.moveNext()) {
            AxisImplementation axis = axesEnumerator.getCurrent();
            // Each axis is pointed at the current actual sync link and at this viewer again,
            // matching what attachment does for new axes.
            axis.setFastItemsSourceProvider(getActualSyncLink());
            axis.setSeriesViewer(this);

        }
    }

    //endregion
}
