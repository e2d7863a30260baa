/*
 * Exposes a step line series and stores its implementation typed, so getImplementation returns it
 * without a cast.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a step line series over a StepLineSeriesImplementation.
 */
public class StepLineSeries extends HorizontalAnchoredCategorySeries
{
	private StepLineSeriesImplementation __StepLineSeriesImplementation;

	public StepLineSeries()
	{
		this(new StepLineSeriesImplementation());
	}

	protected StepLineSeries(StepLineSeriesImplementation implementation)
	{
		super(implementation);
		// Set after super returns; any earlier call to getImplementation sees null.
		__StepLineSeriesImplementation = implementation;
	}

	@Override
	public StepLineSeriesImplementation getImplementation()
	{
		return __StepLineSeriesImplementation;
	}
}
