/*
 * Wraps a NumericYAxisImplementation in the straight numeric axis API and keeps it typed for
 * getImplementation.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a vertical numeric axis over a NumericYAxisImplementation.
 */
public class NumericYAxis extends StraightNumericAxisBase
{
	private NumericYAxisImplementation __NumericYAxisImplementation;

	public NumericYAxis()
	{
		this(new NumericYAxisImplementation());
	}

	protected NumericYAxis(NumericYAxisImplementation implementation)
	{
		super(implementation);
		__NumericYAxisImplementation = implementation;
	}

	@Override
	public NumericYAxisImplementation getImplementation()
	{
		return __NumericYAxisImplementation;
	}
}
