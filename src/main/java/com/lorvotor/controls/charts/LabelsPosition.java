/*
 * Five label placement choices, with no behaviour of their own.
 */
package com.lorvotor.controls.charts;

/**
 * Where a pie chart places its slice labels.
 */
public enum LabelsPosition {
	NONE,
	CENTER,
	INSIDEEND,
	OUTSIDEEND,
	BESTFIT
}
