/*
 * AUTO plus the four sides a title can take.
 */
package com.lorvotor.controls.charts;

/**
 * Where an axis title is drawn relative to its labels.
 */
public enum AxisTitlePosition {
	AUTO,
	LEFT,
	RIGHT,
	TOP,
	BOTTOM
}
