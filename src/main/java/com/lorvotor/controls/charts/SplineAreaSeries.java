/*
 * Exposes a spline area series and keeps its implementation in a typed field, so getImplementation
 * returns SplineAreaSeriesImplementation without a cast.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a spline area series over a SplineAreaSeriesImplementation.
 */
public class SplineAreaSeries extends HorizontalAnchoredCategorySeries
{
	private SplineAreaSeriesImplementation __SplineAreaSeriesImplementation;

	public SplineAreaSeries()
	{
		this(new SplineAreaSeriesImplementation());
	}

	protected SplineAreaSeries(SplineAreaSeriesImplementation implementation)
	{
		super(implementation);
		// Until this line runs, getImplementation returns null, including any call made from a
		// base constructor.
		__SplineAreaSeriesImplementation = implementation;
	}

	@Override
	public SplineAreaSeriesImplementation getImplementation()
	{
		return __SplineAreaSeriesImplementation;
	}
}
