package com.lorvotor.controls.charts;

/**
 * Corresponds to the origin of label or data value text position.
  * Positioning of this origin in relation to the layout is performed by the specific panel.
 
 */
public class LabelPosition {
	/**
	 * Stores x as the axis value. Mapping it to screen space is left to the panel.
	 */
	public LabelPosition(double x)
	{
		this.setValue(x);
	}

	private double _value;

	/**
	 * Value of axis item for the label (or data value text).
	 */
	public double getValue()
	{
		return _value;
	}

	/**
	 * Value of axis item for the label (or data value text).
	 */
	public double setValue(double value)
	{
		this._value = value;
		return value;
	}
}
