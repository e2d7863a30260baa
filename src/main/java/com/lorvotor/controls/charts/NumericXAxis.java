/*
 * Wraps a NumericXAxisImplementation in the straight numeric axis API and keeps it typed for
 * getImplementation.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a horizontal numeric axis over a NumericXAxisImplementation.
 */
public class NumericXAxis extends StraightNumericAxisBase
{
	private NumericXAxisImplementation __NumericXAxisImplementation;

	public NumericXAxis()
	{
		this(new NumericXAxisImplementation());
	}

	protected NumericXAxis(NumericXAxisImplementation implementation)
	{
		super(implementation);
		__NumericXAxisImplementation = implementation;
	}

	@Override
	public NumericXAxisImplementation getImplementation()
	{
		return __NumericXAxisImplementation;
	}
}
