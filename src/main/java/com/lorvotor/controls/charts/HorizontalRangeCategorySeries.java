package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/** 
 * Base class for horizontal category series where each category contains a range of values.
*/
public abstract class HorizontalRangeCategorySeries extends RangeCategorySeries
{
	
	/** 
	 * Initializes a new instance of the HorizontalRangeCategorySeries class.
	*/
	protected HorizontalRangeCategorySeries(HorizontalRangeCategorySeriesImplementation implementation)
	{
		super(implementation);
		// Keeps a typed reference to the same implementation given to super; every override below
		// forwards to it.
		this.__HorizontalRangeCategorySeriesImplementation = implementation;
	}

	private HorizontalRangeCategorySeriesImplementation __HorizontalRangeCategorySeriesImplementation;

	/** 
	 * Gets the width of a category.
	*/
	@Override
	public double getCategoryWidth()
	{
		// Each override returns whatever the implementation returns, and this class adds no logic
		// of its own.
		return this.__HorizontalRangeCategorySeriesImplementation.getCategoryWidth();
	}

	/** 
	 * Gets whether this series is a range series.
	*/
	@Override
	public boolean getIsRange()
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getIsRange();
	}

	/** 
	 * Returns the next or exact index for the given point.
	 * @param provider
	 * @param isClosest
	*/
	@Override
	public int getNextOrExactIndex(Point provider, boolean isClosest)
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getNextOrExactIndex(provider, isClosest);
	}

	/** 
	 * Gets the offset value of the series within its category.
	*/
	@Override
	public double getOffsetValue()
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getOffsetValue();
	}

	/** 
	 * Returns the previous or exact index for the given point.
	 * @param provider
	 * @param isClosest
	*/
	@Override
	public int getPreviousOrExactIndex(Point provider, boolean isClosest)
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getPreviousOrExactIndex(provider, isClosest);
	}

	/** 
	 * Gets the high value at the given position.
	 * @param actualWindowPosition
	 * @param isClosest
	 * @param dumIndex
	*/
	@Override
	public double getSeriesHighValue(Point actualWindowPosition, boolean isClosest, boolean dumIndex)
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getSeriesHighValue(actualWindowPosition, isClosest, dumIndex);
	}

	/** 
	 * Gets the position of the high value.
	 * @param provider
	 * @param index
	 * @param windowXY
	*/
	@Override
	public Point getSeriesHighValuePosition(Point provider, boolean index, boolean windowXY)
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getSeriesHighValuePosition(provider, index, windowXY);
	}

	/** 
	 * Gets the low value at the given position.
	 * @param actualWindowPosition
	 * @param isClosest
	 * @param dumIndex
	*/
	@Override
	public double getSeriesLowValue(Point actualWindowPosition, boolean isClosest, boolean dumIndex)
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getSeriesLowValue(actualWindowPosition, isClosest, dumIndex);
	}

	/** 
	 * Gets the position of the low value.
	 * @param provider
	 * @param index
	 * @param windowXY
	*/
	@Override
	public Point getSeriesLowValuePosition(Point provider, boolean index, boolean windowXY)
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getSeriesLowValuePosition(provider, index, windowXY);
	}

	/** 
	 * Gets the series value at the given position.
	 * @param actualWindowPosition
	 * @param isClosest
	 * @param dumIndex
	*/
	@Override
	public double getSeriesValue(Point actualWindowPosition, boolean isClosest, boolean dumIndex)
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getSeriesValue(actualWindowPosition, isClosest, dumIndex);
	}

	/** 
	 * Gets the position of the series value.
	 * @param provider
	 * @param index
	 * @param windowXY
	*/
	@Override
	public Point getSeriesValuePosition(Point provider, boolean index, boolean windowXY)
	{
		return this.__HorizontalRangeCategorySeriesImplementation.getSeriesValuePosition(provider, index, windowXY);
	}

	/** 
	 * Gets the axis used to plot the x-coordinates of the chart's data points.
	*/
	public CategoryAxisBase getXAxis()
	{
		return this._xAxis;
	}

	/**
	 * Only setXAxis sets this field.
	 */
	private CategoryAxisBase _xAxis;

	/** 
	 * Gets the axis used to plot the y-coordinates of the chart's data points.
	*/
	public NumericYAxis getYAxis()
	{
		return this._yAxis;
	}

	private NumericYAxis _yAxis;

	/** 
	 * Sets the axis used to plot the x-coordinates of the chart's data points.
	*/
	public void setXAxis(CategoryAxisBase value)
	{
		// The field keeps the axis passed in, while the implementation receives
		// value.getImplementation(); so getXAxis returns that axis, not the implementation's.
		this._xAxis = value;
		// A null axis clears the implementation's axis too, without calling getImplementation().
		if (value == null)
			this.__HorizontalRangeCategorySeriesImplementation.setXAxis(null);
		else
			this.__HorizontalRangeCategorySeriesImplementation.setXAxis(value.getImplementation());
	}

	/** 
	 * Sets the axis used to plot the y-coordinates of the chart's data points.
	*/
	public void setYAxis(NumericYAxis value)
	{
		// Same pattern as setXAxis: the field keeps the NumericYAxis passed in and the
		// implementation gets its getImplementation().
		this._yAxis = value;
		// A null axis clears the implementation's y axis too.
		if (value == null)
			this.__HorizontalRangeCategorySeriesImplementation.setYAxis(null);
		else
			this.__HorizontalRangeCategorySeriesImplementation.setYAxis(value.getImplementation());
	}
}
