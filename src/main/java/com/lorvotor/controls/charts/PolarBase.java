/*
 * Public polar series wrapper that forwards axis and member-path settings to the implementation it
 * was built with.
 */
package com.lorvotor.controls.charts;

/**
 * Public base of the polar series: items placed by an angle and a radius value on a numeric angle axis
 * and a numeric radius axis.
 */
public abstract class PolarBase extends MarkerSeries
{
	/**
	 * Kept as the narrower type so the forwarding setters need no cast.
	 */
	private PolarBaseImplementation _polarBaseImplementation;

	protected PolarBase(PolarBaseImplementation implementation)
	{
		super(implementation);
		_polarBaseImplementation = implementation;
	}

	public void setAngleAxis(NumericAngleAxis value)
	{
		// A null axis is passed on as null, which detaches it; otherwise the axis's implementation
		// object is handed over.
		_polarBaseImplementation.setAngleAxis(value == null ? null : value.getImplementation());
	}

	public void setRadiusAxis(NumericRadiusAxis value)
	{
		_polarBaseImplementation.setRadiusAxis(value == null ? null : value.getImplementation());
	}

	public void setAngleMemberPath(String value)
	{
		_polarBaseImplementation.setAngleMemberPath(value);
	}

	public void setRadiusMemberPath(String value)
	{
		_polarBaseImplementation.setRadiusMemberPath(value);
	}
}
