/*
 * Holds a fixed pair of doubles, a minimum and a maximum, set once by the constructor through
 * private setters, and compares ranges by value, with a hash code built from both ends.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;

/**
* Defines a range with a minimum and maximum
*/
public class AxisRange
{
	private double _maximum;
	private double _minimum;
	
	public AxisRange (double minimum, double maximum)
	{
		// The setters do no checking, so a minimum above the maximum or a NaN end is kept as
		// given.
		this._maximum = this._minimum = 0;
		this.setMinimum(minimum);
		this.setMaximum(maximum);
	}
	
	private double setMaximum (double value)
	{
		this._maximum = value;
		return value;
	}
	
	private double setMinimum (double value)
	{
		this._minimum = value;
		return value;
	}
	
	public boolean equals (AxisRange axisRange)
	{
		// Double != makes 0.0 and -0.0 equal, and makes a NaN end never equal, even to itself.
		if (axisRange == null || this.getMinimum() != axisRange.getMinimum())
			return false;
			
		if (this.getMaximum() != axisRange.getMaximum())
			return false;
			
		return true;
	}
	
	@Override
	public boolean equals (Object obj)
	{
        return this.equals((AxisRange) Caster.dynamicCast(obj, AxisRange.class));
    }
	
	/**
	* Gets the maximum end of the range.
	*/
	public double getMaximum ()
	{
		return this._maximum;
	}
	
	/**
	* Gets the minimum end of the range.
	*/
	public double getMinimum ()
	{
		return this._minimum;
	}
	
	@Override
	public int hashCode ()
	{
		// Adding 0.0 turns -0.0 into 0.0, so ranges that compare equal also hash alike; the two
		// 32-bit halves are then folded together with XOR.
		long bits = Double.doubleToLongBits(this.getMinimum() + 0.0) * 31 + Double.doubleToLongBits(this.getMaximum() + 0.0);
		return (int) (bits ^ (bits >>> 32));
	}
	
}
