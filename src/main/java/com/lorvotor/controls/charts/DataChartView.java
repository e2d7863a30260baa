package com.lorvotor.controls.charts;

import android.content.Context;

import com.lorvotor.controls.SeriesViewerBaseView;
import com.lorvotor.controls.charts.visualdata.ChartVisualData;

import java.util.ArrayList;
import java.util.List;

/**
 * Android view of a data chart: a XamDataChartImplementation with its axes and series. Like the
 * series, the public Axis wrappers are kept in a list index-aligned with the implementation's
 * axis collection.
 */
public class DataChartView extends SeriesViewerBaseView
{
	private XamDataChartImplementation _dataChartImplementation;

	private List<Axis> _axes = new ArrayList<Axis>();

	public DataChartView(Context context)
	{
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
	 * Appends to both collections, so index i of the axes list and of the implementation's axes
	 * refer to the same axis. Series bind to axes that were added this way.
	 */
	public void addAxis(Axis axis)
	{
		this._axes.add(axis);
		this._dataChartImplementation.getAxes().add(axis.getImplementation());
	}

	public int getAxisCount()
	{
		return this._axes.size();
	}

	public Axis getAxisAt(int index)
	{
		return this._axes.get(index);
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
