/*
 * Gives fixed answers for a host with no trend line: type NONE, period 1 and a null preparer.
 */
package com.lorvotor.controls.charts;

/**
 * Trend line settings of a host that has no trend line.
 */
public class DefaultCategoryTrendlineHost implements IHasCategoryTrendline
{
	public TrendLineType getTrendLineType()
	{
		return TrendLineType.NONE;
	}

	public int getTrendLinePeriod()
	{
		return 1;
	}

	public IPreparesCategoryTrendline getTrendlinePreparer()
	{
		return null;
	}
}
