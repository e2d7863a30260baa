/*
 * Void callback receiving the SeriesViewerBaseView and a ChartCursorEvent, unlike the mouse
 * listeners, which get DataChartMouseEvent.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the cursor moves over a series of the chart.
 */
public interface OnSeriesCursorMoveListener
{
	void onSeriesCursorMove(SeriesViewerBaseView seriesViewer, ChartCursorEvent event);
}
