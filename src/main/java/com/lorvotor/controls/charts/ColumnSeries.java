/*
 * Wraps a ColumnSeriesImplementation and keeps a typed reference to it, so getImplementation
 * returns the column type without a cast.
 */
package com.lorvotor.controls.charts;

/**
 * Public face of a column series over a ColumnSeriesImplementation.
 */
public class ColumnSeries extends HorizontalAnchoredCategorySeries
{
	private ColumnSeriesImplementation __ColumnSeriesImplementation;

	public ColumnSeries()
	{
		this(new ColumnSeriesImplementation());
	}

	/**
	 * Subclasses pass their own implementation; the same object goes to the base class and to the
	 * typed field.
	 */
	protected ColumnSeries(ColumnSeriesImplementation implementation)
	{
		super(implementation);
		__ColumnSeriesImplementation = implementation;
	}

	@Override
	public ColumnSeriesImplementation getImplementation()
	{
		return __ColumnSeriesImplementation;
	}
}
