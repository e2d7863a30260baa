/*
 * Holds four edge lengths, left, top, right and bottom, given either as one value for all edges or
 * each one separately.
 */
package com.lorvotor.system.uicore;

public class Thickness
{
	public Thickness(double uniformLength)
	{
		// Works because each setter returns the value it stored: top is set first, and that value
		// is passed on to right, left and bottom in turn.
		this.setBottom(this.setLeft(this.setRight(this.setTop(uniformLength))));
	}

	public Thickness(double left, double top, double right, double bottom)
	{
		this.setLeft(left);
		this.setTop(top);
		this.setRight(right);
		this.setBottom(bottom);
	}

	public boolean equals(Thickness thickness)
	{
		// Compares all four edges with exact double equality; a null argument throws
		// NullPointerException at the first getter call.
		return this.getBottom() == thickness.getBottom() &&
			this.getTop() == thickness.getTop() &&
			this.getLeft() == thickness.getLeft() &&
			this.getRight() == thickness.getRight();
	}

	private double _bottom;
	public double getBottom()
	{
		return this._bottom;
	}

	private double _left;
	public double getLeft()
	{
		return this._left;
	}

	private double _right;
	public double getRight()
	{
		return this._right;
	}

	private double _top;
	public double getTop()
	{
		return this._top;
	}

	public double setBottom(double value)
	{
		this._bottom = value;
		return this._bottom;
	}

	public double setLeft(double value)
	{
		this._left = value;
		return this._left;
	}

	public double setRight(double value)
	{
		this._right = value;
		return this._right;
	}

	public double setTop(double value)
	{
		this._top = value;
		return this._top;
	}
}
