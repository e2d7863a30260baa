/*
 * Immutable event data describing one change to a FastItemsSource: an action, a position and an
 * item count, plus a property name when a single item's property changed.
 */
package com.lorvotor;

import com.lorvotor.system.EventArgs;

public class FastItemsSourceEventArgs extends EventArgs
{
	private FastItemsSourceEventAction _action;
	public FastItemsSourceEventAction getAction()
	{
		return _action;
	}
	private FastItemsSourceEventAction setAction(FastItemsSourceEventAction value)
	{
		_action = value;
		return value;
	}
	private int _count;
	public int getCount()
	{
		return _count;
	}
	private int setCount(int value)
	{
		_count = value;
		return value;
	}
	private int _position;
	public int getPosition()
	{
		return _position;
	}
	private int setPosition(int value)
	{
		_position = value;
		return value;
	}
	private String _propertyName;
	public String getPropertyName()
	{
		return _propertyName;
	}
	private String setPropertyName(String value)
	{
		_propertyName = value;
		return value;
	}
	/**
	 * Describes a single changed row, so the action is CHANGE and the count is always 1.
	 */
	public FastItemsSourceEventArgs(int position, String propertyName)
	{
		this.setAction(FastItemsSourceEventAction.CHANGE);
		this.setPosition(position);
		this.setCount(1);
		this.setPropertyName(propertyName);
	}
	/**
	 * Used for insert, remove, replace and reset, none of which carries a property name.
	 */
	public FastItemsSourceEventArgs(FastItemsSourceEventAction action, int position, int count)
	{
		this.setAction(action);
		this.setPosition(position);
		this.setCount(count);
		this.setPropertyName(null);
	}
}
