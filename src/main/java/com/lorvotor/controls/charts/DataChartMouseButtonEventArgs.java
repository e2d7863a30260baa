/*
 * Carries a mouse button event on a chart series by passing the chart, the series, the item and
 * the original input event unchanged to the shared chart mouse event data.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.uicore.input.MouseButtonEventArgs;

/**
 * Mouse button event data for a series of a chart.
 */
public class DataChartMouseButtonEventArgs extends ChartMouseEventArgs
{
	public DataChartMouseButtonEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item, MouseButtonEventArgs originalEvent)
	{
		super(chart, series, item, originalEvent);
	}
}
