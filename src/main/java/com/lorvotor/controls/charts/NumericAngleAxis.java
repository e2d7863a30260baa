/*
 * Wraps a NumericAngleAxisImplementation in the numeric axis API. The same object goes to the base
 * and is also kept here, so getImplementation can return it with the narrower type.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a numeric angle axis over a NumericAngleAxisImplementation.
 */
public class NumericAngleAxis extends NumericAxisBase
{
	private NumericAngleAxisImplementation _numericAngleAxisImplementation;

	public NumericAngleAxis()
	{
		this(new NumericAngleAxisImplementation());
	}

	protected NumericAngleAxis(NumericAngleAxisImplementation implementation)
	{
		super(implementation);
		_numericAngleAxisImplementation = implementation;
	}

	@Override
	public NumericAngleAxisImplementation getImplementation()
	{
		return _numericAngleAxisImplementation;
	}
}
