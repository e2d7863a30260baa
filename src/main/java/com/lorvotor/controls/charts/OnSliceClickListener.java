/*
 * Told of a slice click with the PieChartView as sender; PieChartView wraps each
 * SliceClickEventArgs in a SliceClickEvent first.
 */
package com.lorvotor.controls.charts;

public interface OnSliceClickListener
{
	void onSliceClick(PieChartView sender, SliceClickEvent args);
}
