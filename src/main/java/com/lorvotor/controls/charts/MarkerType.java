/*
 * Lists the marker shapes a series can draw, plus the UNSET, NONE and AUTOMATIC choices.
 */
package com.lorvotor.controls.charts;

/**
 * The shape of the markers a marker series draws.
 */
public enum MarkerType {
	UNSET,
	NONE,
	AUTOMATIC,
	CIRCLE,
	TRIANGLE,
	PYRAMID,
	SQUARE,
	DIAMOND,
	PENTAGON,
	HEXAGON,
	TETRAGRAM,
	PENTAGRAM,
	HEXAGRAM
}
