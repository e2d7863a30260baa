/*
 * Carries the old and new ends of an axis range to range-change handlers; all four values are set
 * once in the constructor and can only be read afterward.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

public class AxisRangeChangedEventArgs extends EventArgs
{
	private double _maximumValue;
	private double _minimumValue;
	private double _oldMaximumValue;
	private double _oldMinimumValue;
	
	/**
	 * Old and new values alternate in the parameter order: old minimum, new minimum, old maximum,
	 * new maximum. For example, (0, 10, 100, 200) gives a minimum of 10 and an old maximum of 100.
	 */
	public AxisRangeChangedEventArgs (double oldMinimum, double newMinimum, double oldMaximum, double newMaximum)
	{
		this.setOldMinimumValue(oldMinimum);
		this.setMinimumValue(newMinimum);
		this.setOldMaximumValue(oldMaximum);
		this.setMaximumValue(newMaximum);
	}
	
	private double setMaximumValue (double value)
	{
		this._maximumValue = value;
		return value;
	}
	
	private double setMinimumValue (double value)
	{
		this._minimumValue = value;
		return value;
	}
	
	private double setOldMaximumValue (double value)
	{
		this._oldMaximumValue = value;
		return value;
	}
	
	private double setOldMinimumValue (double value)
	{
		this._oldMinimumValue = value;
		return value;
	}
	
	public double getMaximumValue ()
	{
		return this._maximumValue;
	}
	
	public double getMinimumValue ()
	{
		return this._minimumValue;
	}
	
	public double getOldMaximumValue ()
	{
		return this._oldMaximumValue;
	}
	
	public double getOldMinimumValue ()
	{
		return this._oldMinimumValue;
	}
	
}
