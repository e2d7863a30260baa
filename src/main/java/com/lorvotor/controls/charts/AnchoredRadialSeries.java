/*
 * Exposes a radial series anchored on one value per category, writing the value member path and
 * the trend line type into its AnchoredRadialSeriesImplementation.
 */
package com.lorvotor.controls.charts;

/**
 * Public base of the radial series anchored on a value per category, with a trend line.
 */
public abstract class AnchoredRadialSeries extends RadialBase
{
	private AnchoredRadialSeriesImplementation _anchoredRadialSeriesImplementation;

	protected AnchoredRadialSeries(AnchoredRadialSeriesImplementation implementation)
	{
		super(implementation);
		_anchoredRadialSeriesImplementation = implementation;
	}

	/**
	 * Forwards the value member path to the implementation kept in the constructor.
	 */
	public void setValueMemberPath(String value)
	{
		_anchoredRadialSeriesImplementation.setValueMemberPath(value);
	}

	public void setTrendLineType(TrendLineType value)
	{
		_anchoredRadialSeriesImplementation.setTrendLineType(value);
	}
}
