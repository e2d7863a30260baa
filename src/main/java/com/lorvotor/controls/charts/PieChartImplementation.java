package com.lorvotor.controls.charts;

/**
 * The implementation behind a {@link PieChartView}: the pie chart base with nothing added.
 */
public class PieChartImplementation extends PieChartBaseImplementation
{
}
