package com.lorvotor.system.componentmodel;

import com.lorvotor.system.EventArgs;

/// <summary>
/// Provides data for a change notification event.
/// </summary>
public class PropertyChangedEventArgs extends EventArgs
{
	/// <summary>
	/// Initializes a new instance of the System.ComponentModel.PropertyChangedEventArgs class.
	/// </summary>
	/// <param name="propertyName">The name of the property that changed.</param>
	public PropertyChangedEventArgs(String propertyName)
	{
		_propertyName = propertyName;
	}
	
	private String _propertyName;
	/// <summary>
	/// Gets the name of the property that changed.
	/// </summary>
	public String getPropertyName()
	{
		return _propertyName;
	}
	/**
	 * Stores the name and returns it, so a call can stand where an assignment expression would.
	 */
	public String setPropertyName(String value)
	{
		_propertyName = value;
		return value;
	}
}
