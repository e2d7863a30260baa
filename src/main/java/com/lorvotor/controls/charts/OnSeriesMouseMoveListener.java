/*
 * Void callback receiving the SeriesViewerBaseView and a DataChartMouseEvent, the event type it
 * shares with the enter listener.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the pointer moves over a series of the chart.
 */
public interface OnSeriesMouseMoveListener
{
	void onSeriesMouseMove(SeriesViewerBaseView seriesViewer, DataChartMouseEvent event);
}
