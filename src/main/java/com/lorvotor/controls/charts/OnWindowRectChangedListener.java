/*
 * Void callback receiving the SeriesViewerBaseView and a RectChangedEvent, the same event type the
 * grid area listener gets.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the chart's window rect (its zoom and pan) changes.
 */
public interface OnWindowRectChangedListener
{
	void onWindowRectChanged(SeriesViewerBaseView seriesViewer, RectChangedEvent event);
}
