/*
 * Four choices: none, the positive side only, the negative side only, or both sides.
 */
package com.lorvotor.controls.charts;

/**
 * Which error bars are drawn.
 */
public enum EnableErrorBars {
	NONE,
	POSITIVE,
	NEGATIVE,
	BOTH
}
