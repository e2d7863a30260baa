/*
 * Wraps the one object whose label text is asked for, which is either a category's data item or a
 * tick value.
 */
package com.lorvotor.controls.charts;

/**
 * Arguments of a label-format request: the item (a category's data item, or the value of a
 * numeric tick) whose label text is wanted.
 */
public class AxisFormatLabelEvent
{
	private Object _item;

	public Object getItem()
	{
		return this._item;
	}

	public Object setItem(Object value)
	{
		this._item = value;
		return value;
	}
}
