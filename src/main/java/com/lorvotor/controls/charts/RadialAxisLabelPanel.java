/*
 * Label panel for a numeric radius axis; it stores a rotation centre and a crossing angle set from
 * outside, and accepts only top and bottom label locations.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * The label panel of a numeric radius axis: its labels run horizontally out from the centre of the
 * plot. For inside labels the axis sets the centre the labels turn about and the crossing angle.
 */
public class RadialAxisLabelPanel extends HorizontalAxisLabelPanelBase
{
	private Point _rotationCenter;
	public Point setRotationCenter(Point value)
	{
		_rotationCenter = value;
		return value;
	}

	private double _crossingAngle;
	public double setCrossingAngle(double value)
	{
		_crossingAngle = value;
		return value;
	}

	@Override
	public boolean validLocation(AxisLabelsLocation location)
	{
		// Left, right and every other location are rejected; only the outside and inside top and
		// bottom locations pass.
		return (location == AxisLabelsLocation.OUTSIDETOP ||
			location == AxisLabelsLocation.OUTSIDEBOTTOM ||
			location == AxisLabelsLocation.INSIDETOP ||
			location == AxisLabelsLocation.INSIDEBOTTOM);
	}
}
