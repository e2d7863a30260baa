/*
 * Exposes the numeric axis settings as plain getters and setters: bounds, interval, logarithmic
 * scale and base, and reference value. Each forwards to the implementation passed in at
 * construction. That object is handed to the Axis base and kept here as well, and subclasses
 * override getImplementation with a narrower return type. No value is stored or checked in this
 * class; every read and write goes straight to the implementation.
 */
package com.lorvotor.controls.charts;

/**
 * Public numeric-axis API that forwards to the NumericAxisBaseImplementation given at
 * construction.
 */
public abstract class NumericAxisBase extends Axis
{
	private NumericAxisBaseImplementation _numericAxisBaseImplementation;

	protected NumericAxisBase(NumericAxisBaseImplementation implementation)
	{
		super(implementation);
		_numericAxisBaseImplementation = implementation;
	}

	public NumericAxisBaseImplementation getImplementation()
	{
		return _numericAxisBaseImplementation;
	}

	/**
	 * The actual bounds come from the implementation and have no setters here.
	 */
	public double getActualMaximumValue()
	{
		return _numericAxisBaseImplementation.getActualMaximumValue();
	}

	public double getActualMinimumValue()
	{
		return _numericAxisBaseImplementation.getActualMinimumValue();
	}

	public double getMaximumValue()
	{
		return _numericAxisBaseImplementation.getMaximumValue();
	}

	/**
	 * NaN lets the axis work the bound out from the data.
	 */
	public void setMaximumValue(double value)
	{
		_numericAxisBaseImplementation.setMaximumValue(value);
	}

	public double getMinimumValue()
	{
		return _numericAxisBaseImplementation.getMinimumValue();
	}

	public void setMinimumValue(double value)
	{
		// Passed on unchecked; no comparison with the maximum is made here.
		_numericAxisBaseImplementation.setMinimumValue(value);
	}

	public double getInterval()
	{
		return _numericAxisBaseImplementation.getInterval();
	}

	public void setInterval(double value)
	{
		_numericAxisBaseImplementation.setInterval(value);
	}

	public boolean getIsLogarithmic()
	{
		return _numericAxisBaseImplementation.getIsLogarithmic();
	}

	public void setIsLogarithmic(boolean value)
	{
		_numericAxisBaseImplementation.setIsLogarithmic(value);
	}

	public int getLogarithmBase()
	{
		return _numericAxisBaseImplementation.getLogarithmBase();
	}

	public void setLogarithmBase(int value)
	{
		// Passed on unchecked, like the other setters.
		_numericAxisBaseImplementation.setLogarithmBase(value);
	}

	public double getReferenceValue()
	{
		return _numericAxisBaseImplementation.getReferenceValue();
	}

	public void setReferenceValue(double value)
	{
		_numericAxisBaseImplementation.setReferenceValue(value);
	}
}
