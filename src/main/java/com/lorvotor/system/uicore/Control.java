/*
 * FrameworkElement subclass carrying content alignment, padding and a default style key as plain
 * fields; each setter stores its value and returns it, with no validation and no change
 * notification.
 */
package com.lorvotor.system.uicore;

public class Control extends FrameworkElement
{
	/**
	 * Empty hook that subclasses may override.
	 */
	public void onApplyTemplate()
	{
	}

	private HorizontalAlignment _horizontalContentAlignment;
	public HorizontalAlignment getHorizontalContentAlignment()
	{
		return _horizontalContentAlignment;
	}
	public HorizontalAlignment setHorizontalContentAlignment(HorizontalAlignment value)
	{
		_horizontalContentAlignment = value;
		return value;
	}


	/**
	 * Holds a Class object rather than a key string, and stays null until it is set.
	 */
	private Class<?> _defaultStyleKey;
	public Class<?> getDefaultStyleKey()
	{
		return _defaultStyleKey;
	}
	public Class<?>  setDefaultStyleKey(Class<?>  value)
	{
		_defaultStyleKey = value;
		return value;
	}


	private Thickness _padding;
	public Thickness getPadding()
	{
		return _padding;
	}
	public Thickness setPadding(Thickness value)
	{
		_padding = value;
		return value;
	}


	private VerticalAlignment _verticalContentAlignment;
	public VerticalAlignment getVerticalContentAlignment()
	{
		return _verticalContentAlignment;
	}
	public VerticalAlignment setVerticalContentAlignment(VerticalAlignment value)
	{
		_verticalContentAlignment = value;
		return value;
	}	
}
