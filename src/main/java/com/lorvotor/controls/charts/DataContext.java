/*
 * Stores what one marker, tooltip or legend item needs in plain fields. Each setter assigns its
 * argument with no checks and returns it, so a setter call can serve as an expression. Nothing is
 * derived or copied here, and the brushes are held by reference.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Brush;

/**
 * What a marker, a tooltip or a legend item shows: the series, the data item and how it is
 * painted. Marker and legend templates read it when they draw.
 */
public class DataContext
{
	private Object _series;

	/**
	 * The series (an implementation) the item belongs to.
	 */
	public Object getSeries()
	{
		return this._series;
	}

	public Object setSeries(Object value)
	{
		this._series = value;
		return value;
	}

	/**
	 * Item and label are independent Object fields, so setting one never updates the other.
	 */
	private Object _item;

	/**
	 * The data item.
	 */
	public Object getItem()
	{
		return this._item;
	}

	public Object setItem(Object value)
	{
		this._item = value;
		return value;
	}

	private Object _itemLabel;

	/**
	 * The label of the item, when the series gives one.
	 */
	public Object getItemLabel()
	{
		return this._itemLabel;
	}

	public Object setItemLabel(Object value)
	{
		this._itemLabel = value;
		return value;
	}

	private Brush _itemBrush;

	/**
	 * The brush the item is filled with.
	 */
	public Brush getItemBrush()
	{
		return this._itemBrush;
	}

	public Brush setItemBrush(Brush value)
	{
		this._itemBrush = value;
		return value;
	}

	private Brush _actualItemBrush;

	/**
	 * The brush actually used for the item after styling.
	 */
	public Brush getActualItemBrush()
	{
		return this._actualItemBrush;
	}

	public Brush setActualItemBrush(Brush value)
	{
		this._actualItemBrush = value;
		return value;
	}

	private Brush _outline;

	/**
	 * The brush of the item's outline.
	 */
	public Brush getOutline()
	{
		return this._outline;
	}

	public Brush setOutline(Brush value)
	{
		this._outline = value;
		return value;
	}

	/**
	 * Starts at 0, the Java default for a double field, until setThickness is called; no range is
	 * enforced, so negative values are stored too.
	 */
	private double _thickness;

	/**
	 * The thickness of the item's outline.
	 */
	public double getThickness()
	{
		return this._thickness;
	}

	public double setThickness(double value)
	{
		this._thickness = value;
		return value;
	}
}
