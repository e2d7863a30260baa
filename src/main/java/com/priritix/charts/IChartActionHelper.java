/*
 * One-method callback; the implementer decides what a selected ChartDataItem triggers.
 */
package com.priritix.charts;

/**
 * Receives the data item the user selected on a chart.
 */
public interface IChartActionHelper
{
	void onItemSelected(ChartDataItem item);
}
