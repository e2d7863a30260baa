/*
 * Three ways of drawing several series' values together.
 */
package com.priritix.charts;

/**
 * How the values of several series are drawn: side by side, stacked, or stacked as percentages
 * of each category's total.
 */
public enum ChartDataMode
{
	Normal,
	Stacked,
	Stacked100
}
