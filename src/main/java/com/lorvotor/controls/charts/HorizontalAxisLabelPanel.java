/*
 * Overrides only validLocation; all other panel behaviour comes from HorizontalAxisLabelPanelBase.
 */
package com.lorvotor.controls.charts;

/**
 * Label panel of a horizontal axis: the labels go above or below the plot area.
 */
public class HorizontalAxisLabelPanel extends HorizontalAxisLabelPanelBase
{
	@Override
	public boolean validLocation(AxisLabelsLocation location)
	{
		// Any location other than these four answers false.
		return (location == AxisLabelsLocation.OUTSIDETOP ||
			location == AxisLabelsLocation.OUTSIDEBOTTOM ||
			location == AxisLabelsLocation.INSIDETOP ||
			location == AxisLabelsLocation.INSIDEBOTTOM);
	}
}
