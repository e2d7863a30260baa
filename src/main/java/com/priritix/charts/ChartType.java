/*
 * The five chart kinds. Pie and Scatter each get their own handler; the others share one.
 */
package com.priritix.charts;

/**
 * The kind of chart the control draws, from its "ChartType" property.
 */
public enum ChartType
{
	Column,
	Bar,
	Line,
	Pie,
	Scatter
}
