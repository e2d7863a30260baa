/*
 * Provides the abstract base for chart series: it stores styling, data and transition settings as
 * dependency properties and reacts to their changes through a single switch. Each property
 * callback calls raisePropertyChanged, which fires propertyChanged and then propertyUpdated; the
 * constructor adds propertyUpdatedOverride to propertyUpdated, so every change reaches that
 * switch, where it can trigger a re-render, a brush refresh or a move of event subscriptions.
 * Rendering goes through the viewer's chart content manager, which calls back doRenderSeries and
 * then the subclass's renderSeriesOverride. The series owns a main SeriesView plus a lazily
 * created thumbnail view and alternate views, maps between viewport pixels and world coordinates,
 * and gives subclasses helpers to find item indexes and interpolate values near a pointer. Mouse
 * handlers drive tooltips, highlighting and a deferred enter/leave mode.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.DoubleAnimator;
import com.lorvotor.EasingFunctionHandler;
import com.lorvotor.FastItemsSourceEventAction;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.SeriesViewerView;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.data.Binding;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.PenLineCap;

/**
 * Most query members return neutral answers here (null, -1, NaN, false or positive infinity), and
 * subclasses override the ones they support. Because the class implements IProvidesViewport, a
 * host can push the plot rectangle in through provideViewport and read it back through
 * getViewportViewInfo.
 */
public abstract class SeriesImplementation extends Control implements INotifyPropertyChanged, IProvidesViewport
{
    /**
     * These name constants serve as the registration names in the static block and as the case
     * labels in propertyUpdatedOverride. Changing one string alters which switch case reacts to
     * the property and what listeners on propertyChanged receive.
     */
    private static final String ActualAreaFillOpacityPropertyName = "ActualAreaFillOpacity";
    public static final String ActualBrushPropertyName = "ActualBrush";
    public static final String ActualOutlinePropertyName = "ActualOutline";
    private static final int AnimationTickMilliseconds = 10;
    private static final String AreaFillOpacityPropertyName = "AreaFillOpacity";
    public static final String BrushPropertyName = "Brush";
    /**
     * Tolerance used in getSeriesValuePositionHelper to detect that the pointer sits halfway
     * between two items. For example, distances of 5 and 5 give a share of exactly 0.5, the
     * difference 0 is below 1e-7, and the tie branch is taken.
     */
    private static final double CLOSENESS_FACTOR = 1e-007;
    public static final String DashArrayPropertyName = "DashArray";
    public static final String DashCapPropertyName = "DashCap";
    public static final String DiscreteLegendItemTemplatePropertyName = "DiscreteLegendItemTemplate";
    public static final String EndCapPropertyName = "EndCap";
    public static final String FastItemsSourcePropertyName = "FastItemsSource";
    public static final String IndexPropertyName = "Index";
    public static final String IsDropShadowEnabledPropertyName = "IsDropShadowEnabled";
    public static final String IsHighlightingEnabledPropertyName = "IsHighlightingEnabled";
    public static final String ItemsSourcePropertyName = "ItemsSource";
    public static final String LegendItemBadgeTemplatePropertyName = "LegendItemBadgeTemplate";
    public static final String LegendItemTemplatePropertyName = "LegendItemTemplate";
    public static final String LegendItemVisibilityPropertyName = "LegendItemVisibility";
    public static final String LineJoinPropertyName = "LineJoin";
    public static final String MiterLimitPropertyName = "MiterLimit";
    public static final String MouseOverVisualStateName = "MouseOver";
    public static final String NormalVisualStateName = "Normal";
    public static final String OutlinePropertyName = "Outline";
    public static final String ResolutionPropertyName = "Resolution";
    private static final String RootCanvasName = "RootCanvas";
    public static final String SeriesViewerPropertyName = "SeriesViewer";
    public static final String ShadowBlurPropertyName = "ShadowBlur";
    public static final String ShadowColorPropertyName = "ShadowColor";
    public static final String ShadowOffsetXPropertyName = "ShadowOffsetX";
    public static final String ShadowOffsetYPropertyName = "ShadowOffsetY";
    public static final String StartCapPropertyName = "StartCap";
    public static final String SyncLinkPropertyName = "SyncLink";
    public static final String ThicknessPropertyName = "Thickness";
    public static final String TitlePropertyName = "Title";
    public static final String ToolTipPropertyName = "ToolTip";
    public static final String TransitionDurationPropertyName = "TransitionDuration";
    public static final String TransitionEasingFunctionPropertyName = "TransitionEasingFunction";
    public static final String TransitionInDurationPropertyName = "TransitionInDuration";
    public static final String TransitionInEasingFunctionPropertyName = "TransitionInEasingFunction";
    public static final String TransitionInSpeedTypePropertyName = "TransitionInSpeedType";
    public static final String TransitionProgressPropertyName = "TransitionProgress";
    public static final String TrendLineActualBrushPropertyName = "ActualTrendLineBrush";
    public static final String TrendLineBrushPropertyName = "TrendLineBrush";
    public static final String TrendLineDashArrayPropertyName = "TrendLineDashArray";
    public static final String TrendLineDashCapPropertyName = "TrendLineDashCap";
    public static final String TrendLinePeriodPropertyName = "TrendLinePeriod";
    public static final String TrendLineThicknessPropertyName = "TrendLineThickness";
    public static final String TrendLineTypePropertyName = "TrendLineType";
    public static final String TrendLineZIndexPropertyName = "TrendLineZIndex";
    private static final boolean UseDispatcherTimer = false;
    public static final String UseSingleShadowPropertyName = "UseSingleShadow";
    protected static final String VisibilityProxyPropertyName = "VisibilityProxy";
    /**
     * Shared counter for all instances. Each new series takes the current value and advances it
     * through the post-increment in the uniqueIndex initializer. Once a viewer is attached, the
     * SeriesViewer case in propertyUpdatedOverride replaces that value with the viewer's
     * getNextUniqueIndex.
     */
    private static int _currentUniqueIndex;
    /**
     * The constructor binds this private property to the control's own Visibility. Its callback
     * then turns every visibility change into a VisibilityProxy update, which the switch answers
     * with a re-render and a thumbnail refresh.
     */
    private static DependencyProperty visibilityProxyProperty;
    public static DependencyProperty itemsSourceProperty;
    public static DependencyProperty fastItemsSourceProperty;
    public static DependencyProperty legendItemVisibilityProperty;
    public static DependencyProperty legendItemBadgeTemplateProperty;
    public static DependencyProperty legendItemTemplateProperty;
    public static DependencyProperty discreteLegendItemTemplateProperty;
    public static DependencyProperty indexProperty;
    public static DependencyProperty transitionEasingFunctionProperty;
    public static DependencyProperty transitionInEasingFunctionProperty;
    public static DependencyProperty transitionDurationProperty;
    public static DependencyProperty transitionProgressProperty;
    public static DependencyProperty resolutionProperty;
    public static DependencyProperty titleProperty;
    public static DependencyProperty brushProperty;
    public static DependencyProperty actualBrushProperty;
    public static DependencyProperty outlineProperty;
    public static DependencyProperty actualOutlineProperty;
    public static DependencyProperty miterLimitProperty;
    public static DependencyProperty thicknessProperty;
    public static DependencyProperty dashCapProperty;
    public static DependencyProperty dashArrayProperty;
    public static DependencyProperty toolTipProperty;
    public static DependencyProperty isHighlightingEnabledProperty;
    public static DependencyProperty isDropShadowEnabledProperty;
    public static DependencyProperty shadowBlurProperty;
    public static DependencyProperty shadowColorProperty;
    public static DependencyProperty useSingleShadowProperty;
    public static DependencyProperty shadowOffsetXProperty;
    public static DependencyProperty shadowOffsetYProperty;
    public static DependencyProperty areaFillOpacityProperty;
    public static DependencyProperty actualAreaFillOpacityProperty;
    public static DependencyProperty transitionInDurationProperty;
    public static DependencyProperty transitionInSpeedTypeProperty;
    public static DependencyProperty startCapProperty;
    public static DependencyProperty endCapProperty;
    
    /**
     * Registers every dependency property with a default value and a callback that forwards the
     * old and new values to raisePropertyChanged under the property's name. Several defaults are
     * shared locals (defaultVisibility, defaultZero, defaultOne, defaultFlag, defaultShadow,
     * defaultCap) assigned inline by the first registration that uses them, so the order of these
     * statements matters: moving a reader above its assignment would not compile.
     */
    static
    {
        Visibility defaultVisibility;
        // VisibilityProxy defaults to VISIBLE; the same value is captured in defaultVisibility and
        // reused as the LegendItemVisibility default.
        visibilityProxyProperty = DependencyProperty.register(VisibilityProxyPropertyName, Visibility.class, SeriesImplementation.class, new PropertyMetadata(defaultVisibility = Visibility.VISIBLE, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)dobj).raisePropertyChanged(VisibilityProxyPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // Before announcing a new ItemsSource, the callback hands the previous enumerable back to
        // the sync link's fast-items-source provider so the provider can let go of it. The new
        // enumerable is registered afterwards, in the ItemsSource case of propertyUpdatedOverride.
        itemsSourceProperty = DependencyProperty.register(ItemsSourcePropertyName, IEnumerable.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            {
                SeriesImplementation implementation = (SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class);
                // The release happens only when a sync link is set; without one no provider holds
                // the old source.
                if (implementation.getSyncLink() != null)
                    ((IFastItemsSourceProvider)Caster.dynamicCast(implementation.getSyncLink(), IFastItemsSourceProvider.class)).releaseFastItemsSource((IEnumerable)e.getOldValue());
            }
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // FastItemsSource, ActualBrush, ActualOutline, DashArray and ShadowColor are registered
        // with a callback only, so their default comes from PropertyMetadata rather than from an
        // explicit value here.
        fastItemsSourceProperty = DependencyProperty.register(FastItemsSourcePropertyName, IFastItemsSource.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(FastItemsSourcePropertyName, e.getOldValue(), e.getNewValue());
        } }));
        legendItemVisibilityProperty = DependencyProperty.register(LegendItemVisibilityPropertyName, Visibility.class, SeriesImplementation.class, new PropertyMetadata(defaultVisibility, new PropertyChangedCallback() { public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(obj, SeriesImplementation.class)).raisePropertyChanged(LegendItemVisibilityPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        legendItemBadgeTemplateProperty = DependencyProperty.register(LegendItemBadgeTemplatePropertyName, DataTemplate.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(obj, SeriesImplementation.class)).raisePropertyChanged(LegendItemBadgeTemplatePropertyName, e.getOldValue(), e.getNewValue());
        } }));
        legendItemTemplateProperty = DependencyProperty.register(LegendItemTemplatePropertyName, DataTemplate.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(obj, SeriesImplementation.class)).raisePropertyChanged(LegendItemTemplatePropertyName, e.getOldValue(), e.getNewValue());
        } }));
        discreteLegendItemTemplateProperty = DependencyProperty.register(DiscreteLegendItemTemplatePropertyName, DataTemplate.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(obj, SeriesImplementation.class)).raisePropertyChanged(DiscreteLegendItemTemplatePropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // Index defaults to -1, which the rest of the class reads as not yet assigned. The
        // SyncLink and SeriesViewer cases call findSeriesIndex when they see -1, and
        // updateIndexedProperties returns early for any negative index.
        indexProperty = DependencyProperty.register(IndexPropertyName, Integer.class, SeriesImplementation.class, new PropertyMetadata(-1, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(IndexPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        transitionEasingFunctionProperty = DependencyProperty.register(TransitionEasingFunctionPropertyName, EasingFunctionHandler.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(TransitionEasingFunctionPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        transitionInEasingFunctionProperty = DependencyProperty.register(TransitionInEasingFunctionPropertyName, EasingFunctionHandler.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(TransitionInEasingFunctionPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // TransitionDuration defaults to 0 milliseconds. With 0, the first clause of shouldAnimate
        // is false, and the animator built in the constructor starts with a zero interval.
        transitionDurationProperty = DependencyProperty.register(TransitionDurationPropertyName, Integer.class, SeriesImplementation.class, new PropertyMetadata(0, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(TransitionDurationPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        Double defaultZero;
        // The first registration with a 0.0 default stores it in defaultZero, which MiterLimit
        // reuses as its default.
        transitionProgressProperty = DependencyProperty.register(TransitionProgressPropertyName, Double.class, SeriesImplementation.class, new PropertyMetadata(defaultZero = 0.0, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(TransitionProgressPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        Double defaultOne;
        // Resolution defaults to 1.0; defaultOne is reused as the ActualAreaFillOpacity default,
        // so a series is fully opaque until updateActualAreaFillOpacity runs.
        resolutionProperty = DependencyProperty.register(ResolutionPropertyName, Double.class, SeriesImplementation.class, new PropertyMetadata(defaultOne = 1.0, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ResolutionPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // Title is typed as Object, so any content can serve as a title; the default is the
        // literal text shown.
        titleProperty = DependencyProperty.register(TitlePropertyName, Object.class, SeriesImplementation.class, new PropertyMetadata("Series Title", new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(TitlePropertyName, e.getOldValue(), e.getNewValue());
        } }));
        brushProperty = DependencyProperty.register(BrushPropertyName, Brush.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(BrushPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        actualBrushProperty = DependencyProperty.register(ActualBrushPropertyName, Brush.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ActualBrushPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        outlineProperty = DependencyProperty.register(OutlinePropertyName, Brush.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(OutlinePropertyName, e.getOldValue(), e.getNewValue());
        } }));
        actualOutlineProperty = DependencyProperty.register(ActualOutlinePropertyName, Brush.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ActualOutlinePropertyName, e.getOldValue(), e.getNewValue());
        } }));
        miterLimitProperty = DependencyProperty.register(MiterLimitPropertyName, Double.class, SeriesImplementation.class, new PropertyMetadata(defaultZero, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(MiterLimitPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // The default thickness is converted to pixel units once, when the class loads, through
        // DeviceUtils.toPixelUnits.
        thicknessProperty = DependencyProperty.register(ThicknessPropertyName, Double.class, SeriesImplementation.class, new PropertyMetadata(DeviceUtils.toPixelUnits(1.5), new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ThicknessPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // DashCap defaults to FLAT, while StartCap and EndCap below default to ROUND.
        dashCapProperty = DependencyProperty.register(DashCapPropertyName, PenLineCap.class, SeriesImplementation.class, new PropertyMetadata(PenLineCap.FLAT, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(DashCapPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        dashArrayProperty = DependencyProperty.register(DashArrayPropertyName, DoubleCollection.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(DashArrayPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        toolTipProperty = DependencyProperty.register(ToolTipPropertyName, Object.class, SeriesImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ToolTipPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        Boolean defaultFlag;
        // defaultFlag holds false and becomes the default for both IsHighlightingEnabled and
        // IsDropShadowEnabled.
        isHighlightingEnabledProperty = DependencyProperty.register(IsHighlightingEnabledPropertyName, Boolean.class, SeriesImplementation.class, new PropertyMetadata(defaultFlag = false, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(IsHighlightingEnabledPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        isDropShadowEnabledProperty = DependencyProperty.register(IsDropShadowEnabledPropertyName, Boolean.class, SeriesImplementation.class, new PropertyMetadata(defaultFlag, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(IsDropShadowEnabledPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        Double defaultShadow;
        // NaN is the default for ShadowBlur, ShadowOffsetX, ShadowOffsetY and AreaFillOpacity. For
        // AreaFillOpacity, NaN means that updateActualAreaFillOpacity substitutes the chart view's
        // default opacity.
        shadowBlurProperty = DependencyProperty.register(ShadowBlurPropertyName, Double.class, SeriesImplementation.class, new PropertyMetadata(defaultShadow = Double.NaN, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ShadowBlurPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        shadowColorProperty = DependencyProperty.register(ShadowColorPropertyName, Color.class, SeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ShadowColorPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // UseSingleShadow is the one flag here that defaults to true.
        useSingleShadowProperty = DependencyProperty.register(UseSingleShadowPropertyName, Boolean.class, SeriesImplementation.class, new PropertyMetadata(Boolean.TRUE, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(UseSingleShadowPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        shadowOffsetXProperty = DependencyProperty.register(ShadowOffsetXPropertyName, Double.class, SeriesImplementation.class, new PropertyMetadata(defaultShadow, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ShadowOffsetXPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        shadowOffsetYProperty = DependencyProperty.register(ShadowOffsetYPropertyName, Double.class, SeriesImplementation.class, new PropertyMetadata(defaultShadow, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ShadowOffsetYPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        areaFillOpacityProperty = DependencyProperty.register(AreaFillOpacityPropertyName, Double.class, SeriesImplementation.class, new PropertyMetadata(defaultShadow, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(AreaFillOpacityPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        actualAreaFillOpacityProperty = DependencyProperty.register(ActualAreaFillOpacityPropertyName, Double.class, SeriesImplementation.class, new PropertyMetadata(defaultOne, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(ActualAreaFillOpacityPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // TransitionInDuration defaults to 1000 milliseconds; checkTransitionInterrupted and
        // shouldAnimate read it through getTotalTransitionInMilliseconds.
        transitionInDurationProperty = DependencyProperty.register(TransitionInDurationPropertyName, Integer.class, SeriesImplementation.class, new PropertyMetadata(1000, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(TransitionInDurationPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        // The property default is AUTO, while getDefaultTransitionInSpeedType returns NORMAL for
        // callers that need a concrete choice.
        transitionInSpeedTypeProperty = DependencyProperty.register(TransitionInSpeedTypePropertyName, TransitionInSpeedType.class, SeriesImplementation.class, new PropertyMetadata(TransitionInSpeedType.AUTO, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(TransitionInSpeedTypePropertyName, e.getOldValue(), e.getNewValue());
        } }));
        PenLineCap defaultCap;
        // defaultCap is ROUND and is shared by StartCap and EndCap.
        startCapProperty = DependencyProperty.register(StartCapPropertyName, PenLineCap.class, SeriesImplementation.class, new PropertyMetadata(defaultCap = PenLineCap.ROUND, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(StartCapPropertyName, e.getOldValue(), e.getNewValue());
        } }));
        endCapProperty = DependencyProperty.register(EndCapPropertyName, PenLineCap.class, SeriesImplementation.class, new PropertyMetadata(defaultCap, new PropertyChangedCallback() { public void invoke(DependencyObject dobj, DependencyPropertyChangedEventArgs e)
        {
            ((SeriesImplementation)Caster.dynamicCast(dobj, SeriesImplementation.class)).raisePropertyChanged(EndCapPropertyName, e.getOldValue(), e.getNewValue());
        } }));
    }
    
    /**
     * Cached result of fetchIsHighlightingEnabled. It is refreshed only in the
     * IsHighlightingEnabled case of the switch and is read by modifyHighlights as its on/off gate.
     */
    private boolean _actualIsHighlightingEnabled;
    /**
     * Drives TransitionProgress from 0 to 1. Every property change on the animator copies its
     * progress into the TransitionProgress dependency property.
     */
    private DoubleAnimator _animator;
    protected Object _coercionMethods;
    /**
     * Token returned when the series subscribes to the viewer's chart content manager. It stays
     * null until a viewer is attached and is passed back to refresh and viewportChanged.
     */
    private ContentInfo _contentInfo;
    private Object _currentToolTipParent;
    private Rect _customClipRect;
    private boolean _disableCursorEvents;
    private Object _externalObject;
    private Func__2<Object, Object> _flattenEventArgs;
    private boolean _functionOrDurationUpdated;
    /**
     * Set when a mouse enter arrived over empty space in deferred mode; the enter is reported
     * later, from onMouseMove, once an item is hit.
     */
    private boolean _isMouseEnterDeferred;
    /**
     * Set once a deferred-mode enter has been reported, so the matching leave will also be
     * reported.
     */
    private boolean _isMouseLeaveDeferred;
    /**
     * Highlight started most recently for the series body. modifyHighlights ends it when a
     * different one replaces it and reuses it when hiding.
     */
    private HighlightingInfo _lastHighlightingInfo;
    private Object _lastHoverItem;
    private HighlightingInfo _lastMarkerHighlightingInfo;
    private boolean _mouseIsOver;
    private boolean _pressed;
    private Canvas _rootCanvas;
    private SeriesViewerImplementation _seriesViewer;
    /**
     * True when the next render may reuse prepared data. onVisualPropertiesChangedOverride sets
     * it; renderSeries and doRenderSeries clear it.
     */
    private boolean _skipPrepare;
    private boolean _skipThumbnailPrepare;
    /**
     * Created on first use by renderThumbnail and registered with the viewer's thumbnail render
     * scheduler.
     */
    private SeriesView _thumbnailView;
    private Object _tooltipTemplate;
    private boolean _transitionInIsInProgress;
    /**
     * Primary view, created in the constructor through the overridable createView.
     */
    private SeriesView _view;
    /**
    * Occurs when a property of the series has been changed.
    * 
    */
    public PropertyChangedEventHandler propertyChanged = null;
    
    public PropertyChangedEventHandler getPropertyChanged()
    {
        return this.propertyChanged;
    }
    
    /**
     * Replaces the whole delegate. Adding a listener without losing existing ones requires
     * combining it with the current value, as the constructor does for propertyUpdated.
     */
    public void setPropertyChanged(PropertyChangedEventHandler value)
    {
        this.propertyChanged = value;
    }
    
    /**
    * Occurs when a property of the series has been updated.
    * 
    */
    public PropertyUpdatedEventHandler propertyUpdated = null;
    
    public PropertyUpdatedEventHandler getPropertyUpdated()
    {
        return this.propertyUpdated;
    }
    
    /**
     * The constructor has already combined propertyUpdatedOverride into this delegate. Setting a
     * fresh handler here, rather than combining with the current one, stops the series from
     * reacting to its own property changes.
     */
    public void setPropertyUpdated(PropertyUpdatedEventHandler value)
    {
        this.propertyUpdated = value;
    }
    
    /**
    * Occurs when a render operation is requested for the series.
    * 
    */
    public EventHandler__1<RenderRequestedEventArgs> renderRequested = null;
    
    public EventHandler__1<RenderRequestedEventArgs> getRenderRequested()
    {
        return this.renderRequested;
    }
    
    /**
     * The handler runs from renderSeries only while a viewer is attached, and it receives a
     * RenderRequestedEventArgs whose Animate flag starts as the requested value.
     */
    public void setRenderRequested(EventHandler__1<RenderRequestedEventArgs> value)
    {
        this.renderRequested = value;
    }
    
    /**
     * Alternate views keyed by identifier. ensureAlternateView adds entries, and
     * removeAlternateView deletes them after unregistering them from the viewer's alternate-view
     * scheduler.
     */
    private Dictionary__2<String, SeriesView> _alternateViews = new Dictionary__2<String, SeriesView>(new TypeInfo(String.class), new TypeInfo(SeriesView.class));
    /**
     * Starts true so the first thumbnail pass prepares from scratch. clearRendering,
     * fastItemsSource_Event and both notifyThumbnail methods set it again.
     */
    private boolean _thumbnailDirty = true;
    /**
     * Armed when a new non-null FastItemsSource arrives or replayTransitionIn runs.
     * renderSeriesOverride clears it when shouldTransitionIn says no.
     */
    private boolean _transitionInViable = false;
    private boolean _isDefaultToolTipSelected = false;
    private SeriesComponentsForView _seriesComponentsForView = new SeriesComponentsForView();
    /**
     * When true, getShouldDeferEnterAndLeave holds mouse enter back until the pointer is over an
     * item, and a leave is reported when the pointer moves off items.
     */
    private boolean _useDeferredMouseEnterAndLeave = false;
    private boolean _expectFunctions = false;
    
    /**
     * Taken from the static counter at construction; replaced by the viewer's next unique index on
     * attach.
     */
    public int uniqueIndex = _currentUniqueIndex++;
    
    /**
     * The static trend helpers here and below pass their arguments unchanged to TrendCalculators
     * and return its sequence.
     */
    public static IEnumerable__1<Double> cMA(IEnumerable__1<Double> values)
    {
        return TrendCalculators.cMA(values);
    }
    
    private void clearLegendItems()
    {
    }
    
    /**
     * Callback handed to the chart content manager on attach. It runs the subclass render and then
     * clears skipPrepare, so only the render immediately after onVisualPropertiesChangedOverride
     * can skip preparation.
     */
    private void doRenderSeries(boolean animate)
    {
        renderSeriesOverride(animate);
        setSkipPrepare(false);
    }
    
    public static IEnumerable__1<Double> eMA(IEnumerable__1<Double> values, int period)
    {
        return TrendCalculators.eMA(values, period);
    }
    
    private HighlightingInfo getLastHighlightingInfo()
    {
        return this._lastHighlightingInfo;
    }
    
    private HighlightingInfo getLastMarkerHighlightingInfo()
    {
        return this._lastMarkerHighlightingInfo;
    }
    
    private boolean getPressed()
    {
        return this._pressed;
    }
    
    public static IEnumerable__1<Double> mMA(IEnumerable__1<Double> values, int period)
    {
        return TrendCalculators.mMA(values, period);
    }
    
    public static IEnumerable__1<Double> movingSum(IEnumerable__1<Double> values, int period)
    {
        return TrendCalculators.movingSum(values, period);
    }
    
    /**
     * Keys are copied into a list first because removeAlternateView deletes entries from the
     * dictionary, which would disturb the live key enumerator if it were still being walked.
     */
    private void removeAllAlternateViews(SeriesViewerImplementation seriesViewer)
    {
        List__1<String> viewIdentifiers = new List__1<String>(new TypeInfo(String.class));
        IEnumerator__1<String> enumerator = this._alternateViews.getKeys().getEnumerator();
        while (enumerator.moveNext())
        {
            String key = enumerator.getCurrent();
            viewIdentifiers.add(key);
        }

        // Works on the copied identifiers, so every view present when the method started is
        // removed, even as the dictionary shrinks.
        for (int i = 0; i < viewIdentifiers.getCount(); i++)
        {
            this.removeAlternateView(viewIdentifiers.inner[i], seriesViewer);
        }
    }
    
    /**
     * The single-element array and ByRefParam together give tryGetValue an out-style slot for the
     * found view. When no viewer is passed, the current one is used.
     */
    private void removeAlternateView(final String viewIdentifier, SeriesViewerImplementation seriesViewer)
    {
        final SeriesView[] view = new SeriesView[1];
        if (seriesViewer == null)
        {
            seriesViewer = getSeriesViewer();
        }

        ByRefParam<SeriesView> tempRef_view = new ByRefParam<SeriesView>(view[0]);
        boolean found = this._alternateViews.tryGetValue(viewIdentifier, tempRef_view);
        view[0] = tempRef_view.value;
        if (found)
        {
            // Scheduler cleanup happens only when a viewer is known, but a found entry is removed
            // from the map in every case.
            if (seriesViewer != null)
            {
                view[0].setCurrentScheduler(null);
                seriesViewer.getAlternateViewRenderScheduler().unRegister(view[0]);
            }

            this._alternateViews.removeKey(viewIdentifier);
        }
    }
    
    public static IEnumerable__1<Double> sMA(IEnumerable__1<Double> values, int period)
    {
        return TrendCalculators.sMA(values, period);
    }
    
    public static IEnumerable__1<Double> sTDEV(IEnumerable__1<Double> values, int period)
    {
        return TrendCalculators.sTDEV(values, period);
    }
    
    /**
     * Every occurrence of the suffix is removed; for example, "LineSeriesImplementation" becomes
     * "LineSeries" for the exported type name.
     */
    private String sanitizeTypeName(String name)
    {
        return name.replace("Implementation", "");
    }
    
    private HighlightingInfo setLastHighlightingInfo(HighlightingInfo value)
    {
        this._lastHighlightingInfo = value;
        return value;
    }
    
    private HighlightingInfo setLastMarkerHighlightingInfo(HighlightingInfo value)
    {
        this._lastMarkerHighlightingInfo = value;
        return value;
    }
    
    private boolean setPressed(boolean value)
    {
        this._pressed = value;
        return value;
    }
    
    private Canvas setRootCanvas(Canvas value)
    {
        this._rootCanvas = value;
        return value;
    }
    
    private SeriesView setThumbnailView(SeriesView value)
    {
        this._thumbnailView = value;
        return value;
    }
    
    private boolean setUseDeferredMouseEnterAndLeave(boolean value)
    {
        this._useDeferredMouseEnterAndLeave = value;
        return value;
    }
    
    public SeriesImplementation()
    {
        // Initialization order matters here. createView and onViewCreated are overridable and run
        // before any subclass constructor body, so an override must not rely on subclass fields
        // set in that body.
        setThumbnailDirty(true);
        setCustomClipRect(Rect.getEmpty());
        setView(createView());
        // The viewport is empty until a host calls provideViewport or onViewportChanged.
        getView().setViewport(Rect.getEmpty());
        onViewCreated(getView());
        // DuringInit brackets onInit so the view can tell initialization apart from later updates.
        getView().setDuringInit(true);
        getView().onInit();
        getView().setDuringInit(false);
        setDefaultStyleKey(SeriesImplementation.class);
        // Window changes are dropped while the viewer asks to ignore them; otherwise the old and
        // new rectangles go to windowRectChangedOverride.
        seriesViewer_WindowRectChanged = new RectChangedEventHandler() { public void invoke(Object sender, RectChangedEventArgs e)
        {
            if (getSeriesViewer() != null && getSeriesViewer().getIgnoreWindowChanges())
                return;
            windowRectChangedOverride(e.getOldRect(), e.getNewRect());
        } };
        seriesViewer_PropertyUpdated = new PropertyUpdatedEventHandler() { public void invoke(Object sender, PropertyUpdatedEventArgs e)
        {
            propertyUpdatedOverride(sender, e.getPropertyName(), e.getOldValue(), e.getNewValue());
        } };
        // Each data change from the fast items source first marks the thumbnail dirty and tells
        // the attached viewer, then forwards the action, position, count and property name to
        // dataUpdatedOverride.
        fastItemsSource_Event = new EventHandler__1<FastItemsSourceEventArgs>() {
            public void invoke(Object sender, FastItemsSourceEventArgs e) {
                if (getSeriesViewer() != null) {
                    setThumbnailDirty(true);
                    getSeriesViewer().notifyThumbnailDataChanged();
                }

                dataUpdatedOverride(e.getAction(), e.getPosition(), e.getCount(), e.getPropertyName());
            }
        };
        // This subscription is what routes the series' own raisePropertyChanged calls into
        // propertyUpdatedOverride. The same method is also reached for viewer and sync-link
        // updates through seriesViewer_PropertyUpdated.
        setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>combine(getPropertyUpdated(), new PropertyUpdatedEventHandler() { public void invoke(Object sender, PropertyUpdatedEventArgs e)
        {
            propertyUpdatedOverride(sender, e.getPropertyName(), e.getOldValue(), e.getNewValue());
        } }));
        setRootCanvas(new Canvas());
        // The animator's interval is read from TransitionDuration at this point, which is still
        // the registered default, 0. Later changes reach the animator through the
        // TransitionDuration case of the switch.
        setAnimator(new DoubleAnimator(0.0, 1.0, getTransitionDuration()));
        // Any animator property change copies its progress into TransitionProgress, which raises
        // that property's own change.
        getAnimator().setPropertyChanged(Delegate.<PropertyChangedEventHandler>combine(getAnimator().getPropertyChanged(), new PropertyChangedEventHandler() { public void invoke(Object sender, PropertyChangedEventArgs e)
        {
            animator_PropertyChanged(sender, e);
        } }));
        // Binds the control's Visibility to the proxy property with this series as the source, so
        // visibility changes reach the switch as VisibilityProxy updates.
        Binding br = new Binding("Visibility");
        br.setSource(this);
        this.setBinding(visibilityProxyProperty, br);
    }
    
    public boolean animationActive()
    {
        return getAnimator().animationActive();
    }
    
    /**
     * The event's property name is not checked; every notification from the animator resamples its
     * progress.
     */
    protected void animator_PropertyChanged(Object sender, PropertyChangedEventArgs e)
    {
        setTransitionProgress(getAnimator().getTransitionProgress());
    }
    
    /**
     * When a transition-in is running but is no longer viable, the animator is stretched to the
     * longer of the two durations and speed modifiers are dropped. For example, TransitionDuration
     * 0 and TransitionInDuration 1000 give a 1000 ms interval.
     */
    protected void checkTransitionInterrupted()
    {
        if (getTransitionInIsInProgress() && !getTransitionInViable())
        {
            getAnimator().setIntervalMilliseconds((int)java.lang.Math.max(getTotalMilliseconds(), getTotalTransitionInMilliseconds()));
            clearSpeedModifiers();
        }
    }
    
    protected boolean clearAndAbortIfInvalid()
    {
        return clearAndAbortIfInvalid(getView());
    }
    
    /**
     * Returns true, after clearing the view's rendering, when validateSeries rejects the view's
     * current rectangles; callers abort their render on true. Here validateSeries only checks
     * visibility.
     */
    protected boolean clearAndAbortIfInvalid(SeriesView seriesView)
    {
        if (!validateSeries(seriesView.getViewport(), seriesView.getWindowRect(), seriesView))
        {
            clearRendering(true, seriesView);
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Here only the thumbnail flag is touched, and only when clearThumbnail is true; the
     * seriesView argument is not used at this level.
     */
    public void clearRendering(boolean clearThumbnail, SeriesView seriesView)
    {
        if (clearThumbnail)
        {
            setThumbnailDirty(true);
        }
    }
    
    protected void clearSpeedModifiers()
    {
    }
    
    /**
     * Factory for every view the series creates: main, thumbnail and alternate.
     */
    protected SeriesView createView()
    {
        return new SeriesView(this);
    }
    
    protected void dataUpdatedOverride(FastItemsSourceEventAction action, int pos, int count, String propertyName)
    {
    }
    
    /**
     * A null axis is ignored, so callers may pass an axis that has not been set yet.
     */
    protected void deregisterForAxis(AxisImplementation axis)
    {
        if (axis != null)
        {
            axis.deregisterSeries(this);
        }
    }
    
    /**
     * Sets the flag on the series passed in, which need not be this one. The CrosshairPoint case
     * stops raising cursor moves for a series with the flag set.
     */
    protected void disableCursorEventsForSeries(SeriesImplementation series)
    {
        series.setDisableCursorEvents(true);
    }
    
    public void doUpdateIndexedProperties()
    {
        updateIndexedProperties();
    }
    
    /**
     * Creates the alternate view on first request and updates its viewport and alternate window on
     * every call, including for views that already exist.
     */
    protected void ensureAlternateView(Rect viewport, Rect alternateWindow, final String viewIdentifier)
    {
        final SeriesView[] view = new SeriesView[1];
        ByRefParam<SeriesView> tempRef_view = new ByRefParam<SeriesView>(view[0]);
        boolean found = _alternateViews.tryGetValue(viewIdentifier, tempRef_view);
        view[0] = tempRef_view.value;
        if (!found)
        {
            view[0] = createView();
            // Alternate views are flagged as thumbnail views as well as alternate views.
            view[0].setIsThumbnailView(true);
            view[0].setIsAlternateView(true);
            // The view is registered with the alternate-view scheduler only while a viewer is
            // attached; a view created while detached has no scheduler.
            if (getSeriesViewer() != null)
            {
                view[0].setCurrentScheduler(getSeriesViewer().getAlternateViewRenderScheduler());
                getSeriesViewer().getAlternateViewRenderScheduler().register(view[0]);
            }

            view[0].onInit();
            view[0].setAlternateViewIdentifier(viewIdentifier);
            this._alternateViews.setItem(viewIdentifier, view[0]);
        }

        view[0].setViewport(viewport);
        view[0].setAlternateWindow(alternateWindow);
    }
    
    /**
     * Fills the base fields, then lets the subclass add its own, and finally appends the view's
     * shapes, so subclass data precedes the shapes.
     */
    public SeriesVisualData exportVisualData()
    {
        SeriesVisualData visualData = new SeriesVisualData();
        visualData.setViewport(getViewport());
        visualData.setType(sanitizeTypeName(this.getClass().getSimpleName()));
        visualData.setName(getName());
        visualData.setOpacity(getOpacity());
        exportVisualDataOverride(visualData);
        getView().exportViewShapes(visualData);
        return visualData;
    }
    
    protected void exportVisualDataOverride(SeriesVisualData visualData)
    {
    }
    
    /**
     * True only when the user enabled highlighting and the series type supports it;
     * getIsHighlightingSupported is false here, so subclasses must opt in.
     */
    protected boolean fetchIsHighlightingEnabled()
    {
        return getIsHighlightingEnabled() && getIsHighlightingSupported();
    }
    
    protected void forceIndexUpdate(SeriesImplementation toSeries)
    {
        toSeries.doUpdateIndexedProperties();
    }
    
    /**
     * Maps a world point (window space) to viewport pixels and is the inverse of toWorldPosition.
     * For example, with window left 0 and width 1 and viewport left 0 and width 500, world x 0.25
     * becomes 0 + 0.25 / 1 × 500 = 125.
     */
    public Point fromWorldPosition(Point value)
    {
        Rect viewport = getView().getViewport();
        Rect window = getView().getWindowRect();
        // With a zero window width, the division yields an infinite or NaN coordinate.
        double x = viewport._left + (value.getX() - window._left) / window._width * viewport._width;
        double y = viewport._top + (value.getY() - window._top) / window._height * viewport._height;
        return new Point(x, y);
    }
    
    public double getActualAreaFillOpacity()
    {
        return (double)getValue(actualAreaFillOpacityProperty);
    }
    
    public Brush getActualBrush()
    {
        return (Brush)getValue(actualBrushProperty);
    }
    
    protected boolean getActualIsHighlightingEnabled()
    {
        return this._actualIsHighlightingEnabled;
    }
    
    /**
     * The three marker getters return null here; marker-capable series override them.
     */
    public Brush getActualMarkerBrush()
    {
        return null;
    }
    
    public Brush getActualMarkerOutlineBrush()
    {
        return null;
    }
    
    public DataTemplate getActualMarkerTemplate()
    {
        return null;
    }
    
    public Brush getActualOutline()
    {
        return (Brush)getValue(actualOutlineProperty);
    }
    
    public Dictionary__2<String, SeriesView> getAlternateViews()
    {
        return this._alternateViews;
    }
    
    public DoubleAnimator getAnimator()
    {
        return this._animator;
    }
    
    public double getAreaFillOpacity()
    {
        return (double)getValue(areaFillOpacityProperty);
    }
    
    public Brush getBrush()
    {
        return (Brush)getValue(brushProperty);
    }
    
    /**
     * Narrows the viewer to the data-chart type through Caster.dynamicCast.
     */
    public XamDataChartImplementation getChart()
    {
        return (XamDataChartImplementation)Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
    }
    
    public Object getCoercionMethods()
    {
        return this._coercionMethods;
    }
    
    public ContentInfo getContentInfo()
    {
        return this._contentInfo;
    }
    
    public Object getCurrentToolTipParent()
    {
        return this._currentToolTipParent;
    }
    
    public Rect getCustomClipRect()
    {
        return this._customClipRect;
    }
    
    public DoubleCollection getDashArray()
    {
        return (DoubleCollection)getValue(dashArrayProperty);
    }
    
    public PenLineCap getDashCap()
    {
        return (PenLineCap)getValue(dashCapProperty);
    }
    
    /**
     * Used as the concrete choice when a subclass needs one; it differs from the property default,
     * AUTO.
     */
    protected TransitionInSpeedType getDefaultTransitionInSpeedType()
    {
        return TransitionInSpeedType.NORMAL;
    }
    
    public boolean getDisableCursorEvents()
    {
        return this._disableCursorEvents;
    }
    
    public DataTemplate getDiscreteLegendItemTemplate()
    {
        return (DataTemplate)getValue(discreteLegendItemTemplateProperty);
    }
    
    /**
     * Positive infinity means this series has no usable distance, so getSeriesValueHelper treats
     * the item as infinitely far away.
     */
    protected double getDistanceToIndex(Point worldPos, int index, AxisImplementation axis, ScalerParams transDeltaPlusViewport, double seriesValue)
    {
        return Double.POSITIVE_INFINITY;
    }
    
    /**
     * Returns the pixel distance, along the category axis, between item index and the pointer's
     * interpolated axis position. The fractional index comes from strategy on a sorting axis and
     * from getExactItemIndex otherwise. For example, exact index 2.25 with floor scaled at 100 and
     * ceil at 140 interpolates to 110; item 2 scaled at 100 gives a distance of 10.
     */
    protected double getDistanceToIndexHelper(Point worldPos, int index, AxisImplementation axis, ScalerParams transDeltaPlusViewport, double seriesValue, int itemCount, Func__2<Point, Double> strategy)
    {
        // A missing axis or an index outside 0..itemCount-1 yields infinity, so such a candidate
        // always loses a nearer-item comparison.
        if (axis == null)
        {
            return Double.POSITIVE_INFINITY;
        }

        if (index < 0 || index > itemCount - 1)
        {
            return Double.POSITIVE_INFINITY;
        }

        double axisValue = Double.NaN;
        double floor = Double.NaN;
        double ceil = Double.NaN;
        double dec;
        // On a sorting axis, positions come from unscaled values looked up through the
        // sorted-index table. Otherwise the index itself is scaled.
        if (axis.getIsSorting())
        {
            ISortingAxis sortAxis = (ISortingAxis)axis;
            double exactIndex = (double)strategy.invoke(worldPos);
            // For a whole-number exact index, floor and ceil are equal and the fraction dec is 0,
            // so the interpolation collapses to that item's position.
            int intIndex = (int)Math.floor(exactIndex);
            int ceilIndex = (int)Math.ceil(exactIndex);
            double delta = exactIndex - intIndex;
            dec = delta;
            // A neighbour outside the item range becomes NaN; if only one side is in range, the
            // checks below copy it to the other, and if neither is, the result is NaN.
            if (intIndex >= 0 && intIndex < itemCount)
            {
                floor = axis.getScaledValue(sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[intIndex]), transDeltaPlusViewport) + seriesValue;
            }
            else
            {
                floor = Double.NaN;
            }

            if (ceilIndex >= 0 && ceilIndex < itemCount)
            {
                ceil = axis.getScaledValue(sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[ceilIndex]), transDeltaPlusViewport) + seriesValue;
            }
            else
            {
                ceil = Double.NaN;
            }

            // Filling one missing side from the other means that at the first or last item the
            // interpolated position is simply that item's position.
            if (Double.isNaN(floor) && !Double.isNaN(ceil))
            {
                floor = ceil;
            }

            if (Double.isNaN(ceil) && !Double.isNaN(floor))
            {
                ceil = floor;
            }

            if (index >= 0 && index < itemCount)
            {
                axisValue = axis.getScaledValue(sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[index]), transDeltaPlusViewport) + seriesValue;
            }
        }
        else
        {
            // On a non-sorting axis, positions are the scaled index values, each shifted by the
            // series offset seriesValue.
            double exactIndex = getExactItemIndex(worldPos);
            int intIndex = (int)Math.floor(exactIndex);
            int ceilIndex = (int)Math.ceil(exactIndex);
            double delta = exactIndex - intIndex;
            dec = delta;
            if (intIndex >= 0 && intIndex < itemCount)
            {
                floor = axis.getScaledValue(intIndex, transDeltaPlusViewport) + seriesValue;
            }
            else
            {
                floor = Double.NaN;
            }

            if (ceilIndex >= 0 && ceilIndex < itemCount)
            {
                ceil = axis.getScaledValue(ceilIndex, transDeltaPlusViewport) + seriesValue;
            }
            else
            {
                ceil = Double.NaN;
            }

            if (Double.isNaN(floor) && !Double.isNaN(ceil))
            {
                floor = ceil;
            }

            if (Double.isNaN(ceil) && !Double.isNaN(floor))
            {
                ceil = floor;
            }

            if (index >= 0 && index < itemCount)
            {
                axisValue = axis.getScaledValue(index, transDeltaPlusViewport) + seriesValue;
            }
        }

        // interpolate
        double interpolatedAxisValue = floor + dec * (ceil - floor);

        // Both sides include seriesValue, so the offset cancels and only the spacing along the
        // axis counts.
        return Math.abs(axisValue - interpolatedAxisValue);
    }
    
    /**
     * Alternate views, and any view while no viewer is attached, use their own viewport; otherwise
     * the viewer's effective viewport applies.
     */
    public Rect getEffectiveViewport(SeriesView seriesView)
    {
        if (seriesView.getIsAlternateView() || getSeriesViewer() == null)
        {
            return seriesView.getViewport();
        }
        else
        {
            return getSeriesViewer().getEffectiveViewport();
        }
    }
    
    public PenLineCap getEndCap()
    {
        return (PenLineCap)getValue(endCapProperty);
    }
    
    /**
     * Here the exact index is the integer from getItemIndex, which is -1 at this level.
     */
    public double getExactItemIndex(Point worldPos)
    {
        return (double)getItemIndex(worldPos);
    }
    
    /**
     * The FromSeriesPixel variants here and below convert the pixel point with toWorldPosition and
     * then delegate to the world-coordinate method.
     */
    public double getExactItemIndexFromSeriesPixel(Point value)
    {
        return getExactItemIndex(toWorldPosition(value));
    }
    
    /**
     * Maps the pointer along the category axis to an unscaled axis value by linear interpolation
     * between the values at the viewport's two edges, then asks the sorting axis for the closest
     * exact unsorted index. For example, horizontal, window left 0 and width 1, pointer x 0.5,
     * edge values 10 and 20 give 10 + 10 × 0.5 = 15.
     */
    public double getExactUnsortedItemIndexHelper(Point worldPos, AxisImplementation catAxis)
    {
        Rect window = getView().getWindowRect();
        Rect viewport = getView().getViewport();
        // Empty rectangles, and below a detached series, yield -1.0.
        if (window.getIsEmpty() == true || viewport.getIsEmpty() == true)
        {
            return -1.0;
        }

        ISortingAxis sortAxis = null;
        if (catAxis.getIsSorting())
        {
            sortAxis = (ISortingAxis)catAxis;
        }
        else
        {
            sortAxis = null;
        }

        // Scaler parameters honour the axis inversion and use the effective viewport, so the edge
        // values match what the axis draws.
        ScalerParams sp = new ScalerParams(window, viewport, catAxis.getIsInverted());
        {
            if (getSeriesViewer() == null)
            {
                return -1.0;
            }

            sp.effectiveViewportRect = getEffectiveViewport(getView());
        }

        double minimum;
        double maximum;
        double distanceFromLeft;
        double axisLength;
        // A vertical axis uses the top-to-bottom edges and the pointer's y; otherwise it uses
        // left-to-right and x.
        if (catAxis.getIsVertical())
        {
            minimum = catAxis.getUnscaledValue(viewport._top, sp);
            maximum = catAxis.getUnscaledValue(viewport._bottom, sp);
            distanceFromLeft = worldPos.getY() - window._top;
            axisLength = window._height;
        }
        else
        {
            minimum = catAxis.getUnscaledValue(viewport._left, sp);
            maximum = catAxis.getUnscaledValue(viewport._right, sp);
            distanceFromLeft = worldPos.getX() - window._left;
            axisLength = window._width;
        }

        double difference = maximum - minimum;
        double ratio = distanceFromLeft / axisLength;
        double index = minimum + difference * ratio;
        if (catAxis.getIsDateTime() == true)
        {
        }

        // The final lookup goes through sortAxis, so callers must pass an axis whose getIsSorting
        // is true.
        return sortAxis.getExactUnsortedIndexClosestToUnscaledValue(index);
    }
    
    public boolean getExpectFunctions()
    {
        return this._expectFunctions;
    }
    
    public Object getExternalObject()
    {
        return this._externalObject;
    }
    
    public IFastItemsSource getFastItemsSource()
    {
        return (IFastItemsSource)getValue(fastItemsSourceProperty);
    }
    
    public Func__2<Object, Object> getFlattenEventArgs()
    {
        return this._flattenEventArgs;
    }
    
    public boolean getFunctionOrDurationUpdated()
    {
        return this._functionOrDurationUpdated;
    }
    
    public boolean getHasMarkers()
    {
        return false;
    }
    
    protected HighlightingInfo getHighlightingInfo(Object item, Point mousePosition)
    {
        return null;
    }
    
    public DataContext getHitDataContext(Point worldPosition)
    {
        return null;
    }
    
    public int getIndex()
    {
        return (Integer)getValue(indexProperty);
    }
    
    /**
     * Blends the values at prevIndex and nextIndex by nearestDistanceRatio, the share of the
     * distance lying on the previous side. An out-of-range side reads as NaN. For example, values
     * 10 and 20 with ratio 0.25 give 10 × 0.75 + 20 × 0.25 = 12.5.
     */
    protected double getInterpolatedSeriesValue(double nearestDistanceRatio, IList__1<Double> dataSource, int prevIndex, int nextIndex, int unclampedPrevIndex, int unclampedNextIndex, double seriesValue, boolean isSortingAxis)
    {
        double nextItemY = Double.NaN;
        double prevItemY = Double.NaN;
        // Only the clamped, data-space indexes are read; the unclamped ones are used only for the
        // end tests below.
        if (prevIndex >= 0 && prevIndex < dataSource.getCount())
        {
            prevItemY = (double)dataSource.getItem(prevIndex);
        }
        else
        {
            prevItemY = Double.NaN;
        }

        if (nextIndex >= 0 && nextIndex < dataSource.getCount())
        {
            nextItemY = (double)dataSource.getItem(nextIndex);
        }
        else
        {
            nextItemY = Double.NaN;
        }

        if (unclampedNextIndex == 0)
        {
            // When the pointer is before the first position, the first item's value is returned
            // unblended.
            return nextItemY;
        }
        else if (unclampedPrevIndex == dataSource.getCount() - 1)
        {
            // When the previous position is the last one, its value is returned unblended.
            return prevItemY;
        }
        else if ((Double.isNaN(nextItemY) && seriesValue != 0 && nearestDistanceRatio <= 0.5) && isSortingAxis == false)
        {
            // On a non-sorting axis with a nonzero offset, a missing next value falls back to the
            // previous value when the pointer is no further than halfway toward the next item.
            return prevItemY;
        }
        else if ((Double.isNaN(prevItemY) && seriesValue != 0 && nearestDistanceRatio >= 0.5) && isSortingAxis == false)
        {
            // This is the mirror case: a missing previous value falls back to the next value from
            // halfway onward.
            return nextItemY;
        }
        else
        {
            // When either side is still NaN here, the blend is NaN.
            return (prevItemY * (1.0 - nearestDistanceRatio)) + (nextItemY * nearestDistanceRatio);
        }
    }
    
    /**
     * The kind flags here and below give the answer for a plain series; subclasses override those
     * that apply.
     */
    public boolean getIsAnnotationLayer()
    {
        return false;
    }
    
    public boolean getIsCategory()
    {
        return false;
    }
    
    public boolean getIsDefaultCrosshairBehaviorDisabled()
    {
        return false;
    }
    
    public boolean getIsDefaultToolTipSelected()
    {
        return this._isDefaultToolTipSelected;
    }
    
    public boolean getIsDefaultTooltipBehaviorDisabled()
    {
        return false;
    }
    
    public boolean getIsDropShadowEnabled()
    {
        return (Boolean)getValue(isDropShadowEnabledProperty);
    }
    
    public boolean getIsDropShadowSupported()
    {
        return true;
    }
    
    public boolean getIsFinancial()
    {
        return false;
    }
    
    public boolean getIsHighlightingEnabled()
    {
        return (Boolean)getValue(isHighlightingEnabledProperty);
    }
    
    protected boolean getIsHighlightingSupported()
    {
        return false;
    }
    
    /**
     * Indexed series take their brush and outline from the viewer's palette by Index when no
     * explicit brush is set (see updateIndexedProperties).
     */
    public boolean getIsIndexed()
    {
        return true;
    }
    
    public boolean getIsMouseEnterDeferred()
    {
        return this._isMouseEnterDeferred;
    }
    
    public boolean getIsMouseLeaveDeferred()
    {
        return this._isMouseLeaveDeferred;
    }
    
    public boolean getIsPolar()
    {
        return false;
    }
    
    public boolean getIsRadial()
    {
        return false;
    }
    
    public boolean getIsRange()
    {
        return false;
    }
    
    public boolean getIsScatter()
    {
        return false;
    }
    
    public boolean getIsStacked()
    {
        return false;
    }
    
    public boolean getIsUsableInLegend()
    {
        return true;
    }
    
    public boolean getIsVertical()
    {
        return false;
    }
    
    public Object getItem(Point worldPos)
    {
        return null;
    }
    
    public Object getItemFromSeriesPixel(Point value)
    {
        return getItem(toWorldPosition(value));
    }
    
    /**
     * -1 means no item; subclasses map the world point to an item index.
     */
    public int getItemIndex(Point worldPos)
    {
        return -1;
    }
    
    public int getItemIndexFromSeriesPixel(Point value)
    {
        return getItemIndex(toWorldPosition(value));
    }
    
    public IEnumerable getItemsSource()
    {
        return (IEnumerable)getValue(itemsSourceProperty);
    }
    
    public Object getLastHoverItem()
    {
        return this._lastHoverItem;
    }
    
    public DataTemplate getLegendItemBadgeTemplate()
    {
        return (DataTemplate)getValue(legendItemBadgeTemplateProperty);
    }
    
    public DataTemplate getLegendItemTemplate()
    {
        return (DataTemplate)getValue(legendItemTemplateProperty);
    }
    
    public Visibility getLegendItemVisibility()
    {
        return (Visibility)getValue(legendItemVisibilityProperty);
    }
    
    protected HighlightingInfo getMarkerHighlightingInfo(Object item, Point mousePosition)
    {
        return null;
    }
    
    public double getMiterLimit()
    {
        return (double)getValue(miterLimitProperty);
    }
    
    public boolean getMouseIsOver()
    {
        return this._mouseIsOver;
    }
    
    public int getNextOrExactIndex(Point worldPosition, boolean skipNaN)
    {
        return -1;
    }
    
    /**
     * Returns the position at or after the pointer's fractional index, which is its ceiling, or -1
     * when the index is NaN, the data is missing or that position is out of range. On a sorting
     * axis the result is a position in sorted order, not a raw data index.
     */
    protected int getNextOrExactIndexHelper(Point worldPosition, boolean skipNaN, AxisImplementation catAxis, Func__2<Point, Double> strategy, IList__1<Double> dataSource)
    {
        boolean preSorted = getUsesPresortedValueColumn();
        boolean isSorting = catAxis.getIsSorting();
        ISortingAxis sortAxis;
        if (isSorting)
        {
            sortAxis = (ISortingAxis)catAxis;
        }
        else
        {
            sortAxis = null;
        }

        double fractional;
        if (isSorting)
        {
            // A sorting axis supplies its fractional index through strategy; other axes use
            // getExactItemIndex.
            fractional = (double)strategy.invoke(worldPosition);
            if (Double.isNaN(fractional))
            {
                return -1;
            }
        }
        else
        {
            fractional = getExactItemIndex(worldPosition);
            if (Double.isNaN(fractional))
            {
                return -1;
            }
        }

        double floor = (double)(int)Math.floor(fractional);
        // The ceiling turns a position between items into the next item; for example, 3.4 becomes
        // 4, and exactly 4.0 stays 4.
        int ceil = (int)Math.ceil(fractional);

        if (dataSource == null)
        {
            return -1;
        }

        // Make sure that at least one of the items is in range
        if (ceil < 0 || ceil > dataSource.getCount() - 1)
        {
            return -1;
        }

        // If we're not skipping NaN values, just return the ceil value
        if (!skipNaN)
        {
            // Without NaN skipping, an in-range ceiling is returned whatever value it holds.
            return ceil;
        }

        double testValue;
        // Values are read through the sorted-index table only when the axis sorts and the column
        // is not already presorted.
        if (isSorting == true && preSorted == false)
        {
            if (ceil < sortAxis.getSortedIndices().getCount() && sortAxis.getSortedIndices().inner[ceil] < dataSource.getCount())
            {
                testValue = (double)dataSource.getItem(sortAxis.getSortedIndices().inner[ceil]);
            }
            else
            {
                testValue = Double.NaN;
            }
        }
        else
        {
            testValue = (double)dataSource.getItem(ceil);
        }

        // Otherwise, step forward past NaN values
        while (Double.isNaN(testValue))
        {
            // Steps forward until a non-NaN value is found. For example, from ceiling 4 with
            // value[4] NaN and value[5] = 7, it returns 5; stepping past the last item returns -1.
            ceil += 1;
            if (ceil < 0 || ceil > dataSource.getCount() - 1)
            {
                return -1;
            }

            if (isSorting == true && preSorted == false)
            {
                testValue = (double)dataSource.getItem(sortAxis.getSortedIndices().inner[ceil]);
            }
            else
            {
                testValue = (double)dataSource.getItem(ceil);
            }
        }

        return ceil;
    }
    
    public Brush getOutline()
    {
        return (Brush)getValue(outlineProperty);
    }
    
    public int getPreviousOrExactIndex(Point worldPosition, boolean skipNaN)
    {
        return -1;
    }
    
    /**
     * Mirrors getNextOrExactIndexHelper but takes the floor and walks backwards. For example,
     * fractional 3.4 gives 3; with value[3] NaN and value[2] = 5, the result is 2. A null axis
     * returns -1.
     */
    protected int getPreviousOrExactIndexHelper(Point worldPosition, boolean skipNaN, AxisImplementation catAxis, Func__2<Point, Double> strategy, IList__1<Double> dataSource)
    {
        if (catAxis == null)
        {
            return -1;
        }

        boolean isSorting = catAxis.getIsSorting();
        boolean preSorted = getUsesPresortedValueColumn();
        ISortingAxis sortAxis;
        if (isSorting)
        {
            sortAxis = (ISortingAxis)catAxis;
        }
        else
        {
            sortAxis = null;
        }

        double fractional;
        if (isSorting)
        {
            fractional = (double)strategy.invoke(worldPosition);
            if (Double.isNaN(fractional))
            {
                return -1;
            }
        }
        else
        {
            fractional = getExactItemIndex(worldPosition);
            if (Double.isNaN(fractional))
            {
                return -1;
            }
        }

        // The floor of an exact whole index is that index, so prev and next coincide when the
        // pointer sits on an item.
        int floor = (int)Math.floor(fractional);
        int ceil = (int)Math.ceil(fractional);

        if (dataSource == null)
        {
            return -1;
        }

        // Make sure that at least one of the items is in range
        if (floor < 0 || floor > dataSource.getCount() - 1)
        {
            return -1;
        }

        // If we're not skipping NaN values, just return the floor value
        if (!skipNaN)
        {
            // Without NaN skipping, an in-range floor is returned as is.
            return floor;
        }

        double testValue;
        if (isSorting == true && preSorted == false)
        {
            if (floor < sortAxis.getSortedIndices().getCount() && sortAxis.getSortedIndices().inner[floor] < dataSource.getCount())
            {
                testValue = (double)dataSource.getItem(sortAxis.getSortedIndices().inner[floor]);
            }
            else
            {
                testValue = Double.NaN;
            }
        }
        else
        {
            testValue = (double)dataSource.getItem(floor);
        }

        // Otherwise, step back past NaN values
        while (Double.isNaN(testValue))
        {
            // Steps backwards past NaN values; walking below 0 returns -1.
            floor -= 1;
            if (floor < 0 || floor > dataSource.getCount() - 1)
            {
                return -1;
            }

            if (isSorting == true && preSorted == false)
            {
                testValue = (double)dataSource.getItem(sortAxis.getSortedIndices().inner[floor]);
            }
            else
            {
                testValue = (double)dataSource.getItem(floor);
            }
        }

        return floor;
    }
    
    /**
     * A NaN range at this level contributes nothing to an axis's extent.
     */
    public AxisRange getRange(AxisImplementation axis)
    {
        return new AxisRange(Double.NaN, Double.NaN);
    }
    
    public double getResolution()
    {
        return (double)getValue(resolutionProperty);
    }
    
    public Canvas getRootCanvas()
    {
        return this._rootCanvas;
    }
    
    public SeriesComponentsForView getSeriesComponentsForView()
    {
        return this._seriesComponentsForView;
    }
    
    public SeriesComponentsFromView getSeriesComponentsFromView()
    {
        return getView().getSeriesComponentsFromView();
    }
    
    /**
     * The high and low variants return the single series value here; range-style series can
     * override them separately.
     */
    public double getSeriesHighValue(Point worldPosition, boolean interpolate, boolean skipNaN)
    {
        return getSeriesValue(worldPosition, interpolate, skipNaN);
    }
    
    public double getSeriesHighValueFromSeriesPixel(Point value, boolean interpolate, boolean skipNaN)
    {
        return getSeriesHighValue(toWorldPosition(value), interpolate, skipNaN);
    }
    
    public Point getSeriesHighValuePosition(Point worldPosition, boolean interpolate, boolean skipNaN)
    {
        return getSeriesValuePosition(worldPosition, interpolate, skipNaN);
    }
    
    public Point getSeriesHighValuePositionFromSeriesPixel(Point value, boolean interpolate, boolean skipNaN)
    {
        return getSeriesHighValuePosition(toWorldPosition(value), interpolate, skipNaN);
    }
    
    protected Object getSeriesItem(SeriesImplementation toSeries, Point worldPosition)
    {
        return toSeries.getItem(worldPosition);
    }
    
    public double getSeriesLowValue(Point worldPosition, boolean interpolate, boolean skipNaN)
    {
        return getSeriesValue(worldPosition, interpolate, skipNaN);
    }
    
    public double getSeriesLowValueFromSeriesPixel(Point value, boolean interpolate, boolean skipNaN)
    {
        return getSeriesLowValue(toWorldPosition(value), interpolate, skipNaN);
    }
    
    public Point getSeriesLowValuePosition(Point worldPosition, boolean interpolate, boolean skipNaN)
    {
        return getSeriesValuePosition(worldPosition, interpolate, skipNaN);
    }
    
    public Point getSeriesLowValuePositionFromSeriesPixel(Point value, boolean interpolate, boolean skipNaN)
    {
        return getSeriesLowValuePosition(toWorldPosition(value), interpolate, skipNaN);
    }
    
    /**
     * NaN means no value; subclasses usually answer through getSeriesValueHelper.
     */
    public double getSeriesValue(Point worldPosition, boolean interpolate, boolean skipNaN)
    {
        return Double.NaN;
    }
    
    public double getSeriesValueFromSeriesPixel(Point value, boolean interpolate, boolean skipNaN)
    {
        return getSeriesValue(toWorldPosition(value), interpolate, skipNaN);
    }
    
    /**
     * Finds the previous and next candidate positions, measures each one's pixel distance to the
     * pointer, and maps the positions to data indexes. It then returns the nearer item's value, or
     * an interpolated one. For example, distances 3 and 9 give ratio 3 / 12 = 0.25; without
     * interpolation the previous value is returned because 9 > 3.
     */
    protected double getSeriesValueHelper(IList__1<Double> dataSource, Point worldPosition, AxisImplementation catAxis, ScalerParams transDeltaPlusViewport, double cumulativeOffset, Func__2<Point, Double> strategy, boolean interpolate, boolean skipNaN)
    {
        if (dataSource == null)
        {
            return Double.NaN;
        }

        // With a presorted value column, positions from a sorting axis already index the data
        // directly.
        boolean preSorted = getUsesPresortedValueColumn();

        // Both helpers see the same skipNaN flag, so with skipping on, each side may move away
        // from the pointer to the nearest non-NaN item.
        int prevIndex = getPreviousOrExactIndexHelper(worldPosition, skipNaN, catAxis, strategy, dataSource);
        int nextIndex = getNextOrExactIndexHelper(worldPosition, skipNaN, catAxis, strategy, dataSource);

        // Distances are taken from the sorted positions, before they are mapped to data indexes.
        double distanceToPrevIndex = getDistanceToIndex(worldPosition, prevIndex, catAxis, transDeltaPlusViewport, cumulativeOffset);
        double distanceToNextIndex = getDistanceToIndex(worldPosition, nextIndex, catAxis, transDeltaPlusViewport, cumulativeOffset);

        boolean isSorting = catAxis.getIsSorting();

        int sortedPrevIndex;
        int sortedNextIndex;
        // Only when the axis sorts and the column is not presorted are positions translated
        // through the sorted-index table; positions outside the table, including -1, pass through
        // unchanged.
        if (isSorting == true && preSorted == false)
        {
            ISortingAxis sortingCatAxis = (ISortingAxis)catAxis;
            if (prevIndex >= 0 && prevIndex < sortingCatAxis.getSortedIndices().getCount())
            {
                sortedPrevIndex = sortingCatAxis.getSortedIndices().inner[prevIndex];
            }
            else
            {
                sortedPrevIndex = prevIndex;
            }

            if (nextIndex >= 0 && nextIndex < sortingCatAxis.getSortedIndices().getCount())
            {
                sortedNextIndex = sortingCatAxis.getSortedIndices().inner[nextIndex];
            }
            else
            {
                sortedNextIndex = nextIndex;
            }
        }
        else
        {
            sortedPrevIndex = prevIndex;
            sortedNextIndex = nextIndex;
        }

        // The ratio is the previous side's share of the total distance: 0 means on the previous
        // item and 1 means on the next.
        double nearestDistanceRatio = distanceToPrevIndex / (distanceToNextIndex + distanceToPrevIndex);
        // Exact hits override the division. If both distances are 0, the second check wins and the
        // ratio is 1.
        if (distanceToPrevIndex == 0)
        {
            nearestDistanceRatio = 0.0;
        }

        if (distanceToNextIndex == 0)
        {
            nearestDistanceRatio = 1.0;
        }

        if (interpolate == false)
        {
            // Ties go to the next item.
            if (distanceToNextIndex <= distanceToPrevIndex)
            {
                if (sortedNextIndex >= 0 && sortedNextIndex < dataSource.getCount())
                {
                    return (double)dataSource.getItem(sortedNextIndex);
                }
            }
            else
            {
                if (sortedPrevIndex >= 0 && sortedPrevIndex < dataSource.getCount())
                {
                    return (double)dataSource.getItem(sortedPrevIndex);
                }
            }

            // NaN results when the chosen side's data index is outside the data.
            return Double.NaN;
        }
        else
        {
            // The clamped data indexes and the unclamped positions are both passed, because the
            // interpolation uses the unclamped ones for its end-of-data tests.
            return getInterpolatedSeriesValue(nearestDistanceRatio, dataSource, sortedPrevIndex, sortedNextIndex, prevIndex, nextIndex, cumulativeOffset, isSorting);
        }
    }
    
    public Point getSeriesValuePosition(Point worldPosition, boolean interpolate, boolean skipNaN)
    {
        return new Point(Double.NaN, Double.NaN);
    }
    
    public Point getSeriesValuePositionFromSeriesPixel(Point value, boolean interpolate, boolean skipNaN)
    {
        return getSeriesValuePosition(toWorldPosition(value), interpolate, skipNaN);
    }
    
    /**
     * Returns the viewport pixel for the series value near the pointer: one coordinate comes from
     * the category axis (midPoint) and the other from the value scaled on the value axis. A NaN
     * point results when either axis or the view is missing or either rectangle is empty.
     */
    protected Point getSeriesValuePositionHelper(Point worldPosition, boolean interpolate, boolean skipNaN, double transDeltaLibOffset, AxisImplementation valAxis, AxisImplementation catAxis, Func__4<Point, Boolean, Boolean, Double> valueStrategy, Func__3<Point, Boolean, Integer> previousStrategy, Func__3<Point, Boolean, Integer> nextStrategy)
    {
        if (valAxis == null || catAxis == null || getView() == null || getView().getWindowRect().getIsEmpty() || getView().getViewport().getIsEmpty())
        {
            return new Point(Double.NaN, Double.NaN);
        }

        // These parameters use the value axis's inversion; the category snapping below builds its
        // own with the category axis's inversion.
        ScalerParams sp = new ScalerParams(getView().getWindowRect(), getView().getViewport(), valAxis.getIsInverted());
        {
            sp.effectiveViewportRect = getEffectiveViewport(getView());
        }

        double midPoint;
        // midPoint starts as the pointer mapped from window to viewport along the category
        // direction. For example, viewport left 0 and width 800, window left 0 and width 1,
        // pointer x 0.5 give 400.
        if (catAxis.getIsVertical() == true)
        {
            double absPos = worldPosition.getY();
            midPoint = getView().getViewport()._top + getView().getViewport()._height * (absPos - getView().getWindowRect()._top) / getView().getWindowRect()._height;
        }
        else
        {
            double absPos = worldPosition.getX();
            midPoint = getView().getViewport()._left + getView().getViewport()._width * (absPos - getView().getWindowRect()._left) / getView().getWindowRect()._width;
        }

        // Without interpolation, the position snaps to the nearer of the previous and next item
        // positions.
        if (interpolate == false)
        {
            int pointIndex;
            // Caller-supplied strategies take precedence over the overridable index lookups.
            if (previousStrategy != null)
            {
                pointIndex = (int)previousStrategy.invoke(worldPosition, skipNaN);
            }
            else
            {
                pointIndex = getPreviousOrExactIndex(worldPosition, skipNaN);
            }

            int nextIndex;
            if (nextStrategy != null)
            {
                nextIndex = (int)nextStrategy.invoke(worldPosition, skipNaN);
            }
            else
            {
                nextIndex = getNextOrExactIndex(worldPosition, skipNaN);
            }

            ScalerParams transDeltaPlusViewport = new ScalerParams(getView().getWindowRect(), getView().getViewport(), catAxis.getIsInverted());
            {
                // This path reads the viewer's viewport rect, so it requires an attached viewer.
                transDeltaPlusViewport.effectiveViewportRect = getSeriesViewer().getViewportRect();
            }

            double distCurr = getDistanceToIndex(worldPosition, pointIndex, catAxis, transDeltaPlusViewport, transDeltaLibOffset);
            double distNext = getDistanceToIndex(worldPosition, nextIndex, catAxis, transDeltaPlusViewport, transDeltaLibOffset);
            double unscaledNextIndex = nextIndex;
            double unscaledCurrentIndex = pointIndex;

            // On a sorting axis, the positions are turned into unscaled axis values through the
            // sorted-index table before scaling; out-of-table positions stay as raw numbers.
            if (catAxis.getIsSorting())
            {
                ISortingAxis sortAxis = (ISortingAxis)catAxis;
                if (unscaledNextIndex >= 0 && unscaledNextIndex < sortAxis.getSortedIndices().getCount())
                {
                    unscaledNextIndex = sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[(int)unscaledNextIndex]);
                }

                if (unscaledCurrentIndex >= 0 && unscaledCurrentIndex < sortAxis.getSortedIndices().getCount())
                {
                    unscaledCurrentIndex = sortAxis.getUnscaledValueAt(sortAxis.getSortedIndices().inner[(int)unscaledCurrentIndex]);
                }
            }

            // Every branch sends a tie to the next item. For example, with a current distance of 4
            // and a next distance of 6, distanceToUse becomes 6, which exceeds 4, so the current
            // item wins.
            double denominator = distNext + distCurr;
            double distanceToUse = 0;
            // Both distances are 0 here, so the next item is chosen.
            if (denominator == 0)
            {
                distanceToUse = distNext;
            }
            else if (Math.abs((distNext / denominator) - 0.5) < CLOSENESS_FACTOR)
            {
                // Within CLOSENESS_FACTOR of halfway, distanceToUse equals distCurr, which
                // satisfies the <= test and picks the next item.
                distanceToUse = distCurr;
            }
            else
            {
                distanceToUse = distNext;
            }

            if (distanceToUse <= distCurr)
            {
                midPoint = catAxis.getScaledValue(unscaledNextIndex, transDeltaPlusViewport);
            }
            else
            {
                midPoint = catAxis.getScaledValue(unscaledCurrentIndex, transDeltaPlusViewport);
            }

            // The series offset is added after scaling so the snapped point lines up with where
            // the series draws its items.
            midPoint += transDeltaLibOffset;
        }
        else
        {
            // With interpolation on, non-date category axes in a mode other than MODE0 shift the
            // point back by half a category so it matches the centred drawing. For example, a
            // category size of 40 gives an offset of 20.
            if ((catAxis.getIsCategory() && catAxis.getIsDateTime() == false) == true)
            {
                CategoryAxisBaseImplementation categoryAxis = (CategoryAxisBaseImplementation)catAxis;
                if (categoryAxis.getCategoryMode() != CategoryMode.MODE0)
                {
                    double offset = 0.5 * categoryAxis.getCategorySize(getView().getWindowRect(), getView().getViewport());
                    if (getIsVertical())
                    {
                        // The sign flips for vertical series and again for an inverted axis, so
                        // the two flips together cancel.
                        offset *= -1;
                    }

                    if (categoryAxis.getIsInverted())
                    {
                        offset *= -1;
                    }

                    midPoint -= offset;
                    midPoint += transDeltaLibOffset;
                }
            }
        }

        double value;
        // The value comes from the caller's strategy when given, otherwise from the overridable
        // getSeriesValue; a NaN value scales to a NaN coordinate.
        if (valueStrategy != null)
        {
            value = (double)valueStrategy.invoke(worldPosition, interpolate, skipNaN);
        }
        else
        {
            value = getSeriesValue(worldPosition, interpolate, skipNaN);
        }

        double valuePosition = valAxis.getScaledValue(value, sp);

        // A vertical category axis puts the category coordinate in y and the value in x.
        if (catAxis.getIsVertical() == true)
        {
            return new Point(valuePosition, midPoint);
        }
        else
        {
            return new Point(midPoint, valuePosition);
        }
    }
    
    public SeriesViewerImplementation getSeriesViewer()
    {
        return this._seriesViewer;
    }
    
    public double getShadowBlur()
    {
        return (double)getValue(shadowBlurProperty);
    }
    
    public Color getShadowColor()
    {
        return (Color)getValue(shadowColorProperty);
    }
    
    public double getShadowOffsetX()
    {
        return (double)getValue(shadowOffsetXProperty);
    }
    
    public double getShadowOffsetY()
    {
        return (double)getValue(shadowOffsetYProperty);
    }
    
    /**
     * Subclasses can override this to decide deferral differently from the stored flag.
     */
    protected boolean getShouldDeferEnterAndLeave()
    {
        return getUseDeferredMouseEnterAndLeave();
    }
    
    protected boolean getSkipPrepare()
    {
        return this._skipPrepare;
    }
    
    protected boolean getSkipThumbnailPrepare()
    {
        return this._skipThumbnailPrepare;
    }
    
    public PenLineCap getStartCap()
    {
        return (PenLineCap)getValue(startCapProperty);
    }
    
    /**
     * The sync link is a plain field rather than a dependency property, so setSyncLink raises its
     * change by hand.
     */
    private SyncLink syncLink;
    
    public SyncLink getSyncLink()
    {
        return syncLink;
    }
    
    public double getThickness()
    {
        return (double)getValue(thicknessProperty);
    }
    
    public boolean getThumbnailDirty()
    {
        return this._thumbnailDirty;
    }
    
    public SeriesView getThumbnailView()
    {
        return this._thumbnailView;
    }
    
    public Object getTitle()
    {
        return getValue(titleProperty);
    }
    
    public Object getToolTip()
    {
        return getValue(toolTipProperty);
    }
    
    /**
     * A new DataContext is built on each call, pairing this series with the given item, which may
     * be null.
     */
    public DataContext getTooltipContext(Object item)
    {
        final Object[] item1 = new Object[1];
        item1[0] = item;
        DataContext dc = new DataContext();
        dc.setSeries(this);
        dc.setItem(item1[0]);
        return dc;
    }
    
    public Object getTooltipTemplate()
    {
        return this._tooltipTemplate;
    }
    
    /**
     * The transition length used by shouldAnimate and checkTransitionInterrupted is
     * TransitionDuration in milliseconds; the next getter does the same for TransitionInDuration.
     */
    public double getTotalMilliseconds()
    {
        return getTransitionDuration();
    }
    
    public double getTotalTransitionInMilliseconds()
    {
        return getTransitionInDuration();
    }
    
    public int getTransitionDuration()
    {
        return (Integer)getValue(transitionDurationProperty);
    }
    
    public EasingFunctionHandler getTransitionEasingFunction()
    {
        return (EasingFunctionHandler)getValue(transitionEasingFunctionProperty);
    }
    
    public int getTransitionInDuration()
    {
        return (Integer)getValue(transitionInDurationProperty);
    }
    
    public EasingFunctionHandler getTransitionInEasingFunction()
    {
        return (EasingFunctionHandler)getValue(transitionInEasingFunctionProperty);
    }
    
    protected boolean getTransitionInIsInProgress()
    {
        return this._transitionInIsInProgress;
    }
    
    public TransitionInSpeedType getTransitionInSpeedType()
    {
        return (TransitionInSpeedType)getValue(transitionInSpeedTypeProperty);
    }
    
    protected boolean getTransitionInViable()
    {
        return this._transitionInViable;
    }
    
    public double getTransitionProgress()
    {
        return (double)getValue(transitionProgressProperty);
    }
    
    protected boolean getUseDeferredMouseEnterAndLeave()
    {
        return this._useDeferredMouseEnterAndLeave;
    }
    
    public boolean getUseOverlaySchdeduler()
    {
        return false;
    }
    
    public boolean getUseSingleShadow()
    {
        return (Boolean)getValue(useSingleShadowProperty);
    }
    
    /**
     * When a subclass returns true, the index helpers read data positions directly even on a
     * sorting axis.
     */
    protected boolean getUsesPresortedValueColumn()
    {
        return false;
    }
    
    public SeriesView getView()
    {
        return this._view;
    }
    
    /**
     * Fills both output slots from the main view; the viewer-level effective viewport is not
     * consulted.
     */
    public void getViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect)
    {
        viewportRect.value = getView().getViewport();
        windowRect.value = getView().getWindowRect();
    }
    
    /**
     * An empty rect is returned while no view exists.
     */
    protected Rect getViewport()
    {
        return getView() != null ? getView().getViewport() : Rect.getEmpty();
    }
    
    /**
     * Copies through temporary holders into getViewInfo and back; the net effect equals calling
     * getViewInfo directly.
     */
    @Override
    public void getViewportViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect)
    {
        Rect viewportRectNew = viewportRect.value;
        Rect windowRectNew = windowRect.value;
        ByRefParam<Rect> tempRef_viewportRectNew = new ByRefParam<Rect>(viewportRectNew);
        ByRefParam<Rect> tempRef_windowRectNew = new ByRefParam<Rect>(windowRectNew);
        getViewInfo(tempRef_viewportRectNew, tempRef_windowRectNew);
        viewportRectNew = tempRef_viewportRectNew.value;
        windowRectNew = tempRef_windowRectNew.value;
        viewportRect.value = viewportRectNew;
        windowRect.value = windowRectNew;
    }
    
    /**
     * Changes are forwarded to the fast items source; with none set, they are dropped.
     */
    public void handleCollectionChanged(NotifyCollectionChangedEventArgs e)
    {
        if (getFastItemsSource() != null)
        {
            getFastItemsSource().handleCollectionChanged(e);
        }
    }
    
    public void invalidateAxes()
    {
    }
    
    /**
     * Resolves the item under an event: first from the data context the view associates with the
     * event source, and failing that by hit-testing the screen position converted to world
     * coordinates.
     */
    public Object item(Object eventSource, Point screenPosition)
    {
        Object item = null;
        DataContext dc = getView().getDataContextFromSender(eventSource);
        if (dc != null)
        {
            if (dc != null)
                item = dc.getItem();
            else
                item = null;
        }

        // Only a missing or null-item data context falls through to the coordinate hit test.
        if (item == null)
        {
            Rect viewport = getView().getViewport();
            Rect window = getView().getWindowRect();

            Point pos = toWorldPosition(screenPosition);
            item = getItem(pos);
        }

        return item;
    }
    
    /**
     * Moves the viewer's shared highlighting to follow the pointer. hidePrevious ends the stored
     * highlights; otherwise the highlight for the current item starts when showItem is set. The
     * body and marker highlights are tracked separately.
     */
    protected void modifyHighlights(Object item, Point pixelPosition, boolean showItem, boolean hidePrevious)
    {
        // Nothing happens right after a zoom, while highlighting is off, or without a viewer.
        if (getSeriesViewer().justZoomed())
        {
            return;
        }

        if (!getActualIsHighlightingEnabled())
        {
            return;
        }

        if (getSeriesViewer() == null)
        {
            return;
        }

        HighlightingManager manager = getSeriesViewer().getHighlightingManager();
        DoubleAnimator animator = getSeriesViewer().getHighlightingAnimator();

        HighlightingInfo HI;
        // When hiding, the stored highlight is reused so the one being ended is the one that was
        // started.
        if (hidePrevious == true && getLastHighlightingInfo() != null)
        {
            HI = getLastHighlightingInfo();
        }
        else
        {
            // A new highlight replaces the stored one; the previous one is ended first if it
            // differs.
            HI = getHighlightingInfo(item, pixelPosition);
            if (getLastHighlightingInfo() != null && getLastHighlightingInfo() != HI)
            {
                if (getSeriesViewer() != null)
                {
                    manager.endHighlight(getLastHighlightingInfo());
                }
            }

            setLastHighlightingInfo(HI);
        }

        HighlightingInfo MHI;
        // Marker highlights are tracked only for series reporting markers; otherwise MHI stays
        // null and is skipped.
        if (getHasMarkers())
        {
            if (hidePrevious == true && getLastMarkerHighlightingInfo() != null)
            {
                MHI = getLastMarkerHighlightingInfo();
            }
            else
            {
                MHI = getMarkerHighlightingInfo(item, pixelPosition);
                if (getLastMarkerHighlightingInfo() != null && getLastMarkerHighlightingInfo() != MHI)
                {
                    manager.endHighlight(getLastMarkerHighlightingInfo());
                }
            }

            setLastMarkerHighlightingInfo(MHI);
        }
        else
        {
            MHI = null;
        }

        // Hiding takes precedence over showing when both flags are set.
        if (hidePrevious == true)
        {
            manager.endHighlight(HI);
            if (MHI != null)
            {
                manager.endHighlight(MHI);
            }
        }
        else if (showItem == true)
        {
            manager.startHighlight(HI);
            if (MHI != null)
            {
                manager.startHighlight(MHI);
            }
        }

        // The shared animator is started only when idle and when it has a positive interval; with
        // a zero interval, highlights are applied at once at full progress 1.0.
        if (!animator.animationActive() && animator.getIntervalMilliseconds() > 0)
        {
            animator.start();
        }

        if (animator.getIntervalMilliseconds() == 0)
        {
            getSeriesViewer().updateHighlights(1.0);
        }
    }
    
    /**
     * Each notify method wraps the change in a NotifyCollectionChangedEventArgs and forwards it
     * through handleCollectionChanged, so changes are lost while no fast items source is set.
     */
    public void notifyClearItems()
    {
        handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
    }
    
    public void notifyInsertItem(int index, Object item)
    {
        handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, item, index));
    }
    
    public void notifyRemoveItem(int index, Object item)
    {
        handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, item, index));
    }
    
    /**
     * For REPLACE, the new item is passed before the old one.
     */
    public void notifySetItem(int index, Object oldItem, Object newItem)
    {
        handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
    }
    
    /**
     * Allows thumbnail preparation again, marks it dirty, and reports an appearance-only change to
     * the viewer.
     */
    public void notifyThumbnailAppearanceChanged()
    {
        setSkipThumbnailPrepare(false);
        setThumbnailDirty(true);
        if (getSeriesViewer() != null)
        {
            getSeriesViewer().notifyThumbnailAppearanceChanged();
        }
    }
    
    /**
     * Same steps as the appearance variant, but the viewer is told the data changed.
     */
    protected void notifyThumbnailDataChanged()
    {
        setSkipThumbnailPrepare(false);
        setThumbnailDirty(true);
        if (getSeriesViewer() != null)
        {
            getSeriesViewer().notifyThumbnailDataChanged();
        }
    }
    
    public void notifyVisualPropertiesChanged()
    {
        onVisualPropertiesChanged();
    }
    
    protected void onIsDropShadowEnabledChanged()
    {
        getView().handleIsDropShadowEnabledChanged();
    }
    
    /**
     * Pressed is set even while detached, so onLostMouseCapture can later synthesize the
     * button-up.
     */
    public void onLeftButtonDown(Point value, Object sender, Object mouseEventArgs)
    {
        setPressed(true);
        if (getSeriesViewer() != null)
        {
            getSeriesViewer().onSeriesMouseLeftButtonDown(this, item(sender, value), mouseEventArgs);
        }
    }
    
    /**
     * Losing capture synthesizes the missing button-up and leave, so the pressed and over flags do
     * not stay stuck.
     */
    public void onLostMouseCapture(Point value, Object sender, Object mouseEventArgs)
    {
        if (getPressed())
        {
            onMouseLeftButtonUp(value, sender, mouseEventArgs);
        }

        if (getMouseIsOver())
        {
            onMouseLeave(value, sender, mouseEventArgs);
        }
    }
    
    /**
     * Enters the mouse-over state and records the hit item. In deferred mode with no item under
     * the pointer, the enter is held back and reported later by onMouseMove; otherwise the
     * highlight starts and the viewer is told.
     */
    public void onMouseEnter(Point value, Object sender, Object mouseEventArgs)
    {
        getView().goToMouseOverState();
        setMouseIsOver(true);
        Object hitItem = item(sender, value);
        setLastHoverItem(hitItem);
        // The tooltip is updated only while attached, and the content info must not be dirty; an
        // attached series has content info from its subscription.
        if (getSeriesViewer() != null && !(getContentInfo().getIsDirty()))
        {
            getView().updateToolTip(value, hitItem, mouseEventArgs);
        }

        // Each enter resets the deferred flag before deciding again.
        this._isMouseEnterDeferred = false;

        if (getShouldDeferEnterAndLeave() && hitItem == null)
        {
            this._isMouseEnterDeferred = true;
        }

        if (getSeriesViewer() != null && this._isMouseEnterDeferred == false)
        {
            if (getShouldDeferEnterAndLeave())
            {
                // Arming the deferred leave ensures that a reported enter is later paired with a
                // reported leave.
                this._isMouseLeaveDeferred = true;
            }

            modifyHighlights(hitItem, toWorldPosition(value), true, false);
            getSeriesViewer().onSeriesMouseEnter(this, hitItem, mouseEventArgs);
        }
    }
    
    /**
     * Leaves the mouse-over state and hides the tooltip. The viewer is told only if an enter was
     * reported (leave armed) or deferral is off, so unreported enters get no leave.
     */
    public void onMouseLeave(Point value, Object sender, Object mouseEventArgs)
    {
        getView().goToNormalState();
        setMouseIsOver(false);
        // The last hovered item is used, because the pointer is no longer over anything.
        Object hitItem = getLastHoverItem();

        getView().hideTooltip();

        if (getSeriesViewer() != null)
        {
            // Both deferred flags are reset so the next enter starts fresh.
            if (this._isMouseLeaveDeferred || !getShouldDeferEnterAndLeave())
            {
                this._isMouseLeaveDeferred = false;
                this._isMouseEnterDeferred = false;
                modifyHighlights(hitItem, toWorldPosition(value), false, true);
                getSeriesViewer().onSeriesMouseLeave(this, hitItem, mouseEventArgs);
            }
        }
    }
    
    /**
     * Button-up is reported only while the pointer is over the series.
     */
    public void onMouseLeftButtonUp(Point value, Object sender, Object mouseEventArgs)
    {
        setPressed(false);
        if (getSeriesViewer() != null && getMouseIsOver())
        {
            getSeriesViewer().onSeriesMouseLeftButtonUp(this, item(sender, value), mouseEventArgs);
        }
    }
    
    /**
     * Handles a move in three steps. A pending deferred enter becomes real once an item is hit; a
     * normal move is reported when not deferring or when over an item; and in deferred mode,
     * moving onto empty space reports a leave and re-arms the deferred enter. Example: an enter
     * over empty space sets the deferred flag; moving onto item A reports enter then move; moving
     * off reports leave with A.
     */
    public void onMouseMove(Point value, Object sender, Object mouseEventArgs)
    {
        setMouseIsOver(true);
        Object hitItem = item(sender, value);

        // The tooltip follows every move, even when nothing is hit.
        getView().updateToolTip(value, hitItem, mouseEventArgs);

        if (hitItem != null)
        {
            setLastHoverItem(hitItem);
        }

        // When the deferred enter is released here, the next block also runs on the same move, so
        // both enter and move are reported and the highlight is applied twice.
        if (getSeriesViewer() != null && hitItem != null && this._isMouseEnterDeferred)
        {
            this._isMouseEnterDeferred = false;
            this._isMouseLeaveDeferred = true;
            modifyHighlights(hitItem, toWorldPosition(value), true, false);
            getSeriesViewer().onSeriesMouseEnter(this, hitItem, mouseEventArgs);
        }

        if (getSeriesViewer() != null && (!getShouldDeferEnterAndLeave() || hitItem != null) && this._isMouseEnterDeferred == false)
        {
            modifyHighlights(hitItem, toWorldPosition(value), true, false);
            getSeriesViewer().onSeriesMouseMove(this, hitItem, mouseEventArgs);
        }

        // The leave uses the last hovered item, since hitItem is null here.
        if (hitItem == null && this._isMouseEnterDeferred == false && getShouldDeferEnterAndLeave())
        {
            modifyHighlights(hitItem, toWorldPosition(value), false, true);
            getSeriesViewer().onSeriesMouseLeave(this, getLastHoverItem(), mouseEventArgs);
            this._isMouseLeaveDeferred = false;
            this._isMouseEnterDeferred = true;
        }
    }
    
    public void onRightButtonDown(Point value, Object sender, Object mouseEventArgs)
    {
        if (getSeriesViewer() != null)
        {
            getSeriesViewer().onSeriesMouseRightButtonDown(this, item(sender, value), mouseEventArgs);
        }
    }
    
    public void onRightButtonUp(Point value, Object sender, Object mouseEventArgs)
    {
        if (getSeriesViewer() != null)
        {
            getSeriesViewer().onSeriesMouseRightButtonUp(this, item(sender, value), mouseEventArgs);
        }
    }
    
    /**
     * The fast items source is fetched from the sync link's provider only if none is set yet and
     * an ItemsSource exists; the view is notified in every case.
     */
    public void onSeriesAttached()
    {
        if (getFastItemsSource() == null)
        {
            if (getSyncLink() != null)
            {
                if (getItemsSource() != null)
                {
                    setFastItemsSource(((IFastItemsSourceProvider)Caster.dynamicCast(getSyncLink(), IFastItemsSourceProvider.class)).getFastItemsSource(getItemsSource()));
                }
            }
        }

        getView().onSeriesAttached();
    }
    
    /**
     * The source is released back to the sync link's provider, and FastItemsSource becomes
     * whatever the release returns; that change runs the FastItemsSource case in the switch.
     */
    public void onSeriesDetached()
    {
        clearLegendItems();
        if (getFastItemsSource() != null)
        {
            if (getSyncLink() != null)
            {
                if (getItemsSource() != null)
                {
                    setFastItemsSource(((IFastItemsSourceProvider)Caster.dynamicCast(getSyncLink(), IFastItemsSourceProvider.class)).releaseFastItemsSource(getItemsSource()));
                }
            }
        }

        getView().onSeriesDetached();
    }
    
    public void onViewCreated(SeriesView seriesView)
    {
    }
    
    /**
     * The view gets the new viewport before the override runs, so overrides read the updated
     * value; the content manager is told last.
     */
    public void onViewportChanged(Rect oldViewport, Rect newViewport)
    {
        getView().setViewport(newViewport);
        viewportRectChangedOverride(oldViewport, newViewport);
        if (getSeriesViewer() != null)
        {
            getSeriesViewer().getChartContentManager().viewportChanged(ChartContentType.SERIES, this, getContentInfo(), newViewport);
        }
    }
    
    protected void onVisualPropertiesChanged()
    {
        getView().onVisualPropertiesChanged();
        onVisualPropertiesChangedOverride(false);
    }
    
    /**
     * Same as onVisualPropertiesChanged but passes forceUpdate, which renders synchronously.
     */
    public void onVisualPropertiesChangedImmediate()
    {
        getView().onVisualPropertiesChanged();
        onVisualPropertiesChangedOverride(true);
    }
    
    /**
     * Re-renders after a style-only change, but only while attached and while the content is not
     * already dirty. forceUpdate renders now with preparation skipped; otherwise a render is
     * scheduled and preparation is skipped for it.
     */
    protected void onVisualPropertiesChangedOverride(boolean forceUpdate)
    {
        if (getContentInfo() != null && !getContentInfo().getIsDirty())
        {
            boolean viewBoundsValid = validateSeries(getView().getViewport(), getView().getWindowRect(), getView());
            boolean thumbBoundsValid = getSeriesViewer() != null && getSeriesViewer().getIsThumbnailRequired() && getThumbnailView() != null && validateSeries(getThumbnailView().getViewport(), getThumbnailView().getWindowRect(), getThumbnailView());
            if (viewBoundsValid)
            {
                // skipPrepare is set before the synchronous render, and doRenderSeries clears it
                // afterwards.
                if (forceUpdate)
                {
                    setSkipPrepare(true);
                    doRenderSeries(false);
                }
                else
                {
                    // renderSeries clears skipPrepare, so the flag is set afterwards for the
                    // scheduled render to pick up.
                    renderSeries(false);
                    setSkipPrepare(true);
                }
            }

            // notifyThumbnailAppearanceChanged clears skipThumbnailPrepare, so it must run before
            // the flag is set back to true.
            if (thumbBoundsValid && !getThumbnailDirty())
            {
                notifyThumbnailAppearanceChanged();
                setSkipThumbnailPrepare(true);
            }
        }
    }
    
    /**
     * Central reaction to property changes. It receives the series' own changes and, through
     * seriesViewer_PropertyUpdated, updates from the viewer and the sync link; that is how names
     * not defined in this class, such as "Brushes" or "CrosshairPoint", arrive. Unknown names are
     * ignored.
     */
    protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
    {
        // A switch on a null string would throw, so null names are filtered out first.
        if (propertyName == null)
        {
            return;
        }

        switch (propertyName)
        {
            // Moves the property-update subscription and the items-source registration from the
            // old sync link to the new one, then assigns an index if none has been set.
            case SyncLinkPropertyName:
                if (Caster.dynamicCast(oldValue, SyncLink.class) != null)
                {
                    ((SyncLink)Caster.dynamicCast(oldValue, SyncLink.class)).setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>remove(((SyncLink)Caster.dynamicCast(oldValue, SyncLink.class)).getPropertyUpdated(), seriesViewer_PropertyUpdated));
                    releaseItemsSource((IFastItemsSourceProvider)Caster.dynamicCast(oldValue, IFastItemsSourceProvider.class));
                }

                if (Caster.dynamicCast(newValue, SyncLink.class) != null)
                {
                    ((SyncLink)Caster.dynamicCast(newValue, SyncLink.class)).setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>combine(((SyncLink)Caster.dynamicCast(newValue, SyncLink.class)).getPropertyUpdated(), seriesViewer_PropertyUpdated));
                    registerItemsSource((IFastItemsSourceProvider)Caster.dynamicCast(newValue, IFastItemsSourceProvider.class));
                }

                if (getIndex() == -1)
                {
                    setIndex(XamDataChartImplementation.findSeriesIndex(this));
                }

                break;
            // Palette changes on the viewer reapply the index-based brushes and outlines.
            case "Brushes":
            case "MarkerOutlines":
            case "MarkerBrushes":
            case "Outlines":
                doUpdateIndexedProperties();
                break;
            // On detach, the three viewer subscriptions and the content manager subscription are
            // removed, the alternate views are dropped using the old viewer (so they leave its
            // scheduler), and the view is detached. On attach, the reverse happens, with the
            // render callback registered through subscribe.
            case SeriesViewerPropertyName:
                if (Caster.dynamicCast(oldValue, SeriesViewerImplementation.class) != null)
                {
                    ((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).setWindowRectChanged(Delegate.<RectChangedEventHandler>remove(((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getWindowRectChanged(), seriesViewer_WindowRectChanged));
                    ((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getSeries().setCollectionChanged((Delegate.<NotifyCollectionChangedEventHandler>remove(((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getSeries().getCollectionChanged(), seriesViewer_SeriesCollectionChanged)));
                    ((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>remove(((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getPropertyUpdated(), seriesViewer_PropertyUpdated));
                    ((SeriesViewerImplementation)Caster.dynamicCast(oldValue, SeriesViewerImplementation.class)).getChartContentManager().unsubscribe(ChartContentType.SERIES, this);
                    SeriesViewerImplementation seriesViewer = (SeriesViewerImplementation)oldValue;
                    removeAllAlternateViews(seriesViewer);
                    getView().detachFromChart(seriesViewer);
                }

                if (Caster.dynamicCast(newValue, SeriesViewerImplementation.class) != null)
                {
                    ((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).setWindowRectChanged(Delegate.<RectChangedEventHandler>combine(((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getWindowRectChanged(), seriesViewer_WindowRectChanged));
                    ((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getSeries().setCollectionChanged((Delegate.<NotifyCollectionChangedEventHandler>combine(((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getSeries().getCollectionChanged(), seriesViewer_SeriesCollectionChanged)));
                    ((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>combine(((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getPropertyUpdated(), seriesViewer_PropertyUpdated));

                    // The content manager returns the ContentInfo that later refresh and
                    // viewportChanged calls pass back, and it calls doRenderSeries when a render
                    // is due.
                    setContentInfo(((SeriesViewerImplementation)Caster.dynamicCast(newValue, SeriesViewerImplementation.class)).getChartContentManager().subscribe(ChartContentType.SERIES, this,
                    new Action__1<Boolean>()
                    {
                        public void invoke(Boolean animate)
                        {
                            doRenderSeries(animate);
                        }
                    }));

                    getView().attachToChart((SeriesViewerImplementation)newValue);

                    updateActualAreaFillOpacity();

                    // setSeriesViewer assigns the field before raising the change, so
                    // getSeriesViewer already returns the new viewer here.
                    this.uniqueIndex = getSeriesViewer().getNextUniqueIndex();
                }

                // The index is recomputed when it is unassigned or when the series is being
                // detached.
                if (getIndex() == -1 || newValue == null)
                {
                    setIndex(XamDataChartImplementation.findSeriesIndex(this));
                }

                break;
            case TitlePropertyName:
                if (getView() != null)
                {
                    getView().onTitlePropertyChanged();
                }

                break;
            case LegendItemBadgeTemplatePropertyName:
            case LegendItemTemplatePropertyName:
                getView().updateLegendItemVisual();
                break;
            case BrushPropertyName:
            case OutlinePropertyName:
            case DashArrayPropertyName:
            case DashCapPropertyName:
                doUpdateIndexedProperties();
                onVisualPropertiesChanged();
                break;
            case IndexPropertyName:
                if ((Integer)oldValue != (Integer)newValue)
                {
                    doUpdateIndexedProperties();
                    onVisualPropertiesChanged();
                }

                break;
            // Shape, cap and shadow settings only need a re-render.
            case "RadiusX":
            case "RadiusY":
            case "RoundedCornersLocation":
            case StartCapPropertyName:
            case EndCapPropertyName:
            case MiterLimitPropertyName:
            case UseSingleShadowPropertyName:
            case ShadowColorPropertyName:
            case ShadowBlurPropertyName:
            case ShadowOffsetXPropertyName:
            case ShadowOffsetYPropertyName:
                onVisualPropertiesChanged();
                break;
            // The effective opacity is recomputed before the re-render so the render uses it.
            case AreaFillOpacityPropertyName:
                updateActualAreaFillOpacity();
                onVisualPropertiesChanged();
                break;
            // The view adjusts its shadow handling before the re-render.
            case IsDropShadowEnabledPropertyName:
                onIsDropShadowEnabledChanged();
                onVisualPropertiesChanged();
                break;
            // Actual colours and thickness also refresh the legend visual and, when set, the
            // tooltip content.
            case ActualBrushPropertyName:
            case ActualOutlinePropertyName:
            case ThicknessPropertyName:
                onVisualPropertiesChanged();
                getView().updateLegendItemVisual();
                if (getToolTip() != null)
                {
                    getView().updateToolTipValue(getToolTip());
                }

                break;
            case "Visibility":
                getView().visibilityChanged();
                break;
            // Only registration happens here; releasing the previous ItemsSource is done by the
            // dependency property callback before this runs.
            case ItemsSourcePropertyName:
                if (getSyncLink() != null)
                {
                    registerItemsSource(getSyncLink());
                }

                break;
            case FastItemsSourcePropertyName:
                // A new non-null source arms the transition-in for the next render.
                if (oldValue != newValue && newValue != null)
                {
                    setTransitionInViable(true);
                }

                notifyThumbnailDataChanged();
                // The data-change handler moves from the old source to the new one, so only the
                // current source feeds dataUpdatedOverride.
                if (Caster.dynamicCast(oldValue, IFastItemsSource.class) != null)
                    ((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).setEvent(Delegate.<EventHandler__1<FastItemsSourceEventArgs>>remove(((IFastItemsSource)Caster.dynamicCast(oldValue, IFastItemsSource.class)).getEvent(), fastItemsSource_Event));
                if (Caster.dynamicCast(newValue, IFastItemsSource.class) != null)
                    ((IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class)).setEvent(Delegate.<EventHandler__1<FastItemsSourceEventArgs>>combine(((IFastItemsSource)Caster.dynamicCast(newValue, IFastItemsSource.class)).getEvent(), fastItemsSource_Event));
                break;
            case LegendItemVisibilityPropertyName:
                getView().onLegendItemVisibilityChanged();
                break;
            case ToolTipPropertyName:
                getView().updateToolTipValue(getToolTip());
                break;
            // A crosshair move reports the item under the crosshair point unless cursor events are
            // disabled for this series.
            case "CrosshairPoint":
                if (getSeriesViewer() != null && !getDisableCursorEvents())
                {
                    getSeriesViewer().raiseSeriesCursorMouseMove(this, getItem(getSeriesViewer().getCrosshairPoint()));
                }

                break;
            // Resolution affects the rendered data, so both the series and its thumbnail are
            // refreshed.
            case ResolutionPropertyName:
                renderSeries(false);
                notifyThumbnailAppearanceChanged();
                break;
            // The animator is stopped before being given the new duration and easing, so an
            // in-flight transition does not continue with mixed settings.
            case TransitionDurationPropertyName:
            case TransitionEasingFunctionPropertyName:
                getAnimator().stop();
                getAnimator().setIntervalMilliseconds(getTransitionDuration());
                getAnimator().setEasingFunction(getTransitionEasingFunction());
                renderSeries(false);
                break;
            case DiscreteLegendItemTemplatePropertyName:
                renderSeries(false);
                break;
            // A re-render happens only when the value changed, while the thumbnail and the view's
            // visibility handling are refreshed on every notification.
            case VisibilityProxyPropertyName:
                if (oldValue != newValue)
                {
                    renderSeries(false);
                }

                notifyThumbnailAppearanceChanged();
                getView().visibilityChanged();
                break;
            // The cached gate used by modifyHighlights is recomputed here, combining the user
            // setting with support.
            case IsHighlightingEnabledPropertyName:
                setActualIsHighlightingEnabled(fetchIsHighlightingEnabled());
                renderSeries(false);
                break;
        }
    }
    
    public void provideContext(RenderingContext context, RenderingContext hitTestContext)
    {
        getView().onContextProvided(context, hitTestContext);
    }
    
    /**
     * The view's current viewport is passed as the old value.
     */
    public void provideViewport(Rect rect)
    {
        onViewportChanged(getViewport(), rect);
    }
    
    /**
     * INotifyPropertyChanged listeners receive only the name and run first; propertyUpdated
     * listeners, including this series' own propertyUpdatedOverride, receive the old and new
     * values afterwards.
     */
    protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
    {
        if (getPropertyChanged() != null)
        {
            getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
        }

        if (getPropertyUpdated() != null)
        {
            getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
        }
    }
    
    /**
     * The three register-column helpers here and below require a FastItemsSource to be set.
     */
    protected IFastItemColumn__1<Double> registerDoubleColumn(String columnName)
    {
        return getFastItemsSource().registerColumn(columnName);
    }
    
    protected void registerForAxis(AxisImplementation axis)
    {
        if (axis != null)
        {
            axis.registerSeries(this);
        }
    }
    
    protected IFastItemColumn__1<Integer> registerIntColumn(String columnName)
    {
        return getFastItemsSource().registerColumnInt(columnName);
    }
    
    /**
     * Replaces FastItemsSource with the provider's source for the current ItemsSource; that runs
     * the FastItemsSource case of the switch.
     */
    public void registerItemsSource(IFastItemsSourceProvider syncItemsSource)
    {
        setFastItemsSource(syncItemsSource.getFastItemsSource(getItemsSource()));
    }
    
    protected IFastItemColumn__1<Object> registerObjectColumn(String columnName)
    {
        return getFastItemsSource().registerColumnObject(columnName);
    }
    
    /**
     * FastItemsSource becomes whatever the provider returns when releasing the current
     * ItemsSource.
     */
    public void releaseItemsSource(IFastItemsSourceProvider syncItemsSource)
    {
        setFastItemsSource(syncItemsSource.releaseFastItemsSource(getItemsSource()));
    }
    
    public void removeAllAlternateViews()
    {
        removeAllAlternateViews(null);
    }
    
    public void removeAlternateView(String viewIdentifier)
    {
        removeAlternateView(viewIdentifier, getSeriesViewer());
    }
    
    public void removeToolTipFromCurrentParent()
    {
        getView().removeToolTipFromCurrentParent();
    }
    
    /**
     * At this level, only the alternate view's existence, viewport and window are ensured.
     */
    public void renderAlternateView(Rect viewport, Rect newWindow, RenderSurface renderSurface, String viewIdentifier)
    {
        ensureAlternateView(viewport, newWindow, viewIdentifier);
    }
    
    /**
     * Clears skipPrepare and asks the content manager to refresh this series; the actual drawing
     * arrives later through doRenderSeries. When detached, only the flag changes.
     */
    public void renderSeries(boolean animate)
    {
        setSkipPrepare(false);
        if (getSeriesViewer() != null)
        {
            getSeriesViewer().getChartContentManager().refresh(ChartContentType.SERIES, this, getContentInfo(), animate);

            if (getRenderRequested() != null)
            {
                RenderRequestedEventArgs renderArgs = new RenderRequestedEventArgs();
                renderArgs.setAnimate(animate);
                getRenderRequested().invoke(this, renderArgs);
                animate = renderArgs.getAnimate();
            }
        }
    }
    
    /**
     * The transition-in stays armed only while shouldTransitionIn agrees; here shouldTransitionIn
     * is false, so the first render clears it.
     */
    public void renderSeriesOverride(boolean animate)
    {
        if (getTransitionInViable())
        {
            if (!shouldTransitionIn())
            {
                setTransitionInViable(false);
            }
        }
    }
    
    /**
     * The thumbnail view is created and registered with the thumbnail scheduler once; later calls
     * only update its viewport.
     */
    public void renderThumbnail(Rect viewport, RenderSurface renderSurface)
    {
        if (getThumbnailView() == null)
        {
            setThumbnailView(createView());
            getThumbnailView().setIsThumbnailView(true);
            if (getSeriesViewer() != null)
            {
                getSeriesViewer().getThumbnailCanvasRenderScheduler().register(getThumbnailView());
                getThumbnailView().setCurrentScheduler(getSeriesViewer().getThumbnailCanvasRenderScheduler());
            }

            getThumbnailView().onInit();
        }

        getThumbnailView().setViewport(viewport);
    }
    
    /**
     * Re-arms the transition-in and requests an animated render.
     */
    public void replayTransitionIn()
    {
        setTransitionInViable(true);
        renderSeries(true);
    }
    
    public boolean scrollIntoView(Object item)
    {
        return false;
    }
    
    /**
     * Setters of dependency properties here and below go through setValue, which fires the
     * property callback, then raisePropertyChanged, then the switch in propertyUpdatedOverride.
     */
    public double setActualAreaFillOpacity(double value)
    {
        setValue(actualAreaFillOpacityProperty, value);
        return value;
    }
    
    public Brush setActualBrush(Brush value)
    {
        setValue(actualBrushProperty, value);
        return value;
    }
    
    protected boolean setActualIsHighlightingEnabled(boolean value)
    {
        this._actualIsHighlightingEnabled = value;
        return value;
    }
    
    public Brush setActualOutline(Brush value)
    {
        setValue(actualOutlineProperty, value);
        return value;
    }
    
    public DoubleAnimator setAnimator(DoubleAnimator value)
    {
        this._animator = value;
        return value;
    }
    
    public double setAreaFillOpacity(double value)
    {
        setValue(areaFillOpacityProperty, value);
        return value;
    }
    
    public Brush setBrush(Brush value)
    {
        setValue(brushProperty, value);
        return value;
    }
    
    /**
     * Routes through setSeriesViewer, so the attach logic runs the same way.
     */
    public XamDataChartImplementation setChart(XamDataChartImplementation value)
    {
        setSeriesViewer(value);
        return value;
    }
    
    public Object setCoercionMethods(Object value)
    {
        this._coercionMethods = value;
        return value;
    }
    
    public ContentInfo setContentInfo(ContentInfo value)
    {
        this._contentInfo = value;
        return value;
    }
    
    public Object setCurrentToolTipParent(Object value)
    {
        this._currentToolTipParent = value;
        return value;
    }
    
    public Rect setCustomClipRect(Rect value)
    {
        this._customClipRect = value;
        return value;
    }
    
    public DoubleCollection setDashArray(DoubleCollection value)
    {
        setValue(dashArrayProperty, value);
        return value;
    }
    
    public PenLineCap setDashCap(PenLineCap value)
    {
        setValue(dashCapProperty, value);
        return value;
    }
    
    public boolean setDisableCursorEvents(boolean value)
    {
        this._disableCursorEvents = value;
        return value;
    }
    
    public DataTemplate setDiscreteLegendItemTemplate(DataTemplate value)
    {
        setValue(discreteLegendItemTemplateProperty, value);
        return value;
    }
    
    public PenLineCap setEndCap(PenLineCap value)
    {
        setValue(endCapProperty, value);
        return value;
    }
    
    public boolean setExpectFunctions(boolean value)
    {
        this._expectFunctions = value;
        return value;
    }
    
    public Object setExternalObject(Object value)
    {
        this._externalObject = value;
        return value;
    }
    
    public IFastItemsSource setFastItemsSource(IFastItemsSource value)
    {
        setValue(fastItemsSourceProperty, value);
        return value;
    }
    
    public Func__2<Object, Object> setFlattenEventArgs(Func__2<Object, Object> value)
    {
        this._flattenEventArgs = value;
        return value;
    }
    
    public boolean setFunctionOrDurationUpdated(boolean value)
    {
        this._functionOrDurationUpdated = value;
        return value;
    }
    
    public int setIndex(int value)
    {
        setValue(indexProperty, value);
        return value;
    }
    
    public boolean setIsDefaultToolTipSelected(boolean value)
    {
        this._isDefaultToolTipSelected = value;
        return value;
    }
    
    public boolean setIsDropShadowEnabled(boolean value)
    {
        setValue(isDropShadowEnabledProperty, value);
        return value;
    }
    
    public boolean setIsHighlightingEnabled(boolean value)
    {
        setValue(isHighlightingEnabledProperty, value);
        return value;
    }
    
    public boolean setIsMouseEnterDeferred(boolean value)
    {
        this._isMouseEnterDeferred = value;
        return value;
    }
    
    public boolean setIsMouseLeaveDeferred(boolean value)
    {
        this._isMouseLeaveDeferred = value;
        return value;
    }
    
    public IEnumerable setItemsSource(IEnumerable value)
    {
        setValue(itemsSourceProperty, value);
        return value;
    }
    
    public Object setLastHoverItem(Object value)
    {
        this._lastHoverItem = value;
        return value;
    }
    
    public DataTemplate setLegendItemBadgeTemplate(DataTemplate value)
    {
        setValue(legendItemBadgeTemplateProperty, value);
        return value;
    }
    
    public DataTemplate setLegendItemTemplate(DataTemplate value)
    {
        setValue(legendItemTemplateProperty, value);
        return value;
    }
    
    public Visibility setLegendItemVisibility(Visibility value)
    {
        setValue(legendItemVisibilityProperty, value);
        return value;
    }
    
    public void setMarkerCanvas(Canvas value)
    {
        updateMarkerCanvas(value);
    }
    
    public double setMiterLimit(double value)
    {
        setValue(miterLimitProperty, value);
        return value;
    }
    
    public boolean setMouseIsOver(boolean value)
    {
        this._mouseIsOver = value;
        return value;
    }
    
    public Brush setOutline(Brush value)
    {
        setValue(outlineProperty, value);
        return value;
    }
    
    public double setResolution(double value)
    {
        setValue(resolutionProperty, value);
        return value;
    }
    
    /**
     * The change is raised only when the viewer actually differs, and the field is assigned first
     * so handlers see the new viewer.
     */
    public SeriesViewerImplementation setSeriesViewer(SeriesViewerImplementation value)
    {
        if (getSeriesViewer() != value)
        {
            SeriesViewerImplementation oldValue = getSeriesViewer();
            this._seriesViewer = value;
            raisePropertyChanged(SeriesViewerPropertyName, oldValue, value);
        }
        return value;
    }
    
    public double setShadowBlur(double value)
    {
        setValue(shadowBlurProperty, value);
        return value;
    }
    
    public Color setShadowColor(Color value)
    {
        setValue(shadowColorProperty, value);
        return value;
    }
    
    public double setShadowOffsetX(double value)
    {
        setValue(shadowOffsetXProperty, value);
        return value;
    }
    
    public double setShadowOffsetY(double value)
    {
        setValue(shadowOffsetYProperty, value);
        return value;
    }
    
    protected boolean setSkipPrepare(boolean value)
    {
        this._skipPrepare = value;
        return value;
    }
    
    protected boolean setSkipThumbnailPrepare(boolean value)
    {
        this._skipThumbnailPrepare = value;
        return value;
    }
    
    public PenLineCap setStartCap(PenLineCap value)
    {
        setValue(startCapProperty, value);
        return value;
    }
    
    /**
     * As with the viewer, the field is updated before raising, and an unchanged link raises
     * nothing.
     */
    public SyncLink setSyncLink(SyncLink value)
    {
        if (getSyncLink() != value)
        {
            SyncLink p = getSyncLink();
            syncLink = value;
            raisePropertyChanged(SyncLinkPropertyName, p, getSyncLink());
        }
        return value;
    }
    
    public double setThickness(double value)
    {
        setValue(thicknessProperty, value);
        return value;
    }
    
    public boolean setThumbnailDirty(boolean value)
    {
        this._thumbnailDirty = value;
        return value;
    }
    
    public Object setTitle(Object value)
    {
        setValue(titleProperty, value);
        return value;
    }
    
    public Object setToolTip(Object value)
    {
        setValue(toolTipProperty, value);
        return value;
    }
    
    public Object setTooltipTemplate(Object value)
    {
        this._tooltipTemplate = value;
        return value;
    }
    
    public int setTransitionDuration(int value)
    {
        setValue(transitionDurationProperty, value);
        return value;
    }
    
    public EasingFunctionHandler setTransitionEasingFunction(EasingFunctionHandler value)
    {
        setValue(transitionEasingFunctionProperty, value);
        return value;
    }
    
    public int setTransitionInDuration(int value)
    {
        setValue(transitionInDurationProperty, value);
        return value;
    }
    
    public EasingFunctionHandler setTransitionInEasingFunction(EasingFunctionHandler value)
    {
        setValue(transitionInEasingFunctionProperty, value);
        return value;
    }
    
    protected boolean setTransitionInIsInProgress(boolean value)
    {
        this._transitionInIsInProgress = value;
        return value;
    }
    
    public TransitionInSpeedType setTransitionInSpeedType(TransitionInSpeedType value)
    {
        setValue(transitionInSpeedTypeProperty, value);
        return value;
    }
    
    protected boolean setTransitionInViable(boolean value)
    {
        this._transitionInViable = value;
        return value;
    }
    
    public double setTransitionProgress(double value)
    {
        setValue(transitionProgressProperty, value);
        return value;
    }
    
    public boolean setUseSingleShadow(boolean value)
    {
        setValue(useSingleShadowProperty, value);
        return value;
    }
    
    public SeriesView setView(SeriesView value)
    {
        this._view = value;
        return value;
    }
    
    /**
     * Animates when an animated render was requested and the duration is positive, when an
     * animation is already running, or when a viable transition-in has a positive duration. For
     * example, duration 0 with no running animation and no transition-in gives false.
     */
    public boolean shouldAnimate(boolean animationRequested)
    {
        return (animationRequested && getTotalMilliseconds() > 0) || animationActive() || (getTransitionInViable() && shouldTransitionIn() && getTotalTransitionInMilliseconds() > 0);
    }
    
    /**
     * False here means renderSeriesOverride retires any armed transition-in.
     */
    protected boolean shouldTransitionIn()
    {
        return false;
    }
    
    public void showTooltip(Point pt, Action__1<Object> completeCallback)
    {
        getView().showToolTip(pt, completeCallback);
    }
    
    /**
     * Replays a hover at a screen point by hit-testing through the viewer's view. When another
     * series or nothing is hit, a leave is sent if this series was hovered; otherwise an enter is
     * sent if needed, followed by a move. This requires an attached viewer.
     */
    public void simulateHover(Point screenPosition)
    {
        SeriesViewerView sv = getSeriesViewer().getView();

        final Point[] point = new Point[1];
        point[0] = screenPosition;

        final DataContext[] cont = new DataContext[1];
        ByRefParam<DataContext> tempRef_cont = new ByRefParam<DataContext>(cont[0]);
        // The hit test also returns the data context, which is passed as the event source so
        // item() can resolve the item from it.
        SeriesImplementation hitSeries = sv.getHitSeries(point[0], false, tempRef_cont);
        cont[0] = tempRef_cont.value;
        if (hitSeries != this)
        {
            if (getMouseIsOver())
            {
                onMouseLeave(point[0], null, null);
            }

            return;
        }

        if (!getMouseIsOver())
        {
            onMouseEnter(point[0], cont[0], null);
        }

        onMouseMove(point[0], cont[0], null);
    }
    
    public void startAnimation()
    {
        getAnimator().start();
    }
    
    public void styleUpdated()
    {
        renderSeries(false);
    }
    
    /**
     * Maps viewport pixels to world coordinates and is the inverse of fromWorldPosition. For
     * example, viewport left 0 and width 500, window left 0 and width 1, pixel x 125 give 0 + 1 ×
     * 125 / 500 = 0.25.
     */
    public Point toWorldPosition(Point value)
    {
        Rect viewport = getView().getViewport();
        Rect window = getView().getWindowRect();
        double x = window._left + window._width * (value.getX() - viewport._left) / viewport._width;
        double y = window._top + window._height * (value.getY() - viewport._top) / viewport._height;
        return new Point(x, y);
    }
    
    /**
     * A NaN AreaFillOpacity falls back to the chart view's default; when the viewer is not a data
     * chart, the effective value is left unchanged.
     */
    protected void updateActualAreaFillOpacity()
    {
        XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast(getSeriesViewer(), XamDataChartImplementation.class);
        if (chart != null)
        {
            setActualAreaFillOpacity(Double.isNaN(getAreaFillOpacity()) ? chart.getChartView().getDefaultAreaFillOpacity() : getAreaFillOpacity());
        }
    }
    
    /**
     * Refreshes the thumbnail, then chooses the actual brush and outline. A user-set brush is
     * bound through the view; otherwise the viewer's palette entry for Index is used, or null
     * while detached.
     */
    protected void updateIndexedProperties()
    {
        // The thumbnail notification happens even when the index is unassigned.
        notifyThumbnailAppearanceChanged();
        if (getIndex() < 0)
        {
            return;
        }

        // A user brush is reset and rebound rather than copied, so later brush changes flow to the
        // actual brush.
        if (getBrush() != null)
        {
            getView().resetActualBrush();
            getView().bindActualToUserBrush();
        }
        else
        {
            // A negative index has already returned, so the palette lookup always receives a
            // non-negative index.
            setActualBrush(getSeriesViewer() == null ? (Brush)null : getSeriesViewer().getBrushByIndex(getIndex()));
        }

        if (getOutline() != null)
        {
            getView().resetActualOutlineBrush();
            getView().bindActualToUserOutline();
        }
        else
        {
            setActualOutline(getSeriesViewer() != null ? getSeriesViewer().getOutlineByIndex(getIndex()) : (Brush)null);
        }
    }
    
    public void updateMarkerCanvas(Canvas markerCanvas)
    {
        getView().setMarkerCanvas(markerCanvas);
    }
    
    public void updateSeriesIndexedPropertiesInternal()
    {
        updateIndexedProperties();
    }
    
    public boolean useParentMarkerCanvas()
    {
        return false;
    }
    
    /**
     * Only visibility is checked here; the viewport, window and view arguments are ignored unless
     * a subclass overrides this.
     */
    public boolean validateSeries(Rect viewport, Rect window, SeriesView seriesView)
    {
        return getVisibility() == Visibility.VISIBLE;
    }
    
    protected void viewportRectChangedOverride(Rect oldViewport, Rect newViewport)
    {
    }
    
    protected void windowRectChangedOverride(Rect oldRect, Rect newRect)
    {
    }
    
    static class __closure_Series_ToEnumerableRange
    {
        public Func__2<Integer, Double> expression;
        public int i;
        public int length;
        public int start;
    }
    
    /**
     * Same as toEnumerableRange with start 0.
     */
    public static IEnumerable__1<Double> toEnumerable(Func__2<Integer, Double> expression, int length)
    {
        return toEnumerableRange(expression, 0, length);
    }
    
    /**
     * The expression, start and length are handed to SeriesImplementationRange, which produces the
     * Double sequence.
     */
    public static IEnumerable__1<Double> toEnumerableRange(Func__2<Integer, Double> expression, int start, int length)
    {
        return new SeriesImplementationRange(new TypeInfo(Double.class), expression, start, length);
    }
    
    public static IEnumerable__1<Double> wMA(IEnumerable__1<Double> values, int period)
    {
        return TrendCalculators.wMA(values, period);
    }
    
    /**
     * These handlers are kept as fields so the same delegate instance that was combined onto the
     * viewer, sync link or fast items source can later be passed to Delegate.remove. The
     * constructor assigns the window-rect, property-updated and fast-items-source handlers.
     */
    public RectChangedEventHandler seriesViewer_WindowRectChanged;
    public PropertyUpdatedEventHandler seriesViewer_PropertyUpdated;
    public NotifyCollectionChangedEventHandler seriesViewer_SeriesCollectionChanged;
    public EventHandler__1<FastItemsSourceEventArgs> fastItemsSource_Event;
}
