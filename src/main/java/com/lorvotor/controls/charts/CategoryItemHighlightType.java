package com.lorvotor.controls.charts;

/**
 * How a CategoryItemHighlightLayer marks the items under the pointer.
 */
public enum CategoryItemHighlightType
{
	/**
	 * Chosen per series: a marker where the series can place one, a band otherwise.
	 */
	AUTO,
	/**
	 * A marker on each item.
	 */
	MARKER,
	/**
	 * A band over each item's shape.
	 */
	SHAPE
}
