/*
 * Wraps a NumericRadiusAxisImplementation in the numeric axis API. The same object goes to the
 * base and is also kept here, so getImplementation can return it with the narrower type.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a numeric radius axis over a NumericRadiusAxisImplementation.
 */
public class NumericRadiusAxis extends NumericAxisBase
{
	private NumericRadiusAxisImplementation _numericRadiusAxisImplementation;

	public NumericRadiusAxis()
	{
		this(new NumericRadiusAxisImplementation());
	}

	protected NumericRadiusAxis(NumericRadiusAxisImplementation implementation)
	{
		super(implementation);
		_numericRadiusAxisImplementation = implementation;
	}

	@Override
	public NumericRadiusAxisImplementation getImplementation()
	{
		return _numericRadiusAxisImplementation;
	}
}
