/*
 * Wraps a LineSeriesImplementation: the public constructor makes a fresh one, and the protected
 * constructor lets a subclass pass its own, which getImplementation then returns already typed.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a line series over a LineSeriesImplementation.
 */
public class LineSeries extends HorizontalAnchoredCategorySeries
{
	private LineSeriesImplementation __LineSeriesImplementation;

	public LineSeries()
	{
		this(new LineSeriesImplementation());
	}

	protected LineSeries(LineSeriesImplementation implementation)
	{
		super(implementation);
		__LineSeriesImplementation = implementation;
	}

	@Override
	public LineSeriesImplementation getImplementation()
	{
		return __LineSeriesImplementation;
	}
}
