/*
 * Carries a changed property's name together with its old and new values. All three are set in the
 * constructor and have no setters, so handlers cannot change them.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/**
 * The name, old value and new value of a property of a chart element that changed.
 */
public class PropertyUpdatedEventArgs extends EventArgs
{
	public PropertyUpdatedEventArgs(String propertyName, Object oldValue, Object newValue)
	{
		this._propertyName = propertyName;
		this._oldValue = oldValue;
		this._newValue = newValue;
	}

	private String _propertyName;
	public String getPropertyName()
	{
		return this._propertyName;
	}

	private Object _oldValue;
	public Object getOldValue()
	{
		return this._oldValue;
	}

	private Object _newValue;
	public Object getNewValue()
	{
		return this._newValue;
	}
}
