/*
 * Abstract chart-surface controller that owns the viewer's bindable settings, its series
 * collection and a normalized view window, WindowRect, whose full extent is (0,0,1,1). It turns
 * mouse, touch, wheel, keyboard and pinch input into new windows. Every property change, from a
 * dependency-property callback or a plain setter, goes through raisePropertyChanged into
 * propertyUpdatedOverride, which the constructor hooks up; that method derives the clamped
 * ActualWindowRect, crosshair visibility, title layout and tile-zoom settings. Window, preview and
 * crosshair changes are not applied directly but sent through windowNotify, previewNotify and
 * crosshairNotify to the SyncLink, so linked charts move together. Drawing and platform work goes
 * to the SeriesViewerView from the subclass's createView, and interaction runs as a small NONE /
 * DRAGZOOM / DRAGPAN state machine driven by startWindowOperation and the onContact and onPinch
 * callbacks.
 */
package com.lorvotor.controls;

import com.lorvotor.ByRefParam;
import com.lorvotor.CompositeCustomContent;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.DoubleAnimator;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.MathUtil;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.AnnotationLayerImplementation;
import com.lorvotor.controls.charts.AxisImplementation;
import com.lorvotor.controls.charts.AxisTitlePosition;
import com.lorvotor.controls.charts.CategoryAxisBaseImplementation;
import com.lorvotor.controls.charts.ChartContentManager;
import com.lorvotor.controls.charts.ChartContentType;
import com.lorvotor.controls.charts.ChartCursorEventArgs;
import com.lorvotor.controls.charts.ChartMouseEventArgs;
import com.lorvotor.controls.charts.ContentInfo;
import com.lorvotor.controls.charts.DataChartCursorEventHandler;
import com.lorvotor.controls.charts.DataChartMouseButtonEventArgs;
import com.lorvotor.controls.charts.DataChartMouseButtonEventHandler;
import com.lorvotor.controls.charts.DataChartMouseEventHandler;
import com.lorvotor.controls.charts.HighlightingManager;
import com.lorvotor.controls.charts.PropertyUpdatedEventArgs;
import com.lorvotor.controls.charts.PropertyUpdatedEventHandler;
import com.lorvotor.controls.charts.SeriesCollection;
import com.lorvotor.controls.charts.SeriesImplementation;
import com.lorvotor.controls.charts.SeriesViewerComponentsForView;
import com.lorvotor.controls.charts.SyncLink;
import com.lorvotor.controls.charts.SyncManager;
import com.lorvotor.controls.charts.SyncSettings;
import com.lorvotor.controls.charts.TileZoomManager;
import com.lorvotor.controls.charts.WindowResponse;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Tuple__2;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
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
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.input.Key;
import com.lorvotor.system.uicore.input.ModifierKeys;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;
import com.lorvotor.system.uicore.input.MouseEventArgs;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.util.StringHelper;

import java.util.Calendar;

/**
 * Subclasses supply createView, the axis line brush, font, font brush and the per-direction zoom
 * switches; the remaining hooks (computeEffectiveViewport, effectiveIsSquare, the by-index
 * brushes, fetchActualWindowScale*) have neutral base versions that subclasses can override.
 */
public abstract class SeriesViewerImplementation extends Control implements INotifyPropertyChanged
{
	/**
	 * The property-name constants are the keys passed to raisePropertyChanged and matched as case
	 * labels in propertyUpdatedOverride, so changing one's text changes which case, if any, reacts
	 * to that property.
	 */
	public static final String ActualPixelScalingRatioPropertyName = "ActualPixelScalingRatio";

	public static final String ActualPlotAreaBorderBrushPropertyName = "ActualPlotAreaBorderBrush";

	public static final String ActualSyncLinkPropertyName = "ActualSyncLink";

	public static final String ActualWindowPositionHorizontalPropertyName = "ActualWindowPositionHorizontal";

	public static final String ActualWindowPositionVerticalPropertyName = "ActualWindowPositionVertical";

	protected static final String ActualWindowRectPropertyName = "ActualWindowRect";

	public static final String AnimateSeriesWhenAxisRangeChangesPropertyName = "AnimateSeriesWhenAxisRangeChanges";

	public static final String CircleMarkerTemplatePropertyName = "CircleMarkerTemplate";

	private static final String ContentPresenterName = "ContentPresenter";

	public static final String CrosshairLineStylePropertyName = "CrosshairLineStyle";

	public static final String CrosshairPointPropertyName = "CrosshairPoint";

	public static final String CrosshairVisibilityPropertyName = "CrosshairVisibility";

	/**
	 * Pixel threshold a touch drag must exceed to count as a zoom rectangle or to suppress the
	 * crosshair; mouse input uses DRAG_DISTANCE_NEAR instead (see onContactMoved and
	 * onContactCompleted).
	 */
	public static final double DRAG_DISTANCE = 10;

	public static final double DRAG_DISTANCE_NEAR = 2;

	public static final String DefaultInteractionPropertyName = "DefaultInteraction";

	/**
	 * Starting value for both ZoomTileCacheSize and _actualZoomTileCacheSize; the TileZoomManager
	 * takes whatever actual size is current when tiled zoom first starts.
	 */
	public static final int DefaultZoomCacheSize = 30;

	public static final String DiamondMarkerTemplatePropertyName = "DiamondMarkerTemplate";

	public static final String DragModifierPropertyName = "DragModifier";

	public static final String DraggingVisualStateName = "Dragging";

	public static final String ErasingVisualStateName = "Erasing";

	public static final String HexagonMarkerTemplatePropertyName = "HexagonMarkerTemplate";

	public static final String HexagramMarkerTemplatePropertyName = "HexagramMarkerTemplate";

	public static final String HighlightingTransitionDurationPropertyName = "HighlightingTransitionDuration";

	public static final String IdleVisualStateName = "Idle";

	public static final String InkingVisualStateName = "Inking";

	public static final String IsDragCrosshairEnabledPropertyName = "IsDragCrosshairEnabled";

	public static final String IsPagePanningAllowedPropertyName = "IsPagePanningAllowed";

	public static final String IsSurfaceInteractionDisabledPropertyName = "IsSurfaceInteractionDisabled";

	public static final String OverviewPlusDetailPaneVisibilityPropertyName = "OverviewPlusDetailPaneVisibility";

	public static final String PanModifierPropertyName = "PanModifier";

	public static final String PanningVisualStateName = "Panning";

	public static final String PentagonMarkerTemplatePropertyName = "PentagonMarkerTemplate";

	public static final String PentagramMarkerTemplatePropertyName = "PentagramMarkerTemplate";

	public static final String PixelScalingRatioPropertyName = "PixelScalingRatio";

	public static final String PlotAreaBackgroundPropertyName = "PlotAreaBackground";

	public static final String PlotAreaBorderBrushPropertyName = "PlotAreaBorderBrush";

	public static final String PlotAreaBorderThicknessPropertyName = "PlotAreaBorderThickness";

	public static final String PlotAreaMinHeightPropertyName = "PlotAreaMinHeight";

	public static final String PlotAreaMinWidthPropertyName = "PlotAreaMinWidth";

	public static final String PreviewPathStylePropertyName = "PreviewPathStyle";

	public static final String PyramidMarkerTemplatePropertyName = "PyramidMarkerTemplate";

	public static final String SquareMarkerTemplatePropertyName = "SquareMarkerTemplate";

	public static final String SubtitleBottomMarginPropertyName = "SubtitleBottomMargin";

	public static final String SubtitleHorizontalAlignmentPropertyName = "SubtitleHorizontalAlignment";

	public static final String SubtitleLeftMarginPropertyName = "SubtitleLeftMargin";

	public static final String SubtitlePropertyName = "Subtitle";

	public static final String SubtitleRightMarginPropertyName = "SubtitleRightMargin";

	public static final String SubtitleTextColorPropertyName = "SubtitleTextColor";

	public static final String SubtitleTextStylePropertyName = "SubtitleTextStyle";

	public static final String SubtitleTopMarginPropertyName = "SubtitleTopMargin";

	public static final String TetragramMarkerTemplatePropertyName = "TetragramMarkerTemplate";

	public static final String TitleBottomMarginPropertyName = "TitleBottomMargin";

	public static final String TitleHorizontalAlignmentPropertyName = "TitleHorizontalAlignment";

	public static final String TitleLeftMarginPropertyName = "TitleLeftMargin";

	public static final String TitlePropertyName = "Title";

	public static final String TitleRightMarginPropertyName = "TitleRightMargin";

	public static final String TitleTextColorPropertyName = "TitleTextColor";

	public static final String TitleTextStylePropertyName = "TitleTextStyle";

	public static final String TitleTopMarginPropertyName = "TitleTopMargin";

	public static final String TriangleMarkerTemplatePropertyName = "TriangleMarkerTemplate";

	public static final String UseTiledZoomingPropertyName = "UseTiledZooming";

	public static final String WindowPositionHorizontalPropertyName = "WindowPositionHorizontal";

	public static final String WindowPositionVerticalPropertyName = "WindowPositionVertical";

	public static final String WindowRectMinWidthPropertyName = "WindowRectMinWidth";

	public static final String WindowRectPropertyName = "WindowRect";

	private static final String WindowResponsePropertyName = "WindowResponse";

	public static final String ZoomTileCacheSizePropertyName = "ZoomTileCacheSize";

	public static final String ZoombarStylePropertyName = "ZoombarStyle";

	public static Rect standardRect = new Rect(0.0, 0.0, 1.0, 1.0);

	/**
	 * Every dependency property below follows the same pattern: its change callback forwards the
	 * name, old value and new value to raisePropertyChanged, so the change reaches propertyChanged
	 * listeners and propertyUpdatedOverride just as the plain setters' changes do.
	 */
	public static DependencyProperty animateSeriesWhenAxisRangeChangesProperty = DependencyProperty.register(AnimateSeriesWhenAxisRangeChangesPropertyName, Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(Boolean.FALSE, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(AnimateSeriesWhenAxisRangeChangesPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Defaults to the whole extent (0,0,1,1); the constructor's final invalidateActualWindowRect
	 * derives the first ActualWindowRect from this default.
	 */
	public static DependencyProperty windowRectProperty = DependencyProperty.register(WindowRectPropertyName, Rect.class, SeriesViewerImplementation.class, new PropertyMetadata(new Rect(0.0, 0.0, 1.0, 1.0), new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(WindowRectPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty useTiledZoomingProperty = DependencyProperty.register(UseTiledZoomingPropertyName, Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)d).raisePropertyChanged(UseTiledZoomingPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Copied into _actualZoomTileCacheSize when changed, and a change also drops the current
	 * TileZoomManager so the next tiled zoom builds one with the new size.
	 */
	public static DependencyProperty zoomTileCacheSizeProperty = DependencyProperty.register(ZoomTileCacheSizePropertyName, Integer.class, SeriesViewerImplementation.class, new PropertyMetadata(DefaultZoomCacheSize, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)d).raisePropertyChanged(ZoomTileCacheSizePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Milliseconds, 300 by default; the constructor passes it to the highlighting DoubleAnimator
	 * and propertyUpdatedOverride pushes later changes into that animator.
	 */
	public static DependencyProperty highlightingTransitionDurationProperty = DependencyProperty.register(HighlightingTransitionDurationPropertyName, Integer.class, SeriesViewerImplementation.class, new PropertyMetadata(300, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(HighlightingTransitionDurationPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty isPagePanningAllowedProperty = DependencyProperty.register(IsPagePanningAllowedPropertyName, Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(IsPagePanningAllowedPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty isSurfaceInteractionDisabledProperty = DependencyProperty.register(IsSurfaceInteractionDisabledPropertyName, Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)d).raisePropertyChanged(IsSurfaceInteractionDisabledPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * DEFERRED by default, which makes pans and zoombar drags only preview until release;
	 * IMMEDIATE applies them as they happen (see shouldImmediatePan, onZoomChanging and the Escape
	 * branch of onKeyDown).
	 */
	public static DependencyProperty windowResponseProperty = DependencyProperty.register(WindowResponsePropertyName, WindowResponse.class, SeriesViewerImplementation.class, new PropertyMetadata(WindowResponse.DEFERRED, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(WindowResponsePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Lower bound that updateWindowRect uses when it clamps the window's width and height; the
	 * upper bound is 1.
	 */
	public static DependencyProperty windowRectMinWidthProperty = DependencyProperty.register(WindowRectMinWidthPropertyName, Double.class, SeriesViewerImplementation.class, new PropertyMetadata(0.0001, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(WindowRectMinWidthPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * A change sets _useOPD, which getIsThumbnailRequired returns; the view is told about it only
	 * outside mobile mode.
	 */
	public static DependencyProperty overviewPlusDetailPaneVisibilityProperty = DependencyProperty.register(OverviewPlusDetailPaneVisibilityPropertyName, Visibility.class, SeriesViewerImplementation.class, new PropertyMetadata(Visibility.COLLAPSED, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(OverviewPlusDetailPaneVisibilityPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * propertyUpdatedOverride maps this onto the _crosshairsVisible flag: any value other than
	 * COLLAPSED turns crosshairs on, and COLLAPSED leaves them on only in mobile mode.
	 */
	public static DependencyProperty crosshairVisibilityProperty = DependencyProperty.register(CrosshairVisibilityPropertyName, Visibility.class, SeriesViewerImplementation.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(CrosshairVisibilityPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty isDragCrosshairEnabledProperty = DependencyProperty.register(IsDragCrosshairEnabledPropertyName, Boolean.class, SeriesViewerImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(IsDragCrosshairEnabledPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty plotAreaBorderBrushProperty = DependencyProperty.register(PlotAreaBorderBrushPropertyName, Brush.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(PlotAreaBorderBrushPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty actualPlotAreaBorderBrushProperty = DependencyProperty.register(ActualPlotAreaBorderBrushPropertyName, Brush.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(ActualPlotAreaBorderBrushPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty plotAreaBackgroundProperty = DependencyProperty.register(PlotAreaBackgroundPropertyName, Brush.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(PlotAreaBackgroundPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty plotAreaMinWidthProperty = DependencyProperty.register(PlotAreaMinWidthPropertyName, Double.class, SeriesViewerImplementation.class, new PropertyMetadata(50d, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(PlotAreaMinWidthPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty plotAreaMinHeightProperty = DependencyProperty.register(PlotAreaMinHeightPropertyName, Double.class, SeriesViewerImplementation.class, new PropertyMetadata(50d, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(PlotAreaMinHeightPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty defaultInteractionProperty = DependencyProperty.register(DefaultInteractionPropertyName, InteractionState.class, SeriesViewerImplementation.class, new PropertyMetadata(InteractionState.AUTO, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(DefaultInteractionPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * NONE by default. startWindowOperation checks for "no modifiers pressed" before it compares
	 * with this property, so while it is NONE the default interaction, not this modifier, picks
	 * the drag mode.
	 */
	public static DependencyProperty dragModifierProperty = DependencyProperty.register(DragModifierPropertyName, ModifierKeys.class, SeriesViewerImplementation.class, new PropertyMetadata(ModifierKeys.NONE, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(DragModifierPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * SHIFT by default: holding exactly this modifier set when a contact starts selects DRAGPAN.
	 */
	public static DependencyProperty panModifierProperty = DependencyProperty.register(PanModifierPropertyName, ModifierKeys.class, SeriesViewerImplementation.class, new PropertyMetadata(ModifierKeys.SHIFT, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(PanModifierPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * NaN until set; a change is copied into ActualWindowPositionHorizontal, which in turn
	 * rebuilds WindowRect unless window updates are suspended.
	 */
	public static DependencyProperty windowPositionHorizontalProperty = DependencyProperty.register(WindowPositionHorizontalPropertyName, Double.class, SeriesViewerImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(WindowPositionHorizontalPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty windowPositionVerticalProperty = DependencyProperty.register(WindowPositionVerticalPropertyName, Double.class, SeriesViewerImplementation.class, new PropertyMetadata(Double.NaN, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(WindowPositionVerticalPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty crosshairLineStyleProperty = DependencyProperty.register(CrosshairLineStylePropertyName, Style.class, SeriesViewerImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(CrosshairLineStylePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty previewPathStyleProperty = DependencyProperty.register(PreviewPathStylePropertyName, Style.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(PreviewPathStylePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	static
	{
		standardRect = Rect.getEmpty();
	}

	public static DependencyProperty zoombarStyleProperty = DependencyProperty.register(ZoombarStylePropertyName, Style.class, SeriesViewerImplementation.class, new PropertyMetadata(new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(ZoombarStylePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty circleMarkerTemplateProperty = DependencyProperty.register(CircleMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(CircleMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty triangleMarkerTemplateProperty = DependencyProperty.register(TriangleMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(TriangleMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty pyramidMarkerTemplateProperty = DependencyProperty.register(PyramidMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(PyramidMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty squareMarkerTemplateProperty = DependencyProperty.register(SquareMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(SquareMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty diamondMarkerTemplateProperty = DependencyProperty.register(DiamondMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(DiamondMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty pentagonMarkerTemplateProperty = DependencyProperty.register(PentagonMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(PentagonMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty hexagonMarkerTemplateProperty = DependencyProperty.register(HexagonMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(HexagonMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty tetragramMarkerTemplateProperty = DependencyProperty.register(TetragramMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(TetragramMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty pentagramMarkerTemplateProperty = DependencyProperty.register(PentagramMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(PentagramMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty hexagramMarkerTemplateProperty = DependencyProperty.register(HexagramMarkerTemplatePropertyName, DataTemplate.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(HexagramMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty titleProperty = DependencyProperty.register(TitlePropertyName, String.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(TitlePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty titleHorizontalAlignmentProperty = DependencyProperty.register(TitleHorizontalAlignmentPropertyName, HorizontalAlignment.class, SeriesViewerImplementation.class, new PropertyMetadata(HorizontalAlignment.CENTER, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(TitleHorizontalAlignmentPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty subtitleHorizontalAlignmentProperty = DependencyProperty.register(SubtitleHorizontalAlignmentPropertyName, HorizontalAlignment.class, SeriesViewerImplementation.class, new PropertyMetadata(HorizontalAlignment.CENTER, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(SubtitleHorizontalAlignmentPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public static DependencyProperty subtitleProperty = DependencyProperty.register(SubtitlePropertyName, String.class, SeriesViewerImplementation.class, new PropertyMetadata(null, new PropertyChangedCallback() {
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) {
			((SeriesViewerImplementation)(d instanceof SeriesViewerImplementation ? d : null)).raisePropertyChanged(SubtitlePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	/**
	 * Owned series collection; the constructor subscribes to its change and reset events so series
	 * are attached to and detached from the view, the sync link and the data sources.
	 */
	private SeriesCollection series = new SeriesCollection();

	/**
	 * Multicast handler fields: callers add to them through the setters with Delegate.combine, and
	 * the matching raise methods check for null before invoking.
	 */
	public PropertyChangedEventHandler propertyChanged = null;

	public PropertyUpdatedEventHandler propertyUpdated = null;

	public DataChartCursorEventHandler seriesCursorMouseMove = null;

	public DataChartMouseButtonEventHandler seriesMouseLeftButtonDown = null;

	public DataChartMouseButtonEventHandler seriesMouseLeftButtonUp = null;

	public DataChartMouseEventHandler seriesMouseMove = null;

	public DataChartMouseEventHandler seriesMouseEnter = null;

	public DataChartMouseEventHandler seriesMouseLeave = null;

	protected SeriesViewerImplementation()
	{
		setLastZoomTime(Calendar.getInstance());
		setIsDefaultCrosshairDisabled(false);
		setIsDefaultTooltipDisabled(false);
		// Three separate render schedulers; flushInternal flushes only the main canvas one, while
		// the thumbnail and alternate-view schedulers are reached through their getters.
		setCanvasRenderScheduler(new CanvasRenderScheduler());
		setThumbnailCanvasRenderScheduler(new CanvasRenderScheduler());
		setAlternateViewRenderScheduler(new CanvasRenderScheduler());
		standardRect = new Rect(0, 0, 1, 1);
		// The default sync settings synchronize both directions; setSyncSettings also routes their
		// SyncChannel changes to updateSyncLink's companion, updateSyncSettings.
		setSyncSettings(new Object() {
			public SyncSettings invoke() {
				SyncSettings syncSettings = new SyncSettings();
				syncSettings.setSynchronizeHorizontally(true);
				syncSettings.setSynchronizeVertically(true);
				return syncSettings;
			}
		}.invoke());
		// An empty anchor and drag start mean no drag is in progress; onContactMoved uses the
		// empty anchor to start a touch window operation late.
		setAnchor(Rect.getEmpty());
		setDragStartPoint(Rect.getEmpty());
		// The view is created, handed to the onViewCreated hook and initialized before anything
		// else calls getView; createLayout waits until the handlers below are wired.
		setView(createView());
		onViewCreated(getView());
		getView().onInit();
		// Crosshair lines start visible when CrosshairVisibility has its default VISIBLE value or
		// the viewer is in mobile mode.
		setCrosshairsVisible(getCrosshairVisibility() == Visibility.VISIBLE || getMobileMode());
		// The propertyUpdated handler is not hooked yet, so the ActualSyncLink change raised here
		// never reaches propertyUpdatedOverride; updateSyncLink is therefore called directly to
		// register this viewer with its first link.
		setActualSyncLink(new SyncLink());
		updateSyncLink(null, getActualSyncLink());
		setChartContentManager(new ChartContentManager(this));
		// From here on every raisePropertyChanged also runs propertyUpdatedOverride, which
		// computes most derived state.
		setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>combine(getPropertyUpdated(), 
			new PropertyUpdatedEventHandler() { 
				public void invoke(Object __d, PropertyUpdatedEventArgs __e) {
					propertyUpdatedOverride(__d, __e.getPropertyName(), __e.getOldValue(), __e.getNewValue()); 
			} }
			));
		getSeries().setCollectionChanged(Delegate.<NotifyCollectionChangedEventHandler>combine(getSeries().getCollectionChanged(), 
			new NotifyCollectionChangedEventHandler() { 
				public void invoke(Object __d, NotifyCollectionChangedEventArgs __e) {
					series_CollectionChanged(__d, __e); 
			} }
			));
		getSeries().setCollectionResetting(Delegate.combine(getSeries().getCollectionResetting(), 
			new EventHandler__1<EventArgs>() { 
				public void invoke(Object s__, EventArgs e__) {
					series_CollectionResetting(s__, e__); 
			} }
			));
		// The highlighting manager and animator must exist before invalidateActualWindowRect
		// below, because actualWindowRectUpdated clears the manager and checks the animator.
		setHighlightingManager(new HighlightingManager());
		// Animates a progress value from 0 to 1 over HighlightingTransitionDuration milliseconds;
		// each change of the animator raises PropertyChanged, which calls updateHighlights.
		setHighlightingAnimator(new DoubleAnimator(0, 1, getHighlightingTransitionDuration()));
		getHighlightingAnimator().setPropertyChanged(Delegate.<PropertyChangedEventHandler>combine(getHighlightingAnimator().getPropertyChanged(), 
			new PropertyChangedEventHandler() { 
				public void invoke(Object s__, PropertyChangedEventArgs e__) {
					highlightingAnimator_PropertyChanged(s__, e__); 
			} }
			));
		getView().createLayout();
		// With the override hooked, the first ActualWindowRect change (empty to (0,0,1,1) under
		// the default WindowRect) runs actualWindowRectUpdated, and the same case then sets
		// ZoomLongAgo to true.
		invalidateActualWindowRect();
	}

	/**
	 * Called once from this class's constructor, so in a subclass it runs before that subclass's
	 * own field initializers.
	 */
	protected abstract SeriesViewerView createView();

	private void deferEndToTiledZoom(int milliseconds)
	{
		getView().deferEndToTiledZoom(milliseconds);
	}

	/**
	 * Zooms about the window's center by the factor ratio. Example: window (0,0,1,1), ratio 2
	 * gives m 0.5, center (0.5,0.5), offset (-0.5,-0.5), new window (0.25,0.25,0.5,0.5).
	 */
	private void doDeltaZoom(double ratio)
	{
		double m = 1 / ratio;
		Point center = new Point(getWindowRect().getX() + (getWindowRect().getWidth() / 2), getWindowRect().getY() + (getWindowRect().getHeight() / 2));
		Point left = new Point(getWindowRect().getX() - center.getX(), getWindowRect().getY() - center.getY());
		windowNotify(new Rect(left.getX() * m + center.getX(), left.getY() * m + center.getY(), getWindowRect().getWidth() * m, getWindowRect().getHeight() * m));
	}

	/**
	 * Divides the actual window's size by scale and keeps its center. Example: actual window
	 * (0,0,1,1) and scale 2 give (0.25,0.25,0.5,0.5).
	 */
	private void doScale(double scale, Point scalePt)
	{
		double w = getActualWindowRect().getWidth();
		double h = getActualWindowRect().getHeight();
		double cx = getActualWindowRect().getLeft() + (w / 2);
		double cy = getActualWindowRect().getTop() + (h / 2);
		double nw = w / scale;
		double nh = h / scale;
		windowNotify(new Rect(cx - (nw / 2), cy - (nh / 2), nw, nh));
	}

	/**
	 * Step zoom about the center: a growing pinch (delta above 0) multiplies the window by 0.97, a
	 * shrinking one by 1.03, and no change does nothing. Example: window (0.2,0.2,0.4,0.4), center
	 * (0.4,0.4), zooming in gives (0.206,0.206,0.388,0.388).
	 */
	private void doZoom(double pinchRatio)
	{
		double delta = pinchRatio - _lastDistanceRatio;
		if (delta != 0)
		{
			double m;
			if (delta < 0)
			{
				m = 1.03;
			}
			else
			{
				m = .97;
			}
			Point center = new Point(getWindowRect().getX() + (getWindowRect().getWidth() / 2), getWindowRect().getY() + (getWindowRect().getHeight() / 2));
			Point left = new Point(getWindowRect().getX() - center.getX(), getWindowRect().getY() - center.getY());
			windowNotify(new Rect(left.getX() * m + center.getX(), left.getY() * m + center.getY(), getWindowRect().getWidth() * m, getWindowRect().getHeight() * m));
		}
	}

	/**
	 * Zero-size Rect at the point where the current zoom or pan drag began; empty when none is
	 * active. Unlike the anchor, immediate panning never moves it, so it measures the total drag
	 * distance used for crosshair suppression.
	 */
	private Rect _dragStartPoint;
	private Rect getDragStartPoint()
	{
		return _dragStartPoint;
	}
	private Rect setDragStartPoint(Rect value)
	{
		_dragStartPoint = value;
		return value;
	}

	/**
	 * Captured at the end of startWindowOperation; Escape during an immediate pan sends it back
	 * through windowNotify to undo the pan.
	 */
	private Rect _windowRectAtStartOfWindowOperation;
	private Rect getWindowRectAtStartOfWindowOperation()
	{
		return _windowRectAtStartOfWindowOperation;
	}
	private Rect setWindowRectAtStartOfWindowOperation(Rect value)
	{
		_windowRectAtStartOfWindowOperation = value;
		return value;
	}

	/**
	 * Only an activated drag crosshair is cleared by sending a NaN point through the sync link and
	 * hiding the info box; the flag is reset either way.
	 */
	private void hideDragCrosshairAndTooltip()
	{
		if (_crossHairActivated)
		{
			crosshairNotify(new Point(Double.NaN, Double.NaN));
			getView().hideInfoBox();
		}
		_crossHairActivated = false;
	}

	/**
	 * Recomputes the clamped window from WindowRect; setActualWindowRect raises ActualWindowRect
	 * only when it receives a different object.
	 */
	private void invalidateActualWindowRect()
	{
		setActualWindowRect(calculateActualWindowRect());
	}

	private void notifyCrosshairUpdate()
	{
	}

	/**
	 * Splits on '!': exactly two parts return (first, second), anything else returns the whole
	 * path and null. Example: "Sales!Value" gives ("Sales", "Value"); "a!b!c" has three parts and
	 * gives ("a!b!c", null).
	 */
	public static Tuple__2<String, String> parseMemberPath(String memberPath)
	{
		String[] arr = StringHelper.split(memberPath, '!');
		if (arr.length == 2)
		{
			return new Tuple__2<String, String> (new TypeInfo(String.class), new TypeInfo(String.class), arr[0], arr[1]);
		}
		return new Tuple__2<String, String> (new TypeInfo(String.class), new TypeInfo(String.class), memberPath, null);
	}

	/**
	 * Each raise method below builds its event args only when a handler is attached.
	 */
	public void raiseSeriesMouseEnter(SeriesImplementation series, Object item, MouseEventArgs args)
	{
		if (getSeriesMouseEnter() != null)
		{
			getSeriesMouseEnter().invoke(this, new ChartMouseEventArgs(this, series, item, args));
		}
	}

	public void raiseSeriesMouseLeave(SeriesImplementation series, Object item, MouseEventArgs args)
	{
		if (getSeriesMouseLeave() != null)
		{
			getSeriesMouseLeave().invoke(this, new ChartMouseEventArgs(this, series, item, args));
		}
	}

	public void raiseSeriesMouseLeftButtonDown(SeriesImplementation series, Object item, MouseButtonEventArgs args)
	{
		if (getSeriesMouseLeftButtonDown() != null)
		{
			getSeriesMouseLeftButtonDown().invoke(this, new DataChartMouseButtonEventArgs(this, series, item, args));
		}
	}

	public void raiseSeriesMouseLeftButtonUp(SeriesImplementation series, Object item, MouseButtonEventArgs args)
	{
		if (getSeriesMouseLeftButtonUp() != null)
		{
			getSeriesMouseLeftButtonUp().invoke(this, new DataChartMouseButtonEventArgs(this, series, item, args));
		}
	}

	public void raiseSeriesMouseMove(SeriesImplementation series, Object item, MouseEventArgs args)
	{
		if (getSeriesMouseMove() != null)
		{
			getSeriesMouseMove().invoke(this, new ChartMouseEventArgs(this, series, item, args));
		}
	}

	public void raiseSeriesCursorMouseMove(SeriesImplementation series, Object item)
	{
		if (getSeriesCursorMouseMove() != null && getCrosshairsVisible()) //We should not raise mouse move events when crosshairs are not visible.
		{
			getSeriesCursorMouseMove().invoke(this, new ChartCursorEventArgs(this, series, item));
		}
	}

	/**
	 * Draws or hides the crosshair lines for the shared crosshair point (in window coordinates)
	 * and moves every annotation layer's cursor to it.
	 */
	private void renderCrosshairs()
	{
		Point point = getCrosshairPoint();
		if (!allCanDisplayAnnotations())
		{
			// hide AnnotationLayers as soon as possible
			// they are handled in a special way in relation to everything else.
			point = new Point(Double.NaN, Double.NaN);
		}
		// Annotation layers receive the point, or NaN when any linked chart cannot show
		// annotations, so they update even when the lines stay hidden.
		for (int i = 0; i < getSeries().getCount(); i++)
		{
			SeriesImplementation implementation = getSeries().getItem(i);
			if (implementation.getIsAnnotationLayer())
			{
				AnnotationLayerImplementation annotationLayerImplementation = (AnnotationLayerImplementation)implementation;
				annotationLayerImplementation.moveCursorPoint(point);
			}
		}
		// Lines show only when idle, the default crosshair is not disabled by a series, crosshairs
		// are visible or drag-activated, no pinch is running and no drag just ended.
		boolean shouldShowLines = false;
		if (getState() == InteractionState.NONE)
		{
			if (!getIsDefaultCrosshairDisabled())
			{
				if (getCrosshairsVisible() || _crossHairActivated)
				{
					if (!_pinching)
					{
						if (!_suppressCrosshairChange)
						{
							shouldShowLines = true;
						}
					}
				}
			}
		}
		Point crosshair = getCrosshairPoint();
		Rect viewRect = getViewportRect();
		// Maps the window x to a pixel. Example: crosshair x 0.75, actual window left 0.5 width
		// 0.5, viewport left 10 width 200 gives ratio 0.5 and x 110.
		if (shouldShowLines && !Double.isNaN(crosshair.getX()) && !viewRect.getIsEmpty())
		{
			double ratio = ((crosshair.getX() - getActualWindowRect().getLeft()) / getActualWindowRect().getWidth());
			double x = (viewRect.getWidth() * ratio) + viewRect.getLeft();
			getView().updateVerticalCrosshair(x, viewRect.getTop(), x, viewRect.getBottom());
			getView().showVerticalCrosshair();
			// The info box moves by the offset inside the viewport (100 in the example above),
			// without the viewport's left edge.
			getView().updateInfoBoxXTranslation((viewRect.getWidth() * ratio));
		}
		else
		{
			getView().hideVerticalCrosshair();
		}
		if (shouldShowLines && !Double.isNaN(crosshair.getY()) && !viewRect.getIsEmpty())
		{
			// Same mapping for y: crosshair y 0.5, window top 0 height 1, viewport top 20 height
			// 100 gives y 70.
			double ratio = ((crosshair.getY() - getActualWindowRect().getTop()) / getActualWindowRect().getHeight());
			double y = (viewRect.getHeight() * ratio) + viewRect.getTop();
			getView().updateHorizontalCrosshair(viewRect.getLeft(), y, viewRect.getRight(), y);
			getView().showHorizontalCrosshair();
		}
		else
		{
			getView().hideHorizontalCrosshair();
		}
	}

	/**
	 * A DefaultInteraction other than AUTO wins outright; AUTO lets the view choose, passing
	 * whether the input is touch.
	 */
	private InteractionState resolveDefaultInteraction(boolean touch)
	{
		if (getDefaultInteraction() != InteractionState.AUTO)
		{
			return getDefaultInteraction();
		}
		return getView().resolveDefaultInteraction(touch);
	}

	/**
	 * Removed series are detached before new ones are attached, so a replace moves a series
	 * cleanly; afterwards the tile cache is cleared and the hover overrides are recomputed over
	 * the whole collection.
	 */
	private void series_CollectionChanged(Object sender, NotifyCollectionChangedEventArgs e)
	{
		if (e.getOldItems() != null)
		{
			IEnumerator en = e.getOldItems().getEnumeratorObject();
			while (en.moveNext())
			{
				SeriesImplementation series = (SeriesImplementation)en.getCurrentObject();
				// Detach order: link and viewer first, then the data source (by name), then the
				// view.
				series.setSyncLink(null);
				series.setSeriesViewer(null);
				removeDataSource(series);
				getView().removeSeries(series);
			}
		}
		if (e.getNewItems() != null)
		{
			IEnumerator en = e.getNewItems().getEnumeratorObject();
			while (en.moveNext())
			{
				SeriesImplementation series = (SeriesImplementation)en.getCurrentObject();
				// A series the view already reports as attached is skipped, so adding it again
				// does not attach it twice.
				if (!getView().seriesAttached(series))
				{
					// The data source is chosen before the view attaches the series; the sync link
					// and viewer are set before updateSeriesIndexedPropertiesInternal runs.
					updateDataSourceFor(series);
					getView().attachSeries(series);
					series.setSyncLink(getActualSyncLink());
					series.setSeriesViewer(this);
					series.updateSeriesIndexedPropertiesInternal();
				}
			}
		}
		notifyThumbnailAppearanceChanged();
		onHoverBehaviorOverridesChanged();
	}

	/**
	 * Runs before a reset empties the collection, while the old series can still be enumerated,
	 * and detaches each one the same way series_CollectionChanged detaches removed items.
	 */
	private void series_CollectionResetting(Object sender, EventArgs e)
	{
		IEnumerator__1<SeriesImplementation> en = getSeries().getEnumerator();
		while (en.moveNext())
		{
			SeriesImplementation series = en.getCurrent();
			series.setSyncLink(null);
			series.setSeriesViewer(null);
			removeDataSource(series);
			getView().removeSeries(series);
		}
	}

	/**
	 * Copy of UseTiledZooming made in propertyUpdatedOverride; startTiledZoomingIfNecessary reads
	 * this copy.
	 */
	private boolean _actualUseTiledZooming;
	protected boolean getActualUseTiledZooming()
	{
		return _actualUseTiledZooming;
	}
	private boolean setActualUseTiledZooming(boolean value)
	{
		_actualUseTiledZooming = value;
		return value;
	}

	private double _actualWindowPositionHorizontal;
	public double getActualWindowPositionHorizontal()
	{
		return _actualWindowPositionHorizontal;
	}
	/**
	 * Raises ActualWindowPositionHorizontal on every call, even for an unchanged value;
	 * propertyUpdatedOverride then rebuilds WindowRect unless getSuspendWindowRect is true.
	 */
	private double setActualWindowPositionHorizontal(double value)
	{
		double oldValue = _actualWindowPositionHorizontal;
		_actualWindowPositionHorizontal = value;
		raisePropertyChanged(ActualWindowPositionHorizontalPropertyName, oldValue, _actualWindowPositionHorizontal);
		return value;
	}

	private double _actualWindowPositionVertical;
	public double getActualWindowPositionVertical()
	{
		return _actualWindowPositionVertical;
	}
	private double setActualWindowPositionVertical(double value)
	{
		double oldValue = _actualWindowPositionVertical;
		_actualWindowPositionVertical = value;
		raisePropertyChanged(ActualWindowPositionVerticalPropertyName, oldValue, _actualWindowPositionVertical);
		return value;
	}

	/**
	 * Copy of ZoomTileCacheSize; only the next new TileZoomManager uses it.
	 */
	private int _actualZoomTileCacheSize = DefaultZoomCacheSize;
	protected int getActualZoomTileCacheSize()
	{
		return _actualZoomTileCacheSize;
	}
	private int setActualZoomTileCacheSize(int value)
	{
		_actualZoomTileCacheSize = value;
		return value;
	}

	/**
	 * Width and height scales that updateWindowRect receives; the base value of 1 rebuilds a
	 * full-size window, and subclasses can return smaller scales.
	 */
	public double fetchActualWindowScaleHorizontal()
	{
		return 1;
	}

	public double fetchActualWindowScaleVertical()
	{
		return 1;
	}

	public Rect setDragState(Rect value)
	{
		_dragState = value;
		return value;
	}

	private boolean setIsTileZoomRunning(boolean value)
	{
		_isTileZoomRunning = value;
		return value;
	}

	/**
	 * Acts only on a real change. The new state is stored before the switch, so the
	 * renderCrosshairs call inside sees it: both drag states hide the lines, NONE may show them.
	 * Other states are stored without view changes.
	 */
	private InteractionState setState(InteractionState value)
	{
		if (getState() != value)
		{
			state = value;
			switch (state)
			{
				case DRAGZOOM:
					getView().setHandCursor();
					getView().hideTooltip();
					renderCrosshairs();
					getView().goToDraggingVisualState();
					break;
				case DRAGPAN:
					getView().setHandCursor();
					getView().hideTooltip();
					renderCrosshairs();
					getView().goToPanningVisualState();
					break;
				case NONE:
					getView().setDefaultCursor();
					renderCrosshairs();
					getView().goToIdleState();
					break;
			}
		}
		return value;
	}

	private boolean shouldAllowDragZoom()
	{
		return getState() == InteractionState.DRAGZOOM;
	}

	private boolean shouldAllowPan()
	{
		return getState() == InteractionState.DRAGPAN;
	}

	/**
	 * Touch always pans immediately; mouse pans do so only under WindowResponse.IMMEDIATE.
	 */
	private boolean shouldImmediatePan(boolean touch)
	{
		return getWindowResponse() == WindowResponse.IMMEDIATE || touch;
	}

	/**
	 * Needs crosshairs visible, drag crosshair enabled or an annotation layer present; it anchors
	 * at the point, forces state NONE and sends the point, converted to window coordinates,
	 * through the sync link.
	 */
	private void showDragCrosshair(Point point)
	{
		if (getCrosshairsVisible() || getIsDragCrosshairEnabled() || getIsAnnotationLayerPresent())
		{
			_crossHairActivated = true;
			setAnchor(new Rect(point.getX(), point.getY(), 0, 0));
			setDragState(new Rect(point.getX(), point.getY(), 0, 0));
			setState(InteractionState.NONE);
			crosshairNotify(toWorld(point));
		}
	}

	/**
	 * Works only after showDragCrosshair has activated the crosshair and while the defaults are
	 * enabled. The info box stacks its entries when the viewport is taller than wide, and each
	 * visible series adds its own tooltip content through the callback.
	 */
	private void showDragTooltip(Point point)
	{
		if (getIsDefaultTooltipDisabled() || getIsDefaultCrosshairDisabled() || !_crossHairActivated || !getCrosshairsVisible())
		{
			return;
		}
		boolean stack = getViewportRect().getHeight() > getViewportRect().getWidth();
		getView().clearInfoBox(stack);
		IEnumerator__1<SeriesImplementation> en = getSeries().getEnumerator();
		while (en.moveNext())
		{
			SeriesImplementation serie = en.getCurrent();
			if (serie.getVisibility() == Visibility.VISIBLE)
			{
				serie.showTooltip(point, new Action__1<Object>() { 
					public void invoke(Object s__) {
						getView().addToInfoBox(s__); 
					} 
				});
			}
		}
		getView().showInfoBox();
	}

	/**
	 * Builds the TileZoomManager lazily with the current cache size and ignores window changes
	 * until endTileZoom; pending deferred cache clears and deferred ends are cancelled so they
	 * cannot cut into this run.
	 */
	private void startTileZoom()
	{
		if (_tileManager == null)
		{
			_tileManager = new TileZoomManager(this, true, getActualZoomTileCacheSize());
		}
		setIgnoreWindowChanges(true);
		prepareAxesForTiledZoom();
		_tileManager.start();
		getView().cancelDeferredCacheClear();
		getView().cancelEndToTiledZoom();
	}

	/**
	 * Maps a rect in window coordinates to viewport pixels, or empty without a viewport. Example:
	 * viewport (10,20,200,100), actual window (0.5,0,0.5,1), o (0.75,0.25,0.25,0.5) gives
	 * (110,45,100,50).
	 */
	private Rect toGridArea(Rect o)
	{
		if (getViewportRect().getIsEmpty())
		{
			return Rect.getEmpty();
		}
		Rect viewportRect = getViewportRect();
		double l = viewportRect.getLeft() + viewportRect.getWidth() * (o.getLeft() - getActualWindowRect().getLeft()) / getActualWindowRect().getWidth();
		double t = viewportRect.getTop() + viewportRect.getHeight() * (o.getTop() - getActualWindowRect().getTop()) / getActualWindowRect().getHeight();
		double r = viewportRect.getLeft() + viewportRect.getWidth() * (o.getRight() - getActualWindowRect().getLeft()) / getActualWindowRect().getWidth();
		double b = viewportRect.getTop() + viewportRect.getHeight() * (o.getBottom() - getActualWindowRect().getTop()) / getActualWindowRect().getHeight();
		return new Rect(l, t, r - l, b - t);
	}

	/**
	 * Inverse mapping for a point measured from the viewport's own origin, so x 0 maps to the
	 * window's left edge. Example: viewport 200x100, window (0.5,0,0.5,1), point (100,50) gives
	 * (0.75,0.5).
	 */
	private Point toWorld(Point point)
	{
		Rect viewportRect = getViewportRect();
		double x = getActualWindowRect().getLeft() + (getActualWindowRect().getWidth() * point.getX() / viewportRect.getWidth());
		double y = getActualWindowRect().getTop() + (getActualWindowRect().getHeight() * point.getY() / viewportRect.getHeight());
		return new Point(x, y);
	}

	/**
	 * Same mapping applied to each edge of a pixel rect; drag rectangles pass through here before
	 * windowNotify or previewNotify.
	 */
	private Rect toWorld(Rect o)
	{
		Rect viewportRect = getViewportRect();
		double l = getActualWindowRect().getLeft() + (getActualWindowRect().getWidth() * o.getLeft() / viewportRect.getWidth());
		double t = getActualWindowRect().getTop() + (getActualWindowRect().getHeight() * o.getTop() / viewportRect.getHeight());
		double r = getActualWindowRect().getLeft() + (getActualWindowRect().getWidth() * o.getRight() / viewportRect.getWidth());
		double b = getActualWindowRect().getTop() + (getActualWindowRect().getHeight() * o.getBottom() / viewportRect.getHeight());
		return new Rect(l, t, r - l, b - t);
	}

	/**
	 * Runs when the actual window really changes: it restamps the zoom time, drops highlights and
	 * a running highlight animation, then copies the new position into the ActualWindowPosition
	 * properties.
	 */
	public void actualWindowRectUpdated()
	{
		setZoomLongAgo(false);
		setLastZoomTime(Calendar.getInstance());
		getHighlightingManager().clear();
		if (getHighlightingAnimator().animationActive())
		{
			getHighlightingAnimator().stop();
		}
		boolean suspend = getSuspendWindowRect();
		// Suspending first keeps those two position updates from rebuilding WindowRect through
		// propertyUpdatedOverride; the earlier suspend value is restored instead of forcing false,
		// so nested calls keep an outer suspension.
		setSuspendWindowRect(true);
		updateAcutalWindowProperties();
		setSuspendWindowRect(suspend);
		getView().hideTooltip();
		getView().updateZoombars(getActualWindowRect());
	}

	public void addTooltipToView(Object tooltip)
	{
		getView().addTooltipToView(tooltip);
	}

	/**
	 * With a linked set of charts, this chart and every chart in the link must be able to show
	 * annotations; with no link or an empty one only this chart is asked.
	 */
	public boolean allCanDisplayAnnotations()
	{
		if (getActualSyncLink() != null && getActualSyncLink().getCharts().getCount() > 0)
		{
			if (!canDisplayAnnotations())
			{
				return false;
			}
			for (int i = 0; i < getActualSyncLink().getCharts().getCount(); i++)
			{
				if (!getActualSyncLink().getCharts().getItem(i).canDisplayAnnotations())
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			return canDisplayAnnotations();
		}
	}

	public void attachSeries(SeriesImplementation item)
	{
		getView().attachSeries(item);
	}

	public void beforeContentRefresh()
	{
		getView().beforeContentRefresh();
	}

	/** 
	 gets actual content view window


	*/
	protected Rect calculateActualWindowRect()
	{
		// Clamps each component to [0,1] on its own. Example: WindowRect (-0.1,0.2,1.3,0.5) gives
		// (0,0.2,1,0.5).
		return new Rect(Math.min(1, Math.max(0, getWindowRect().getLeft())), Math.min(1, Math.max(0, getWindowRect().getTop())), Math.min(1, Math.max(0, getWindowRect().getWidth())), Math.min(1, Math.max(0, getWindowRect().getHeight())));
	}

	/**
	 * True only while idle, not pinching and not in the brief crosshair suppression after a drag.
	 */
	public boolean canDisplayAnnotations()
	{
		return getState() == InteractionState.NONE && !_pinching && !_suppressCrosshairChange;
	}

	/**
	 * No tile manager means no cache yet, so there is nothing to clear.
	 */
	public void clearTileZoomCache()
	{
		if (_tileManager == null)
		{
			return;
		}
		getTileManager().clearTileCache();
	}

	public void clearTileZoomCacheDueToVisualsChange()
	{
		clearTileZoomCache();
	}

	/** 
	 compute effectiveViewport. inscribes viewport in realGridRect


	*/
	protected Rect computeEffectiveViewport(Rect realGridRect)
	{
		return Rect.getEmpty();
	}

	public void crosshairNotify(Point crosshairPoint)
	{
		getActualSyncLink().crosshairNotify(this, crosshairPoint);
	}

	/**
	 * Asks the content manager to refresh the background registered through
	 * registerBackgroundContent.
	 */
	public void deferBackgroundRefresh()
	{
		getChartContentManager().refresh(ChartContentType.BACKGROUND, _background, _backgroundContentInfo, false);
	}

	/**
	 * Scheduled through the view by endTileZoom; it also hands the axes back after tiled zoom.
	 */
	public void deferredClearOfTileZoomCache()
	{
		clearTileZoomCache();
		releaseAxesFromTiledZoom();
	}

	/**
	 * The series are copied first so the index loop stays valid while getSeries().remove shrinks
	 * the collection; each series' view is destroyed and its sources cleared before the subclass
	 * hook, the widget-level source and the view's container are released.
	 */
	public void destroy()
	{
		List__1<SeriesImplementation> seriesList = new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class));
		int i = 0;
		for (i = 0; i < getSeries().getCount();i++)
		{
			seriesList.add(getSeries().getItem(i));
		}
		for (i = 0; i < seriesList.getCount(); i++)
		{
			if (seriesList.getItem(i).getView() != null)
			{
				seriesList.getItem(i).getView().destroy();
			}
			getSeries().remove(seriesList.getItem(i));
			// dontUpdate true skips updateDataSources for each removed series.
			removeSpecificDataSource(seriesList.getItem(i).getName(), true);
			seriesList.getItem(i).setItemsSource(null);
			seriesList.getItem(i).provideContext(null, null);
		}
		destroyOverride();
		removeWidgetLevelDataSource();
		getView().onContainerProvided(null);
	}

	protected void destroyOverride()
	{
	}

	/** 
	 true if needs to keep x,y scales equal

	*/
	public boolean effectiveIsSquare()
	{
		return false;
	}

	/**
	 * Does nothing if tiled zoom never started; otherwise it re-enables window changes, stops the
	 * tiles, redraws every series and has the view schedule the cache clear.
	 */
	public void endTileZoom()
	{
		if (_tileManager == null)
		{
			return;
		}
		setIgnoreWindowChanges(false);
		_tileManager.end();
		refreshAllContentAfterTiledZoom();
		getView().deferCacheClear();
	}

	/**
	 * Pairs with startTiledZoomingIfNecessary through the running flag, so repeated calls end
	 * tiled zoom only once.
	 */
	public void endTiledZoomingIfRunning()
	{
		if (getIsTileZoomRunning())
		{
			endTileZoom();
			setIsTileZoomRunning(false);
		}
	}

	public void ensureCorrectSize()
	{
		getView().ensureCorrectSize();
	}

	protected void exportTitleData(ChartVisualData visualData)
	{
		getView().exportTitleData(visualData);
	}

	public void flush()
	{
		flushInternal(true, true);
	}

	/**
	 * Forces pending content, then optionally arranges panels and forces again because arranging
	 * can queue new content; the canvas scheduler always flushes, the overlay one only for a
	 * complete render, and ZoomLongAgo is set afterwards.
	 */
	public void flushInternal(boolean updateRects, boolean completeRender)
	{
		getChartContentManager().force();
		if (updateRects)
		{
			getView().ensurePanelsArranged();
			getChartContentManager().force();
		}
		getCanvasRenderScheduler().flush();
		if (completeRender)
		{
			getView().getOverlayScheduler().flush();
		}
		setZoomLongAgo(true);
	}

	private Rect _anchor;
	public Rect getAnchor()
	{
		return _anchor;
	}
	public Rect setAnchor(Rect value)
	{
		_anchor = value;
		return value;
	}

	public boolean getAreCrossHairsActivated()
	{
		return _crossHairActivated;
	}

	/** 
	 for calculation of plot area size
	*/
	private double _autoMarginHeight = Double.NaN;
	/**
	 * The margin setters in this block each resize the view at once through invalidatePanels; NaN
	 * is the unset default.
	 */
	public double getAutoMarginHeight()
	{
		return _autoMarginHeight;
	}
	public double setAutoMarginHeight(double value)
	{
		_autoMarginHeight = value;
		invalidatePanels();
		return value;
	}

	private double _autoMarginWidth = DeviceUtils.toPixelUnits(20);
	public double getAutoMarginWidth()
	{
		return _autoMarginWidth;
	}
	public double setAutoMarginWidth(double value)
	{
		_autoMarginWidth = value;
		invalidatePanels();
		return value;
	}

	public abstract Brush getAxisLineBrush();

	private double _bottomMargin = Double.NaN;
	public double getBottomMargin()
	{
		return _bottomMargin;
	}
	public double setBottomMargin(double value)
	{
		_bottomMargin = value;
		invalidatePanels();
		return value;
	}

	public Brush getBrushByIndex(int index)
	{
		return null;
	}

	private CanvasRenderScheduler _canvasRenderScheduler;
	public CanvasRenderScheduler getCanvasRenderScheduler()
	{
		return _canvasRenderScheduler;
	}
	public CanvasRenderScheduler setCanvasRenderScheduler(CanvasRenderScheduler value)
	{
		_canvasRenderScheduler = value;
		return value;
	}

	private ChartContentManager _chartContentManager;
	public ChartContentManager getChartContentManager()
	{
		return _chartContentManager;
	}
	public ChartContentManager setChartContentManager(ChartContentManager value)
	{
		_chartContentManager = value;
		return value;
	}

	public DataTemplate getCircleMarkerTemplate()
	{
		return (DataTemplate)getValue(circleMarkerTemplateProperty);
	}
	public DataTemplate setCircleMarkerTemplate(DataTemplate value)
	{
		setValue(circleMarkerTemplateProperty, value);
		return value;
	}

	private SeriesViewerComponentsForView _componentsForView = new SeriesViewerComponentsForView();
	public SeriesViewerComponentsForView getComponentsForView()
	{
		return _componentsForView;
	}

	public Size getContainerOffsets()
	{
		return getView().getContainerOffsets();
	}

	public Rect getContainerRect()
	{
		return getView().getContainerRect();
	}

	public Style getCrosshairLineStyle()
	{
		return (Style)getValue(crosshairLineStyleProperty);
	}
	public Style setCrosshairLineStyle(Style value)
	{
		setValue(crosshairLineStyleProperty, value);
		return value;
	}

	/**
	 * Crosshair position in window coordinates; NaN in either part hides that line in
	 * renderCrosshairs.
	 */
	private Point crosshairPoint = new Point(Double.NaN, Double.NaN);
	public Point getCrosshairPoint()
	{
		return crosshairPoint;
	}
	/**
	 * Compares references, so any new Point, even with equal values, raises CrosshairPoint, which
	 * re-renders the crosshairs.
	 */
	public Point setCrosshairPoint(Point value)
	{
		Point oldValue = crosshairPoint;
		if (oldValue != value)
		{
			crosshairPoint = value;
			raisePropertyChanged(CrosshairPointPropertyName, oldValue, crosshairPoint);
		}
		return value;
	}

	public Visibility getCrosshairVisibility()
	{
		return (Visibility)getValue(crosshairVisibilityProperty);
	}
	public Visibility setCrosshairVisibility(Visibility value)
	{
		setValue(crosshairVisibilityProperty, value);
		return value;
	}

	/**
	 * Set from CrosshairVisibility and mobile mode; raiseSeriesCursorMouseMove and showDragTooltip
	 * also require it.
	 */
	private boolean _crosshairsVisible;
	public boolean getCrosshairsVisible()
	{
		return _crosshairsVisible;
	}
	public boolean setCrosshairsVisible(boolean value)
	{
		_crosshairsVisible = value;
		return value;
	}

	public Brush getDefaultHorizontalAxisColor()
	{
		return getView().getDefaultHorizontalAxisColor();
	}

	public String getDefaultHorizontalAxisFont()
	{
		return getView().getDefaultHorizontalAxisFont();
	}

	public Thickness getDefaultHorizontalAxisTitleMargin()
	{
		return getView().getDefaultHorizontalAxisTitleMargin();
	}

	public AxisTitlePosition getDefaultHorizontalAxisTitlePosition(AxisImplementation axis)
	{
		return getView().getDefaultHorizontalAxisTitlePosition(axis);
	}

	public InteractionState getDefaultInteraction()
	{
		return (InteractionState)getValue(defaultInteractionProperty);
	}
	public InteractionState setDefaultInteraction(InteractionState value)
	{
		setValue(defaultInteractionProperty, value);
		return value;
	}

	public String getDefaultVerticalAxisFont()
	{
		return getView().getDefaultVerticalAxisFont();
	}

	public Thickness getDefaultVerticalAxisTitleMargin()
	{
		return getView().getDefaultVerticalAxisTitleMargin();
	}

	public AxisTitlePosition getDefaultVerticalAxisTitlePosition(AxisImplementation axis)
	{
		return getView().getDefaultVerticalAxisTitlePosition(axis);
	}

	public Brush getDefaultverticalAxisColor()
	{
		return getView().getDefaultVerticalAxisColor();
	}

	public DataTemplate getDiamondMarkerTemplate()
	{
		return (DataTemplate)getValue(diamondMarkerTemplateProperty);
	}
	public DataTemplate setDiamondMarkerTemplate(DataTemplate value)
	{
		setValue(diamondMarkerTemplateProperty, value);
		return value;
	}

	private boolean _dontNotify;
	public boolean getDontNotify()
	{
		return _dontNotify;
	}
	public boolean setDontNotify(boolean value)
	{
		_dontNotify = value;
		return value;
	}

	public boolean getDragCrosshairActivated()
	{
		return _crossHairActivated;
	}

	public ModifierKeys getDragModifier()
	{
		return (ModifierKeys)getValue(dragModifierProperty);
	}
	public ModifierKeys setDragModifier(ModifierKeys value)
	{
		setValue(dragModifierProperty, value);
		return value;
	}

	private Rect _dragState;
	public Rect getDragState()
	{
		return _dragState;
	}

	/**
	 * Set by processPlotAreaSizeChanged from computeEffectiveViewport, which returns empty in this
	 * base class.
	 */
	private Rect _effectiveViewport = Rect.getEmpty();
	public Rect getEffectiveViewport()
	{
		return _effectiveViewport;
	}

	public abstract String getFont();

	public abstract Brush getFontBrush();

	public RectChangedEventHandler getGridAreaRectChanged()
	{
		return gridAreaRectChanged;
	}
	public void setGridAreaRectChanged(RectChangedEventHandler value)
	{
		gridAreaRectChanged = value;
	}

	public DataTemplate getHexagonMarkerTemplate()
	{
		return (DataTemplate)getValue(hexagonMarkerTemplateProperty);
	}
	public DataTemplate setHexagonMarkerTemplate(DataTemplate value)
	{
		setValue(hexagonMarkerTemplateProperty, value);
		return value;
	}

	public DataTemplate getHexagramMarkerTemplate()
	{
		return (DataTemplate)getValue(hexagramMarkerTemplateProperty);
	}
	public DataTemplate setHexagramMarkerTemplate(DataTemplate value)
	{
		setValue(hexagramMarkerTemplateProperty, value);
		return value;
	}

	private DoubleAnimator _highlightingAnimator;
	public DoubleAnimator getHighlightingAnimator()
	{
		return _highlightingAnimator;
	}
	public DoubleAnimator setHighlightingAnimator(DoubleAnimator value)
	{
		_highlightingAnimator = value;
		return value;
	}

	private HighlightingManager _highlightingManager;
	public HighlightingManager getHighlightingManager()
	{
		return _highlightingManager;
	}
	public HighlightingManager setHighlightingManager(HighlightingManager value)
	{
		_highlightingManager = value;
		return value;
	}

	/** 
	 Gets or sets the duration in milliseconds of the highlighting transition.
	*/
	public int getHighlightingTransitionDuration()
	{
		return (Integer)getValue(highlightingTransitionDurationProperty);
	}
	public int setHighlightingTransitionDuration(int value)
	{
		setValue(highlightingTransitionDurationProperty, value);
		return value;
	}

	private boolean _ignoreWindowChanges;
	public boolean getIgnoreWindowChanges()
	{
		return _ignoreWindowChanges;
	}
	public boolean setIgnoreWindowChanges(boolean value)
	{
		_ignoreWindowChanges = value;
		return value;
	}

	private boolean _isAnnotationLayerPresent;
	public boolean getIsAnnotationLayerPresent()
	{
		return _isAnnotationLayerPresent;
	}
	public boolean setIsAnnotationLayerPresent(boolean value)
	{
		_isAnnotationLayerPresent = value;
		return value;
	}

	private boolean _isDefaultCrosshairDisabled;
	public boolean getIsDefaultCrosshairDisabled()
	{
		return _isDefaultCrosshairDisabled;
	}
	public boolean setIsDefaultCrosshairDisabled(boolean value)
	{
		_isDefaultCrosshairDisabled = value;
		return value;
	}

	private boolean _isDefaultTooltipDisabled;
	public boolean getIsDefaultTooltipDisabled()
	{
		return _isDefaultTooltipDisabled;
	}
	public boolean setIsDefaultTooltipDisabled(boolean value)
	{
		_isDefaultTooltipDisabled = value;
		return value;
	}

	public boolean getIsDragCrosshairEnabled()
	{
		return (Boolean)getValue(isDragCrosshairEnabledProperty);
	}
	public boolean setIsDragCrosshairEnabled(boolean value)
	{
		setValue(isDragCrosshairEnabledProperty, value);
		return value;
	}

	/**
	 * True only in the two drag states; NONE and any other state count as idle.
	 */
	public boolean getIsInDragOperation()
	{
		return getState() == InteractionState.DRAGZOOM || getState() == InteractionState.DRAGPAN;
	}

	public boolean getIsMap()
	{
		return false;
	}

	public boolean getIsPagePanningAllowed()
	{
		return (Boolean)getValue(isPagePanningAllowedProperty);
	}
	public boolean setIsPagePanningAllowed(boolean value)
	{
		setValue(isPagePanningAllowedProperty, value);
		return value;
	}

	public boolean getIsSurfaceInteractionDisabled()
	{
		return (Boolean)getValue(isSurfaceInteractionDisabledProperty);
	}
	public boolean setIsSurfaceInteractionDisabled(boolean value)
	{
		setValue(isSurfaceInteractionDisabledProperty, value);
		return value;
	}

	public boolean getIsSyncReady()
	{
		return getActualSyncLink() != null;
	}

	/**
	 * Set from OverviewPlusDetailPaneVisibility in propertyUpdatedOverride; getIsThumbnailRequired
	 * returns this flag.
	 */
	private boolean _useOPD;
	private boolean _isThumbnailRequired = false;
	public boolean getIsThumbnailRequired()
	{
		return _useOPD;
	}

	private boolean _isTileZoomRunning;
	protected boolean getIsTileZoomRunning()
	{
		return _isTileZoomRunning;
	}

	private Calendar _lastZoomTime;
	public Calendar getLastZoomTime()
	{
		return _lastZoomTime;
	}
	public Calendar setLastZoomTime(Calendar value)
	{
		_lastZoomTime = value;
		return value;
	}

	private double _leftMargin = Double.NaN;
	public double getLeftMargin()
	{
		return _leftMargin;
	}
	public double setLeftMargin(double value)
	{
		_leftMargin = value;
		invalidatePanels();
		return value;
	}

	private boolean _manageDataSources;
	public boolean getManageDataSources()
	{
		return _manageDataSources;
	}
	public boolean setManageDataSources(boolean value)
	{
		_manageDataSources = value;
		return value;
	}

	public Brush getMarkerBrushByIndex(int index)
	{
		return null;
	}

	public Brush getMarkerOutlineByIndex(int index)
	{
		return null;
	}

	private boolean _mobileMode;
	public boolean getMobileMode()
	{
		return _mobileMode;
	}
	/**
	 * The view hears about the mode only when the value actually changes.
	 */
	public boolean setMobileMode(boolean value)
	{
		boolean oldValue = _mobileMode;
		_mobileMode = value;
		if (oldValue != value)
		{
			getView().mobileModeChanged(_mobileMode);
		}
		return value;
	}

	/**
	 * Post-increment: the first call returns 0, the next 1, and so on for this viewer.
	 */
	private int _uniqueIndex;
	public int getNextUniqueIndex()
	{
		return _uniqueIndex++;
	}

	public Brush getOutlineByIndex(int index)
	{
		return null;
	}

	public Visibility getOverviewPlusDetailPaneVisibility()
	{
		return (Visibility)getValue(overviewPlusDetailPaneVisibilityProperty);
	}
	public Visibility setOverviewPlusDetailPaneVisibility(Visibility value)
	{
		setValue(overviewPlusDetailPaneVisibilityProperty, value);
		return value;
	}

	public ModifierKeys getPanModifier()
	{
		return (ModifierKeys)getValue(panModifierProperty);
	}
	public ModifierKeys setPanModifier(ModifierKeys value)
	{
		setValue(panModifierProperty, value);
		return value;
	}

	public DataTemplate getPentagonMarkerTemplate()
	{
		return (DataTemplate)getValue(pentagonMarkerTemplateProperty);
	}
	public DataTemplate setPentagonMarkerTemplate(DataTemplate value)
	{
		setValue(pentagonMarkerTemplateProperty, value);
		return value;
	}

	public DataTemplate getPentagramMarkerTemplate()
	{
		return (DataTemplate)getValue(pentagramMarkerTemplateProperty);
	}
	public DataTemplate setPentagramMarkerTemplate(DataTemplate value)
	{
		setValue(pentagramMarkerTemplateProperty, value);
		return value;
	}

	/**
	 * True from onPinchStarted until onPinchCompleted or onGestureCompleted; while set, crosshairs
	 * stay hidden and contact moves do not update them.
	 */
	private boolean _pinching;
	public boolean getPinching()
	{
		return _pinching;
	}

	/**
	 * NaN means unset; propertyUpdatedOverride turns NaN or non-positive values into an actual
	 * ratio of 1.
	 */
	private double _pixelScalingRatio = Double.NaN;
	public double getPixelScalingRatio()
	{
		return _pixelScalingRatio;
	}
	public double setPixelScalingRatio(double value)
	{
		double oldValue = _pixelScalingRatio;
		_pixelScalingRatio = value;
		raisePropertyChanged(PixelScalingRatioPropertyName, oldValue, _pixelScalingRatio);
		return value;
	}

	public Brush getPlotAreaBackground()
	{
		return (Brush)getValue(plotAreaBackgroundProperty);
	}
	public Brush setPlotAreaBackground(Brush value)
	{
		setValue(plotAreaBackgroundProperty, value);
		return value;
	}

	public Brush getPlotAreaBorderBrush()
	{
		return (Brush)getValue(plotAreaBorderBrushProperty);
	}
	public Brush setPlotAreaBorderBrush(Brush value)
	{
		setValue(plotAreaBorderBrushProperty, value);
		return value;
	}

	public double getPlotAreaMinHeight()
	{
		return (Double)getValue(plotAreaMinHeightProperty);
	}
	public double setPlotAreaMinHeight(double value)
	{
		setValue(plotAreaMinHeightProperty, value);
		return value;
	}

	public double getPlotAreaMinWidth()
	{
		return (Double)getValue(plotAreaMinWidthProperty);
	}
	public double setPlotAreaMinWidth(double value)
	{
		setValue(plotAreaMinWidthProperty, value);
		return value;
	}

	public Style getPreviewPathStyle()
	{
		return (Style)getValue(previewPathStyleProperty);
	}
	public Style setPreviewPathStyle(Style value)
	{
		setValue(previewPathStyleProperty, value);
		return value;
	}

	private Rect previewRect = Rect.getEmpty();
	public Rect getPreviewRect()
	{
		return previewRect;
	}

	/**
	 * An empty rect hides the preview path; otherwise the rect, in window coordinates, is drawn in
	 * viewport pixels through toGridArea.
	 */
	public Rect setPreviewRect(Rect value)
	{
		Rect oldValue = previewRect;
		previewRect = value;
		if (previewRect.getIsEmpty())
		{
			getView().hidePreviewPath();
		}
		else
		{
			getView().updatePreviewPath(getViewportRect(), toGridArea(getPreviewRect()));
			getView().showPreviewPath();
			raisePropertyChanged("PreviewRect", oldValue, previewRect);
		}
		return value;
	}

	public PropertyChangedEventHandler getPropertyChanged()
	{
		return propertyChanged;
	}
	public void setPropertyChanged(PropertyChangedEventHandler value)
	{
		propertyChanged = value;
	}

	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return propertyUpdated;
	}
	public void setPropertyUpdated(PropertyUpdatedEventHandler value)
	{
		propertyUpdated = value;
	}

	public DataTemplate getPyramidMarkerTemplate()
	{
		return (DataTemplate)getValue(pyramidMarkerTemplateProperty);
	}
	public DataTemplate setPyramidMarkerTemplate(DataTemplate value)
	{
		setValue(pyramidMarkerTemplateProperty, value);
		return value;
	}

	public RefreshCompletedEventHandler refreshCompleted = null;
	public RefreshCompletedEventHandler getRefreshCompleted()
	{
		return refreshCompleted;
	}
	public void setRefreshCompleted(RefreshCompletedEventHandler value)
	{
		refreshCompleted = value;
	}

	private double _rightMargin = Double.NaN;
	public double getRightMargin()
	{
		return _rightMargin;
	}
	public double setRightMargin(double value)
	{
		_rightMargin = value;
		invalidatePanels();
		return value;
	}

	public SeriesCollection getSeries()
	{
		return series;
	}

	public DataChartCursorEventHandler getSeriesCursorMouseMove()
	{
		return seriesCursorMouseMove;
	}
	public void setSeriesCursorMouseMove(DataChartCursorEventHandler value)
	{
		seriesCursorMouseMove = value;
	}

	public DataChartMouseEventHandler getSeriesMouseEnter()
	{
		return seriesMouseEnter;
	}
	public void setSeriesMouseEnter(DataChartMouseEventHandler value)
	{
		seriesMouseEnter = value;
	}

	public DataChartMouseEventHandler getSeriesMouseLeave()
	{
		return seriesMouseLeave;
	}
	public void setSeriesMouseLeave(DataChartMouseEventHandler value)
	{
		seriesMouseLeave = value;
	}

	public DataChartMouseButtonEventHandler getSeriesMouseLeftButtonDown()
	{
		return seriesMouseLeftButtonDown;
	}
	public void setSeriesMouseLeftButtonDown(DataChartMouseButtonEventHandler value)
	{
		seriesMouseLeftButtonDown = value;
	}

	public DataChartMouseButtonEventHandler getSeriesMouseLeftButtonUp()
	{
		return seriesMouseLeftButtonUp;
	}
	public void setSeriesMouseLeftButtonUp(DataChartMouseButtonEventHandler value)
	{
		seriesMouseLeftButtonUp = value;
	}

	public DataChartMouseEventHandler getSeriesMouseMove()
	{
		return seriesMouseMove;
	}
	public void setSeriesMouseMove(DataChartMouseEventHandler value)
	{
		seriesMouseMove = value;
	}

	public DataTemplate getSquareMarkerTemplate()
	{
		return (DataTemplate)getValue(squareMarkerTemplateProperty);
	}
	public DataTemplate setSquareMarkerTemplate(DataTemplate value)
	{
		setValue(squareMarkerTemplateProperty, value);
		return value;
	}

	private InteractionState state = InteractionState.NONE;
	public InteractionState getState()
	{
		return state;
	}

	public String getSubtitle()
	{
		return (String)getValue(subtitleProperty);
	}
	public String setSubtitle(String value)
	{
		setValue(subtitleProperty, value);
		return value;
	}

	private double _subtitleBottomMargin = Double.NaN;
	public double getSubtitleBottomMargin()
	{
		return _subtitleBottomMargin;
	}
	public double setSubtitleBottomMargin(double value)
	{
		double oldValue = _subtitleBottomMargin;
		_subtitleBottomMargin = value;
		raisePropertyChanged(SubtitleBottomMarginPropertyName, oldValue, _subtitleBottomMargin);
		return value;
	}

	public HorizontalAlignment getSubtitleHorizontalAlignment()
	{
		return (HorizontalAlignment)getValue(subtitleHorizontalAlignmentProperty);
	}
	public HorizontalAlignment setSubtitleHorizontalAlignment(HorizontalAlignment value)
	{
		setValue(subtitleHorizontalAlignmentProperty, value);
		return value;
	}

	private double _subtitleLeftMargin = Double.NaN;
	public double getSubtitleLeftMargin()
	{
		return _subtitleLeftMargin;
	}
	public double setSubtitleLeftMargin(double value)
	{
		double oldValue = _subtitleLeftMargin;
		_subtitleLeftMargin = value;
		raisePropertyChanged(SubtitleLeftMarginPropertyName, oldValue, _subtitleLeftMargin);
		return value;
	}

	private double _subtitleRightMargin = Double.NaN;
	public double getSubtitleRightMargin()
	{
		return _subtitleRightMargin;
	}
	public double setSubtitleRightMargin(double value)
	{
		double oldValue = _subtitleRightMargin;
		_subtitleRightMargin = value;
		raisePropertyChanged(SubtitleRightMarginPropertyName, oldValue, _subtitleRightMargin);
		return value;
	}

	private Brush _subtitleTextColor;
	public Brush getSubtitleTextColor()
	{
		return _subtitleTextColor;
	}
	public Brush setSubtitleTextColor(Brush value)
	{
		Brush oldValue = _subtitleTextColor;
		_subtitleTextColor = value;
		raisePropertyChanged(SubtitleTextColorPropertyName, oldValue, _subtitleTextColor);
		return value;
	}

	private String _subtitleTextStyle;
	public String getSubtitleTextStyle()
	{
		return _subtitleTextStyle;
	}
	public String setSubtitleTextStyle(String value)
	{
		String oldValue = _subtitleTextStyle;
		_subtitleTextStyle = value;
		raisePropertyChanged(SubtitleTextStylePropertyName, oldValue, _subtitleTextStyle);
		return value;
	}

	private double _subtitleTopMargin = Double.NaN;
	public double getSubtitleTopMargin()
	{
		return _subtitleTopMargin;
	}
	public double setSubtitleTopMargin(double value)
	{
		double oldValue = _subtitleTopMargin;
		_subtitleTopMargin = value;
		raisePropertyChanged(SubtitleTopMarginPropertyName, oldValue, _subtitleTopMargin);
		return value;
	}

	/**
	 * While true, ActualWindowPosition changes do not write back into WindowRect; see
	 * actualWindowRectUpdated.
	 */
	private boolean _suspendWindowRect;
	protected boolean getSuspendWindowRect()
	{
		return _suspendWindowRect;
	}
	protected boolean setSuspendWindowRect(boolean value)
	{
		_suspendWindowRect = value;
		return value;
	}

	private String _syncChannel;
	public String getSyncChannel()
	{
		return _syncChannel;
	}
	public String setSyncChannel(String value)
	{
		_syncChannel = value;
		return value;
	}

	private SyncSettings _syncSettings;
	public SyncSettings getSyncSettings()
	{
		return _syncSettings;
	}
	/**
	 * Only SyncChannel changes on these settings have an effect, through updateSyncSettings.
	 */
	public SyncSettings setSyncSettings(SyncSettings value)
	{
		_syncSettings = value;
		// A new sync channel moves this viewer to that channel's link. Null settings sync nothing.
		if (value != null)
			value.setPropertyUpdated(new PropertyUpdatedEventHandler() { public void invoke(Object sender, PropertyUpdatedEventArgs args) { updateSyncSettings(sender, args); } });
		return value;
	}

	public DataTemplate getTetragramMarkerTemplate()
	{
		return (DataTemplate)getValue(tetragramMarkerTemplateProperty);
	}
	public DataTemplate setTetragramMarkerTemplate(DataTemplate value)
	{
		setValue(tetragramMarkerTemplateProperty, value);
		return value;
	}

	private CanvasRenderScheduler _thumbnailCanvasRenderScheduler;
	public CanvasRenderScheduler getThumbnailCanvasRenderScheduler()
	{
		return _thumbnailCanvasRenderScheduler;
	}
	public CanvasRenderScheduler setThumbnailCanvasRenderScheduler(CanvasRenderScheduler value)
	{
		_thumbnailCanvasRenderScheduler = value;
		return value;
	}

	/**
	 * Created lazily by startTileZoom and dropped when ZoomTileCacheSize changes.
	 */
	private TileZoomManager _tileManager = null;
	public TileZoomManager getTileManager()
	{
		return _tileManager;
	}

	public String getTitle()
	{
		return (String)getValue(titleProperty);
	}
	public String setTitle(String value)
	{
		setValue(titleProperty, value);
		return value;
	}

	private double _titleBottomMargin = Double.NaN;
	public double getTitleBottomMargin()
	{
		return _titleBottomMargin;
	}
	public double setTitleBottomMargin(double value)
	{
		double oldValue = _titleBottomMargin;
		_titleBottomMargin = value;
		raisePropertyChanged(TitleBottomMarginPropertyName, oldValue, _titleBottomMargin);
		return value;
	}

	public HorizontalAlignment getTitleHorizontalAlignment()
	{
		return (HorizontalAlignment)getValue(titleHorizontalAlignmentProperty);
	}
	public HorizontalAlignment setTitleHorizontalAlignment(HorizontalAlignment value)
	{
		setValue(titleHorizontalAlignmentProperty, value);
		return value;
	}

	private double _titleLeftMargin = Double.NaN;
	public double getTitleLeftMargin()
	{
		return _titleLeftMargin;
	}
	public double setTitleLeftMargin(double value)
	{
		double oldValue = _titleLeftMargin;
		_titleLeftMargin = value;
		raisePropertyChanged(TitleLeftMarginPropertyName, oldValue, _titleLeftMargin);
		return value;
	}

	private double _titleRightMargin = Double.NaN;
	public double getTitleRightMargin()
	{
		return _titleRightMargin;
	}
	public double setTitleRightMargin(double value)
	{
		double oldValue = _titleRightMargin;
		_titleRightMargin = value;
		raisePropertyChanged(TitleRightMarginPropertyName, oldValue, _titleRightMargin);
		return value;
	}

	private Brush _titleTextColor;
	public Brush getTitleTextColor()
	{
		return _titleTextColor;
	}
	public Brush setTitleTextColor(Brush value)
	{
		Brush oldValue = _titleTextColor;
		_titleTextColor = value;
		raisePropertyChanged(TitleTextColorPropertyName, oldValue, _titleTextColor);
		return value;
	}

	private String _titleTextStyle;
	public String getTitleTextStyle()
	{
		return _titleTextStyle;
	}
	public String setTitleTextStyle(String value)
	{
		String oldValue = _titleTextStyle;
		_titleTextStyle = value;
		raisePropertyChanged(TitleTextStylePropertyName, oldValue, _titleTextStyle);
		return value;
	}

	private double _titleTopMargin = Double.NaN;
	public double getTitleTopMargin()
	{
		return _titleTopMargin;
	}
	public double setTitleTopMargin(double value)
	{
		double oldValue = _titleTopMargin;
		_titleTopMargin = value;
		raisePropertyChanged(TitleTopMarginPropertyName, oldValue, _titleTopMargin);
		return value;
	}

	private CompositeCustomContent _toolTipContainer;
	public CompositeCustomContent getToolTipContainer()
	{
		return _toolTipContainer;
	}
	public CompositeCustomContent setToolTipContainer(CompositeCustomContent value)
	{
		_toolTipContainer = value;
		return value;
	}

	private String _tooltipStyle;
	public String getTooltipStyle()
	{
		return _tooltipStyle;
	}
	public String setTooltipStyle(String value)
	{
		_tooltipStyle = value;
		return value;
	}

	private Object _tooltipTemplate;
	public Object getTooltipTemplate()
	{
		return _tooltipTemplate;
	}
	public Object setTooltipTemplate(Object value)
	{
		_tooltipTemplate = value;
		return value;
	}

	private double _topMargin = Double.NaN;
	public double getTopMargin()
	{
		return _topMargin;
	}
	public double setTopMargin(double value)
	{
		_topMargin = value;
		invalidatePanels();
		return value;
	}

	public DataTemplate getTriangleMarkerTemplate()
	{
		return (DataTemplate)getValue(triangleMarkerTemplateProperty);
	}
	public DataTemplate setTriangleMarkerTemplate(DataTemplate value)
	{
		setValue(triangleMarkerTemplateProperty, value);
		return value;
	}

	/** 
	 enables tiling during zooming and panning


	*/
	public boolean getUseTiledZooming()
	{
		return (Boolean)getValue(useTiledZoomingProperty);
	}
	public boolean setUseTiledZooming(boolean value)
	{
		setValue(useTiledZoomingProperty, value);
		return value;
	}

	private SeriesViewerView _view;
	public SeriesViewerView getView()
	{
		return _view;
	}
	public SeriesViewerView setView(SeriesViewerView value)
	{
		_view = value;
		return value;
	}

	/* ViewRect / WindowRect


	*/
	private Rect _viewport = Rect.getEmpty();
	/**
	 * Plot area in pixels, replaced only by processPlotAreaSizeChanged with a non-empty rect; all
	 * window-to-pixel conversions divide by its width and height.
	 */
	public Rect getViewportRect()
	{
		return _viewport;
	}

	public double getWindowPositionHorizontal()
	{
		return (Double)getValue(windowPositionHorizontalProperty);
	}
	public double setWindowPositionHorizontal(double value)
	{
		setValue(windowPositionHorizontalProperty, value);
		return value;
	}

	public double getWindowPositionVertical()
	{
		return (Double)getValue(windowPositionVerticalProperty);
	}
	public double setWindowPositionVertical(double value)
	{
		setValue(windowPositionVerticalProperty, value);
		return value;
	}

	public Rect getWindowRect()
	{
		return (Rect)getValue(windowRectProperty);
	}
	public Rect setWindowRect(Rect value)
	{
		setValue(windowRectProperty, value);
		return value;
	}

	public RectChangedEventHandler getWindowRectChanged()
	{
		return windowRectChanged;
	}
	public void setWindowRectChanged(RectChangedEventHandler value)
	{
		windowRectChanged = value;
	}

	public double getWindowRectMinWidth()
	{
		return (Double)getValue(windowRectMinWidthProperty);
	}
	public double setWindowRectMinWidth(double value)
	{
		setValue(windowRectMinWidthProperty, value);
		return value;
	}

	public WindowResponse getWindowResponse()
	{
		return (WindowResponse)getValue(windowResponseProperty);
	}
	public WindowResponse setWindowResponse(WindowResponse value)
	{
		setValue(windowResponseProperty, value);
		return value;
	}

	/** 
	 returns true if zoom completed a long time ago


	*/
	private boolean _zoomLongAgo;
	/**
	 * Set false whenever the actual window changes and true by flushInternal and on the first
	 * full-window setup.
	 */
	public boolean getZoomLongAgo()
	{
		return _zoomLongAgo;
	}
	public boolean setZoomLongAgo(boolean value)
	{
		_zoomLongAgo = value;
		return value;
	}

	public int getZoomTileCacheSize()
	{
		return (Integer)getValue(zoomTileCacheSizeProperty);
	}
	public int setZoomTileCacheSize(int value)
	{
		setValue(zoomTileCacheSizeProperty, value);
		return value;
	}

	public Style getZoombarStyle()
	{
		return (Style)getValue(zoombarStyleProperty);
	}
	public Style setZoombarStyle(Style value)
	{
		setValue(zoombarStyleProperty, value);
		return value;
	}

	public void hideToolTip()
	{
		getView().hideTooltip();
	}

	/**  Updates the highlights as the animator progresses.
*/
	void highlightingAnimator_PropertyChanged(Object sender, PropertyChangedEventArgs e)
	{
		updateHighlights(getHighlightingAnimator().getTransitionProgress());
	}

	/**
	 * Margin setters and the overview pane change call this so the view lays out its panels again.
	 */
	public void invalidatePanels()
	{
		getView().resize();
	}

	public boolean isZoomingEnabled()
	{
		return isZoomingHorizontallyEnabled() || isZoomingVerticallyEnabled();
	}

	public abstract boolean isZoomingHorizontallyEnabled();

	public abstract boolean isZoomingVerticallyEnabled();

	public boolean justZoomed()
	{
		return getView().justZoomed();
	}

	/** 
	 adjusts the scales so that their ratio matches the viewport ratio


	*/
	public void matchRatio(ByRefParam<Double> xScale, ByRefParam<Double> yScale, boolean xForce, boolean yForce)
	{
		Rect viewportRect = getViewportRect();
		double actualRatio = viewportRect.getWidth() / viewportRect.getHeight();
		double currentRatio = xScale.value / yScale.value;
		// An empty viewport gives 0/0, which is NaN, and leaves both scales unchanged.
		if (Double.isNaN(actualRatio))
		{
			return;
		}
		if (Double.isNaN(currentRatio) || xForce || yForce || Math.abs(actualRatio - currentRatio) > .0001)
		{
			// With both forced, the larger scale is kept and the other derived from it; with only
			// xForce, y follows x; in every other case x follows y.
			if (xForce && yForce)
			{
				if (xScale.value > yScale.value)
				{
					yScale.value = xScale.value / actualRatio;
				}
				else
				{
					xScale.value = yScale.value * actualRatio;
				}
			}
			else if (xForce)
			{
				yScale.value = xScale.value / actualRatio;
			}
			else
			{
				xScale.value = yScale.value * actualRatio;
			}
		}
		// Capping y first and then x keeps the ratio in both steps, since each multiplies the
		// other scale by the same factor.
		if (yScale.value > 1)
		{
			double ratio = 1 / yScale.value;
			yScale.value = 1.0;
			xScale.value = xScale.value * ratio;
		}
		if (xScale.value > 1)
		{
			double ratio = 1 / xScale.value;
			xScale.value = 1.0;
			yScale.value = yScale.value * ratio;
		}
	}

	/** 
	 update the datamodel of other relevant charts Clear.


	*/
	public void notifyClearItems(Object newItemsSource)
	{
		IFastItemsSource data = getActualSyncLink().peekItemsSource((IEnumerable)newItemsSource);
		if (data == null)
		{
			return;
		}
		data.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
	}

	public void notifyContainerResized()
	{
		getView().notifyContainerResized();
	}

	/** 
	 update the datamodel of other relevant charts Insert.


	*/
	public void notifyInsertItem(Object notifier, int index, Object item)
	{
		IFastItemsSource data = getActualSyncLink().peekItemsSource((IEnumerable)notifier);
		if (data == null)
		{
			return;
		}
		data.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, item, index));
	}

	/** 
	 update the datamodel of other relevant charts Remove.


	*/
	public void notifyRemoveItem(Object notifier, int index, Object oldItem)
	{
		IFastItemsSource data = getActualSyncLink().peekItemsSource((IEnumerable)notifier);
		if (data == null)
		{
			return;
		}
		data.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, oldItem, index));
	}

	/** 
	 update the datamodel of other relevant charts Set.


	*/
	public void notifySetItem(Object notifier, int index, Object oldItem, Object newItem)
	{
		IFastItemsSource data = getActualSyncLink().peekItemsSource((IEnumerable)notifier);
		if (data == null)
		{
			return;
		}
		data.handleCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
	}

	/**
	 * Appearance and data changes both clear the tile cache, since cached tiles would show stale
	 * visuals.
	 */
	public void notifyThumbnailAppearanceChanged()
	{
		clearTileZoomCacheDueToVisualsChange();
	}

	public void notifyThumbnailDataChanged()
	{
		clearTileZoomCacheDueToVisualsChange();
	}

	/**
	 * Registers this viewer's sync channel through SyncManager; onDetachedFromUI suspends it
	 * again.
	 */
	public void onAttachedToUI()
	{
		SyncManager.ensureSyncChannel(this);
	}

	/**
	 * Applies the finished drag unless a pinch set _ignoreContactUp. Thresholds are 10 pixels for
	 * touch and 2 for mouse.
	 */
	public void onContactCompleted(Point position, boolean touch)
	{
		double distance = DRAG_DISTANCE;
		if (!touch)
		{
			distance = DRAG_DISTANCE_NEAR;
		}
		if (!_ignoreContactUp)
		{
			Rect dragRect = new Rect(new Point(getAnchor().getX(), getAnchor().getY()), position);
			// A zoom rectangle must exceed the threshold in both width and height; a thin slice is
			// ignored.
			boolean doScale = dragRect.getWidth() > distance && dragRect.getHeight() > distance;
			if (getState() == InteractionState.DRAGZOOM)
			{
				getView().hideDragPath();
				if (doScale)
				{
					windowNotify(toWorld(dragRect));
				}
			}
			if (getState() == InteractionState.DRAGPAN)
			{
				Rect viewPortRect = getViewportRect();
				// The pan shifts the window by the drag converted to window units. Example: window
				// left 0.25 width 0.5, viewport width 200, anchor x 150, release x 50 give left
				// 0.5, so dragging left moves the window right.
				double left = getActualWindowRect().getLeft() + (getActualWindowRect().getWidth() * (getAnchor().getX() - position.getX()) / viewPortRect.getWidth());
				double top = getActualWindowRect().getTop() + (getActualWindowRect().getHeight() * (getAnchor().getY() - position.getY()) / viewPortRect.getHeight());
				windowNotify(new Rect(left, top, getActualWindowRect().getWidth(), getActualWindowRect().getHeight()));
			}
		}
		Rect dragRect = new Rect(new Point(getDragStartPoint().getX(), getDragStartPoint().getY()), position);
		// Unlike the zoom test, either direction beyond the threshold suppresses the crosshair, so
		// setState(NONE) below does not redraw lines at the release point.
		if (dragRect.getWidth() > distance || dragRect.getHeight() > distance)
		{
			_suppressCrosshairChange = true;
		}
		setState(InteractionState.NONE);
		previewNotify(Rect.getEmpty());
		getView().completeMouseCapture();
		// Suppression lasts only for the state change above; the lines are then hidden explicitly.
		_suppressCrosshairChange = false;
		getView().hideHorizontalCrosshair();
		getView().hideVerticalCrosshair();
		if (touch)
		{
			getView().hideTooltip();
			getView().hideHorizontalCrosshair();
			getView().hideVerticalCrosshair();
			getView().hideInfoBox();
		}
		// ending the tiled zoom refreshes the content as the final step.
		endTiledZoomingIfRunning();
	}

	/**
	 * Touch input that arrives with no anchor starts its window operation here, since a touch may
	 * not have called onContactStarted first.
	 */
	public void onContactMoved(Point position, boolean touch)
	{
		if (getAnchor().getIsEmpty())
		{
			if (touch)
			{
				startWindowOperation(position, touch);
			}
		}
		double distance = DRAG_DISTANCE;
		if (!touch)
		{
			distance = DRAG_DISTANCE_NEAR;
		}
		Rect dragRect = new Rect(new Point(getAnchor().getX(), getAnchor().getY()), position);
		Rect dragRectCrosshairs = new Rect(0, 0, 0, 0);
		if (!getDragStartPoint().getIsEmpty())
		{
			dragRectCrosshairs = new Rect(new Point(getDragStartPoint().getX(), getDragStartPoint().getY()), position);
		}
		// Distance is taken from the drag start, not the anchor, because immediate panning keeps
		// moving the anchor; a missing drag start gives a zero rect and false.
		boolean doScaleCrosshairs = dragRectCrosshairs.getWidth() > distance && dragRectCrosshairs.getHeight() > distance;
		if (!_pinching)
		{
			if (doScaleCrosshairs)
			{
				_ignoreContactUp = false;
			}
			// Mouse moves always update the crosshair; touch moves only after a hold activated it.
			if (_crossHairActivated || !touch)
			{
				crosshairNotify(toWorld(position));
			}
		}
		if (shouldAllowDragZoom())
		{
			// The zoom preview appears only once the drag exceeds the threshold in both
			// directions.
			previewNotify(doScaleCrosshairs ? toWorld(dragRect) : Rect.getEmpty());
			getView().updateDragPath(dragRect);
		}
		if (shouldAllowPan())
		{
			Rect viewRect = getViewportRect();
			double left = getActualWindowRect().getLeft() + (getActualWindowRect().getWidth() * (getAnchor().getX() - position.getX()) / viewRect.getWidth());
			double top = getActualWindowRect().getTop() + (getActualWindowRect().getHeight() * (getAnchor().getY() - position.getY()) / viewRect.getHeight());
			Rect window = new Rect(left, top, getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
			// Immediate panning re-anchors at the current position after each step, so the next
			// move is measured from the new window; deferred panning keeps the anchor and previews
			// the total offset.
			if (shouldImmediatePan(touch))
			{
				startTiledZoomingIfNecessary();
				previewNotify(Rect.getEmpty());
				windowNotify(window);
				setAnchor(new Rect(position, new Size(0, 0)));
				setDragState(new Rect(position, new Size(0, 0)));
			}
			else
			{
				previewNotify(window);
			}
		}
		setDragState(new Rect(position, new Size(0, 0)));
		getView().checkInteractionCompleted(position);
	}

	/**
	 * A contact during a pinch keeps _ignoreContactUp set, so lifting the finger does not apply a
	 * drag.
	 */
	public void onContactStarted(Point position, boolean touch)
	{
		if (!_pinching)
		{
			_ignoreContactUp = false;
		}
		startWindowOperation(position, touch);
	}

	public void onContainerResized(double deltaWidth, double deltaHeight)
	{
		getView().onContainerResized(deltaWidth, deltaHeight);
	}

	public void onDetachedFromUI()
	{
		SyncManager.suspendSyncChannel(this);
	}

	/**
	 * Zooms to 70% around the tapped point, keeping it under the finger, then clamps to [0,1].
	 * Example: window (0,0,1,1), viewport 200x100, tap (50,50) give point (0.25,0.5) and window
	 * (0.075,0.15,0.7,0.7).
	 */
	public void onDoubleTap(Point position)
	{
		double scaleHorizontal = 0.7;
		double scaleVertical = 0.7;
		double nx = getActualWindowRect().getLeft() + (getActualWindowRect().getWidth() * position.getX() / getViewportRect().getWidth());
		double ny = getActualWindowRect().getTop() + (getActualWindowRect().getHeight() * position.getY() / getViewportRect().getHeight());
		double minx = Math.max(0, nx - (nx - getActualWindowRect().getLeft()) * scaleHorizontal);
		double maxy = Math.min(1, ny + (getActualWindowRect().getBottom() - ny) * scaleVertical);
		double maxx = Math.min(1, nx + (getActualWindowRect().getRight() - nx) * scaleHorizontal);
		double miny = Math.max(0, ny - (ny - getActualWindowRect().getTop()) * scaleVertical);
		windowNotify(new Rect(minx, miny, maxx - minx, maxy - miny));
	}

	public void onDragCompleted(Point position)
	{
		setDragStartPoint(Rect.getEmpty());
		hideDragCrosshairAndTooltip();
	}

	/**
	 * Inside the viewport (edges included) the tooltip follows the drag; outside, both crosshair
	 * and tooltip are dropped.
	 */
	public void onDragDelta(Point position)
	{
		if (position.getX() >= 0 && position.getY() >= 0 && position.getX() <= getViewportRect().getWidth() && position.getY() <= getViewportRect().getHeight())
		{
			showDragTooltip(position);
		}
		else
		{
			hideDragCrosshairAndTooltip();
		}
	}

	/**
	 * A drag that starts with the crosshair activated by a hold moves the crosshair instead of
	 * starting a zoom or pan.
	 */
	public void onDragStarted(Point position, boolean touch)
	{
		if (!_crossHairActivated)
		{
			startWindowOperation(position, touch);
		}
	}

	public void onGestureCompleted(Point point)
	{
		_pinching = false;
		setAnchor(Rect.getEmpty());
		hideDragCrosshairAndTooltip();
	}

	/** 
	 determine whether any series disable the default tooltips and crosshairs

	*/
	public void onHoverBehaviorOverridesChanged()
	{
		// Recomputed from scratch over every series: a single series with a flag set is enough to
		// disable that default or mark an annotation layer as present.
		boolean disableDefaultCrosshairs = false;
		boolean disableDefaultTooltips = false;
		boolean isAnnotationLayerPresent = false;
		for (int i = 0; i < getSeries().getCount(); i++)
		{
			SeriesImplementation series = getSeries().getItem(i);
			if (series.getIsDefaultCrosshairBehaviorDisabled())
			{
				disableDefaultCrosshairs = true;
			}
			if (series.getIsDefaultTooltipBehaviorDisabled())
			{
				disableDefaultTooltips = true;
			}
			if (series.getIsAnnotationLayer())
			{
				isAnnotationLayerPresent = true;
			}
		}
		setIsDefaultCrosshairDisabled(disableDefaultCrosshairs);
		setIsDefaultTooltipDisabled(disableDefaultTooltips);
		setIsAnnotationLayerPresent(isAnnotationLayerPresent);
	}

	public void onInfoBoxSizeChanged(Size size)
	{
		getView().updateInfoBoxYTranslation(size.getHeight());
	}

	/**
	 * Returns true for Escape during a drag and for the navigation keys, false for other keys.
	 */
	public boolean onKeyDown(Key k)
	{
		boolean ret = true;
		if (getState() == InteractionState.DRAGPAN && k == Key.ESCAPE)
		{
			// cancel the panning of the window
			getView().cancelMouseInteractions();
			setState(InteractionState.NONE);
			endTiledZoomingIfRunning();
			previewNotify(Rect.getEmpty());
			if (getWindowResponse() == WindowResponse.IMMEDIATE)
			{
				windowNotify(getWindowRectAtStartOfWindowOperation());
			}
			return true;
		}
		if (getState() == InteractionState.DRAGZOOM && k == Key.ESCAPE)
		{
			// cancel the drag zoom
			getView().cancelMouseInteractions();
			setState(InteractionState.NONE);
			endTiledZoomingIfRunning();
			getView().hideDragPath();
			previewNotify(Rect.getEmpty());
			return true;
		}
		Rect newWindowRect = Rect.getEmpty();
		switch (k)
		{
			case PAGEUP: 
				// zoom in
				newWindowRect = new Rect(getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * .1, getActualWindowRect().getTop() + getActualWindowRect().getHeight() * .1, getActualWindowRect().getWidth() * .8, getActualWindowRect().getHeight() * .8);
				break;
			case PAGEDOWN: 
				// zoom out
				newWindowRect = new Rect(getActualWindowRect().getLeft() - getActualWindowRect().getWidth() * .1, getActualWindowRect().getTop() - getActualWindowRect().getHeight() * .1, getActualWindowRect().getWidth() * 1.2, getActualWindowRect().getHeight() * 1.2);
				break;
			case HOME: 
				newWindowRect = new Rect(0, 0, 1, 1);
				break;
			case LEFT: 
				newWindowRect = new Rect(getActualWindowRect().getLeft() - getActualWindowRect().getWidth() * .1, getActualWindowRect().getTop(), getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
				Rect clampRectL = new Rect(newWindowRect.getLeft(), 0, 0, 1);
				// Moving left by 10% of the width and then shifting back by any negative left.
				// Example: left 0.02, width 0.5 gives -0.03, and the shift returns it to 0.
				newWindowRect.setX(newWindowRect.getX() - Math.min(clampRectL.getLeft(), 0));
				break;
			case UP: 
				newWindowRect = new Rect(getActualWindowRect().getLeft(), getActualWindowRect().getTop() - getActualWindowRect().getHeight() * .1, getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
				Rect clampRectU = new Rect(0, newWindowRect.getTop(), 1, 0);
				// Same rule vertically: a negative top is shifted back to 0.
				newWindowRect.setY(newWindowRect.getY() - Math.min(clampRectU.getTop(), 0));
				break;
			case RIGHT: 
				newWindowRect = new Rect(getActualWindowRect().getLeft() + getActualWindowRect().getWidth() * .1, getActualWindowRect().getTop(), getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
				Rect clampRectR = new Rect(newWindowRect.getRight(), 0, 0, 1);
				// A right edge past 1 is shifted back. Example: left 0.48, width 0.5 gives 0.53
				// with right 1.03, and the shift returns left to 0.5.
				newWindowRect.setX(newWindowRect.getX() - Math.max(clampRectR.getRight() - (double)1, 0));
				break;
			case DOWN: 
				newWindowRect = new Rect(getActualWindowRect().getLeft(), getActualWindowRect().getTop() + getActualWindowRect().getHeight() * .1, getActualWindowRect().getWidth(), getActualWindowRect().getHeight());
				Rect clampRectD = new Rect(0, newWindowRect.getBottom(), 1, 0);
				// A bottom edge past 1 is shifted back the same way.
				newWindowRect.setY(newWindowRect.getY() - Math.max(clampRectD.getBottom() - (double)1, 0));
				break;
			default: 
				ret = false;
				break;
		}
		if (!newWindowRect.getIsEmpty() && newWindowRect != getActualWindowRect())
		{
			windowNotify(newWindowRect);
		}
		return ret;
	}

	public void onLegendSortChanged()
	{
		onLegendSortChanged(getSeries());
	}

	public void onLegendSortChanged(IEnumerable orderedCollection)
	{
	}

	/**
	 * Anchor and drag state start at the touch point, ready for later moves.
	 */
	public void onManipulationStarted(Point position)
	{
		setAnchor(new Rect(position.getX(), position.getY(), 0, 0));
		setDragState(new Rect(position.getX(), position.getY(), 0, 0));
	}

	public void onMouseEnter(Point position)
	{
		crosshairNotify(toWorld(position));
	}

	/**
	 * NaN clears the crosshair on this chart and, through the sync link, on linked charts.
	 */
	public void onMouseLeave(Point position)
	{
		crosshairNotify(new Point(Double.NaN, Double.NaN));
	}

	/**
	 * Zooms around the cursor by 1 - clamp(delta, -0.5, 0.5) and clamps to [0,1]. Example: window
	 * (0,0,1,1), viewport 200x100, cursor (50,50), delta 0.1 give factor 0.9 and x range 0.025 to
	 * 0.925. Delta -0.5 widens by 1.5.
	 */
	public boolean onMouseWheel(Point position, double delta)
	{
		double nx = getActualWindowRect().getLeft() + (getActualWindowRect().getWidth() * position.getX() / getViewportRect().getWidth());
		double ny = getActualWindowRect().getTop() + (getActualWindowRect().getHeight() * position.getY() / getViewportRect().getHeight());
		double adjustedDelta = 1.0 - MathUtil.clamp(delta, -.5, .5);
		double minx = Math.max(0, nx - (nx - getActualWindowRect().getLeft()) * adjustedDelta);
		double maxy = Math.min(1, ny + (getActualWindowRect().getBottom() - ny) * adjustedDelta);
		double maxx = Math.min(1, nx + (getActualWindowRect().getRight() - nx) * adjustedDelta);
		double miny = Math.max(0, ny - (ny - getActualWindowRect().getTop()) * adjustedDelta);
		// Each wheel step may start tiled zoom, and the view ends it 1000 ms later; the return
		// value says whether zooming is enabled at all.
		startTiledZoomingIfNecessary();
		deferEndToTiledZoom(1000);
		windowNotify(new Rect(minx, miny, maxx - minx, maxy - miny));
		return isZoomingEnabled();
	}

	/**
	 * Applies the last pinch step, then clears the anchor and the pinch flag so later contacts
	 * behave normally.
	 */
	public void onPinchCompleted(double pinchRatio)
	{
		if (getView().getUseDeltaZoom())
		{
			doDeltaZoom(pinchRatio);
		}
		else
		{
			doZoom(pinchRatio);
		}
		setAnchor(Rect.getEmpty());
		_pinching = false;
	}

	public void onPinchDelta(double pinchRatio)
	{
		getView().hideHorizontalCrosshair();
		getView().hideVerticalCrosshair();
		if (getView().getUseDeltaZoom())
		{
			doDeltaZoom(pinchRatio);
		}
		else
		{
			doZoom(pinchRatio);
			// Only step zoom remembers the ratio, because doZoom compares each ratio with the
			// previous one; delta zoom uses each ratio as given.
			_lastDistanceRatio = pinchRatio;
		}
	}

	/**
	 * A pinch cancels every drag visual and the crosshair, returns to NONE, starts the ratio
	 * baseline at 1 and sets _ignoreContactUp so the end of the contact does not apply a drag.
	 */
	public void onPinchStarted(Point position)
	{
		_lastDistanceRatio = 1;
		_crossHairActivated = false;
		getView().hidePreviewPath();
		getView().hideDragPath();
		getView().hideInfoBox();
		crosshairNotify(new Point(Double.NaN, Double.NaN));
		getView().hideHorizontalCrosshair();
		getView().hideVerticalCrosshair();
		getView().hideTooltip();
		setState(InteractionState.NONE);
		_ignoreContactUp = true;
		_pinching = true;
		startTiledZoomingIfNecessary();
	}

	/**
	 * Order matters: showDragCrosshair sets the activation flag that showDragTooltip checks, and
	 * renderCrosshairs then draws with it.
	 */
	public void onPlotAreaHold(Point point)
	{
		showDragCrosshair(point);
		showDragTooltip(point);
		renderCrosshairs();
	}

	public void onPlotAreaSizeChanged(Rect oldRect, Rect newRect)
	{
		raiseGridAreaRectChanged(oldRect, newRect);
		// A map whose previous plot area was missing or zero-sized re-sends its WindowRect through
		// the sync link; every other case recomputes the actual window from WindowRect.
		if (getIsMap() && (oldRect == null || oldRect.getIsEmpty() || oldRect.getWidth() == 0 || oldRect.getHeight() == 0))
		{
			// in maps, we contrive the proper window rect at the first chance
			windowNotify(getWindowRect());
		}
		else
		{
			invalidateActualWindowRect();
		}
	}

	public void onSeriesMouseEnter(SeriesImplementation series, Object item, Object e)
	{
		raiseSeriesMouseEnter(series, item, (MouseEventArgs)(e instanceof MouseEventArgs ? e : null));
	}

	public void onSeriesMouseLeave(SeriesImplementation series, Object item, Object e)
	{
		raiseSeriesMouseLeave(series, item, (MouseEventArgs)(e instanceof MouseEventArgs ? e : null));
	}

	public void onSeriesMouseLeftButtonDown(SeriesImplementation series, Object item, Object e)
	{
		raiseSeriesMouseLeftButtonDown(series, item, (MouseButtonEventArgs)(e instanceof MouseButtonEventArgs ? e : null));
	}

	/**
	 * Unlike the other forwarders, this one raises nothing when the event args are not
	 * mouse-button args.
	 */
	public void onSeriesMouseLeftButtonUp(SeriesImplementation series, Object item, Object e)
	{
		if (((MouseButtonEventArgs)(e instanceof MouseButtonEventArgs ? e : null)) != null)
		{
			raiseSeriesMouseLeftButtonUp(series, item, (MouseButtonEventArgs)(e instanceof MouseButtonEventArgs ? e : null));
		}
	}

	public void onSeriesMouseMove(SeriesImplementation series, Object item, Object e)
	{
		raiseSeriesMouseMove(series, item, (MouseEventArgs)(e instanceof MouseEventArgs ? e : null));
	}

	public void onSeriesMouseRightButtonDown(SeriesImplementation series, Object item, Object e)
	{
	}

	public void onSeriesMouseRightButtonUp(SeriesImplementation series, Object item, Object e)
	{
	}

	protected void onViewCreated(SeriesViewerView view)
	{
		updateOverviewPlusDetailPaneControlPanelVisibility();
	}

	public void onWindowRectChanged(Rect oldRect, Rect newRect)
	{
		raiseWindowRectChanged(oldRect, newRect);
	}

	/**
	 * A finished zoombar change clears the preview and applies the window through the sync link.
	 */
	public void onZoomChanged(Rect rect)
	{
		previewNotify(Rect.getEmpty());
		windowNotify(rect);
	}

	/** 
	 * applies the zoom immediately when the window response is immediate, otherwise only previews it.
	 */
	public void onZoomChanging(Rect rect)
	{
		if (getWindowResponse() == WindowResponse.IMMEDIATE)
		{
			previewNotify(Rect.getEmpty());
			windowNotify(rect);
		}
		else
		{
			previewNotify(rect);
		}
	}

	protected void prepareAxesForTiledZoom()
	{
	}

	/**
	 * The sync link must be set before calling, as with windowNotify and crosshairNotify; the
	 * constructor provides one.
	 */
	public void previewNotify(Rect previewRect)
	{
		getActualSyncLink().previewNotify(this, previewRect);
	}

	/** 
	 * PlotAreaViewPort Changed.
 * Compute Window/actual/sync/viewport related rects.
 * Notify outside public events.
	 */
	public void processPlotAreaSizeChanged(Rect oldRect, Rect newRect)
	{
		// An empty plot area keeps the previous viewport and effective viewport.
		if (!newRect.getIsEmpty())
		{
			_viewport = newRect;
			_effectiveViewport = computeEffectiveViewport(newRect);
			getView().viewportChanged(_viewport);
		}
		// Square-scale viewers re-send their window after a resize so the linked charts can refit
		// it to the new aspect ratio.
		if (effectiveIsSquare() && getActualSyncLink() != null)
		{
			windowNotify(getActualWindowRect());
		}
		onPlotAreaSizeChanged(oldRect, newRect);
	}

	/** 
	 * reacts to changes of the viewer's properties.


	*/
	protected void propertyUpdatedOverride(Object sender, String property, Object oldValue, Object newValue)
	{
		// Called for every raisePropertyChanged on this viewer; names without a case are ignored.
		if (property == null)
		{
			return;
		}
		switch (property)
		{
			case TitlePropertyName: 
			case SubtitlePropertyName: 
			case TitleTextStylePropertyName: 
			case TitleTextColorPropertyName: 
			case SubtitleTextStylePropertyName: 
			case SubtitleTextColorPropertyName: 
			case TitleTopMarginPropertyName: 
			case TitleLeftMarginPropertyName: 
			case TitleRightMarginPropertyName: 
			case TitleBottomMarginPropertyName: 
			case SubtitleTopMarginPropertyName: 
			case SubtitleLeftMarginPropertyName: 
			case SubtitleRightMarginPropertyName: 
			case SubtitleBottomMarginPropertyName: 
				// Every title and subtitle text, style, color and margin change gives one layout
				// refresh.
				getView().onTitlesChanged();
				break;
			case TitleHorizontalAlignmentPropertyName: 
				getView().onTitleAlignmentChanged(oldValue, newValue);
				getView().onTitlesChanged();
				break;
			case SubtitleHorizontalAlignmentPropertyName: 
				getView().onSubtitleAlignmentChanged(oldValue, newValue);
				getView().onTitlesChanged();
				break;
			case PixelScalingRatioPropertyName: 
				// Example: PixelScalingRatio NaN or -2 gives an actual ratio of 1; 2 stays 2.
				// Setting the actual ratio comes back here under the next case.
				if (Double.isNaN(getPixelScalingRatio()) || getPixelScalingRatio() <= 0)
				{
					setActualPixelScalingRatio(1);
				}
				else
				{
					setActualPixelScalingRatio(getPixelScalingRatio());
				}
				break;
			case ActualPixelScalingRatioPropertyName: 
				getView().pixelScalingRatioChanged();
				break;
			case IsPagePanningAllowedPropertyName: 
				getView().isPagePanningAllowedChanged();
				break;
			case ActualSyncLinkPropertyName: 
				// Moves the viewer and its series from the old link to the new one; a value that
				// is not a SyncLink counts as null.
				updateSyncLink((SyncLink)(oldValue instanceof SyncLink ? oldValue : null), (SyncLink)(newValue instanceof SyncLink ? newValue : null));
				break;
			case CrosshairVisibilityPropertyName: 
				if (getCrosshairVisibility() != Visibility.COLLAPSED)
				{
					setCrosshairsVisible(true);
				}
				else
				{
					setCrosshairsVisible(getMobileMode());
				}
				// Redraws at once so the new visibility takes effect without waiting for pointer
				// movement.
				renderCrosshairs();
				break;
			case CrosshairPointPropertyName: 
				renderCrosshairs();
				notifyCrosshairUpdate();
				break;
			case WindowRectPropertyName: 
				if (getActualSyncLink() != null)
				{
					// The depth counter marks the notification in progress, so a WindowRect change
					// fed back through the link during windowNotify skips the public event.
					_windowEventDepth++;
					windowNotify((Rect)newValue);
					_windowEventDepth--;
				}
				Rect ww = getWindowRect();
				Rect ov = (Rect)oldValue;
				// The event is raised once, at depth 0, and only when the final WindowRect differs
				// from the old value.
				if (!ww.equals(ov) && _windowEventDepth == 0)
				{
					onWindowRectChanged((Rect)oldValue, getWindowRect());
				}
				invalidateActualWindowRect();
				break;
			case WindowPositionHorizontalPropertyName: 
				setActualWindowPositionHorizontal(getWindowPositionHorizontal());
				break;
			case WindowPositionVerticalPropertyName: 
				setActualWindowPositionVertical(getWindowPositionVertical());
				break;
			case ActualWindowPositionHorizontalPropertyName: 
			case ActualWindowPositionVerticalPropertyName: 
				// Rebuilds WindowRect from the two positions unless actualWindowRectUpdated is
				// writing them from the rect.
				if (!getSuspendWindowRect())
				{
					updateWindowRect(fetchActualWindowScaleHorizontal(), fetchActualWindowScaleVertical());
				}
				break;
			case IsSurfaceInteractionDisabledPropertyName: 
				getView().onIsInteractionDisabledChanged();
				break;
			case HighlightingTransitionDurationPropertyName: 
				getHighlightingAnimator().setIntervalMilliseconds(getHighlightingTransitionDuration());
				break;
			case OverviewPlusDetailPaneVisibilityPropertyName: 
				if (!getMobileMode())
				{
					// _useOPD is kept in both branches; only outside mobile mode does the view
					// rebuild the overview pane.
					_useOPD = getOverviewPlusDetailPaneVisibility() == Visibility.VISIBLE;
					getView().overviewPlusDetailPaneVisibilityChanged();
					getView().updateOverviewPlusDetailRects();
				}
				else
				{
					_useOPD = getOverviewPlusDetailPaneVisibility() == Visibility.VISIBLE;
				}
				invalidatePanels();
				break;
			case ActualWindowRectPropertyName: 
				// The equality check skips the update work when only a new instance with equal
				// values arrived.
				if (!newValue.equals(oldValue))
				{
					actualWindowRectUpdated();
				}
				Rect rr = (Rect)newValue;
				// Going from empty to a 1x1 window is the initial full view, which counts as
				// zoomed long ago.
				if (rr.getWidth() == 1 && rr.getHeight() == 1 && ((Rect)oldValue).getIsEmpty())
				{
					setZoomLongAgo(true);
				}
				raiseActualWindowRectChanged((Rect)oldValue, rr);
				break;
			case PlotAreaBackgroundPropertyName: 
				getView().onPlotAreaBackgroundChanged((Brush)newValue);
				break;
			case UseTiledZoomingPropertyName: 
				setActualUseTiledZooming(getUseTiledZooming());
				break;
			case ZoomTileCacheSizePropertyName: 
				setActualZoomTileCacheSize(getZoomTileCacheSize());
				if (getTileManager() != null)
				{
					// The tile manager is dropped after its tiles are cleared, so startTileZoom
					// builds a new one with the new size.
					getTileManager().clearVisible();
					getTileManager().clearTileCache();
					_tileManager = null;
				}
				break;
		}
	}

	public void provideContainer(Object container)
	{
		getView().onContainerProvided(container);
	}

	/**
	 * Listeners get only the name through propertyChanged; propertyUpdated also carries the old
	 * and new values, which propertyUpdatedOverride uses.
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

	public void raiseRefreshCompleted()
	{
		if (getRefreshCompleted() != null)
		{
			getRefreshCompleted().invoke(this, new EventArgs());
		}
	}

	/**
	 * Set when a hold activates the crosshair: renderCrosshairs then draws lines even while
	 * crosshairs are not generally visible, touch moves update the crosshair, and drags move it
	 * instead of zooming.
	 */
	private boolean _crossHairActivated;

	/**
	 * True only inside onContactCompleted after a long drag, so the state change there does not
	 * redraw crosshair lines or annotations.
	 */
	private boolean _suppressCrosshairChange;

	/**
	 * Compares the four components by value; raiseActualWindowRectChanged uses it to skip
	 * unchanged rects.
	 */
	public boolean rectChanged(Rect oldRect, Rect newRect)
	{
		return oldRect.getWidth() != newRect.getWidth() || oldRect.getHeight() != newRect.getHeight() || oldRect.getX() != newRect.getX() || oldRect.getY() != newRect.getY();
	}

	/* Raise events


	*/
	public RectChangedEventHandler actualWindowRectChanged = null;
	public RectChangedEventHandler getActualWindowRectChanged()
	{
		return actualWindowRectChanged;
	}
	public void setActualWindowRectChanged(RectChangedEventHandler value)
	{
		actualWindowRectChanged = value;
	}

	private void raiseActualWindowRectChanged(Rect oldRect, Rect newRect)
	{
		if (getActualWindowRectChanged() != null)
		{
			if (rectChanged(oldRect, newRect))
			{
				getActualWindowRectChanged().invoke(this, new RectChangedEventArgs(oldRect, newRect));
			}
		}
	}

	public RectChangedEventHandler gridAreaRectChanged = null;
	
	private void raiseGridAreaRectChanged(Rect oldRect, Rect newRect)
	{
		if (getGridAreaRectChanged() != null)
		{
			if (oldRect != newRect)
			{
				getGridAreaRectChanged().invoke(this, new RectChangedEventArgs(oldRect, newRect));
			}
		}
	}

	public RectChangedEventHandler windowRectChanged = null;
	
	private void raiseWindowRectChanged(Rect oldRect, Rect newRect)
	{
		if (getWindowRectChanged() != null)
		{
			if (oldRect != newRect)
			{
				getWindowRectChanged().invoke(this, new RectChangedEventArgs(oldRect, newRect));
			}
		}
	}

	/**
	 * Depth of windowNotify calls started from the WindowRect case of propertyUpdatedOverride; the
	 * public WindowRectChanged event is raised only at depth 0.
	 */
	private int _windowEventDepth;
	/**
	 * Redraws every series without animation, then flushes without re-arranging panels or flushing
	 * the overlay.
	 */
	protected void refreshAllContentAfterTiledZoom()
	{
		for (int i = 0; i < getSeries().getCount(); i++)
		{
			SeriesImplementation series = getSeries().getItem(i);
			series.renderSeries(false);
		}
		flushInternal(false, false);
	}

	/**
	 * One background at a time: a previous registration is unsubscribed before the new header
	 * subscribes.
	 */
	protected void registerBackgroundContent(DependencyObject header, Action__1<Boolean> handler)
	{
		if (_background != null)
		{
			unRegisterBackgroundContent(_background);
			_background = null;
			_backgroundContentInfo = null;
		}
		_background = header;
		_backgroundContentInfo = getChartContentManager().subscribe(ChartContentType.BACKGROUND, header, handler);
	}

	protected void releaseAxesFromTiledZoom()
	{
	}

	/**
	 * Clears the items source only for series and category axes, then drops any source stored
	 * under the item's name without refreshing the others; the item must be a FrameworkElement for
	 * the name lookup.
	 */
	protected void removeDataSource(Object item)
	{
		if (item instanceof SeriesImplementation)
		{
			((SeriesImplementation)item).setItemsSource(null);
		}
		else if (item instanceof CategoryAxisBaseImplementation)
		{
			((CategoryAxisBaseImplementation)item).setItemsSource(null);
		}
		removeSpecificDataSource(((FrameworkElement)item).getName(), true);
	}

	public void removeSeries(SeriesImplementation series)
	{
		getView().removeSeries(series);
	}

	/**
	 * Removing an unknown name is a no-op; dontUpdate true skips reassigning sources to the
	 * remaining series.
	 */
	public void removeSpecificDataSource(String seriesName, boolean dontUpdate)
	{
		if (_specificSources.containsKey(seriesName))
		{
			_specificSources.removeKey(seriesName);
		}
		if (!dontUpdate)
		{
			updateDataSources();
		}
	}

	public void removeTooltipFromView(Object item)
	{
		getView().removeTooltipFromView(item);
	}

	public void removeWidgetLevelDataSource()
	{
		_widgetLevelSource = null;
		updateDataSources();
	}

	public void resetZoom()
	{
		getView().resetWindowRect();
	}

	public Brush setActualPlotAreaBorderBrush(Brush value)
	{
		setValue(actualPlotAreaBorderBrushProperty, value);
		return value;
	}

	private SyncLink _actualSyncLink;
	public SyncLink getActualSyncLink()
	{
		return _actualSyncLink;
	}
	/**
	 * Raising ActualSyncLink lets propertyUpdatedOverride move the viewer and its series from the
	 * old link to the new one.
	 */
	public SyncLink setActualSyncLink(SyncLink value)
	{
		SyncLink oldValue = _actualSyncLink;
		_actualSyncLink = value;
		raisePropertyChanged(ActualSyncLinkPropertyName, oldValue, value);
		return value;
	}

	private Rect _actualWindowRect = Rect.getEmpty();
	public Rect getActualWindowRect()
	{
		return _actualWindowRect;
	}
	/**
	 * Compares references, so any new Rect raises ActualWindowRect; the handler then uses equals
	 * to decide whether the window really changed.
	 */
	protected Rect setActualWindowRect(Rect value)
	{
		Rect oldValue = _actualWindowRect;
		if (oldValue != value)
		{
			_actualWindowRect = value;
			raisePropertyChanged(ActualWindowRectPropertyName, oldValue, value);
		}
		return value;
	}

	private CanvasRenderScheduler _alternateViewRenderScheduler;
	public CanvasRenderScheduler getAlternateViewRenderScheduler()
	{
		return _alternateViewRenderScheduler;
	}
	public CanvasRenderScheduler setAlternateViewRenderScheduler(CanvasRenderScheduler value)
	{
		_alternateViewRenderScheduler = value;
		return value;
	}

	public boolean getAnimateSeriesWhenAxisRangeChanges()
	{
		return (Boolean)getValue(animateSeriesWhenAxisRangeChangesProperty);
	}
	public boolean setAnimateSeriesWhenAxisRangeChanges(boolean value)
	{
		setValue(animateSeriesWhenAxisRangeChangesProperty, value);
		return value;
	}

	public double getActualPixelScalingRatio()
	{
		return _actualPixelScalingRatio;
	}
	public double setActualPixelScalingRatio(double value)
	{
		double oldValue = _actualPixelScalingRatio;
		_actualPixelScalingRatio = value;
		raisePropertyChanged(ActualPixelScalingRatioPropertyName, oldValue, _actualPixelScalingRatio);
		return value;
	}

	private double _actualPixelScalingRatio = 1;

	public Brush getActualPlotAreaBorderBrush()
	{
		return (Brush)getValue(actualPlotAreaBorderBrushProperty);
	}

	/**
	 * Sources stored by series or axis name take precedence over the widget-level source in
	 * updateDataSourceFor.
	 */
	protected Object _widgetLevelSource;
	protected Dictionary__2<String, Object> _specificSources = new Dictionary__2<String, Object> (new TypeInfo(String.class), new TypeInfo(Object.class));
	private DependencyObject _background;
	private ContentInfo _backgroundContentInfo;
	/**
	 * Adds or replaces the source for that name, then reassigns sources across all series.
	 */
	public void setSpecificDataSource(String seriesName, Object dataSource)
	{
		if (!_specificSources.containsKey(seriesName))
		{
			_specificSources.add(seriesName, dataSource);
		}
		else
		{
			_specificSources.setItem(seriesName, dataSource);
		}
		updateDataSources();
	}

	protected void setDataSourceForSeries(SeriesImplementation series, Object source)
	{
		// Reference check, so handing the same source again does not reset the series.
		if (series.getItemsSource() != source)
		{
			series.setItemsSource((IEnumerable)source);
		}
	}

	public void setWidgetLevelDataSource(Object value)
	{
		_widgetLevelSource = value;
		updateDataSources();
	}

	public boolean shouldAddAutoMargins()
	{
		return false;
	}

	/**
	 * Does nothing when tiled zooming is off or already running; endTiledZoomingIfRunning clears
	 * the flag.
	 */
	public void startTiledZoomingIfNecessary()
	{
		if (getActualUseTiledZooming() && !getIsTileZoomRunning())
		{
			setIsTileZoomRunning(true);
			startTileZoom();
		}
	}

	/**
	 * Chooses the drag mode from the modifiers: none pressed uses the default interaction, with
	 * zoom falling back to NONE when zooming is disabled; exactly the drag or pan modifier selects
	 * that mode, and any other combination selects NONE.
	 */
	protected void startWindowOperation(Point position, boolean touch)
	{
		InteractionState newState = resolveDefaultInteraction(touch);
		if (getView().getCurrentModifiers() == ModifierKeys.NONE)
		{
			if (newState == InteractionState.DRAGZOOM && !isZoomingEnabled())
			{
				newState = InteractionState.NONE;
			}
		}
		else if (getView().getCurrentModifiers() == getDragModifier())
		{
			newState = InteractionState.DRAGZOOM;
		}
		else if (getView().getCurrentModifiers() == getPanModifier())
		{
			newState = InteractionState.DRAGPAN;
		}
		else
		{
			newState = InteractionState.NONE;
		}
		if (newState == InteractionState.DRAGZOOM || newState == InteractionState.DRAGPAN)
		{
			// Only real drags take focus and mouse capture, so Escape reaches onKeyDown and moves
			// outside the plot still arrive.
			getView().focusChart();
			getView().plotAreaCaptureMouse();
		}
		setState(newState);
		if (getState() == InteractionState.DRAGZOOM)
		{
			// A zoom drag hides the crosshair, anchors at the press point and clears any preview;
			// a pan drag anchors and may start tiled zoom.
			crosshairNotify(new Point(Double.NaN, Double.NaN));
			setAnchor(new Rect(position.getX(), position.getY(), 0, 0));
			setDragState(new Rect(position.getX(), position.getY(), 0, 0));
			setDragStartPoint(new Rect(position.getX(), position.getY(), 0, 0));
			getView().showDragPath();
			getView().updateDragPath(getAnchor());
			previewNotify(Rect.getEmpty());
		}
		else if (getState() == InteractionState.DRAGPAN)
		{
			setAnchor(new Rect(position.getX(), position.getY(), 0, 0));
			setDragStartPoint(new Rect(position.getX(), position.getY(), 0, 0));
			startTiledZoomingIfNecessary();
		}
		// Saved for every operation, including NONE, so Escape can restore the window from the
		// last start.
		setWindowRectAtStartOfWindowOperation(getActualWindowRect());
	}

	/**
	 * Lazy enumeration over the sync link's charts, which include this viewer; the link is read on
	 * the first moveNext, not when this is called, and a finished enumerator keeps returning
	 * false.
	 */
	public IEnumerable__1<SeriesViewerImplementation> synchronizedCharts()
	{
		return new EnumerableImpl__1<SeriesViewerImplementation>(new TypeInfo(SeriesViewerImplementation.class)) {
			public IEnumerator__1<SeriesViewerImplementation> getEnumerator() {
				return new EnumeratorImpl__1<SeriesViewerImplementation>(new TypeInfo(SeriesViewerImplementation.class)) {
					private SeriesViewerImplementation current;
					private IEnumerator__1<SeriesViewerImplementation> charts;
					private boolean finished;

					public SeriesViewerImplementation getCurrent() {
						return current;
					}

					public Object getCurrentObject() {
						return current;
					}

					public boolean moveNext() {
						if (finished)
						{
							return false;
						}
						if (charts == null)
						{
							// nothing to enumerate without a sync link
							if (getActualSyncLink() == null)
							{
								finished = true;
								return false;
							}
							charts = getActualSyncLink().getCharts().getEnumerator();
						}
						if (charts.moveNext())
						{
							current = charts.getCurrent();
							return true;
						}
						finished = true;
						return false;
					}
				};
			}

			public IEnumerator getEnumeratorObject() {
				return getEnumerator();
			}
		};
	}

	/**
	 * Clears both the stored header and its content info so a later registerBackgroundContent
	 * starts clean.
	 */
	protected void unRegisterBackgroundContent(DependencyObject header)
	{
		getChartContentManager().unsubscribe(ChartContentType.BACKGROUND, header);
		_background = null;
		_backgroundContentInfo = null;
	}

	protected void updateAcutalWindowProperties()
	{
		setActualWindowPositionHorizontal(getActualWindowRect().getX());
		setActualWindowPositionVertical(getActualWindowRect().getY());
	}

	protected void updateAxisViewport(AxisImplementation axis)
	{
		axis.setViewportRect(getViewportRect());
	}

	/**
	 * Does nothing unless ManageDataSources is on. Series and category axes each take the source
	 * stored under their name, or else the widget-level source; an axis that already has that
	 * source is left alone.
	 */
	protected void updateDataSourceFor(Object item)
	{
		if (!getManageDataSources())
		{
			return;
		}
		if (item instanceof SeriesImplementation)
		{
			SeriesImplementation handled = (SeriesImplementation)item;
			Object desiredSource = _specificSources.containsKey(handled.getName()) ? _specificSources.getItem(handled.getName()) : _widgetLevelSource;
			setDataSourceForSeries(handled, desiredSource);
		}
		if (item instanceof CategoryAxisBaseImplementation)
		{
			CategoryAxisBaseImplementation capAx = (CategoryAxisBaseImplementation)item;
			Object desiredSource;
			if (_specificSources.containsKey(capAx.getName()))
			{
				desiredSource = _specificSources.getItem(capAx.getName());
				if (capAx.getItemsSource() == desiredSource)
				{
					return;
				}
			}
			else
			{
				if (capAx.getItemsSource() == _widgetLevelSource)
				{
					return;
				}
				desiredSource = _widgetLevelSource;
			}
			capAx.setItemsSource((IEnumerable)desiredSource);
		}
	}

	/**
	 * Walks only the series collection, so category axes are updated only when passed to
	 * updateDataSourceFor directly.
	 */
	protected void updateDataSources()
	{
		if (!getManageDataSources())
		{
			return;
		}
		IEnumerator__1<SeriesImplementation> en = getSeries().getEnumerator();
		while (en.moveNext())
		{
			SeriesImplementation item = en.getCurrent();
			updateDataSourceFor(item);
		}
	}

	/**
	 * tick reports whether highlights still animate. At progress 1 with animation pending and a
	 * positive interval, the animator restarts for another pass; series the manager marks dirty
	 * redraw immediately, and the animator stops once nothing animates.
	 */
	public void updateHighlights(double progress)
	{
		boolean receiveAnimation = getHighlightingManager().tick(progress);
		if (progress == 1 && receiveAnimation && getHighlightingAnimator().getIntervalMilliseconds() > 0)
		{
			getHighlightingAnimator().start();
		}
		List__1<SeriesImplementation> dirtySeries = getHighlightingManager().getDirtySeries();
		for (int i = 0; i < dirtySeries.getCount(); i++)
		{
			SeriesImplementation series = dirtySeries.getItem(i);
			series.onVisualPropertiesChangedImmediate();
		}
		if (!receiveAnimation)
		{
			getHighlightingAnimator().stop();
		}
	}

	public void updateOverviewPlusDetailPaneControlPanelVisibility()
	{
	}

	/**
	 * The viewer's own propertyUpdated chain is attached to the new link's event and removed from
	 * the old one's; each series is then pointed at getActualSyncLink, not the argument, and at
	 * this viewer.
	 */
	public void updateSyncLink(SyncLink oldSyncLink, SyncLink newSyncLink)
	{
		if (oldSyncLink != null)
		{
			oldSyncLink.getChartsInternal().remove(this);
			oldSyncLink.setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>remove(oldSyncLink.getPropertyUpdated(), getPropertyUpdated()));
		}
		if (newSyncLink != null)
		{
			newSyncLink.getChartsInternal().add(this);
			newSyncLink.setPropertyUpdated(Delegate.<PropertyUpdatedEventHandler>combine(newSyncLink.getPropertyUpdated(), getPropertyUpdated()));
		}
		IEnumerator__1<SeriesImplementation> en = getSeries().getEnumerator();
		while (en.moveNext())
		{
			SeriesImplementation item = en.getCurrent();
			item.setSyncLink(getActualSyncLink());
			item.setSeriesViewer(this);
		}
	}

	/**
	 * Only a SyncChannel change has an effect; SyncManager moves this viewer from the old channel
	 * to the new one.
	 */
	public void updateSyncSettings(Object sender, PropertyUpdatedEventArgs args)
	{
		if ("SyncChannel".equals(args.getPropertyName()))
		{
			SyncManager.changeSyncChannel(this, (String)args.getOldValue(), (String)args.getNewValue());
		}
	}

	/**
	 * The two arguments are used as the window's width and height, each clamped to
	 * [WindowRectMinWidth, 1]; position comes from the actual window position properties. Example:
	 * minimum 0.0001 and arguments 1 and 0 give width 1 and height 0.0001.
	 */
	protected void updateWindowRect(double windowActualWindowPositionHorizontal, double windowActualWindowPositionVertical)
	{
		double minWidth = getWindowRectMinWidth();
		setWindowRect(new Rect(getActualWindowPositionHorizontal(), getActualWindowPositionVertical(), MathUtil.clamp(windowActualWindowPositionHorizontal, minWidth, 1), MathUtil.clamp(windowActualWindowPositionVertical, minWidth, 1)));
	}

	public boolean useFixedAspectZoom()
	{
		return false;
	}

	/**
	 * Window changes always go through the sync link, which passes them back to the viewers it
	 * holds; the link must not be null.
	 */
	public void windowNotify(Rect windowRect)
	{
		getActualSyncLink().windowNotify(this, windowRect);
	}

	private boolean _interactionHide = false;

	/**
	 * Last pinch ratio seen by step zoom, reset to 1 at each pinch start.
	 */
	private double _lastDistanceRatio;

	/**
	 * Set at pinch start so the contact-up that ends a pinch does not apply a zoom or pan; cleared
	 * by a new contact outside a pinch or by a move beyond the threshold.
	 */
	private boolean _ignoreContactUp = false;

}
