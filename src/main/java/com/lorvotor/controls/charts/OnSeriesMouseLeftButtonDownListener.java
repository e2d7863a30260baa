/*
 * Void callback receiving the SeriesViewerBaseView and a DataChartMouseButtonEvent, the button
 * event type it shares with the button-up listener.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the pointer is pressed on a series of the chart.
 */
public interface OnSeriesMouseLeftButtonDownListener
{
	void onSeriesMouseLeftButtonDown(SeriesViewerBaseView seriesViewer, DataChartMouseButtonEvent event);
}
