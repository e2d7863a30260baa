package com.lorvotor.controls.charts;

/**
 * How a financial indicator is drawn.
 */
public enum IndicatorDisplayType
{
	/**
	 * A line through the indicator values.
	 */
	LINE,
	/**
	 * The area between the indicator values and zero.
	 */
	AREA,
	/**
	 * A column from zero to each indicator value.
	 */
	COLUMN
}
