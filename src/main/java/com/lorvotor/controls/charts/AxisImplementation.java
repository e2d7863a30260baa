/*
 * Provides the shared behaviour of a chart axis. Each registered dependency property has a change
 * callback that calls raisePropertyChanged, which fires PropertyChanged and then PropertyUpdated.
 * The constructor subscribes propertyUpdatedOverride to PropertyUpdated, so every property change
 * arrives there and can update brushes, label settings or tick length and then request one redraw.
 * Drawing is delegated to an AxisView built in the constructor. A render request goes to the
 * series viewer's chart content manager, whose subscription calls back doRenderAxis. Range
 * recalculation is deferred through a dirty flag unless forced or no viewer is attached, and
 * helper methods add grid lines and strips to geometry collections with optional pixel alignment.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.DeviceUtils;
import com.lorvotor.FontInfo;
import com.lorvotor.FontUtil;
import com.lorvotor.LabelAppearanceData;
import com.lorvotor.PathVisualData;
import com.lorvotor.Pool__1;
import com.lorvotor.RectChangedEventArgs;
import com.lorvotor.RectChangedEventHandler;
import com.lorvotor.RenderingContext;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.controls.charts.visualdata.AxisLabelVisualData;
import com.lorvotor.controls.charts.visualdata.AxisVisualData;
import com.lorvotor.controls.charts.visualdata.ChartTitleVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Thickness;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.controls.Canvas;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.DoubleCollection;
import com.lorvotor.system.uicore.media.Geometry;
import com.lorvotor.system.uicore.media.GeometryCollection;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.LineGeometry;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Path;

/**
		 * An abstract class that represents the concept of an axis on a chart.
		 */
		public abstract class AxisImplementation extends Control implements INotifyPropertyChanged
		{
			/**
			 * Property name constants. propertyUpdatedOverride switches on these strings, so each
			 * must equal the literal that the matching dependency property callback passes to
			 * raisePropertyChanged, or that change will be ignored.
			 */
			public static final String ActualMajorStrokePropertyName = "ActualMajorStroke";
			public static final String ActualMinorStrokePropertyName = "ActualMinorStroke";
			public static final String ActualStrokePropertyName = "ActualStroke";
			public static final String CrossingAxisPropertyName = "CrossingAxis";
			public static final String CrossingValuePropertyName = "CrossingValue";
			public static final String FastItemsSourceProviderPropertyName = "FastItemsSourceProvider";
			public static final String FormatLabelPropertyName = "FormatLabel";
			public static final String IsDisabledPropertyName = "IsDisabled";
			public static final String IsInvertedPropertyName = "IsInverted";
			public static final String LabelPanelStylePropertyName = "LabelPanelStyle";
			public static final String LabelPropertyName = "Label";
			public static final String LabelSettingsPropertyName = "LabelSettings";
			public static final String MajorStrokeDashArrayPropertyName = "MajorStrokeDashArray";
			public static final String MajorStrokePropertyName = "MajorStroke";
			public static final String MajorStrokeThicknessPropertyName = "MajorStrokeThickness";
			public static final String MinorStrokeDashArrayPropertyName = "MinorStrokeDashArray";
			public static final String MinorStrokePropertyName = "MinorStroke";
			public static final String MinorStrokeThicknessPropertyName = "MinorStrokeThickness";
			private static final String RootCanvasName = "RootCanvas";
			public static final String SeriesViewerPropertyName = "SeriesViewer";
			public static final String StripPropertyName = "Strip";
			public static final String StrokeDashArrayPropertyName = "StrokeDashArray";
			public static final String StrokePropertyName = "Stroke";
			public static final String StrokeThicknessPropertyName = "StrokeThickness";
			public static final String TickLengthPropertyName = "TickLength";
			public static final String TickStrokeDashArrayPropertyName = "TickStrokeDashArray";
			public static final String TickStrokePropertyName = "TickStroke";
			public static final String TickStrokeThicknessPropertyName = "TickStrokeThickness";
			public static final String TitlePropertyName = "Title";
			public static final String TitleSettingsPropertyName = "TitleSettings";
			/**
			 * Every dependency property below follows the same pattern. It is registered with this
			 * class as owner, and its change callback casts the sender back to AxisImplementation
			 * and forwards the name, old value and new value to raisePropertyChanged, which
			 * reaches propertyUpdatedOverride.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty formatLabelProperty = DependencyProperty.register("FormatLabel", com.lorvotor.controls.charts.AxisFormatLabelHandler.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					// The string passed here must match FormatLabelPropertyName, because the
					// update dispatcher compares names by string value.
					iad.raisePropertyChanged("FormatLabel", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty titleProperty = DependencyProperty.register("Title", String.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("Title", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty strokeProperty = DependencyProperty.register("Stroke", com.lorvotor.system.uicore.media.Brush.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("Stroke", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * ActualStroke holds the brush actually used for the axis line. updateActualBrushes
			 * writes it from Stroke or from a chart default, and a change to it only triggers a
			 * redraw.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty actualStrokeProperty = DependencyProperty.register("ActualStroke", com.lorvotor.system.uicore.media.Brush.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("ActualStroke", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * The default thickness is one unit converted through DeviceUtils.toPixelUnits, so it
			 * depends on the device scale rather than being a literal 1. The major, minor and tick
			 * thickness properties below use the same default.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty strokeThicknessProperty = DependencyProperty.register("StrokeThickness", Double.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Double.valueOf(com.lorvotor.DeviceUtils.toPixelUnits(1.0)),
			new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("StrokeThickness", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty strokeDashArrayProperty = DependencyProperty.register("StrokeDashArray", com.lorvotor.system.uicore.media.DoubleCollection.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("StrokeDashArray", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * The strip brush is stored and reported like the other properties, but
			 * propertyUpdatedOverride has no case for its name.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty stripProperty = DependencyProperty.register("Strip", com.lorvotor.system.uicore.media.Brush.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("Strip", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty majorStrokeProperty = DependencyProperty.register("MajorStroke", com.lorvotor.system.uicore.media.Brush.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("MajorStroke", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * ActualMajorStroke is derived, not user input: updateActualBrushes sets it to
			 * MajorStroke when that is non-null, otherwise to a chart default that may be null.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty actualMajorStrokeProperty = DependencyProperty.register("ActualMajorStroke", com.lorvotor.system.uicore.media.Brush.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("ActualMajorStroke", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty majorStrokeThicknessProperty = DependencyProperty.register("MajorStrokeThickness", Double.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Double.valueOf(com.lorvotor.DeviceUtils.toPixelUnits(1.0)),
			new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("MajorStrokeThickness", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty majorStrokeDashArrayProperty = DependencyProperty.register("MajorStrokeDashArray", com.lorvotor.system.uicore.media.DoubleCollection.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("MajorStrokeDashArray", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty minorStrokeProperty = DependencyProperty.register("MinorStroke", com.lorvotor.system.uicore.media.Brush.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("MinorStroke", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * ActualMinorStroke is derived the same way, from MinorStroke or the chart's default
			 * minor stroke.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty actualMinorStrokeProperty = DependencyProperty.register("ActualMinorStroke", com.lorvotor.system.uicore.media.Brush.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("ActualMinorStroke", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty minorStrokeThicknessProperty = DependencyProperty.register("MinorStrokeThickness", Double.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Double.valueOf(com.lorvotor.DeviceUtils.toPixelUnits(1.0)),
			new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("MinorStrokeThickness", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty minorStrokeDashArrayProperty = DependencyProperty.register("MinorStrokeDashArray", com.lorvotor.system.uicore.media.DoubleCollection.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("MinorStrokeDashArray", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty tickStrokeProperty = DependencyProperty.register("TickStroke", com.lorvotor.system.uicore.media.Brush.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("TickStroke", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty tickStrokeThicknessProperty = DependencyProperty.register("TickStrokeThickness", Double.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Double.valueOf(com.lorvotor.DeviceUtils.toPixelUnits(1.0)),
			new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("TickStrokeThickness", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty tickStrokeDashArrayProperty = DependencyProperty.register("TickStrokeDashArray", com.lorvotor.system.uicore.media.DoubleCollection.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("TickStrokeDashArray", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * TickLength defaults to NaN, which updateActualTickLength reads as unset. Only a NaN
			 * value lets a category axis fall back to the chart view's default tick length; zero
			 * or negative values give an actual length of 0.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty tickLengthProperty = DependencyProperty.register("TickLength", Double.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Double.valueOf(Double.NaN), new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("TickLength", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * IsDisabled defaults to false, and changing it only triggers a redraw. doRenderAxis
			 * checks the view's isDisabled rather than this property directly.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty isDisabledProperty = DependencyProperty.register("IsDisabled", Boolean.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Boolean.FALSE, new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("IsDisabled", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * IsInverted defaults to false. On change, propertyUpdatedOverride copies the value
			 * into _isInvertedCached, raises RangeChanged and invalidates the axes of every
			 * registered series.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty isInvertedProperty = DependencyProperty.register("IsInverted", Boolean.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(Boolean.FALSE, new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("IsInverted", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * LabelSettings defaults to null. When it becomes null, propertyUpdatedOverride
			 * substitutes a fresh AxisLabelSettings for _currentLabelSettings, so consumers of
			 * getCurrentLabelSettings still receive an object.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty labelSettingsProperty = DependencyProperty.register("LabelSettings", com.lorvotor.controls.charts.AxisLabelSettings.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("LabelSettings", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty labelPanelStyleProperty = DependencyProperty.register("LabelPanelStyle", com.lorvotor.system.uicore.Style.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null,
			new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("LabelPanelStyle", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * CrossingAxis is typed as another AxisImplementation. Setting it invalidates the
			 * viewer's panels and, for a numeric axis, switches on a default axis line brush in
			 * updateActualBrushes.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty crossingAxisProperty = DependencyProperty.register("CrossingAxis", com.lorvotor.controls.charts.AxisImplementation.class, AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("CrossingAxis", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * CrossingValue is stored untyped and defaults to null. Its name has no case in
			 * propertyUpdatedOverride, so setting it causes no redraw here.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty crossingValueProperty = DependencyProperty.register("CrossingValue", Object.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("CrossingValue", e.getOldValue(), e.getNewValue());
				}
			}));
			public static com.lorvotor.system.uicore.DependencyProperty titleSettingsProperty = DependencyProperty.register("TitleSettings", com.lorvotor.controls.charts.TitleSettings.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("TitleSettings", e.getOldValue(), e.getNewValue());
				}
			}));
			/**
			 * Label is untyped. When the new value is a DataTemplate, UsingTemplate becomes true;
			 * any other value, including null, sets it to false.
			 */
			public static com.lorvotor.system.uicore.DependencyProperty labelProperty = DependencyProperty.register("Label", Object.class, com.lorvotor.controls.charts.AxisImplementation.class, new com.lorvotor.system.uicore.PropertyMetadata(null, new com.lorvotor.system.uicore.PropertyChangedCallback()
			{
				public void invoke(com.lorvotor.system.uicore.DependencyObject d, com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs e)
				{
					com.lorvotor.controls.charts.AxisImplementation iad = 
						(com.lorvotor.controls.charts.AxisImplementation)Caster.dynamicCast(d,
						com.lorvotor.controls.charts.AxisImplementation.class);
					iad.raisePropertyChanged("Label", e.getOldValue(), e.getNewValue());
				}
			}));
			
			/**
			 * Holds a single handler reference. setRangeChanged replaces it rather than adding to
			 * it, and raiseRangeChanged invokes it only when it is non-null.
			 */
			public AxisRangeChangedEventHandler rangeChanged = null;

			/** 
			 * Event that is raised when the range of this axis changes.
			 */
			public AxisRangeChangedEventHandler getRangeChanged()
			{
				return rangeChanged;
			}
			
			public void setRangeChanged(AxisRangeChangedEventHandler value)
			{
				rangeChanged = value;
			}

			/**
			 * Written only through setActualTickLength, normally by updateActualTickLength when
			 * the viewer or TickLength changes.
			 */
			private double _actualTickLength;
			
			// Handler subscribed to the window rect changes of the series viewer.
			public RectChangedEventHandler seriesViewer_WindowRectChanged;
			
			/**
			 * Construction order matters. The extent override is reset first so hasUserExtent
			 * falls back to label settings. The view is then created and initialised before the
			 * text block pool, label panel and handlers are built, since all of them call
			 * getView().
			 */
			protected AxisImplementation()
			{
				// NaN is the "no override" marker tested by hasUserExtent and getUserExtent.
				setExtentOverride(Double.NaN);

				// createView can be overridden. Because it runs inside this constructor, an
				// override executes before the subclass's own field initialisers and constructor
				// body.
				setView(this.createView());
				// onViewCreated is a hook that is empty in this class. It sees the view after
				// creation but before onInit runs.
				onViewCreated(getView());
				getView().onInit();

				// The label text block pool delegates create, activate, deactivate and destroy to
				// the view. Each callback calls getView() when it runs, so it uses whichever view
				// is current at that moment.
				Pool__1<TextBlock> textBlocks = new Pool__1<TextBlock>(new TypeInfo(TextBlock.class));
				textBlocks.setCreate(new Func__1<TextBlock>()
					{
						public TextBlock invoke()
						{
							return getView().textBlockCreate();
						}
					});
				textBlocks.setActivate(new Action__1<TextBlock>()
					{
						public void invoke(TextBlock block)
						{
							getView().textBlockActivate(block);
						}
					});
				textBlocks.setDisactivate(new Action__1<TextBlock>()
					{
						public void invoke(TextBlock block)
						{
							getView().textBlockDisactivate(block);
						}
					});
				textBlocks.setDestroy(new Action__1<TextBlock>()
					{
						public void invoke(TextBlock block)
						{
							getView().textBlockDestroy(block);
						}
					});
				// Setting the pool count to 0 elsewhere, as in resetLabelPanel and clearAllMarks,
				// goes through the deactivate callback configured above.
				setTextBlocks(textBlocks);
		
				// An empty override means getViewportRect returns the actual viewport until
				// overrideViewport or setViewportOverride supplies a non-empty rectangle.
				setViewportOverride(Rect.getEmpty());
		
				// The label data context and label position lists start empty. doRenderAxis reads
				// the last label position to detect extent changes.
				setLabelDataContext(new List__1<Object>(new TypeInfo(Object.class)));
				setLabelPositions(new List__1<LabelPosition>(new TypeInfo(LabelPosition.class)));
				// createLabelPanel is abstract, so each concrete axis supplies its own panel. The
				// panel receives the current LabelSettings value and a back reference to this
				// axis.
				setLabelPanel(createLabelPanel());
				getLabelPanel().setLabelSettings(getLabelSettings());
				getLabelPanel().setAxis(this);
		
				// The registered series list starts empty. registerSeries and deregisterSeries
				// maintain it, and brush defaults depend on the kinds of series in it.
				setSeries(new List__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class)));
				setDefaultStyleKey(AxisImplementation.class);
		
				// Combines with any existing PropertyUpdated delegate. From here on, every
				// raisePropertyChanged call is routed into propertyUpdatedOverride. Replacing the
				// delegate later through setPropertyUpdated would drop this subscription.
				setPropertyUpdated(Delegate.combine(getPropertyUpdated(),
					new PropertyUpdatedEventHandler()
					{
						public void invoke(Object sender, PropertyUpdatedEventArgs args)
						{
							propertyUpdatedOverride(sender, args.getPropertyName(), args.getOldValue(),
								args.getNewValue());
						}
					}));
					
				// Kept in a field so the same instance can be added to and later removed from a
				// viewer's WindowRectChanged when SeriesViewer changes. Delegate.remove needs the
				// identical object.
				seriesViewer_WindowRectChanged = 
					new RectChangedEventHandler()
					{
						public void invoke(Object sender, RectChangedEventArgs e)
						{
							// Window changes are skipped while the series viewer ignores them.
							if (getSeriesViewer() != null && getSeriesViewer().getIgnoreWindowChanges())
							{
								return;
							}
							else
							{
								// Reached only when there is no viewer or the viewer is not
								// ignoring window changes. It marks the labels for invalidation
								// and requests an animated render.
								windowRectChangedOverride(e.getOldRect(), e.getNewRect());
							}
						}
					}
					;
				
				// The style binding and default settings are applied last, after handlers exist,
				// so changes they make flow through propertyUpdatedOverride.
				getView().bindLabelPanelStyle();
				applyDefaultSettings();

				// The label panel is given LabelSettings again because applyDefaultSettings may
				// have changed it after the first assignment.
				getLabelPanel().setLabelSettings(getLabelSettings());
			}
			
			private void ensureExtentUpdated()
			{
				// Auto extent is computed only once the view reports ready. It is skipped when the
				// extent comes from the override or from the label settings.
				if (!getView().ready())
				{
					return;
				}
				if (!hasUserExtent())
				{
					getView().ensureAutoExtent();
				}
			}
			
			// Return an exported object containing information about the title of the axis.
			private ChartTitleVisualData exportTitleVisualData(	SeriesViewerImplementation chart,
																String axisType, 
																TextBlock textBlock )
			{
				// The title's viewport is the label panel's viewport, and its text area is the
				// bounds the view reports for the title text block. Fonts resolve from the text
				// block, with the label panel view's axis title font as the fallback string.
				ChartTitleVisualData titleVisualData = new ChartTitleVisualData();
		
				// title viewport is set to viewport of label panel
				Rect labelPanelRect = getView().exportLabelsPanelViewport();
				titleVisualData.setViewport(labelPanelRect);
		
				Rect plotArea = getView().exportTitleBounds(textBlock);
				titleVisualData.setTextPlotArea(plotArea);
		
				// The title counts as visible only when its text block is both set to Visible and
				// attached to a parent. A detached block exports as hidden even if its visibility
				// is Visible.
				boolean visible = textBlock.getVisibility() == Visibility.VISIBLE &&
					textBlock.getParent() != null;

				String defaultFontString = getLabelPanel().getView().getAxisTitleFont();
				
				Thickness margin = getView().exportTitleMargin(textBlock);

				LabelAppearanceData appearance = 
					AppearanceHelper.fromTextElement(textBlock, FontUtil.getFontInfo(textBlock, defaultFontString));
		
				// The four margin sides are copied from the view's title margin. The stretch and
				// wrapping values are fixed strings rather than read from the text block.
				appearance.setMarginLeft(margin.getLeft());
				appearance.setMarginRight(margin.getRight());
				appearance.setMarginTop(margin.getTop());
				appearance.setMarginBottom(margin.getBottom());
				appearance.setFontStretch("Normal");
				appearance.setTextWrapping("Wrap");
				appearance.setVisibility(visible);
		
				// Without TitleSettings, the alignment and position fields keep whatever
				// AppearanceHelper produced.
				if (getTitleSettings() != null)
				{
					appearance.setHorizontalAlignment(getTitleSettings().getHorizontalAlignment().toString());
					appearance.setVerticalAlignment(getTitleSettings().getVerticalAlignment().toString());
					appearance.setTextPosition(getTitleSettings().getPosition().toString());
				}
				titleVisualData.setAppearance(appearance);
		
				return titleVisualData;
			}
			
			// Resets the labels panel - it will be rendered again.
			private void resetLabelPanel()
			{
				// Clear plot area
				getTextBlocks().setCount(0);
		
				// If ready, update UI
				if (getView().ready())
				{
					// The pool count is cleared unconditionally first. The view is asked to reset
					// the panel only when ready, because an unready view has nothing to reset.
					getView().resetLabelPanel();
				}
			}

			private String sanitizeTypeName(String name)
			{
				// Removes every occurrence of the substring. For example, "MyAxisImplementation"
				// becomes "MyAxis", and a name without the substring is returned unchanged.
				return name.replace("Implementation", "");
			}

			// method: setRootCanvas
			// Sets the root canvas for this axis.
			// @param rootCanvas A canvas that will contain all visual elements for this axis.
			// @return The set Canvas.
			private Canvas setRootCanvas(Canvas rootCanvas)
			{
				// Returns the argument so the call can be used inline as an expression.
				_rootCanvas = rootCanvas;
				return rootCanvas;
			}
			
			/** 
			 * Indicates whether this axis is angular.
			 */
			public boolean getIsAngular()
			{
				// The kind flags (angular, category, date time, sorting, numeric, radial,
				// vertical) all return false here, and subclasses override the ones that apply.
				// updateActualBrushes and updateActualTickLength branch on them.
				return false;
			}
			
			/** 
			 * Indicates whether this axis is categorical 
			 */
			public boolean getIsCategory()
			{
				return false;
			}
			
			/** 
			 * Indicates whether this axis is a date time axis.
			 */
			public boolean getIsDateTime()
			{
				return false;
			}
			
			/** 
			 * Indicates whether this axis sorts its values.
			 */
			public boolean getIsSorting()
			{
				return false;
			}
			
			/**
			 * Holds the IsInverted value as of its last change, copied in propertyUpdatedOverride,
			 * so reads through getIsInvertedCached avoid a dependency property lookup.
			 */
			private boolean _isInvertedCached;
			
			/** 
			 * Gets the cached value of IsInverted.
			 */
			public boolean getIsInvertedCached()
			{
				return _isInvertedCached;
			}
			
			/**
			 * Indicates whether this axis is inverted.
			 */
			public boolean getIsInverted()
			{
				// Unboxes the stored Boolean; the registered default is FALSE.
				return (Boolean)getValue(isInvertedProperty);
			}

			/** 
			 * Indicates whether this axis is numeric 
			 */
			public boolean getIsNumeric()
			{
				return false;
			}
			
			/** 
			 * Indicates whether this axis is radial.
			 */
			public boolean getIsRadial()
			{
				return false;
			}
			
			/** 
			 * Indicates whether this axis is vertical.
			 */
			public boolean getIsVertical()
			{
				return false;
			}
		
			/**
			 * Clears the labels lists
			 */
			protected void clearAllMarks()
			{
				// Empties the text block pool first so the pooled blocks are deactivated through
				// the view. The view then clears its geometry, and the two label lists are cleared
				// together so their indexes stay aligned.
				getTextBlocks().setCount(0);
				
				getView().clearAllMarks();
				
				getLabelDataContext().clear();
				getLabelPositions().clear();
			}
			
			/**
			 * Clears the specified GeometryCollection  
			 */
			public void clearMarks(GeometryCollection geometryCollection)
			{
				// The actual clearing is left to the view.
				getView().clearMarks(geometryCollection);
			}
			
			/**
			 * Creates the label panel associated with this axis.
			 */
			public abstract AxisLabelPanelBase createLabelPanel();
		
			/** 
			 * Creates the view that coordinates rendering for this axis.
			 */
			public AxisView createView()
			{
				// The default view. Subclasses return a specialised view here, and the constructor
				// calls this before anything else touches the view.
				return new AxisView(this);
			}
			
			/** 
			 * Deregisters a series to this axis.
			 */
			public boolean deregisterSeries(SeriesImplementation series)
			{
				// Returns whether the series was registered before the call. updateActualBrushes
				// runs even when nothing was removed, because default grid and axis brushes depend
				// on which series remain.
				boolean contained = getSeries().contains(series);
				if (contained)
				{
					getSeries().remove(series);
				}
				updateActualBrushes();
				return contained;
			}
			
			/** 
			 * Returns an enumerable over the series registered with this axis.
			 */
			public IEnumerable__1<SeriesImplementation> directSeries()
			{
				// Returns a lazy enumerable over the live series list. Each moveNext re-reads the
				// list count and indexes its inner array, so additions or removals during
				// enumeration are seen.
				return new EnumerableImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class))
					{
						@Override
						public IEnumerator__1<SeriesImplementation> getEnumerator()
						{
							return new EnumeratorImpl__1<SeriesImplementation>(new TypeInfo(SeriesImplementation.class))
								{
									private SeriesImplementation currentSeries;
									// index starts at -1 so the first moveNext advances to element
									// 0.
									private int index = -1;
									private boolean finished = false;

									@Override
									public SeriesImplementation getCurrent()
									{
										return currentSeries;
									}

									@Override
									public Object getCurrentObject()
									{
										return currentSeries;
									}

									@Override
									public boolean moveNext()
									{
										// Once the end has been reached, finished stays true and
										// later moveNext calls return false without re-checking
										// the list.
										if (finished)
										{
											return false;
										}
										index++;
										if (index < AxisImplementation.this.getSeries().getCount())
										{
											currentSeries = AxisImplementation.this.getSeries().inner[index];
											return true;
										}
										finished = true;
										return false;
									}
								};
						}

						@Override
						public IEnumerator getEnumeratorObject()
						{
							return getEnumerator();
						}
					};
			}
			
			/**
			 * Raises the range changed event.
			 */
			public void doRaiseRangeChanged(AxisRangeChangedEventArgs args)
			{
				raiseRangeChanged(args);
			}
			
			/**
			 * Renders the axis and rearranges the labels if needed.
			 */
			public void doRenderAxis(boolean animate)
			{
				// A disabled view skips the whole render, including label rearrangement and extent
				// updates.
				if (getView().isDisabled())
				{
					return;
				}
				
				// Get extent before labels are rearranged
				double oldExtent = getLabelPositions() != null && getLabelPositions().getCount() > 0 ? 
						Enumerable.last(new TypeInfo(LabelPosition.class), getLabelPositions()).getValue() : 0;
				
				// Render panel overload
				renderAxisOverride(animate);
		
				// Get extent after rendering
				double extent = getLabelPositions() != null && getLabelPositions().getCount() > 0 ? 
						Enumerable.last(new TypeInfo(LabelPosition.class), getLabelPositions()).getValue() : 1;

				// Rearrange labels if the extent has changed
				boolean hasLabelsPanelChanged = false;
				// A rearrangement runs when the last label value moved or a caller set
				// MustInvalidateLabels, for example after a range, viewport or label settings
				// change.
				if (extent != oldExtent || getMustInvalidateLabels())
				{
					// The flag is cleared before the readiness check, so it does not survive to
					// the next render even if the view is not ready yet.
					setMustInvalidateLabels(false);

					if (getView().ready())
					{
						getView().labelNeedRearrange();
						hasLabelsPanelChanged =  true;
					}
				}
		
				// ensureRender runs on every non-disabled pass, whether or not the labels were
				// rearranged.
				getView().ensureRender();
		
				// Auto extent is recomputed only when no label rearrangement was requested on this
				// pass.
				if (!hasLabelsPanelChanged)
				{
					ensureExtentUpdated();
				}
			}
		
			/**
			 * Creates more complete visual descriptions of all axis components.
			 */
			public AxisVisualData exportVisualData()
			{
				// Assembles exported geometry and appearance for the axis. The type name has
				// "Implementation" removed, the title is exported only when Title is non-null, and
				// each label position becomes an AxisLabelVisualData entry.
				AxisVisualData visualData = new AxisVisualData();
		
				visualData.setViewport(getViewportRect());
				visualData.setLabelsViewport(getView().exportLabelsPanelViewport());
				visualData.setType(sanitizeTypeName(getClass().getSimpleName()));
				visualData.setName(getName());
			    
				visualData.setAxisLine(new PathVisualData("axisLine", getView().getAxisLines()));
				visualData.setTickMarks(new PathVisualData("tickMarks", getLabelPanel().getView().getTicks()));
				visualData.setMinorLines(new PathVisualData("minorLines", getView().getMinorLines()));
				visualData.setMajorLines(new PathVisualData("majorLines", getView().getMajorLines()));
				visualData.setStrips(new PathVisualData("strips", getView().getStrips()));
			    
				visualData.setTitle(getTitle() != null ? exportTitleVisualData(getSeriesViewer(), visualData.getType(), 
														getTitleTextBlock()) : null);
 
				// The viewer's font is read without a null check, so exporting needs an attached
				// series viewer. A text style in the label settings replaces it.
				String fontString = getSeriesViewer().getFont();
				// The label settings text style overrides the viewer font.
				if (getLabelSettings() != null && getLabelSettings().getTextStyle() != null)
				{
					fontString = getLabelSettings().getTextStyle();
				}
            	    
				// The tick path data is treated as a GeometryGroup, and each child is read as a
				// LineGeometry.
				List__1 areas = ((GeometryGroup)Caster.dynamicCast(getLabelPanel().getView().getTicks().getData(), GeometryGroup.class)).getChildren();
				int i;
				// The loop starts at index 1 and only the child at index 1 sets the tick mark
				// length, as the Euclidean distance between its end points. For example, start
				// (10,0) and end (10,5) give sqrt(0+25) = 5. With fewer than two children, no
				// length is set.
				for (i = 1; i < areas.getCount(); i++)
				{
					LineGeometry tickMarkGeometry = (LineGeometry)Caster.dynamicCast(((Geometry[])areas.inner)[i], LineGeometry.class);
					
					LineGeometry tickMarkGeometry1 = (LineGeometry)Caster.dynamicCast(((Geometry[])areas.inner)[i - 1], LineGeometry.class);

					double tickMarkDeltaX = tickMarkGeometry.getStartPoint().getX() - tickMarkGeometry.getEndPoint().getX();
					double tickMarkDeltaY = tickMarkGeometry.getStartPoint().getY() - tickMarkGeometry.getEndPoint().getY();

					double previousTickMarkDeltaX = tickMarkGeometry1.getStartPoint().getX() - tickMarkGeometry1.getEndPoint().getX();
					double previousTickMarkDeltaY = tickMarkGeometry1.getStartPoint().getY() - tickMarkGeometry1.getEndPoint().getY();

					if ( 1 == i)
					{
						visualData.setTickMarksLength(Math.sqrt(Math.pow(tickMarkDeltaX, 2) +
								Math.pow(tickMarkDeltaY, 2)));
					}
				}
                	
				// Label position and data context are read at the same index, so both label panel
				// lists are expected to have matching order and count.
				for (i = 0; i < getLabelPanel().getLabelPositions().getCount(); i++)
				{
					LabelPosition labelPosition = getLabelPanel().getLabelPositions().inner[i];
					Object labelContext = getLabelPanel().getLabelDataContext().inner[i];
                    	
					AxisLabelVisualData labelData = new AxisLabelVisualData();
					labelData.setLabelPosition(labelPosition.getValue());
					labelData.setLabelValue(labelContext);
					labelData.setPanelPosition(getView().exportLabelsPanelPosition());

					// Appearance, position and size are filled in only for indexes that also have
					// a text block in the label panel's pool. Other labels export with just
					// position, value and panel position.
					if (i < getLabelPanel().getTextBlocks().getCount())
					{
						FontInfo info = FontUtil.getFontInfo(getLabelPanel().getTextBlocks().inner[i], fontString);
						labelData.setAppearance(AppearanceHelper.fromTextElement(getLabelPanel().getTextBlocks().inner[i], info));

						// The on-screen position and size come from this axis's own pool of active
						// text blocks at the same index.
						TextBlock textBlock = getTextBlocks().getActive().inner[i];
						labelData.setPosition(getView().exportLabelPosition(textBlock));
						labelData.setSize(new Size(textBlock.getActualWidth(), textBlock.getActualHeight()));
					}

					visualData.getLabels().add(labelData);
				}

				return visualData;
			}
			
			/**
			 * Returns the brush used to render major grid lines.
			 */
			public Brush getActualMajorStroke()
			{
				return (Brush)getValue(actualMajorStrokeProperty);
			}
			
			public Brush setActualMajorStroke(Brush value)
			{setValue(actualMajorStrokeProperty, value); return value;}
			
			/**
			 * Returns the brush used to render minor grid lines.
			 */
			public Brush getActualMinorStroke()
			{
				return (Brush)getValue(actualMinorStrokeProperty);
			}
			
			public Brush setActualMinorStroke(Brush value)
			{setValue(actualMinorStrokeProperty, value); return value;}
			
			/**
			 * Returns the brush used to render the axis line.
			 */
			public Brush getActualStroke()
			{
				return (Brush)getValue(actualStrokeProperty);
			}
			
			/**
			 * Gets the tick length actually used by this axis.
			 */
			public double getActualTickLength()
			{
				// Returns the cached value computed by updateActualTickLength, not the TickLength
				// property, so it stays 0 until that method has run.
				return _actualTickLength;
			}
		
			public double setActualTickLength(double value)
			{
				_actualTickLength = value;
				return value;
			}
			
			/* internal */ public AxisComponentsForView getAxisComponentsForView()
			{
				// Returns a single shared instance, refreshing its label panel reference on each
				// call so the view sees the current panel.
				_axisComponentsForView.setLabelPanel(getLabelPanel());
				return _axisComponentsForView;				
			}
			
			/* internal */ public AxisComponentsFromView getAxisComponentsFromView()
			{
				// The view owns the rendered paths; getAxisLines, getMajorLines and getMinorLines
				// all read from this object.
				return getView().getAxisComponentsFromView();
			}
			
			/* internal */ public Path getAxisLines()
			{
				return getAxisComponentsFromView().getAxisLines();
			}
		
			/** 
			 * Gets a reference to the chart of which this axis is a part.
			 */
			public XamDataChartImplementation getChart()
			{
				// Returns the series viewer cast to the data chart type through
				// Caster.dynamicCast.
				return (XamDataChartImplementation)Caster.dynamicCast(getSeriesViewer(),
																XamDataChartImplementation.class);
			}
			
			/** 
			 * Sets the chart of which this axis is a part.
			 */
			public XamDataChartImplementation setChart(XamDataChartImplementation value)
			{
				// Goes through setSeriesViewer, so attaching a chart runs the same subscription
				// and detachment logic as setting the viewer directly.
				setSeriesViewer(value);
				return value;
			}

			private Object _coercionMethods;
			/** 
			 * Gets or sets the set of coercion handlers to use for this axis.
			 */
			public Object getCoercionMethods()
			{
				return _coercionMethods;
			}
			
			public Object setCoercionMethods(Object value)
			{_coercionMethods = value; return value;}
			
			private ContentInfo _contentInfo;
			/** 
			 * Gets a content information needed to render.
			 */
			public ContentInfo getContentInfo()
			{
				return _contentInfo;
			}
			
			public ContentInfo setContentInfo(ContentInfo value)
			{_contentInfo = value; return value;}
		
			/** 
			 * Gets or sets which other axis this axis crosses.
			 */
			public AxisImplementation getCrossingAxis()
			{
				return (AxisImplementation)getValue(crossingAxisProperty);
			}
			
			public AxisImplementation setCrossingAxis(AxisImplementation value)
			{setValue(crossingAxisProperty, value); return value;}
			
			/** 
			 * Gets or sets at what value on the crossing axis this axis crosses. 
			 */
			public Object getCrossingValue()
			{
				return getValue(crossingValueProperty);
			}
			
			public Object setCrossingValue(Object value)
			{setValue(crossingValueProperty, value); return value;}
			
			/** 
			 * Gets the actual settings for labels. If LabelSettings are provided, returns them
			 * otherwise returns a placeholder to be used for calculations.
			 */
			public AxisLabelSettings getCurrentLabelSettings()
			{
				// Never null in this class: it starts as a new AxisLabelSettings and is replaced
				// with a fresh default whenever LabelSettings is set to null.
				return _currentLabelSettings;
			}
			
			/* internal */ public boolean getExpectFunctions()
			{
				return _expectFunctions;
			}
			
			public boolean setExpectFunctions(boolean value)
			{_expectFunctions = value; return value;}
		
			/**
			 * NaN means no override. Any other value takes precedence over label settings in
			 * hasUserExtent and getUserExtent.
			 */
			private double _extentOverride;
			/** 
			 * Gets or sets a value that overrides the extent of this axis.
			 */
			public double getExtentOverride()
			{
				return _extentOverride;
			}
			
			public double setExtentOverride(double value)
			{_extentOverride = value; return value;}
			
			/**
			 * A plain field rather than a dependency property, so its setter raises the change
			 * notification itself.
			 */
			private IFastItemsSourceProvider fastItemsSourceProvider;

			public IFastItemsSourceProvider getFastItemsSourceProvider()
			{
				return fastItemsSourceProvider;
			}
			
			public IFastItemsSourceProvider setFastItemsSourceProvider(IFastItemsSourceProvider value)
			{
				// Compares by reference and notifies only on an actual change. Setting the same
				// instance again does nothing.
				if (getFastItemsSourceProvider() != value)
				{
					IFastItemsSourceProvider oldValue = getFastItemsSourceProvider();
					fastItemsSourceProvider = value;
					
					raisePropertyChanged(AxisImplementation.FastItemsSourceProviderPropertyName, oldValue, value);
				}
				return value;
			}
			
			/** 
			 * Gets or sets a handler used to format the label for a given instance.
			 */
			public AxisFormatLabelHandler getFormatLabel()
			{
				return (AxisFormatLabelHandler)getValue(formatLabelProperty);
			}
			
			public AxisFormatLabelHandler setFormatLabel(AxisFormatLabelHandler value)
			{setValue(formatLabelProperty, value); return value;}
			
			/**
			 * Gets or sets whether the axis is disabled.
			 */
			public boolean getIsDisabled()
			{
				return (Boolean)getValue(isDisabledProperty);
			}
			
			public boolean setIsDisabled(boolean value)
			{setValue(isDisabledProperty, value); return value;}
			
			/**
			 * Gets or sets whether this axis should be inverted.
			 */
			public boolean setIsInverted(boolean value)
			{setValue(isInvertedProperty, value); return value;}
		
			public boolean setIsInvertedCached(boolean value)
			{_isInvertedCached = value; return value;}
		
			/**
			 * Gets or sets the label of this axis.
			 */
			public Object getLabel()
			{
				return getValue(labelProperty);
			}
			
			public Object setLabel(Object value)
			{setValue(labelProperty, value); return value;}
			
			/**
			 * This overload does not read the Label property; it asks the view to produce the
			 * label for the given value.
			 */
			public Object getLabel(Object value)
			{
				return getView().getLabelValue(value);
			}
		
			/**
			 * Label data contexts, kept parallel to _labelPositions and cleared together with it
			 * in clearAllMarks.
			 */
			private List__1<Object> _labelDataContext;
			/** 
			 * Gets the context of the labels.
			 */
			public List__1<Object> getLabelDataContext()
			{
				return _labelDataContext;
			}
			
			public List__1<Object> setLabelDataContext(List__1<Object> value)
			{_labelDataContext = value; return value;}
			
			private AxisLabelPanelBase _labelPanel;
			/** 
			 * Gets the label panel.
			 */
			public AxisLabelPanelBase getLabelPanel()
			{
				return _labelPanel;
			}
			
			public AxisLabelPanelBase setLabelPanel(AxisLabelPanelBase value)
			{_labelPanel = value; return value;}
			
			/** 
			 * Gets or sets the style to use for the labels panel.
			 */
			public Style getLabelPanelStyle()
			{
				return (Style)getValue(labelPanelStyleProperty);
			}
			
			public Style setLabelPanelStyle(Style value)
			{setValue(labelPanelStyleProperty, value); return value;}
		
			/**
			 * Label positions. The value of the last entry is what doRenderAxis compares to detect
			 * an extent change.
			 */
			private List__1<LabelPosition> _labelPositions;
			/** 
			 * Gets the label positions.
			 */
			public List__1<LabelPosition> getLabelPositions()
			{
				return _labelPositions;
			}
			
			public List__1<LabelPosition> setLabelPositions(List__1<LabelPosition> value)
			{_labelPositions = value; return value;}
			
			/** 
			 * Gets or sets formatting for labels.
			 */
			public AxisLabelSettings getLabelSettings()
			{
				return (AxisLabelSettings)getValue(labelSettingsProperty);
			}
			
			public AxisLabelSettings setLabelSettings(AxisLabelSettings value)
			{setValue(labelSettingsProperty, value); return value;}
			
			/**
			 * Returns the path containing the major lines for the axis.
			 */
			public Path getMajorLines()
			{
				return getAxisComponentsFromView().getMajorLines();
			}
			
			/**
			* Specifies the brush used for major grid lines.
			*/
			public Brush getMajorStroke()
			{
				return (Brush)getValue(majorStrokeProperty);
			}
			
			public Brush setMajorStroke(Brush value)
			{setValue(majorStrokeProperty, value); return value;}
			
			/**
			 * Defines the pattern used to render the major grid lines.
			 */
			public DoubleCollection getMajorStrokeDashArray()
			{
				return (DoubleCollection)getValue(majorStrokeDashArrayProperty);
			}
			
			public DoubleCollection setMajorStrokeDashArray(DoubleCollection value)
			{setValue(majorStrokeDashArrayProperty, value); return value;}
			
			/**
			 * Gets / sets the thickness of major grid lines.
			 */
			public double getMajorStrokeThickness()
			{
				return (Double)getValue(majorStrokeThicknessProperty);
			}
			
			/**
			 * Stores the value boxed in the dependency property, which calls back into
			 * raisePropertyChanged and causes a redraw.
			 */
			public double setMajorStrokeThickness(double value)
			{setValue(majorStrokeThicknessProperty, value);
				return value;
			}
			
			/** 
			 * Gets or sets the measured size of the axis.
			 */
			public Size getMeasuredSize()
			{
				return _measuredSize;
			}
			
			public Size setMeasuredSize(Size value)
			{_measuredSize = value; return value;}
		
			/**		 
			 * Returns the path containing the minor lines for the axis.
			 */
			public Path getMinorLines()
			{
				return getAxisComponentsFromView().getMinorLines();
			}
			
			/**
			 * Gets / sets the brush used for minor grid lines.
			 */
			public Brush getMinorStroke()
			{
				return (Brush)getValue(minorStrokeProperty);
			}
			
			public Brush setMinorStroke(Brush value)
			{setValue(minorStrokeProperty, value); return value;}
		
			/**
			 * Defines the pattern used to render the minor grid lines.
			 */
			public DoubleCollection getMinorStrokeDashArray()
			{
				return (DoubleCollection)getValue(minorStrokeDashArrayProperty);
			}
			
			public DoubleCollection setMinorStrokeDashArray(DoubleCollection value)
			{setValue(minorStrokeDashArrayProperty, value); return value;}
			
			/**
			 * Gets / sets the thickness of minor grid lines.
			 */
			public double getMinorStrokeThickness()
			{
				return (Double)getValue(minorStrokeThicknessProperty);
			}
			
			public double setMinorStrokeThickness(double value)
			{setValue(minorStrokeThicknessProperty, value); 
				return value;
			}
			
			/**
			 * Set by range updates, viewport and window changes, label settings, label and tick
			 * length changes. doRenderAxis reads it to force a rearrangement and then clears it.
			 */
			private boolean _mustInvalidateLabels = false;
			/** 
			 * Gets or sets a value indicating if the next render should invalidate labels. 
			 */
			public boolean getMustInvalidateLabels()
			{
				return _mustInvalidateLabels;
			}
			
			public boolean setMustInvalidateLabels(boolean value)
			{_mustInvalidateLabels = value; return value;}
			
			/**
			 * Returns the orientation of the axis.
			 */
			public abstract AxisOrientation getOrientation();
			
			/**
			 * Adds a full-width horizontal line at y when y lies within the visible top and
			 * bottom, inclusive. For example, with top 0 and bottom 100, y = 100 is drawn but y =
			 * 100.4 is skipped.
			 */
			protected void horizontalLine(	GeometryCollection geometryCollection, 
											double y,
											Rect visibleArea,
											PathRenderingInfo renderInfo)
			{
		        if (y <= visibleArea._bottom && y >= visibleArea._top)
		        {                               
		        	// Alignment runs after the range check, so an aligned value can be nudged one
		        	// pixel inward by alignLineToPixels when it lands on an edge.
		        	if(renderInfo.getAlignToPixels())
		        		y = alignLineToPixels(y, visibleArea._top, visibleArea._bottom, renderInfo);
		
		            LineGeometry line = new LineGeometry();
		            line.setStartPoint(new Point(visibleArea._left, y));
		            line.setEndPoint(new Point(visibleArea._right, y));
		            geometryCollection.add(line);   		
		        }	
			}
			
			/**
			 * The two y values may come in either order. For example, y1 = 80 and y2 = 20 give a
			 * strip from 20 with height 60, spanning the full visible width.
			 */
			protected void horizontalStrip(	GeometryCollection geometryCollection, 
											double y1, double y2,
											Rect visibleArea)
			{
				double top = Math.min(y1, y2);
				double bottom = Math.max(y1, y2);
				
		        // Strict comparisons reject a strip that only touches the visible area's edge. A
		        // partly visible strip is added at its full height, not clipped.
		        if (top < visibleArea._bottom && bottom > visibleArea._top)
		        {            
		            RectangleGeometry rg = new RectangleGeometry();
		            rg.setRect(new Rect(visibleArea._left, top, visibleArea._width, bottom - top));
		            geometryCollection.add(rg);
		        }
			}
			
			/**
			 * Set by updateRange when a range request is deferred to the content manager, and
			 * cleared when a range update actually runs.
			 */
			private boolean _rangeDirty;
			// Gets a value that indicates whether the axis needs to recompute its range.
			public boolean getRangeDirty()
			{
				return _rangeDirty;
			}
		
			public boolean setRangeDirty(boolean value)
			{_rangeDirty = value; return value;}
			
			/** 
			 * Gets or sets a value indicating if this instance is using a template
			 */
			public boolean getUsingTemplate()
			{
				return _usingTemplate;
			}
			
			public boolean setUsingTemplate(boolean value)
			{_usingTemplate = value; return value;}
			
			/**
			 * Single handler reference. setPropertyChanged replaces any previous handler.
			 */
			public PropertyChangedEventHandler propertyChanged = null;
		
			/** 
			 * Event that is raised when a property changes.
			 */
			public PropertyChangedEventHandler getPropertyChanged()
			{
				return propertyChanged;
			}
		
			/** 
			 * Event that is raised when a property changes.
			 */
			public void setPropertyChanged(PropertyChangedEventHandler value)
			{
				propertyChanged = value;
			}
			
			/**
			 * May hold a combined delegate. The constructor combines propertyUpdatedOverride into
			 * it, and setPropertyUpdated replaces the whole chain, including that subscription.
			 */
			public PropertyUpdatedEventHandler propertyUpdated = null;
		
			/** 
			 * Event that is raised after a property has been set.
			 */
			public PropertyUpdatedEventHandler getPropertyUpdated()
			{
				return propertyUpdated;
			}
		
			/** 
			 * Event that is raised after a property has been set.
			 */
			public void setPropertyUpdated(PropertyUpdatedEventHandler value)
			{
				propertyUpdated = value;
			}
			
			/**
			 * Invoked by renderAxis after the content manager has been asked to refresh, carrying
			 * the animate flag.
			 */
			public EventHandler__1<RenderRequestedEventArgs> renderRequested = null;
		
			/** 
			 * Event that is raised when this axis requests another render pass.
			 */
			public EventHandler__1<RenderRequestedEventArgs> getRenderRequested()
			{
				return renderRequested;
			}
		
			/** 
			 * Event that is raised when this axis requests another render pass.
			 */
			public void setRenderRequested(EventHandler__1<RenderRequestedEventArgs> value)
			{
				renderRequested = value;
			}
			
			// Applies the default settings through the view.
			protected void applyDefaultSettings()
			{
				getView().applyDefaultSettings();
			}
			
			/**
			 * One instance per axis, shared with the view through getAxisComponentsForView.
			 */
			public AxisComponentsForView _axisComponentsForView = new AxisComponentsForView();
			
			// Shortcut pointer to the label options.
			private AxisLabelSettings _currentLabelSettings = new AxisLabelSettings();
			
			/**
			 * Set only by the MinorStroke case: true when a minor stroke brush is present, false
			 * when it is cleared.
			 */
			private boolean _shouldRenderMinorLines;
			
			/** 
			 * Gets whether minor lines should be rendered.
			 */
			public boolean getShouldRenderMinorLines()
			{
				return _shouldRenderMinorLines;
			}
			
			/**
			 * Returns true only when the series was newly added, so duplicates are ignored.
			 * Brushes are recomputed either way.
			 */
			public boolean registerSeries(SeriesImplementation series)
			{
				boolean registered = getSeries().contains(series);
				if (!registered)
				{
					getSeries().add(series);
				}
				updateActualBrushes();
				return !registered;
			}
		
			/** 
			 * Renders the axis.
			 */
			public void renderAxis()
			{
				// Non-animated render.
				renderAxis(false);
			}
		
			/** 
			 * Renders the axis.
			 */
			public void renderAxis(boolean animate)
			{	
				// Without a series viewer nothing happens, not even the RenderRequested event.
				// Otherwise the content manager is asked to refresh this axis, and the
				// subscription set up when the viewer was attached routes its render callback to
				// doRenderAxis.
				if(getSeriesViewer() != null)
				{
					getSeriesViewer().getChartContentManager().refresh(ChartContentType.AXIS, this, getContentInfo(), animate); 
					if (getRenderRequested() != null)
					{
						RenderRequestedEventArgs args = new RenderRequestedEventArgs();
						args.setAnimate(animate);
						getRenderRequested().invoke(this, args);
					}
				}
			}
		
			/** 
			 * Renders the axis. Can be overridden by derived axes.
			 */
			protected void renderAxisOverride(boolean animate)
			{
				// The title is collapsed only when label settings exist and are not Visible. Null
				// label settings leave the title visible.
				if (getTitleTextBlock() != null)
				{
					getTitleTextBlock().setVisibility((getLabelSettings() != null &&
														getLabelSettings().getVisibility() != Visibility.VISIBLE) 
														? Visibility.COLLAPSED : Visibility.VISIBLE);
				}
			}
		
			/** 
			 * Returns a scaled value from an unscaled value.
			 */
			public double scaleValue(double value)
			{
				// Requires an attached viewer. It builds scaler parameters from the viewer's
				// window rect, this axis's effective viewport and the IsInverted property. The
				// base getScaledValue returns 0, so real scaling comes from subclasses.
				ScalerParams param = new ScalerParams(getSeriesViewer().getWindowRect(), 
													getViewportRect(), getIsInverted());
		
				param.effectiveViewportRect = getSeriesViewer().getEffectiveViewport();
				return getScaledValue(value, param);
			}
			
			/** 
			 * Gets or sets a value indicating the chart of which this axis is a part.
			 */
			private SeriesViewerImplementation _seriesViewer;
			
			public SeriesViewerImplementation getSeriesViewer()
			{
				return _seriesViewer;
			}
		
			public SeriesViewerImplementation setSeriesViewer(SeriesViewerImplementation value)
			{
				// Compares by reference. A real change raises SeriesViewer, and
				// propertyUpdatedOverride then moves event subscriptions from the old viewer to
				// the new one.
				if (getSeriesViewer() != value)
				{				
					SeriesViewerImplementation oldValue = getSeriesViewer();
					_seriesViewer = value;
		
					raisePropertyChanged(SeriesViewerPropertyName, oldValue, value);
				}
				return value;
			}
			
			/** 
			 * Returns a scaled value from an unscaled value.
			 */
			public double getScaledValue(double value, ScalerParams param)
			{
				// Base implementation with no scaling; subclasses supply the mapping.
				return 0;
			}
		
			/** 
			 * Returns a scaled value from an unscaled value.
			 */
			public double getScaledValue(double value, Rect windowRect, Rect viewport)
			{
				// Uses the IsInverted property directly, not the cached copy.
				return getScaledValue(value, new ScalerParams(windowRect, viewport, getIsInverted()));
			}
		
			/** 
			 * Returns a collection of scaled values from a collection of unscaled values.
			 */
			public void getScaledValueList(IList__1<Double> results, int start,
				int count, ScalerParams param) 	
			{
			}
			
			/**
			 * Backing list for registered series, also read by directSeries through its inner
			 * array.
			 */
			private List__1<SeriesImplementation> _series;
				
			/** 
			 * Returns the series on this axis.
			 */
			public List__1<SeriesImplementation> getSeries()
			{
				return _series;
			}
			
			public List__1<SeriesImplementation> setSeries(List__1<SeriesImplementation> value)
			{
				_series = value;
				return value;
			}
		
			/** 
			 * Provides context used by renderers.
			 */
			public void provideContext(RenderingContext context, RenderingContext hitTestContext)
			{
				// The label panel is optional and receives only the drawing context. The view receives
				// both.
				if(getLabelPanel() != null)
					getLabelPanel().provideContext(context);
				// The label panel is optional and gets only the drawing context, while the view
				// receives both the drawing and the hit-test contexts.
				getView().onContextProvided(context, hitTestContext);
			}
		
			/*
			 * Raises the property changed and property updated events.
			 */
			protected void raisePropertyChanged(String property, Object oldValue, Object newValue)
			{
				// PropertyChanged receives only the name, then PropertyUpdated receives the name
				// with the old and new values. propertyUpdatedOverride depends on the second.
				if (getPropertyChanged() != null)
				{
					getPropertyChanged().invoke(this, new PropertyChangedEventArgs(property));
				}
		
				if (getPropertyUpdated() != null)
				{
					getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(property, oldValue, newValue));
				}
			}
		
			/** 
			 * Triggers the range changed event.
			 */
			protected void raiseRangeChanged(AxisRangeChangedEventArgs args)
			{
				// Does nothing when no handler is set.
				if (getRangeChanged() != null)
				{
					getRangeChanged().invoke(this, args);
				}
			}
		
			/** 
			 * Forces a refresh of all the axis's components.
			 */
			public void refresh()
			{
				// Equivalent to a non-animated renderAxis, so it also needs an attached viewer to
				// do anything.
				renderAxis(false);
			}
		
			/**
			 * Starts empty and is written through setViewportRect, normally by
			 * viewportChangedOverride.
			 */
			private Rect _viewport = Rect.getEmpty();
			/** 
			 * Returns the effect drawing area, which is the override if it set, or the 
			 * actual viewport rect.
			 */
			public Rect getViewportRect()
			{
				// A non-empty override always wins over the actual viewport, which is how
				// overrideViewport lets label visibility be checked against the measured size.
				if (getViewportOverride().getIsEmpty())
				{
					return _viewport;
				}
				else
				{
					return getViewportOverride();
				}
			}
		
			public Rect setViewportRect(Rect value)
			{_viewport = value; return value;}
		
			private Rect _viewportOverride;
			/** 
			 * Overrides the effective viewport. Used for label visibility check.
			 */
			public Rect getViewportOverride()
			{
				return _viewportOverride;
			}
			
			public Rect setViewportOverride(Rect value)
			{_viewportOverride = value; return value;}
			
			/**
			 * Handles the rectangle changed event and updates the Axis accordingly.
			 */
			public void handleRectChanged(Rect oldRect, Rect newRect)
			{
				// Identical rectangles are ignored, so no range update or render happens for a
				// no-op change.
				if (!oldRect.equals(newRect))
				{
					viewportChangedOverride(oldRect, newRect);
				}
			}
			
			/**
			 * Indicates whether this axis has a crossing value.
			 */
			public boolean hasCrossingValue()
			{
				// Base axes report no crossing value.
				return false;
			}
			
			/**
			 * The extent override takes precedence. Otherwise the label settings decide, and with
			 * no label settings the axis has no user extent.
			 */
			public boolean hasUserExtent()
			{	
				if (!Double.isNaN(getExtentOverride()))
				{
					return true;
				}
				if (getLabelSettings() == null)
				{
					return false;
				}
				return getLabelSettings().hasUserExtent(); 	
			}
			
			/**
			 * Returns the extent set by the user, or the default extent.
			 */
			public double getUserExtent()
			{
				// Resolved in the same order as hasUserExtent. For example, an override of 30
				// returns 30; with a NaN override and null label settings it returns 50.0;
				// otherwise it returns the label settings' extent.
				if (!Double.isNaN(getExtentOverride()))
				{
					return getExtentOverride();
				}
				if (getLabelSettings() == null)
				{
					return 50.0;
				}
				return getLabelSettings().getExtent();
			}
		
			/**
			 * Called when the template is applied; notifies the view.
			 */
			@Override public void onApplyTemplate()
			{
				// The base template is applied first, and then the view is told the template is
				// available.
				super.onApplyTemplate();
				getView().onTemplateProvided();
			}
			
			/**
			 * Empty hook called from the constructor right after createView and before the view's
			 * onInit.
			 */
			public void onViewCreated(AxisView view)
			{
			}
			
			/**
			 * Sets a ViewportOverride equal to measured size
			 */
			public void overrideViewport()
			{
				// Uses the measured size with origin (0,0). The measured size must have been set
				// first, because this dereferences it.
				setViewportOverride(new Rect(0, 0, getMeasuredSize().getWidth(), getMeasuredSize().getHeight()));
			}
			
			/** 
			 * Catch-all handler for any property set event.
			 * 
			 * @param sender The sending axis.
			 * @param propertyName The name of the property that changed.
			 * @param oldValue The previous setting of the property.
			 * @param newValue The new property value.
			 */
			protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
			{
				// A null property name is ignored. Otherwise cases may set redraw, and a single
				// renderAxis call at the end serves all of them.
				if (propertyName == null)
				{
					return;
				}
				boolean redraw = false;
				switch (propertyName)
				{
					// Moving to a new viewer means removing the window handler and content manager
					// subscription from the old viewer and detaching the view. Then the handler is
					// added to the new viewer, its content subscription is stored as ContentInfo,
					// and the view is attached.
					case SeriesViewerPropertyName:
					{
						SeriesViewerImplementation oldViewer = 
								(SeriesViewerImplementation)Caster.dynamicCast(oldValue,
								SeriesViewerImplementation.class);
						if (oldViewer != null)
						{
							oldViewer.setWindowRectChanged(Delegate.remove(oldViewer.getWindowRectChanged(),
									seriesViewer_WindowRectChanged));
							oldViewer.getChartContentManager().unsubscribe(ChartContentType.AXIS, this);
							getView().detachFromChart(oldViewer);
						}
						SeriesViewerImplementation newViewer = 
								(SeriesViewerImplementation)Caster.dynamicCast(newValue,
								SeriesViewerImplementation.class);
						if (newViewer != null)
						{
							newViewer.setWindowRectChanged(Delegate.combine(newViewer.getWindowRectChanged(),
									seriesViewer_WindowRectChanged));
							// The subscription callback is what turns later content manager
							// refreshes into doRenderAxis calls.
							setContentInfo(newViewer.getChartContentManager().subscribe(ChartContentType.AXIS, this,
								new Action__1<Boolean>()
								{
									public void invoke(Boolean animate)
									{
										doRenderAxis(animate);
									}
								}));
							getView().attachToChart(newViewer);
							// Handles a range left dirty from before. The flag is cleared first,
							// so updateRange, with a viewer now attached, marks it dirty again and
							// reports it to the new viewer's content manager rather than computing
							// the range at once.
							if (getRangeDirty() && !getContentInfo().getRangeDirty())
							{
								setRangeDirty(false);
								updateRange();
							}
							// Brush defaults and the default tick length both depend on the chart,
							// so they are recomputed once it is attached.
							updateActualBrushes();
							updateActualTickLength();
						}
						break;
					}
					case LabelSettingsPropertyName:
						// A non-null settings object is told about this axis. A null value is
						// replaced by a fresh default so the label panel and view always get an
						// object.
						AxisLabelSettings settings = 
								(AxisLabelSettings)Caster.dynamicCast(newValue,
								AxisLabelSettings.class);
						
						if (settings != null)
						{
							settings.registerAxis(this);
						}
						else
						{
							settings = new AxisLabelSettings();
						}
						_currentLabelSettings = settings;
		
						if (getLabelPanel() != null)
						{
							getLabelPanel().setLabelSettings(_currentLabelSettings);
						}
		
						// The view is updated only when ready; the panel is updated whenever it
						// exists.
						if (getView().ready())
						{
							getView().changeLabelSettings(_currentLabelSettings);
						}
						
						setMustInvalidateLabels(true);	
						
						redraw = true;
						
						break;
					case LabelPropertyName:
						// Only a DataTemplate counts as a template. Strings or other objects set
						// UsingTemplate to false.
						if (Caster.dynamicCast(newValue, DataTemplate.class ) != null)
						{
							setUsingTemplate(true);
						}
						else
						{
							setUsingTemplate(false);
						}
		
						setMustInvalidateLabels(true);
						// Clears the pooled text blocks so labels are rebuilt with the new label
						// content.
						resetLabelPanel();
		
						redraw = true;
						break;
					case TitlePropertyName:
						// Only the view is notified; a title change does not set redraw.
						getView().onTitleChange();
						
						break;
					case IsInvertedPropertyName:
						// The cache is refreshed before anything else so handlers triggered below
						// read the new value.
						setIsInvertedCached(getIsInverted());
		
						// RangeChanged is raised with fixed arguments. Each registered series then
						// invalidates its axes, and series attached to a viewer also refresh their
						// thumbnail appearance.
						final AxisRangeChangedEventArgs radrg = new AxisRangeChangedEventArgs(0, 0, 1, 1);
						
						doRaiseRangeChanged(radrg);
		
						// Re-align/re-arrange rendering on all series
						IEnumerator__1<SeriesImplementation> seriesEnumerator = getSeries().getEnumerator();
						while (seriesEnumerator.moveNext())
						{
							SeriesImplementation series = seriesEnumerator.getCurrent();
							series.invalidateAxes();
							
							// update thumbnail if needed
							if (series.getSeriesViewer() != null)
							{
								series.notifyThumbnailAppearanceChanged();	
							}
						}
						
						break;
					
					case TitleSettingsPropertyName:
						// Works like the label settings case: a supplied object is told about this
						// axis, null is replaced by a default, and the title text block uses the
						// result as its data context.
						TitleSettings titleSettings = 
								(TitleSettings)Caster.dynamicCast(newValue,
								TitleSettings.class);
						
						if (titleSettings != null)
						{
							titleSettings.registerAxis(this);
						}
						else
						{
							titleSettings = new TitleSettings();
						}
						if (getTitleTextBlock() != null)
						{
							getTitleTextBlock().setDataContext(titleSettings);
						}
		
						getView().onTitleChange();
		
						redraw = true;
						
						break;
					// Both the axis stroke and the major stroke feed updateActualBrushes before
					// redrawing.
					case MajorStrokePropertyName:
					case StrokePropertyName:
						updateActualBrushes();
						redraw = true;
						break;
					case LabelPanelStylePropertyName:
						// The view applies the new style before the redraw.
						getView().onLabelPanelStyleChanged(newValue);
						redraw = true;
						break;
					case CrossingAxisPropertyName:
						// No redraw is requested here; the viewer's panels are invalidated
						// instead, and only when a viewer is attached.
						if (getSeriesViewer() != null)
						{
							// changing an axis's crossing axis should invalidate 
							// all panels this axis is a part of
							getSeriesViewer().invalidatePanels();
						}
						break;
					case TickLengthPropertyName:
						// Labels are invalidated, the actual tick length is recomputed and the
						// view is told to rearrange its labels before the redraw.
						setMustInvalidateLabels(true);	
						updateActualTickLength();
						getView().labelNeedRearrange();
						redraw = true;
						break;
					// These appearance properties need nothing beyond a redraw.
					case MinorStrokeThicknessPropertyName:
					case MajorStrokeThicknessPropertyName:
					case MinorStrokeDashArrayPropertyName:
					case MajorStrokeDashArrayPropertyName:
					case FormatLabelPropertyName:
					case TickStrokePropertyName:
					case TickStrokeThicknessPropertyName:
					case TickStrokeDashArrayPropertyName:
					case ActualStrokePropertyName:
					case ActualMajorStrokePropertyName:
					case ActualMinorStrokePropertyName:
					case IsDisabledPropertyName:
					case StrokeThicknessPropertyName:
					case StrokeDashArrayPropertyName:
						redraw = true;
						break;
					case MinorStrokePropertyName:
						// Actual brushes are recomputed first. Minor lines are enabled and a
						// redraw requested only when a minor stroke is set; clearing it turns
						// minor lines off without requesting a redraw.
						updateActualBrushes();
		
						// Minor lines are only rendered, and the axis redrawn, when a minor stroke is set.
						if (newValue != null)
						{
							setShouldRenderMinorLines(true);
							redraw = true;
						}
						else
						{
							setShouldRenderMinorLines(false);
						}
						break;
					// Names without a case, such as CrossingValue and FastItemsSourceProvider,
					// cause no action here.
					default:
						break;
				}
		
				if (redraw)
				{
					renderAxis(false);
				}
			}
				
			public boolean setShouldRenderMinorLines(boolean value)
			{_shouldRenderMinorLines = value; return value;} 
		
			/** 
			 * Method called when the viewport rect changes.
			 * 
			 * @param oldRect The previous viewport rect.
			 * @param newRect The new viewport rect.
			 */
			protected void viewportChangedOverride(Rect oldRect, Rect newRect)
			{
				// The new viewport is stored before updating the range and rendering, so both use
				// it. The content manager is notified last, and only when a viewer is attached.
				setViewportRect(newRect);
				setMustInvalidateLabels(true);
				updateRange();
				renderAxis(false);
				if (getSeriesViewer() != null)
				{
					getSeriesViewer().getChartContentManager().viewportChanged(ChartContentType.AXIS, this, getContentInfo(), newRect);
				}
			}
		
			/** 
			 * Method called when the windows rect changes.
			 * 
			 * @param oldRect The previous window rect.
			 * @param newRect The new window rect.
			 */
			protected void windowRectChangedOverride(Rect oldRect, Rect newRect)
			{
				// Window changes always invalidate labels and request an animated render.
				setMustInvalidateLabels(true);
		
				renderAxis(true);
			}
			
			/**
			 * Root canvas, written only through the private setRootCanvas.
			 */
			private Canvas _rootCanvas;
			/*
			 * Root canvas on which the axis will be rendered.
			 */
			public Canvas getRootCanvas()
			{
				return _rootCanvas;
			}
		
			/**
			 * Title text block. The title settings and title visibility cases use it only when it
			 * is non-null.
			 */
			private TextBlock _titleTextBlock;
			public TextBlock getTitleTextBlock()
			{
				return _titleTextBlock;
			}
		
			public TextBlock setTitleTextBlock(TextBlock value)
			{_titleTextBlock = value; return value;}	
		
			private boolean _expectFunctions = false;
			
			/**
			 * Pool of label text blocks created in the constructor. Setting its count to 0
			 * deactivates all of them.
			 */
			private Pool__1<TextBlock> _textBlocks;
			public Pool__1<TextBlock> getTextBlocks()
			{
				return _textBlocks;
			}
			
			public Pool__1<TextBlock> setTextBlocks(Pool__1<TextBlock> value)
			{_textBlocks = value; return value;}
			
			/**
			 * Gets or sets the brush used for the strips.
			 */
			public Brush getStrip()
			{
				return (Brush)getValue(stripProperty);
			}
			
			public Brush setStrip(Brush value)
			{setValue(stripProperty, value); return value;}
			
			/**
			 * Returns the path containing the strips for the axis.
			 */
			public Path getStrips()
			{
				// Goes through the view directly, unlike getMajorLines and getMinorLines, which
				// use getAxisComponentsFromView; both paths reach the same object.
				return getView().getAxisComponentsFromView().getStrips();
			}
			
			/**
			 * Gets or sets the brush used for the axis line.
			 */
			public Brush getStroke()
			{
				return (Brush)getValue(strokeProperty);
			}
			
			public Brush setStroke(Brush value)
			{setValue(strokeProperty, value); return value;}
			
			/**
			 * Defines the pattern used to render the axis line.
			 */
			public DoubleCollection getStrokeDashArray()
			{
				return (DoubleCollection)getValue(strokeDashArrayProperty);
			}
			
			public DoubleCollection setStrokeDashArray(DoubleCollection value)
			{setValue(strokeDashArrayProperty, value); return value;}
			
			/**
			 * Gets / sets the thickness of the axis line.
			 */
			public double getStrokeThickness()
			{
				return (Double)getValue(strokeThicknessProperty);
			}
			
			public double setStrokeThickness(double value)
			{setValue(strokeThicknessProperty, value); return value;}
			
			/**
			 * Gets the synchronization settings of the series viewer.
			 */
			public SyncSettings getSyncSettings()
			{
				// Reads the backing field directly and passes the viewer, which may be null, to
				// SyncManager.
				return SyncManager.getSyncSettings(_seriesViewer);
			}
			
			/**
			 * Gets or sets the length of the tick marks.
			 */
			public double getTickLength()
			{
				return (Double)getValue(tickLengthProperty);
			}
			
			public double setTickLength(double value)
			{setValue(tickLengthProperty, value); return value;}
			
			/**
			 * Gets or sets the brush used for the tick marks.
			 */
			public Brush getTickStroke()
			{
				return (Brush)getValue(tickStrokeProperty);
			}
			
			public Brush setTickStroke(Brush value)
			{setValue(tickStrokeProperty, value); return value;}
			
			/**
			 * Defines the pattern used to render the tick marks.
			 */
			public DoubleCollection getTickStrokeDashArray()
			{
				return (DoubleCollection)getValue(tickStrokeDashArrayProperty);
			}
			
			public DoubleCollection setTickStrokeDashArray(DoubleCollection value)
			{setValue(tickStrokeDashArrayProperty, value); return value;}
			
			/**
			 * Gets / sets the thickness of the tick marks.
			 */
			public double getTickStrokeThickness()
			{
				return (Double)getValue(tickStrokeThicknessProperty);
			}
			
			public double setTickStrokeThickness(double value)
			{setValue(tickStrokeThicknessProperty, value); return value;}
			
			/**
			 * Gets or sets the title of this axis.
			 */
			public String getTitle()
			{
				return (String)getValue(titleProperty);
			}
			
			public String setTitle(String value)
			{setValue(titleProperty, value); return value;}
			
			/**
			 * Gets or sets the settings of the title.
			 */
			public TitleSettings getTitleSettings()
			{
				return (TitleSettings)getValue(titleSettingsProperty);
			}
			
			public TitleSettings setTitleSettings(TitleSettings value)
			{setValue(titleSettingsProperty, value); return value;}
			
			public void updateActualBrushes()
			{
				// Only a data chart supplies defaults; without one the actual brushes are left
				// unchanged. The user's Stroke, MajorStroke and MinorStroke always win over the
				// defaults chosen below.
				XamDataChartImplementation chart = (XamDataChartImplementation)Caster.dynamicCast( getSeriesViewer(), XamDataChartImplementation.class);				
				if (chart == null)
				{
					return;
				}
		
				Brush defaultStroke = null;
				Brush defaultMajorStroke = null;
				Brush defaultMinorStroke = null;
		
				// Category, non-angular axis: the axis line gets the chart default. Grid line
				// defaults apply only when some series is scatter, radial or polar, and the loop
				// stops at the first such series.
				if (getIsCategory() && !getIsAngular())
				{
					defaultStroke = chart.getDefaultAxisStroke();
					boolean hasXYSeries = false;
		
					IEnumerator__1<SeriesImplementation> seriesEnumerator = getSeries().getEnumerator();
					while (seriesEnumerator.moveNext())
					{
						SeriesImplementation series = seriesEnumerator.getCurrent();
						if (series.getIsScatter() || series.getIsRadial() || series.getIsPolar() || series.getIsRadial())
						{
							hasXYSeries = true;
							defaultMajorStroke = chart.getDefaultAxisMajorStroke();
							defaultMinorStroke = chart.getDefaultAxisMinorStroke();
							break;
						}
					}
		
					// With only non-XY series, a category axis gets no default grid brushes.
					if (!hasXYSeries)
					{
						defaultMajorStroke = null;
						defaultMinorStroke = null;
					}
				}
				else if (getIsNumeric() && !getIsAngular())
				{
					defaultStroke = null;
					defaultMajorStroke = chart.getDefaultAxisMajorStroke();
					defaultMinorStroke = chart.getDefaultAxisMinorStroke();
					
					if (getCrossingAxis() != null)
					{
						defaultStroke = chart.getDefaultAxisStroke();
					}
					
					IEnumerator__1<SeriesImplementation> seriesEnumerator = getSeries().getEnumerator();
					while (seriesEnumerator.moveNext())
					{
						SeriesImplementation series = seriesEnumerator.getCurrent();
						if (series.getIsScatter() || series.getIsRadial() || series.getIsPolar() || series.getIsRadial())
						{
							defaultStroke = chart.getDefaultAxisStroke();
							break;
						}
					}
				}
				else if (getIsAngular() || getOrientation() == AxisOrientation.RADIAL)
				{
					defaultStroke = chart.getDefaultAxisStroke();
					defaultMajorStroke = chart.getDefaultAxisMajorStroke();
					defaultMinorStroke = chart.getDefaultAxisMinorStroke();
				}
				
				// For example, with Stroke null and a category axis, ActualStroke becomes the
				// chart's default axis stroke; with Stroke set, that brush is used as is.
				setActualStroke(getStroke() != null ? getStroke() : defaultStroke);
				setActualMajorStroke(getMajorStroke() != null ? getMajorStroke() : defaultMajorStroke);
				setActualMinorStroke(getMinorStroke() != null ? getMinorStroke() : defaultMinorStroke);
			}
			
			private void updateActualTickLength()
			{				
				// A positive TickLength is used as is. Otherwise the length is 0 unless the viewer
				// is a data chart, TickLength is NaN, the axis is categorical and it is vertical
				// or has horizontal orientation, in which case the chart view's default category
				// tick length applies. TickLength 0 or -3 therefore yields 0.
				double defaultTickLength = 0;
		
				if (getTickLength() > 0)
				{
		            defaultTickLength = getTickLength();
				}
				else
				{
					if (getSeriesViewer() instanceof XamDataChartImplementation)
					{
		                XamDataChartImplementation chart = (XamDataChartImplementation)getSeriesViewer();
		                if(Double.isNaN(getTickLength()) && getIsCategory() && 
		                        (getIsVertical() || (getOrientation() == AxisOrientation.HORIZONTAL)))
		                {    
		                    defaultTickLength = chart.getChartView().getDefaultCategoryAxisTickLength();                    
		                }
					}
				}
				
				setActualTickLength(defaultTickLength);
			}
			
			public void updateLineVisibility()
			{
				// Lines are collapsed only when the viewer is a data chart with grid mode NONE; in
				// every other case, including no viewer, they are shown.
				Visibility v = Visibility.VISIBLE;
				
				XamDataChartImplementation chart = 
					(XamDataChartImplementation)Caster.dynamicCast(getSeriesViewer(), 
							XamDataChartImplementation.class);
				
				if (chart != null && chart.getGridMode() == GridMode.NONE)
				{
					v = Visibility.COLLAPSED;
				}
				
				getView().updateLineVisibility(v);
			}
			
			public boolean updateRange()
			{
				// Non-forced update: with a viewer attached, this defers to the content manager
				// instead of recalculating.
				return updateRange ( false );
			}
			
			// Checks if range need to be updated. If it does, it answers true.
			public boolean updateRange( boolean force )
			{
				boolean rangeUpdated;
		
				// The range is recalculated immediately when forced or when no viewer is attached
				// to defer to. A changed range marks labels for invalidation, and the dirty flag
				// is cleared either way.
				if (force || getSeriesViewer() == null)
				{
					rangeUpdated = updateRangeOverride();
		
					if (rangeUpdated)
					{
						// Since something changed, the labels *might* change. So we need to carry that
						// forward to doRender.
						setMustInvalidateLabels(true);
					}

					setRangeDirty(false);
				}
				else
				{
					rangeUpdated = false;
		
					// Only the first deferred request notifies the content manager. Repeated calls
					// while the flag is set return false without notifying again.
					if (!getRangeDirty())
					{
						setRangeDirty(true);
						getSeriesViewer().getChartContentManager().rangeDirty(this, getContentInfo());
					}
				}
		
				return rangeUpdated;
			}
			
			// Updates range
			public boolean updateRangeOverride()
			{
				// Base axes have no range to recompute and report no change.
				return false;
			}
			
			// Indicates whether or not the this axis is ready to render
			public boolean isValid()
			{
				// With no viewer, an empty window rect is passed, but validateAxis then returns
				// false anyway.
				Rect windowRect = Rect.getEmpty();
		
				if (getSeriesViewer() != null)
				{
					windowRect = getSeriesViewer().getWindowRect();
				}
		
				return validateAxis(getViewportRect(), windowRect, getView());
			}
			
			// Determines if the axis is in a valid state and can render.
			public boolean validateAxis(Rect viewport, Rect windowRect, AxisView viewModel)
			{
				// The base check only requires an attached viewer; the viewport, window rect and
				// view arguments are available to overriding axes.
				if (getSeriesViewer() == null)
				{
					return false;
				}
		
				return true;
			}
			
			/**
			 * Adds a full-height vertical line at x when x lies within the visible left and right,
			 * inclusive, aligning it to pixels first when the render info asks for it.
			 */
			protected void verticalLine(	GeometryCollection geometryCollection, 
											double x,
											Rect visibleArea,
											PathRenderingInfo renderInfo)
			{
				if (x >= visibleArea._left && x <= visibleArea._right)
				{
					if(renderInfo.getAlignToPixels())
						x = alignLineToPixels(	x, 
												visibleArea._left, 
												visibleArea._right, 
												renderInfo);
			
					LineGeometry line = new LineGeometry();
					line.setStartPoint(new Point(x, visibleArea._top));
					line.setEndPoint(new Point(x, visibleArea._bottom));
					geometryCollection.add(line);
				}
			}
		
			protected void verticalStrip(	GeometryCollection geometryCollection, 
											double x1, double x2, 
											Rect visibleArea)
			{
				// The two x values may come in either order. For example, x1 = 90 and x2 = 40 give
				// a strip from 40 with width 50, spanning the full visible height.
				double left = Math.min(x1, x2);
				double right = Math.max(x1, x2);
				
				// As with horizontal strips, an edge-touching strip is rejected and a partly
				// visible one is added unclipped.
				if (right > visibleArea._left && left < visibleArea._right)
				{
					RectangleGeometry rg = new RectangleGeometry();
					rg.setRect(new Rect(left, visibleArea._top, right - left, visibleArea._height));
					geometryCollection.add(rg);
				}
			}
			
			public double alignLineToPixels(double position, 
										double visibleDimensionPixelsMin, double visibleDimensionPixelsMax, 
										PathRenderingInfo renderinInfo)
			{
		        // Only stroke thicknesses whose remainder modulo 2 is exactly 0 or 1 are adjusted;
		        // for example, thickness 1.5 leaves the position unchanged. A null render info or
		        // a non-positive thickness also returns the position untouched.
		        if (renderinInfo != null && renderinInfo.getStrokeThickness() > 0)
		        {
		            double line = renderinInfo.getStrokeThickness() % 2;
		
		            // These segments must be adjusted so they line up nicely on a pixel boundary
		            if (line == 0 || line == 1)
		            {
		                // The position is snapped to the nearer whole pixel. Positions past the
		                // half-way mark round up and flip the side, so an odd-width line is
		                // shifted half a pixel back toward the original. With thickness 1: 10.3
		                // gives 10.5 and 10.7 gives 10.5; with thickness 2, 10.7 gives 11.
		                double aligned = Math.floor(position);
		                int side = 1;
		                if (aligned + 0.5 < position)
		                {
		                    aligned = Math.ceil(position);
		                    side = -1;
		                }
		                // Offset an odd-width line by half a pixel.
		                if (line == 1)
		                {
		                    aligned = aligned + (side * 0.5);
		                }
		
		                // An aligned value on or beyond an edge is pulled one pixel inward. With
		                // min 0, max 100 and thickness 2, position 100 becomes 99 and position 0
		                // becomes 1.
		                if (aligned >= visibleDimensionPixelsMax)
		                {
		                    aligned -= 1.0;
		                }
		                else if (aligned <= visibleDimensionPixelsMin)
		                {
		                    aligned += 1.0;
		                }
		                position = aligned;
		            }
		        }
		        return position;
			}
			
			/**
			 * Written by updateActualBrushes. Changing it triggers only a redraw.
			 */
			public Brush setActualStroke(Brush value)
			{setValue(actualStrokeProperty, value);return value;}
			
			/**
			 * Measured size, null until setMeasuredSize is called. overrideViewport reads it
			 * without a check.
			 */
			private Size _measuredSize;
			
			private boolean _usingTemplate;
			
			/**
			 * The view, set once in the constructor from createView and used by almost every
			 * method here.
			 */
			private AxisView _view;
			public AxisView getView()
			{
				return _view;
			}
			
			public AxisView setView(AxisView value)
			{_view = value; return value;}	
			
			/** 
			 * Returns a unscaled value from a scaled value.
			 */
			public double getUnscaledValue(double point, ScalerParams param)
			{
				// Base implementation with no inverse mapping; subclasses supply it.
				return 0;
			}
		
			/** 
			 * Returns a unscaled value from a scaled value.
			 */
			public double getUnscaledValue(double point, Rect windowRect, Rect viewport)
			{
				// Like getScaledValue, this builds scaler parameters with the IsInverted property
				// rather than the cached value.
				return getUnscaledValue(point, new ScalerParams(windowRect, viewport, getIsInverted()));
			}
		
			public void getUnscaledValueList(IList__1<Double> results, int start, int count, ScalerParams param)
			{
			}
		}
