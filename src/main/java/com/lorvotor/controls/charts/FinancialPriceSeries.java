package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.APIHelpers;
import com.lorvotor.graphics.Brush;

/**
 * Provides data series for candlestick, bar, and dual Y-axis line price charts.
 */
public class FinancialPriceSeries extends FinancialSeries
{
	/**
	 * Initializes a new instance of the FinancialPriceSeries class.
	 */
	public FinancialPriceSeries()
	{
		// The default constructor supplies a standard price series implementation.
		this(new FinancialPriceSeriesImplementation());
	}

	/**
	 * Initializes a new instance of the FinancialPriceSeries class with a specified implementation object.
	 * 
	 * Derived classes must use this constructor to provide a custom implementation object to the base.
	 * 
	 * impl FinancialPriceSeriesImplementation.
	 */
	protected FinancialPriceSeries(FinancialPriceSeriesImplementation impl)
	{
		super(impl);
		// This typed reference lets the price-specific members delegate without casting.
		_implementation = impl;
	}


	private FinancialPriceSeriesImplementation _implementation;

	/**
	 * Gets the color for the trendline.
	 */
	public Brush getActualTrendLineBrush()
	{
		// Converts the internal brush to the public Brush type; the setter converts in the
		// opposite direction.
		return APIConverters.convertBrush(_implementation.getActualTrendLineBrush());
	}

	/**
	 * Gets the price display type.
	 */
	public PriceDisplayType getDisplayType()
	{
		return _implementation.getDisplayType();
	}

	/**
	 * Gets the color for the trendline.
	 */
	public Brush getTrendLineBrush()
	{
		return APIConverters.convertBrush(_implementation.getTrendLineBrush());
	}

	/**
	 * Gets the period for the trendline.
	 */
	public int getTrendLinePeriod()
	{
		return _implementation.getTrendLinePeriod();
	}

	/**
	 * Gets the thickness of the trendline.
	 */
	public double getTrendLineThickness()
	{
		return _implementation.getTrendLineThickness();
	}

	/**
	 * Gets the trendline type.
	 * 
	 * The trendline type. For a list of the supported types, see TrendLineType.
	 */
	public TrendLineType getTrendLineType()
	{
		return _implementation.getTrendLineType();
	}

	/**
	 * Gets the position of the trendline in the z-order.
	 */
	public int getTrendLineZIndex()
	{
		return _implementation.getTrendLineZIndex();
	}

	/**
	 * Scrolls the view to a specific data item that is plotted in the chart.
	 * 
	 * @return Indicates whether the specified data element was found.
	 */
	public boolean scrollIntoView(Object dataElement)
	{
		return _implementation.scrollIntoView(dataElement);
	}

	/**
	 * Sets the price display type.
	 */
	public void setDisplayType(PriceDisplayType value)
	{
		_implementation.setDisplayType(value);
	}

	/**
	 * Sets the color for the trendline.
	 */
	public void setTrendLineBrush(Brush value)
	{
		_implementation.setTrendLineBrush(APIConverters.convertBrush(value));
	}

	/**
	 * Sets the period for the trendline.
	 */
	public void setTrendLinePeriod(int value)
	{
		_implementation.setTrendLinePeriod(value);
	}

	/**
	 * Sets the thickness of the trendline, converting the value from the given unit to pixels.
	 */
	public void setTrendLineThickness(int metric, double value)
	{
		// The value is converted from the given metric unit to pixels before it is stored, so the
		// implementation only ever holds pixels.
		double  tempvalue = APIHelpers.toMarginPixelUnits(metric, value);
		_implementation.setTrendLineThickness(tempvalue);
	}

	/**
	 * Sets the trendline type.
	 * 
	 * The trendline type. For a list of the supported types, see TrendLineType.
	 */
	public void setTrendLineType(TrendLineType value)
	{
		_implementation.setTrendLineType(value);
	}

	/**
	 * Sets the position of the trendline in the z-order.
	 */
	public void setTrendLineZIndex(int value)
	{
		_implementation.setTrendLineZIndex(value);
	}
}
