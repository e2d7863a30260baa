/*
 * Keeps the numeric model of the axis so it can pass the axis's logarithm base on to its tickmark
 * values.
 */
package com.lorvotor.controls.charts;

/**
 * View of a numeric axis.
 */
public class NumericAxisBaseView extends AxisView
{
	private NumericAxisBaseImplementation _numericModel;

	public NumericAxisBaseView(NumericAxisBaseImplementation model)
	{
		super(model);
		_numericModel = model;
	}

	/**
	 * Gives the logarithmic tickmarks the axis's logarithm base.
	 */
	public void bindLogarithmBaseToActualTickmarks()
	{
		// The cast throws ClassCastException when the actual tickmark values are not
		// LogarithmicTickmarkValues, so call this only while they are.
		LogarithmicTickmarkValues tickmarks = (LogarithmicTickmarkValues)_numericModel.getActualTickmarkValues();
		tickmarks.setLogarithmBase(_numericModel.getLogarithmBase());
	}
}
