/*
 * Void callback receiving the SeriesViewerBaseView and a DataChartMouseEvent, the same event type
 * the mouse move listener gets.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the pointer enters a series of the chart.
 */
public interface OnSeriesMouseEnterListener
{
	void onSeriesMouseEnter(SeriesViewerBaseView seriesViewer, DataChartMouseEvent event);
}
