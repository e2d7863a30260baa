/*
 * Names the three ways items are placed along a category axis.
 */
package com.lorvotor.controls.charts;

/**
 * How items sit on a category axis: mode 0 on the tickmarks, mode 1 between them, mode 2 between them in clusters of several series.
 */
public enum CategoryMode {
	MODE0,
	MODE1,
	MODE2
}
