/*
 * Public polar line series; the no-argument constructor creates a fresh implementation, and
 * subclasses can pass their own through the protected constructor.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a polar line series over a PolarLineSeriesImplementation.
 */
public class PolarLineSeries extends PolarLineSeriesBase
{
	public PolarLineSeries()
	{
		this(new PolarLineSeriesImplementation());
	}

	protected PolarLineSeries(PolarLineSeriesImplementation implementation)
	{
		super(implementation);
	}
}
