/*
 * Carries the chart, series and item of a pointer event together with the original MouseEventArgs.
 * The original event supplies the source and the position through the delegating methods, and all
 * values are set only by the constructor.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.UIElement;
import com.lorvotor.system.uicore.input.MouseEventArgs;

public class ChartMouseEventArgs extends EventArgs
{
	private SeriesViewerImplementation _chart;
	public SeriesViewerImplementation getChart() { return _chart; }
	private SeriesViewerImplementation setChart(SeriesViewerImplementation value) { return _chart = value; }

	private SeriesImplementation _series;
	public SeriesImplementation getSeries() { return _series; }
	private SeriesImplementation setSeries(SeriesImplementation value) { return _series = value; }

	private Object _item;
	public Object getItem() { return _item; }
	private Object setItem(Object value) { return _item = value; }

	private MouseEventArgs _originalEvent;
	private MouseEventArgs getOriginalEvent() { return _originalEvent; }
	private MouseEventArgs setOriginalEvent(MouseEventArgs value) { return _originalEvent = value; }

	public ChartMouseEventArgs(SeriesViewerImplementation chart, SeriesImplementation series, Object item, MouseEventArgs originalEvent)
	{
		this.setChart(chart);
		this.setSeries(series);
		this.setItem(item);
		this.setOriginalEvent(originalEvent);
	}

	/**
	 * This method and getPosition read the original event, so both need a non-null one passed to
	 * the constructor.
	 */
	public Object getOriginalSource()
	{
		return this.getOriginalEvent().getOriginalSource();
	}

	public Point getPosition(UIElement element)
	{
		return this.getOriginalEvent().getPosition(element);
	}

	@Override
	public String toString()
	{
		// Produces "chart name, series name, item, position", leaving the item part empty when it
		// is null. The position is read with a null element, and the chart, series and original
		// event must be non-null.
		return this.getChart().getName() + ", " + this.getSeries().getName() + ", " + (this.getItem() != null ? this.getItem().toString() : "") + ", " + this.getPosition(null).toString();
	}
}
