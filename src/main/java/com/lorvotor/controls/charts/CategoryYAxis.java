/*
 * Gives users a vertical category axis and passes its label interval to the implementation, built
 * by the default constructor or supplied by a subclass.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a vertical category axis over a CategoryYAxisImplementation.
 */
public class CategoryYAxis extends CategoryAxisBase
{
	/**
	 * Typed reference to the same implementation handed to the base class.
	 */
	private CategoryYAxisImplementation __CategoryYAxisImplementation;

	public CategoryYAxis()
	{
		this(new CategoryYAxisImplementation());
	}

	protected CategoryYAxis(CategoryYAxisImplementation implementation)
	{
		super(implementation);
		__CategoryYAxisImplementation = implementation;
	}

	@Override
	public CategoryYAxisImplementation getImplementation()
	{
		return __CategoryYAxisImplementation;
	}

	/**
	 * NaN until set, which lets the axis pick the interval itself.
	 */
	public double getInterval()
	{
		return __CategoryYAxisImplementation.getInterval();
	}

	/**
	 * Labels every value-th item; NaN lets the axis choose.
	 */
	public void setInterval(double value)
	{
		__CategoryYAxisImplementation.setInterval(value);
	}
}
