/*
 * Wraps a XamDataChartImplementation in an Android view. The public constructor creates the
 * implementation and hands the same instance to the base view and to a private field. Every axis,
 * zoom and export call then forwards to that one instance.
 */
package com.lorvotor.controls.charts;

import android.content.Context;

import com.lorvotor.controls.SeriesViewerBaseView;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;

/**
 * Android view of a data chart: a XamDataChartImplementation with its axes and series.
 */
public class DataChartView extends SeriesViewerBaseView
{
	private XamDataChartImplementation _dataChartImplementation;

	public DataChartView(Context context)
	{
		// Chaining through the private constructor lets the one new implementation reach both
		// super and the field, since it can't be stored in a field before super returns.
		this(context, new XamDataChartImplementation());
	}

	private DataChartView(Context context, XamDataChartImplementation implementation)
	{
		super(context, implementation);
		this._dataChartImplementation = implementation;
	}

	public XamDataChartImplementation getImplementation()
	{
		return this._dataChartImplementation;
	}

	/**
	 * Adds the axis to the chart; series bind to axes added this way.
	 */
	public void addAxis(Axis axis)
	{
		// Only the axis's implementation goes into the chart's axes collection; the Axis wrapper
		// itself is not kept here.
		this._dataChartImplementation.getAxes().add(axis.getImplementation());
	}

	public boolean getHorizontalZoomable()
	{
		return this._dataChartImplementation.getHorizontalZoomable();
	}

	/**
	 * Whether the user may zoom and pan the chart horizontally.
	 */
	public void setHorizontalZoomable(boolean value)
	{
		this._dataChartImplementation.setHorizontalZoomable(value);
	}

	public boolean getVerticalZoomable()
	{
		return this._dataChartImplementation.getVerticalZoomable();
	}

	/**
	 * Whether the user may zoom and pan the chart vertically.
	 */
	public void setVerticalZoomable(boolean value)
	{
		this._dataChartImplementation.setVerticalZoomable(value);
	}

	/**
	 * What the chart shows: its axes, its series, its title and its sizes.
	 */
	public ChartVisualData exportVisualData()
	{
		return this._dataChartImplementation.exportVisualData();
	}
}
