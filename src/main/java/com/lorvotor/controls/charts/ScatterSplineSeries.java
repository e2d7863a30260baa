/*
 * Exposes a scatter spline series; the protected constructor lets a subclass supply a different
 * implementation.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a scatter spline series (items joined by a smooth curve) over a ScatterSplineSeriesImplementation.
 */
public class ScatterSplineSeries extends ScatterBase
{
	public ScatterSplineSeries()
	{
		this(new ScatterSplineSeriesImplementation());
	}

	protected ScatterSplineSeries(ScatterSplineSeriesImplementation implementation)
	{
		super(implementation);
	}
}
