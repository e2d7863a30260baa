/*
 * A plain record of five slots whose setters store and return their argument, with no checks and
 * no link between slots. ScatterBaseView reads the items source from here to turn a marker index
 * into the data item that keys its marker.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;

/**
 * The axes, their inversion and the items source a scatter series last prepared or rendered with.
 */
public class ScatterAxisInfoCache
{
	private NumericXAxisImplementation _xAxis;
	public NumericXAxisImplementation getXAxis()
	{
		return _xAxis;
	}
	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		_xAxis = value;
		return value;
	}

	private NumericYAxisImplementation _yAxis;
	public NumericYAxisImplementation getYAxis()
	{
		return _yAxis;
	}
	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		_yAxis = value;
		return value;
	}

	private boolean _xAxisIsInverted;
	public boolean getXAxisIsInverted()
	{
		return _xAxisIsInverted;
	}
	public boolean setXAxisIsInverted(boolean value)
	{
		_xAxisIsInverted = value;
		return value;
	}

	private boolean _yAxisIsInverted;
	public boolean getYAxisIsInverted()
	{
		return _yAxisIsInverted;
	}
	public boolean setYAxisIsInverted(boolean value)
	{
		_yAxisIsInverted = value;
		return value;
	}

	/**
	 * Must be set before the scatter view's marker manager asks for an item, since that lookup
	 * calls getItem on this value directly.
	 */
	private IFastItemsSource _fastItemsSource;
	public IFastItemsSource getFastItemsSource()
	{
		return _fastItemsSource;
	}
	public IFastItemsSource setFastItemsSource(IFastItemsSource value)
	{
		_fastItemsSource = value;
		return value;
	}
}
