/*
 * Exposes a scatter line series; the protected constructor lets a subclass pass its own
 * implementation.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a scatter line series (items joined by straight lines) over a ScatterLineSeriesImplementation.
 */
public class ScatterLineSeries extends ScatterBase
{
	public ScatterLineSeries()
	{
		this(new ScatterLineSeriesImplementation());
	}

	protected ScatterLineSeries(ScatterLineSeriesImplementation implementation)
	{
		super(implementation);
	}
}
