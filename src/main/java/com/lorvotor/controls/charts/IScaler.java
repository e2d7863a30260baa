/*
 * getUnscaledValue goes the other way from getScaledValue, both under the same ScalerParams.
 */
package com.lorvotor.controls.charts;

/**
 * Maps data values to pixels and back.
 */
public interface IScaler
{
	boolean getIsInverted();

	double getScaledValue(double unscaledValue, ScalerParams p);

	double getUnscaledValue(double scaledValue, ScalerParams p);
}
