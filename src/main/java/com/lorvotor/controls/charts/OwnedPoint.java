/*
 * Plain holder of three values with no checks; each setter returns the value it stored, so an
 * assignment can sit inside an expression.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * A point on screen together with the item it belongs to and that item's data values.
 */
public class OwnedPoint
{
	private Object _ownerItem;
	public Object getOwnerItem()
	{
		return _ownerItem;
	}
	public Object setOwnerItem(Object value)
	{
		_ownerItem = value;
		return value;
	}

	private Point _point;
	public Point getPoint()
	{
		return _point;
	}
	public Point setPoint(Point value)
	{
		_point = value;
		return value;
	}

	/**
	 * Being a Point, it holds exactly two numbers, as its X and Y.
	 */
	private Point _columnValues;
	public Point getColumnValues()
	{
		return _columnValues;
	}
	public Point setColumnValues(Point value)
	{
		_columnValues = value;
		return value;
	}
}
