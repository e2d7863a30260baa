/*
 * A plain mutable holder with no logic; each setter stores its value and returns it, so a setter
 * can be used inside an expression.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * One tooltip box as the item tooltip layer moves boxes apart: its index in the frame, top-left
 * position, size, and the order it keeps (the y of its data point).
 */
public class ItemTooltipCollisionInfo
{
	/**
	 * Ties the box back to its entry in the frame's parallel lists.
	 */
	private int _index;
	public int getIndex()
	{
		return this._index;
	}
	public int setIndex(int value)
	{
		this._index = value;
		return value;
	}

	private Point _position;
	public Point getPosition()
	{
		return this._position;
	}
	public Point setPosition(Point value)
	{
		this._position = value;
		return value;
	}

	private double _width;
	public double getWidth()
	{
		return this._width;
	}
	public double setWidth(double value)
	{
		this._width = value;
		return value;
	}

	private double _height;
	public double getHeight()
	{
		return this._height;
	}
	public double setHeight(double value)
	{
		this._height = value;
		return value;
	}

	private double _order;
	public double getOrder()
	{
		return this._order;
	}
	public double setOrder(double value)
	{
		this._order = value;
		return value;
	}
}
