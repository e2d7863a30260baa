/*
 * Holds error-bar options for a category series as dependency properties. Each property's change
 * callback raises a property-changed notification carrying the property name and its old and new
 * values. The handler attached in the constructor routes those names to the owning series so that
 * it re-renders. For the calculator it also moves the Changed subscription from the old calculator
 * to the new one, so later calculator changes re-render the series too. Nothing is re-rendered
 * until setSeries has been given a series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Delegate;
import com.lorvotor.IErrorBarCalculator;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.media.Brush;

public class CategoryErrorBarSettings extends ErrorBarSettingsBase
{
	private static final String EnableErrorBarsPropertyName = "EnableErrorBars";
	/**
	 * Registered with a default of NONE; the callback casts the changed object to this class to
	 * raise the notification.
	 */
	public static DependencyProperty enableErrorBarsProperty = DependencyProperty.register(EnableErrorBarsPropertyName, EnableErrorBars.class, CategoryErrorBarSettings.class, new PropertyMetadata(EnableErrorBars.NONE, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((CategoryErrorBarSettings)Caster.dynamicCast(d, CategoryErrorBarSettings.class)).raisePropertyChanged(EnableErrorBarsPropertyName, e.getOldValue(), e.getNewValue()); } }));
	
	/**
	 Gets/sets which error bars to display.
	
	 Default value is NONE.
	*/
	public EnableErrorBars getEnableErrorBars()
	{
		return (EnableErrorBars)this.getValue(enableErrorBarsProperty);
	}
	public EnableErrorBars setEnableErrorBars(EnableErrorBars value)
	{
		this.setValue(enableErrorBarsProperty, value);
		return value;
	}
	/**
	 Gets/sets the cap length for any enabled error bars.
	
	 Default value is 6 (px).
	*/
	private static final String ErrorBarCapLengthPropertyName = "ErrorBarCapLength";
	/**
	 * Registered as Integer with default 6; the int getter unboxes the stored value.
	 */
	public static DependencyProperty errorBarCapLengthProperty = DependencyProperty.register(ErrorBarCapLengthPropertyName, Integer.class, CategoryErrorBarSettings.class, new PropertyMetadata(6, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((CategoryErrorBarSettings)Caster.dynamicCast(d, CategoryErrorBarSettings.class)).raisePropertyChanged(ErrorBarCapLengthPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public int getErrorBarCapLength()
	{
		return (Integer)this.getValue(errorBarCapLengthProperty);
	}
	public int setErrorBarCapLength(int value)
	{
		this.setValue(errorBarCapLengthProperty, value);
		return value;
	}
	
	private static final String CalculatorPropertyName = "Calculator";
	/**
	 * Defaults to null, meaning no calculator is subscribed until one is set.
	 */
	public static DependencyProperty calculatorProperty = DependencyProperty.register(CalculatorPropertyName, IErrorBarCalculator.class, CategoryErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((CategoryErrorBarSettings)Caster.dynamicCast(d, CategoryErrorBarSettings.class)).raisePropertyChanged(CalculatorPropertyName, e.getOldValue(), e.getNewValue()); } }));
	
	/**
	 Gets/sets an object that can be used to calculate error bar values on-the-fly.
	*/
	public IErrorBarCalculator getCalculator()
	{
		return (IErrorBarCalculator)this.getValue(calculatorProperty);
	}
	public IErrorBarCalculator setCalculator(IErrorBarCalculator value)
	{
		this.setValue(calculatorProperty, value);
		return value;
	}
	
	/**
	 * Package-private series that property changes re-render; while it is null, updates only
	 * manage the calculator subscription.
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
	 * Held in one final field so the instance passed to Delegate.combine is the same one later
	 * passed to Delegate.remove.
	 */
	private final EventHandler__1<EventArgs> _calculatorChanged = new EventHandler__1<EventArgs>() { public void invoke(Object o, EventArgs args) { calculator_Changed(o, args); } };

	public CategoryErrorBarSettings()
	{
		// Combined with any existing handlers rather than replacing them.
		setPropertyUpdated(Delegate.combine(getPropertyUpdated(), new PropertyUpdatedEventHandler() { public void invoke(Object sender, PropertyUpdatedEventArgs e) { categoryErrorBarSettings_PropertyUpdated(sender, e);} }));
	}
	
	private void categoryErrorBarSettings_PropertyUpdated(Object sender, PropertyUpdatedEventArgs e)
	{
		String key = e.getPropertyName();
		// Updates without a property name are ignored.
		if (key == null)
		{
			return;
		}
		switch (key)
		{
			case CalculatorPropertyName:
				// The old calculator is detached first, so it can no longer trigger renders once
				// replaced.
				IErrorBarCalculator calc = (IErrorBarCalculator)Caster.dynamicCast(e.getOldValue(), IErrorBarCalculator.class);
				if (calc != null)
				{
					calc.setChanged(Delegate.remove(calc.getChanged(), _calculatorChanged));
				}
				// The series is re-rendered before the new calculator is attached.
				if (getSeries() != null)
				{
					getSeries().renderSeries(false);
					// The thumbnail is notified only when the series is attached to a viewer.
					if (getSeries().getSeriesViewer() != null)
					{
						getSeries().notifyThumbnailAppearanceChanged();
					}
				}
				calc = (IErrorBarCalculator)Caster.dynamicCast(e.getNewValue(), IErrorBarCalculator.class);
				if (calc != null)
				{
					calc.setChanged(Delegate.combine(calc.getChanged(), _calculatorChanged));
				}
				break;
			// These appearance properties need only a re-render and thumbnail notice, with no
			// subscription changes.
			case EnableErrorBarsPropertyName:
			case ErrorBarCapLengthPropertyName:
			case ErrorBarStylePropertyName:
			case StrokePropertyName:
			case StrokeThicknessPropertyName:
				if (getSeries() != null)
				{
					getSeries().renderSeries(false);
					if (getSeries().getSeriesViewer() != null)
					{
						getSeries().notifyThumbnailAppearanceChanged();
					}
				}
				break;
		}
	}
	
	/**
	 * Temporarily detaches this handler while the series renders and then reattaches it, so a
	 * Changed raised by the calculator during rendering does not re-enter this method; here the
	 * thumbnail is not notified.
	 */
	private void calculator_Changed(Object sender, EventArgs e)
	{
		IErrorBarCalculator calc = (IErrorBarCalculator)Caster.dynamicCast(sender, IErrorBarCalculator.class);
		if (calc != null)
		{
			calc.setChanged(Delegate.remove(calc.getChanged(), _calculatorChanged));
			if (getSeries() != null)
			{
				getSeries().renderSeries(false);
			}
			calc.setChanged(Delegate.combine(calc.getChanged(), _calculatorChanged));
		}
	}
	/**
	 Gets/sets the stroke of the error bars.
	*/
	private static final String StrokePropertyName = "Stroke";
	/**
	 * Defaults to null.
	 */
	public static DependencyProperty strokeProperty = DependencyProperty.register(StrokePropertyName, Brush.class, CategoryErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((CategoryErrorBarSettings)Caster.dynamicCast(d, CategoryErrorBarSettings.class)).raisePropertyChanged(StrokePropertyName, e.getOldValue(), e.getNewValue()); } }));
	public Brush getStroke()
	{
		return (Brush)this.getValue(strokeProperty);
	}
	public Brush setStroke(Brush value)
	{
		this.setValue(strokeProperty, value);
		return value;
	}
	/**
	 Gets/sets the thickness of the error bars.
	*/
	private static final String StrokeThicknessPropertyName = "StrokeThickness";
	/**
	 * Registered as Double with default 1.0.
	 */
	public static DependencyProperty strokeThicknessProperty = DependencyProperty.register(StrokeThicknessPropertyName, Double.class, CategoryErrorBarSettings.class, new PropertyMetadata(1.0, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((CategoryErrorBarSettings)Caster.dynamicCast(d, CategoryErrorBarSettings.class)).raisePropertyChanged(StrokeThicknessPropertyName, e.getOldValue(), e.getNewValue()); } }));
	public double getStrokeThickness()
	{
		return (Double)this.getValue(strokeThicknessProperty);
	}
	public double setStrokeThickness(double value)
	{
		this.setValue(strokeThicknessProperty, value);
		return value;
	}
	/**
	 Gets/sets the Style to apply to the error bars.
	*/
	public static final String ErrorBarStylePropertyName = "ErrorBarStyle";
	/**
	 * The name constant is public, unlike the other property-name constants, but it is matched in
	 * the update switch the same way.
	 */
	public static DependencyProperty errorBarStyleProperty = DependencyProperty.register(ErrorBarStylePropertyName, Style.class, CategoryErrorBarSettings.class, new PropertyMetadata(null, new PropertyChangedCallback() { public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e) { ((CategoryErrorBarSettings)Caster.dynamicCast(d, CategoryErrorBarSettings.class)).raisePropertyChanged(ErrorBarStylePropertyName, e.getOldValue(), e.getNewValue()); } }));
	public Style getErrorBarStyle()
	{
		return (Style)this.getValue(errorBarStyleProperty);
	}
	public Style setErrorBarStyle(Style value)
	{
		this.setValue(errorBarStyleProperty, value);
		return value;
	}
}
