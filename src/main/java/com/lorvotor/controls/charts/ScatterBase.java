/*
 * A thin public facade: the constructor passes its ScatterBaseImplementation to the MarkerSeries
 * base and keeps it too, and every setter forwards to it. The axis setters unwrap the public axis
 * to its implementation and pass null through, so clearing an axis clears it on the
 * implementation.
 */
package com.lorvotor.controls.charts;

/**
 * Public base of the scatter series: items placed by an X and a Y value on two numeric axes.
 */
public abstract class ScatterBase extends MarkerSeries
{
	private ScatterBaseImplementation _scatterBaseImplementation;

	protected ScatterBase(ScatterBaseImplementation implementation)
	{
		super(implementation);
		_scatterBaseImplementation = implementation;
	}

	public void setXAxis(NumericXAxis value)
	{
		_scatterBaseImplementation.setXAxis(value == null ? null : value.getImplementation());
	}

	public void setYAxis(NumericYAxis value)
	{
		_scatterBaseImplementation.setYAxis(value == null ? null : value.getImplementation());
	}

	public void setXMemberPath(String value)
	{
		_scatterBaseImplementation.setXMemberPath(value);
	}

	public void setYMemberPath(String value)
	{
		_scatterBaseImplementation.setYMemberPath(value);
	}

	public void setTrendLineType(TrendLineType value)
	{
		_scatterBaseImplementation.setTrendLineType(value);
	}

	public void setErrorBarSettings(ScatterErrorBarSettings value)
	{
		_scatterBaseImplementation.setErrorBarSettings(value);
	}
}
