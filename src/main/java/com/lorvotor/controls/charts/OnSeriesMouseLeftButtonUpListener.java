/*
 * Void callback receiving the SeriesViewerBaseView and a DataChartMouseButtonEvent, the button
 * event type it shares with the button-down listener.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the pointer is released on a series of the chart.
 */
public interface OnSeriesMouseLeftButtonUpListener
{
	void onSeriesMouseLeftButtonUp(SeriesViewerBaseView seriesViewer, DataChartMouseButtonEvent event);
}
