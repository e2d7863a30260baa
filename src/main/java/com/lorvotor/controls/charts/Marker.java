/*
 * Adds no drawing of its own; it only stores the item index, the bucket and the render offsets
 * next to the ContentControl content.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.ContentControl;

/**
 * One marker a series draws: its content is the DataContext of the item it marks and its content
 * template draws the shape. It also remembers the index of that item and of the bucket it sits on.
 */
public class Marker extends ContentControl
{
	/**
	 * Where the marker template drew the shape relative to the marker's position, set when the
	 * marker is rendered; hit testing adds it to the position.
	 */
	public double renderOffsetX;
	public double renderOffsetY;

	/**
	 * Stays -1 until an item index is assigned.
	 */
	private int _currentIndex = -1;

	public int getCurrentIndex()
	{
		return this._currentIndex;
	}

	public int setCurrentIndex(int value)
	{
		this._currentIndex = value;
		return value;
	}

	private int _markerBucket;

	public int getMarkerBucket()
	{
		return this._markerBucket;
	}

	public int setMarkerBucket(int value)
	{
		this._markerBucket = value;
		return value;
	}
}
