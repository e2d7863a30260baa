/*
 * Pairs a property's default value with an optional change callback; each constructor fills the
 * parts it is given and sets the rest to null.
 */
package com.lorvotor.system.uicore;

public class PropertyMetadata
{
	/**
	 * For a null literal argument Java picks this overload over the Object one because it is more
	 * specific, so new PropertyMetadata(null) gives no callback and a null default.
	 */
	public PropertyMetadata(PropertyChangedCallback propertyChangedCallback)
	{
		this.setDefaultValue(null);
		this.setPropertyChangedCallback(propertyChangedCallback);
	}

	public PropertyMetadata(Object defaultValue)
	{
		this.setDefaultValue(defaultValue);
		this.setPropertyChangedCallback(null);
	}

	public PropertyMetadata(Object defaultValue, PropertyChangedCallback propertyChangedCallback)
	{
		this.setDefaultValue(defaultValue);
		this.setPropertyChangedCallback(propertyChangedCallback);
	}

	private Object _defaultValue;
	public Object getDefaultValue()
	{
		return this._defaultValue;
	}

	private PropertyChangedCallback _propertyChangedCallback;
	public PropertyChangedCallback getPropertyChangedCallback()
	{
		return this._propertyChangedCallback;
	}

	public Object setDefaultValue(Object value)
	{
		this._defaultValue = value;
		return this._defaultValue;
	}

	public PropertyChangedCallback setPropertyChangedCallback(PropertyChangedCallback value)
	{
		this._propertyChangedCallback = value;
		return this._propertyChangedCallback;
	}
}
