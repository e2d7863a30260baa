/*
 * Getters only: each of angle and length comes as a minimum and maximum pair, alongside the center
 * point.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * The rendering parameters shared by polar and radial axes: the centre of the plot in the unit window,
 * the visible angles and the visible radial lengths.
 */
public interface IPolarRadialRenderingParameters
{
	Point getCenter();

	double getMinAngle();

	double getMaxAngle();

	double getMinLength();

	double getMaxLength();
}
