/*
 * Only createPoint is replaced; the rest of the trend line computation is inherited from
 * CategoryTrendLineManager.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Trend line manager of a bar series: categories run vertically and values horizontally, so each
 * trend point's coordinates are swapped.
 */
public class BarTrendLineManager extends CategoryTrendLineManager
{
	@Override
	protected Point createPoint(double categoryPosition, double valuePosition)
	{
		return new Point(valuePosition, categoryPosition);
	}
}
