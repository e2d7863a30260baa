/*
 * Keeps error bar options as dependency properties whose change callbacks all do one thing: report
 * the property name with old and new values through raisePropertyChanged. The constructor adds a
 * PropertyUpdated handler that, for any named update, calls refreshSeries, and for a calculator
 * swap moves the _calculatorChanged subscription from the old calculator to the new one, so
 * Changed events from the current calculators also lead to refreshSeries. Nothing is redrawn until
 * setSeries gives it a series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.ErrorBarCalculatorReference;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.media.Brush;

/**
 * Error bar settings of a scatter series: horizontal and vertical bars, each with its own calculator, the
 * axis its calculator refers to, its cap length and its stroke. A change redraws the series.
 */
public class ScatterErrorBarSettings extends ErrorBarSettingsBase
{
	private static final String EnableErrorBarsHorizontalPropertyName = "EnableErrorBarsHorizontal";
	/**
	 * Defaults to EnableErrorBars.NONE. Like every property here, the callback casts the owner
	 * back to this class and forwards the name constant with the old and new value, so the
	 * reported name is the one used at registration.
	 */
	public static DependencyProperty enableErrorBarsHorizontalProperty = DependencyProperty.register(EnableErrorBarsHorizontalPropertyName, EnableErrorBars.class, ScatterErrorBarSettings.class, new PropertyMetadata(EnableErrorBars.NONE, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(EnableErrorBarsHorizontalPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public EnableErrorBars getEnableErrorBarsHorizontal()
	{
		return (EnableErrorBars)this.getValue(enableErrorBarsHorizontalProperty);
	}
	public EnableErrorBars setEnableErrorBarsHorizontal(EnableErrorBars value)
	{
		this.setValue(enableErrorBarsHorizontalProperty, value);
		return value;
	}

	private static final String EnableErrorBarsVerticalPropertyName = "EnableErrorBarsVertical";
	/**
	 * Also NONE by default, so neither direction is enabled until set.
	 */
	public static DependencyProperty enableErrorBarsVerticalProperty = DependencyProperty.register(EnableErrorBarsVerticalPropertyName, EnableErrorBars.class, ScatterErrorBarSettings.class, new PropertyMetadata(EnableErrorBars.NONE, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(EnableErrorBarsVerticalPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public EnableErrorBars getEnableErrorBarsVertical()
	{
		return (EnableErrorBars)this.getValue(enableErrorBarsVerticalProperty);
	}
	public EnableErrorBars setEnableErrorBarsVertical(EnableErrorBars value)
	{
		this.setValue(enableErrorBarsVerticalProperty, value);
		return value;
	}

	private static final String HorizontalCalculatorReferencePropertyName = "HorizontalCalculatorReference";
	/**
	 * Horizontal bars default to the X reference and vertical bars to Y, so each calculator by
	 * default refers to the axis its bars run along.
	 */
	public static DependencyProperty horizontalCalculatorReferenceProperty = DependencyProperty.register(HorizontalCalculatorReferencePropertyName, ErrorBarCalculatorReference.class, ScatterErrorBarSettings.class, new PropertyMetadata(ErrorBarCalculatorReference.X, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(HorizontalCalculatorReferencePropertyName, e.getOldValue(), e.getNewValue()); } }));
	public ErrorBarCalculatorReference getHorizontalCalculatorReference()
	{
		return (ErrorBarCalculatorReference)this.getValue(horizontalCalculatorReferenceProperty);
	}
	public ErrorBarCalculatorReference setHorizontalCalculatorReference(ErrorBarCalculatorReference value)
	{
		this.setValue(horizontalCalculatorReferenceProperty, value);
		return value;
	}

	private static final String VerticalCalculatorReferencePropertyName = "VerticalCalculatorReference";
	public static DependencyProperty verticalCalculatorReferenceProperty = DependencyProperty.register(VerticalCalculatorReferencePropertyName, ErrorBarCalculatorReference.class, ScatterErrorBarSettings.class, new PropertyMetadata(ErrorBarCalculatorReference.Y, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(VerticalCalculatorReferencePropertyName, e.getOldValue(), e.getNewValue()); } }));
	public ErrorBarCalculatorReference getVerticalCalculatorReference()
	{
		return (ErrorBarCalculatorReference)this.getValue(verticalCalculatorReferenceProperty);
	}
	public ErrorBarCalculatorReference setVerticalCalculatorReference(ErrorBarCalculatorReference value)
	{
		this.setValue(verticalCalculatorReferenceProperty, value);
		return value;
	}

	private static final String HorizontalStrokePropertyName = "HorizontalStroke";
	/**
	 * Null by default; ScatterBaseView then strokes the horizontal bars with the series' actual
	 * brush.
	 */
	public static DependencyProperty horizontalStrokeProperty = DependencyProperty.register(HorizontalStrokePropertyName, Brush.class, ScatterErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(HorizontalStrokePropertyName, e.getOldValue(), e.getNewValue()); } }));
	public Brush getHorizontalStroke()
	{
		return (Brush)this.getValue(horizontalStrokeProperty);
	}
	public Brush setHorizontalStroke(Brush value)
	{
		this.setValue(horizontalStrokeProperty, value);
		return value;
	}

	private static final String VerticalStrokePropertyName = "VerticalStroke";
	/**
	 * Falls back to the series' actual brush the same way when null.
	 */
	public static DependencyProperty verticalStrokeProperty = DependencyProperty.register(VerticalStrokePropertyName, Brush.class, ScatterErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(VerticalStrokePropertyName, e.getOldValue(), e.getNewValue()); } }));
	public Brush getVerticalStroke()
	{
		return (Brush)this.getValue(verticalStrokeProperty);
	}
	public Brush setVerticalStroke(Brush value)
	{
		this.setValue(verticalStrokeProperty, value);
		return value;
	}

	private static final String HorizontalStrokeThicknessPropertyName = "HorizontalStrokeThickness";
	/**
	 * Registered with the Double 1.0 so the getter's cast and unboxing hold; a hit pass in
	 * ScatterBaseView draws the bars 3 wider than this.
	 */
	public static DependencyProperty horizontalStrokeThicknessProperty = DependencyProperty.register(HorizontalStrokeThicknessPropertyName, Double.class, ScatterErrorBarSettings.class, new PropertyMetadata(1.0, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(HorizontalStrokeThicknessPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public double getHorizontalStrokeThickness()
	{
		return (Double)this.getValue(horizontalStrokeThicknessProperty);
	}
	public double setHorizontalStrokeThickness(double value)
	{
		this.setValue(horizontalStrokeThicknessProperty, value);
		return value;
	}

	private static final String VerticalStrokeThicknessPropertyName = "VerticalStrokeThickness";
	/**
	 * Same 1.0 default for the vertical bars.
	 */
	public static DependencyProperty verticalStrokeThicknessProperty = DependencyProperty.register(VerticalStrokeThicknessPropertyName, Double.class, ScatterErrorBarSettings.class, new PropertyMetadata(1.0, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(VerticalStrokeThicknessPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public double getVerticalStrokeThickness()
	{
		return (Double)this.getValue(verticalStrokeThicknessProperty);
	}
	public double setVerticalStrokeThickness(double value)
	{
		this.setValue(verticalStrokeThicknessProperty, value);
		return value;
	}

	private static final String HorizontalCalculatorPropertyName = "HorizontalCalculator";
	/**
	 * Null by default, so no calculator's Changed event is listened to until one is assigned; the
	 * PropertyUpdated handler then subscribes _calculatorChanged to it.
	 */
	public static DependencyProperty horizontalCalculatorProperty = DependencyProperty.register(HorizontalCalculatorPropertyName, IErrorBarCalculator.class, ScatterErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(HorizontalCalculatorPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public IErrorBarCalculator getHorizontalCalculator()
	{
		return (IErrorBarCalculator)this.getValue(horizontalCalculatorProperty);
	}
	public IErrorBarCalculator setHorizontalCalculator(IErrorBarCalculator value)
	{
		this.setValue(horizontalCalculatorProperty, value);
		return value;
	}

	private static final String VerticalCalculatorPropertyName = "VerticalCalculator";
	/**
	 * Handled the same way as the horizontal calculator.
	 */
	public static DependencyProperty verticalCalculatorProperty = DependencyProperty.register(VerticalCalculatorPropertyName, IErrorBarCalculator.class, ScatterErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((ScatterErrorBarSettings)Caster.dynamicCast(d, ScatterErrorBarSettings.class)).raisePropertyChanged(VerticalCalculatorPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public IErrorBarCalculator getVerticalCalculator()
	{
		return (IErrorBarCalculator)this.getValue(verticalCalculatorProperty);
	}
	public IErrorBarCalculator setVerticalCalculator(IErrorBarCalculator value)
	{
		this.setValue(verticalCalculatorProperty, value);
		return value;
	}

	/**
	 * A plain field, not a dependency property, so setting it raises no update and draws nothing
	 * by itself; until it is set every refresh is skipped.
	 */
	SeriesImplementation _series;
	public SeriesImplementation getSeries()
	{
		return _series;
	}
	public SeriesImplementation setSeries(SeriesImplementation value)
	{
		_series = value;
		return value;
	}

	/**
	 * One instance kept in a field, so the delegate later removed from a calculator is the very
	 * one that was combined into it.
	 */
	private EventHandler__1<EventArgs> _calculatorChanged = new EventHandler__1<EventArgs>() { public void invoke(Object o, EventArgs args) { refreshSeries(); } };

	public ScatterErrorBarSettings()
	{
		// Combines rather than replaces, so handlers already on PropertyUpdated keep running.
		setPropertyUpdated(Delegate.combine(getPropertyUpdated(), new PropertyUpdatedEventHandler() { public void invoke(Object sender, PropertyUpdatedEventArgs e) { scatterErrorBarSettings_PropertyUpdated(sender, e);} }));
	}

	private void scatterErrorBarSettings_PropertyUpdated(Object sender, PropertyUpdatedEventArgs e)
	{
		String key = e.getPropertyName();
		// No name means no property to act on, so no refresh either.
		if (key == null)
		{
			return;
		}
		// A calculator raises Changed when its values change; the series follows it.
		if (key.equals(HorizontalCalculatorPropertyName) || key.equals(VerticalCalculatorPropertyName))
		{
			// The old calculator is unsubscribed before the new one is subscribed, so a replaced
			// calculator stops triggering refreshes; the null checks skip the empty side, as when
			// the first calculator is set or the last one cleared.
			IErrorBarCalculator calc = (IErrorBarCalculator)Caster.dynamicCast(e.getOldValue(), IErrorBarCalculator.class);
			if (calc != null)
			{
				calc.setChanged(Delegate.remove(calc.getChanged(), _calculatorChanged));
			}
			// Combining adds _calculatorChanged next to whatever handlers the new calculator
			// already had.
			calc = (IErrorBarCalculator)Caster.dynamicCast(e.getNewValue(), IErrorBarCalculator.class);
			if (calc != null)
			{
				calc.setChanged(Delegate.combine(calc.getChanged(), _calculatorChanged));
			}
		}
		// Every named update refreshes, not only calculator changes: a new stroke thickness of 2
		// reaches the series through this call.
		refreshSeries();
	}

	private void refreshSeries()
	{
		// Without a series nothing happens; the thumbnail is told of the change only when the
		// series has a viewer.
		if (getSeries() != null)
		{
			// renderSeries gets false on every refresh, whichever property changed.
			getSeries().renderSeries(false);
			if (getSeries().getSeriesViewer() != null)
			{
				getSeries().notifyThumbnailAppearanceChanged();
			}
		}
	}
}
