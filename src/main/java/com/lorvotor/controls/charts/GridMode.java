/*
 * Declares the three gridline placements and carries no fields or methods.
 */
package com.lorvotor.controls.charts;

/**
 * Where the axis gridlines are drawn relative to the series.
 */
public enum GridMode {
	NONE,
	BEFORESERIES,
	BEHINDSERIES
}
