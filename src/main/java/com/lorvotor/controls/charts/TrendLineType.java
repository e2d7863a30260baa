/*
 * NONE is neither kind; the eight fit constants are those isFit accepts, and the five averages are
 * those isAverage accepts.
 */
package com.lorvotor.controls.charts;

/**
 * Trend lines: none, the fits (least squares over the item positions) and the moving averages.
 */
public enum TrendLineType {
	NONE,
	LINEARFIT,
	QUADRATICFIT,
	CUBICFIT,
	QUARTICFIT,
	QUINTICFIT,
	LOGARITHMICFIT,
	EXPONENTIALFIT,
	POWERLAWFIT,
	SIMPLEAVERAGE,
	EXPONENTIALAVERAGE,
	MODIFIEDAVERAGE,
	CUMULATIVEAVERAGE,
	WEIGHTEDAVERAGE
}
