/*
 * Two constants, LINEARINTERPOLATE and DONTPLOT, with no fields or behaviour.
 */
package com.lorvotor.controls.charts;

/**
 * How a series plots an item whose value is unknown (NaN).
 */
public enum UnknownValuePlotting {
	LINEARINTERPOLATE,
	DONTPLOT
}
