/*
 * Carries the changed property and its new and old values to a PropertyChangedCallback; the
 * constructor takes the new value before the old one.
 */
package com.lorvotor.system.uicore;

public class DependencyPropertyChangedEventArgs
{
	public DependencyPropertyChangedEventArgs(DependencyProperty property, Object newValue, Object oldValue)
	{
		this._newValue = newValue;
		this._oldValue = oldValue;
		this._property = property;
	}

	private Object _newValue;
	public Object getNewValue()
	{
		return this._newValue;
	}

	private Object _oldValue;
	public Object getOldValue()
	{
		return this._oldValue;
	}

	private DependencyProperty _property;
	public DependencyProperty getProperty()
	{
		return this._property;
	}

	/**
	 * Returns the value just stored.
	 */
	public DependencyProperty setProperty(DependencyProperty value)
	{
		this._property = value;
		return this._property;
	}
}
