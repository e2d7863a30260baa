/*
 * Eight placements: each of the four sides, either outside or inside.
 */
package com.lorvotor.controls.charts;

/**
 * Where an axis places its labels relative to the plot area.
 */
public enum AxisLabelsLocation {
	OUTSIDETOP,
	OUTSIDEBOTTOM,
	OUTSIDELEFT,
	OUTSIDERIGHT,
	INSIDETOP,
	INSIDEBOTTOM,
	INSIDELEFT,
	INSIDERIGHT
}
