/*
 * Two straight directions and two polar ones, angular and radial.
 */
package com.lorvotor.controls.charts;

/**
 * The direction an axis runs in.
 */
public enum AxisOrientation {
	HORIZONTAL,
	VERTICAL,
	ANGULAR,
	RADIAL
}
