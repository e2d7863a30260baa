/*
 * Void callback receiving the SeriesViewerBaseView that refreshed and a RefreshCompletedEvent,
 * with no answer expected.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the chart finished a refresh.
 */
public interface OnRefreshCompletedListener
{
	void onRefreshCompleted(SeriesViewerBaseView seriesViewer, RefreshCompletedEvent event);
}
