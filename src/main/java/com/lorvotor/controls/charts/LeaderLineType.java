/*
 * Three leader line shapes, with no behaviour of their own.
 */
package com.lorvotor.controls.charts;

/**
 * The shape of the line joining an outside pie label to its slice.
 */
public enum LeaderLineType {
	STRAIGHT,
	ARC,
	SPLINE
}
