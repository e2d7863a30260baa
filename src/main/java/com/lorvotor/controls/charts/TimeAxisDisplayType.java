/*
 * Two constants that choose between the two spacings described above.
 */
package com.lorvotor.controls.charts;

/**
 * How a date-time axis spaces its items: by time (continuous) or one slot per item (discrete).
 */
public enum TimeAxisDisplayType {
	CONTINUOUS,
	DISCRETE
}
