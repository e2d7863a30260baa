/*
 * Public range area series; the no-argument constructor creates its RangeAreaSeriesImplementation.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a range area series over a RangeAreaSeriesImplementation.
 */
public class RangeAreaSeries extends HorizontalRangeCategorySeries
{
	/**
	 * Kept with its exact type so that getImplementation can return RangeAreaSeriesImplementation
	 * without a cast.
	 */
	private RangeAreaSeriesImplementation __RangeAreaSeriesImplementation;

	public RangeAreaSeries()
	{
		this(new RangeAreaSeriesImplementation());
	}

	protected RangeAreaSeries(RangeAreaSeriesImplementation implementation)
	{
		super(implementation);
		__RangeAreaSeriesImplementation = implementation;
	}

	@Override
	public RangeAreaSeriesImplementation getImplementation()
	{
		return __RangeAreaSeriesImplementation;
	}
}
