package com.lorvotor.controls.charts;

/**
 * How a financial price series draws each item.
 */
public enum PriceDisplayType
{
	/**
	 * A candle body from open to close with a wick from low to high.
	 */
	CANDLESTICK,
	/**
	 * An open-high-low-close bar: a vertical line from low to high with ticks for open and close.
	 */
	OHLC
}
