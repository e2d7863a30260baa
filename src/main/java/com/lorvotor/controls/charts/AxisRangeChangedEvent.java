package com.lorvotor.controls.charts;

/**
 * Mutable holder whose four values start at 0. The setters may be called in any order and return
 * their argument.
 */
public class AxisRangeChangedEvent
{
	private double _maximumValue;
	private double _minimumValue;
	private double _oldMaximumValue;
	private double _oldMinimumValue;
	
	/**
	 * Until set, old and new values are both 0, so an unset instance reads as an unchanged range.
	 */
	public AxisRangeChangedEvent ()
	{
		this._maximumValue = 0;
		this._minimumValue = 0;
		this._oldMaximumValue = 0;
		this._oldMinimumValue = 0;
	}
	
	/**
	* Gets the new maximum range value.
	*/
	public double getMaximumValue ()
	{
		return this._maximumValue;
	}
	
	/**
	* Gets the new minimum range value.
	*/
	public double getMinimumValue ()
	{
		return this._minimumValue;
	}
	
	/**
	* Gets the old maximum range value.
	*/
	public double getOldMaximumValue ()
	{
		return this._oldMaximumValue;
	}
	
	/**
	* Gets the old minimum range value.
	*/
	public double getOldMinimumValue ()
	{
		return this._oldMinimumValue;
	}
	
	/**
	* Sets the new maximum range value.
	*/
	public double setMaximumValue (double value)
	{
		this._maximumValue = value;
		return value;
	}
	
	/**
	* Sets the new minimum range value.
	*/
	public double setMinimumValue (double value)
	{
		this._minimumValue = value;
		return value;
	}
	
	/**
	* Sets the old maximum range value.
	*/
	public double setOldMaximumValue (double value)
	{
		this._oldMaximumValue = value;
		return value;
	}
	
	/**
	* Sets the old minimum range value.
	*/
	public double setOldMinimumValue (double value)
	{
		this._oldMinimumValue = value;
		return value;
	}
	
}
