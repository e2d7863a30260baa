/*
 * Adds the data item and its marker template to CategoryHighlightFrameRect. Both are plain fields,
 * null until set, and each setter returns the value it stored.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DataTemplate;

/**
 * One entry of a CategoryItemHighlightLayer frame: a band (left, top, right, bottom) or a marker
 * point (left, top) with the marker template and the data item it shows.
 */
public class ItemHighlightFrameRect extends CategoryHighlightFrameRect
{
	/**
	 * Typed as Object, so any data item fits; nothing here reads it.
	 */
	private Object _dataItem;
	public Object getDataItem()
	{
		return _dataItem;
	}
	public Object setDataItem(Object value)
	{
		_dataItem = value;
		return value;
	}

	private DataTemplate _markerTemplate;
	public DataTemplate getMarkerTemplate()
	{
		return _markerTemplate;
	}
	public DataTemplate setMarkerTemplate(DataTemplate value)
	{
		_markerTemplate = value;
		return value;
	}
}
