/*
 * Read by name, ignoring case, from the PieShowValues property; None is the default.
 */
package com.priritix.charts;

/**
 * What a pie writes on its slices: nothing, the values, their percentages, or the series text.
 */
public enum PieShowValues
{
	None,
	ShowValues,
	ShowPercentage,
	ShowSerieText
}
