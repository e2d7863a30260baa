/*
 * A plain holder whose three fields start as null until they are set. The getters return whatever
 * was last assigned.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Mutable holder for the data of a mouse event on a series: the viewer, the series and the item under the pointer. Each setter returns the value it assigned.
 */
public class DataChartMouseButtonEvent
{
	
	public Object getItem() {
		return _item;
	}
	public Series getSeries() {
		return _series;
	}
	public SeriesViewerBaseView getSeriesViewer() {
		return _seriesViewer;
	}
	private Object _item;
	/**
	 * Any object can be stored as the item, null included; there is no check.
	 */
	public Object setItem(Object value) {
		return _item = value;
	}
	private Series _series;
	public Series setSeries(Series value) {
		return _series = value;
	}
	private SeriesViewerBaseView _seriesViewer;
	public SeriesViewerBaseView setSeriesViewer(SeriesViewerBaseView value) {
		return _seriesViewer = value;
	}
}
