/*
 * Public radial series wrapper that forwards its angle and value axes to the implementation; a
 * null axis is passed on as null, which detaches it.
 */
package com.lorvotor.controls.charts;

/**
 * Public base of the radial series: one value per category, on a category angle axis and a numeric
 * radius axis.
 */
public abstract class RadialBase extends MarkerSeries
{
	private RadialBaseImplementation _radialBaseImplementation;

	protected RadialBase(RadialBaseImplementation implementation)
	{
		super(implementation);
		_radialBaseImplementation = implementation;
	}

	public void setAngleAxis(CategoryAngleAxis value)
	{
		_radialBaseImplementation.setAngleAxis(value == null ? null : value.getImplementation());
	}

	public void setValueAxis(NumericRadiusAxis value)
	{
		_radialBaseImplementation.setValueAxis(value == null ? null : value.getImplementation());
	}
}
