/*
 * Bundles the trend line type, its period and the preparer that fills its points.
 */
package com.lorvotor.controls.charts;

/**
 * A category series that can draw a trend line.
 */
public interface IHasCategoryTrendline
{
	TrendLineType getTrendLineType();

	int getTrendLinePeriod();

	IPreparesCategoryTrendline getTrendlinePreparer();
}
