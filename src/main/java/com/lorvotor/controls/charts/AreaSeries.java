/*
 * Exposes an area series, building an AreaSeriesImplementation unless a subclass passes its own.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of an area series over an AreaSeriesImplementation.
 */
public class AreaSeries extends HorizontalAnchoredCategorySeries
{
	private AreaSeriesImplementation __AreaSeriesImplementation;

	/**
	 * The public constructor builds the default implementation and hands it to the protected one.
	 */
	public AreaSeries()
	{
		this(new AreaSeriesImplementation());
	}

	protected AreaSeries(AreaSeriesImplementation implementation)
	{
		super(implementation);
		__AreaSeriesImplementation = implementation;
	}

	@Override
	public AreaSeriesImplementation getImplementation()
	{
		return __AreaSeriesImplementation;
	}
}
