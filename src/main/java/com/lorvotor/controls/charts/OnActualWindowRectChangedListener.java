/*
 * Callback run with the series viewer view and the change event when the window rect it actually
 * shows changes.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerBaseView;

/**
 * Called when the window rect the chart actually shows changes.
 */
public interface OnActualWindowRectChangedListener
{
	void onActualWindowRectChanged(SeriesViewerBaseView seriesViewer, RectChangedEvent event);
}
