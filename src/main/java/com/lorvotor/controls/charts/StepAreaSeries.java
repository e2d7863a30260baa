/*
 * Exposes a step area series, keeping its implementation typed so getImplementation needs no cast.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a step area series over a StepAreaSeriesImplementation.
 */
public class StepAreaSeries extends HorizontalAnchoredCategorySeries
{
	private StepAreaSeriesImplementation __StepAreaSeriesImplementation;

	public StepAreaSeries()
	{
		this(new StepAreaSeriesImplementation());
	}

	protected StepAreaSeries(StepAreaSeriesImplementation implementation)
	{
		super(implementation);
		// Assigned after super returns; before then getImplementation returns null.
		__StepAreaSeriesImplementation = implementation;
	}

	@Override
	public StepAreaSeriesImplementation getImplementation()
	{
		return __StepAreaSeriesImplementation;
	}
}
