/*
 * Gives users a horizontal category axis and forwards its label interval to the implementation,
 * built by the default constructor or passed in by a subclass.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a horizontal category axis over a CategoryXAxisImplementation.
 */
public class CategoryXAxis extends CategoryAxisBase
{
	/**
	 * Typed reference to the same implementation the base class receives.
	 */
	private CategoryXAxisImplementation __CategoryXAxisImplementation;

	public CategoryXAxis()
	{
		this(new CategoryXAxisImplementation());
	}

	protected CategoryXAxis(CategoryXAxisImplementation implementation)
	{
		super(implementation);
		__CategoryXAxisImplementation = implementation;
	}

	@Override
	public CategoryXAxisImplementation getImplementation()
	{
		return __CategoryXAxisImplementation;
	}

	/**
	 * NaN until set, which leaves the choice of interval to the axis.
	 */
	public double getInterval()
	{
		return __CategoryXAxisImplementation.getInterval();
	}

	/**
	 * Labels every value-th item; NaN lets the axis choose.
	 */
	public void setInterval(double value)
	{
		__CategoryXAxisImplementation.setInterval(value);
	}
}
