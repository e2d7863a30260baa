/*
 * Public radial line series; the no-argument constructor creates its
 * RadialLineSeriesImplementation, and subclasses may pass their own.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a radial line series over a RadialLineSeriesImplementation.
 */
public class RadialLineSeries extends AnchoredRadialSeries
{
	public RadialLineSeries()
	{
		this(new RadialLineSeriesImplementation());
	}

	protected RadialLineSeries(RadialLineSeriesImplementation implementation)
	{
		super(implementation);
	}
}
