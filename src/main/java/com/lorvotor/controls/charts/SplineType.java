/*
 * Two spline interpolation kinds; no other kind is defined.
 */
package com.lorvotor.controls.charts;

/**
 * Spline interpolation kind.
 */
public enum SplineType {
	NATURAL,
	CLAMPED
}
