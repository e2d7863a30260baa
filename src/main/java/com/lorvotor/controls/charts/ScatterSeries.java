/*
 * Exposes a marker-only scatter series; subclasses may supply their own implementation.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a scatter series (markers only) over a ScatterSeriesImplementation.
 */
public class ScatterSeries extends ScatterBase
{
	public ScatterSeries()
	{
		this(new ScatterSeriesImplementation());
	}

	protected ScatterSeries(ScatterSeriesImplementation implementation)
	{
		super(implementation);
	}
}
