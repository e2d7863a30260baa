/*
 * Three content kinds, axis, series and background, as plain constants.
 */
package com.lorvotor.controls.charts;

/**
 * The kinds of chart content the ChartContentManager refreshes, in the order it refreshes them.
 */
public enum ChartContentType
{
	AXIS,
	SERIES,
	BACKGROUND
}
