/*
 * The public constructor builds its own implementation. The protected one takes one from a
 * subclass and keeps it typed, so getImplementation returns it without a cast.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a bar series over a BarSeriesImplementation.
 */
public class BarSeries extends VerticalAnchoredCategorySeries
{
	private BarSeriesImplementation __BarSeriesImplementation;

	public BarSeries()
	{
		this(new BarSeriesImplementation());
	}

	protected BarSeries(BarSeriesImplementation implementation)
	{
		super(implementation);
		__BarSeriesImplementation = implementation;
	}

	@Override
	public BarSeriesImplementation getImplementation()
	{
		return __BarSeriesImplementation;
	}
}
