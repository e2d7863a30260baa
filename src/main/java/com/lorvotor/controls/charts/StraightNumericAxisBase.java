/*
 * Abstract base for the straight numeric axes; it only hands the axis implementation on to
 * NumericAxisBase.
 */
package com.lorvotor.controls.charts;

/**
 * Public base of the numeric axes that run in a straight line (X and Y), as opposed to the polar
 * ones.
 */
public abstract class StraightNumericAxisBase extends NumericAxisBase
{
	protected StraightNumericAxisBase(NumericAxisBaseImplementation implementation)
	{
		super(implementation);
	}
}
