/*
 * Void callback receiving the SeriesViewerBaseView that owns the plot area and a RectChangedEvent,
 * the same event type the window rect listener gets.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the rect of the chart's plot (grid) area changes.
 */
public interface OnGridAreaRectChangedListener
{
	void onGridAreaRectChanged(SeriesViewerBaseView seriesViewer, RectChangedEvent event);
}
