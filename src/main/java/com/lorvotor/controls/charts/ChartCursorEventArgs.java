/*
 * Carries the series viewer, series and item of a cursor event. The setters are private, so the
 * constructor fixes all three values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;

public class ChartCursorEventArgs extends EventArgs
{
	private SeriesViewerImplementation _seriesViewer;
	public SeriesViewerImplementation getSeriesViewer() { return _seriesViewer; }
	private SeriesViewerImplementation setSeriesViewer(SeriesViewerImplementation value) { return _seriesViewer = value; }

	private SeriesImplementation _series;
	public SeriesImplementation getSeries() { return _series; }
	private SeriesImplementation setSeries(SeriesImplementation value) { return _series = value; }

	private Object _item;
	public Object getItem() { return _item; }
	private Object setItem(Object value) { return _item = value; }

	public ChartCursorEventArgs(SeriesViewerImplementation seriesViewer, SeriesImplementation series, Object item)
	{
		this.setSeriesViewer(seriesViewer);
		this.setSeries(series);
		this.setItem(item);
	}

	public XamDataChartImplementation getChart()
	{
		// Goes through Caster.dynamicCast, so the result depends on whether the viewer is a
		// XamDataChartImplementation.
		return (XamDataChartImplementation) Caster.dynamicCast(this.getSeriesViewer(), XamDataChartImplementation.class);
	}

	@Override
	public String toString()
	{
		// Builds "viewer name, series name, item", leaving the last part empty when the item is
		// null, for example "chart1, Sales, ". The viewer and series must be non-null.
		return this.getSeriesViewer().getName() + ", " + this.getSeries().getName() + ", " + (this.getItem() != null ? this.getItem().toString() : "");
	}
}
