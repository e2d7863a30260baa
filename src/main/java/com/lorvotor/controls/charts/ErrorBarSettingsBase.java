package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Style;

/**
 * Base for error bar settings. Property changes are reported both as PropertyChanged, with the
 * name only, and as PropertyUpdated, with the name, old value and new value.
 */
public abstract class ErrorBarSettingsBase extends DependencyObject implements INotifyPropertyChanged
{
	//#region Property Descriptor: public Style DefaultErrorBarStyle
	public static final String DefaultErrorBarStylePropertyName = "DefaultErrorBarStyle";
	/**
	 * Identifies the <b>DefaultErrorBarStyle</b> dependency property.
	 * @see #getDefaultErrorBarStyle()
	 * @see #setDefaultErrorBarStyle( Style )
	 */
	public static DependencyProperty defaultErrorBarStyleProperty = DependencyProperty.register("DefaultErrorBarStyle", Style.class, ErrorBarSettingsBase.class, new PropertyMetadata(null, new PropertyChangedCallback()
	{
		// Every change of DefaultErrorBarStyle is forwarded to both events with its old and new
		// values.
		@Override
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			((ErrorBarSettingsBase)Caster.dynamicCast(d, ErrorBarSettingsBase.class)).raisePropertyChanged("DefaultErrorBarStyle", e.getOldValue(), e.getNewValue());
		}
	}));
	/**
	 * Gets the default style of the error bars.
	 * 
	 * @return the default error bar style
	 */
	public Style getDefaultErrorBarStyle()
	{
		return (Style)getValue(defaultErrorBarStyleProperty);
	}
	/**
	 * Sets the default style of the error bars.
	 * 
	 * @return the style that was set
	 */
	public Style setDefaultErrorBarStyle(Style value)
	{
		setValue(defaultErrorBarStyleProperty, value);
		return value;
	}
	//#endregion Property Descriptor: public Style DefaultErrorBarStyle



	/**
	 * Instantiates a new instance of the ErrorBarSettingsBase class.
	 */
	public ErrorBarSettingsBase()
	{
		// A new Style is set so the default style is not null after construction. No handler can
		// be attached yet, so this raises no events outside the object.
		setDefaultErrorBarStyle(new Style());
	}


	//#region INotifyPropertyChanged Members

	public PropertyChangedEventHandler propertyChanged = null;
	public PropertyChangedEventHandler getPropertyChanged()
	{
		return propertyChanged;
	}
	/**
	 * Each setter replaces the single handler held; it does not add to existing ones.
	 */
	public void setPropertyChanged(PropertyChangedEventHandler value)
	{
		propertyChanged = value;
	}

	public PropertyUpdatedEventHandler propertyUpdated = null;
	public PropertyUpdatedEventHandler getPropertyUpdated()
	{
		return propertyUpdated;
	}
	public void setPropertyUpdated(PropertyUpdatedEventHandler value)
	{
		propertyUpdated = value;
	}

	/**
	 * Raises the PropertyChanged and PropertyUpdated events
	 * 
	 * @param propertyName Name of the changed property
	 * @param oldValue The old value of the property
	 * @param newValue The new value of the property
	 */
	protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
	{
		// Either event is skipped when no handler is set. PropertyChanged is raised before
		// PropertyUpdated.
		if (getPropertyChanged() != null)
		{
			getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
		}

		if (getPropertyUpdated() != null)
		{
			getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
		}
	}

	//#endregion
}
