/*
 * Holds a width and height pair; values are stored unchecked, so negative or NaN sizes are kept as
 * passed.
 */
package com.lorvotor.system.uicore;

public class Size
{
	public Size(double width, double height)
	{
		this.setWidth(width);
		this.setHeight(height);
	}

	private double _height;
	public double getHeight()
	{
		return this._height;
	}

	private double _width;
	public double getWidth()
	{
		return this._width;
	}

	public double setHeight(double value)
	{
		this._height = value;
		return this._height;
	}

	public double setWidth(double value)
	{
		this._width = value;
		return this._width;
	}
}
