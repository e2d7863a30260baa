/*
 * Only NUMBER and PERCENT exist, so a switch over this type has just two cases to cover.
 */
package com.lorvotor.controls.charts;

/**
 * How the others category threshold of a pie chart is read: as a value or as a percent of the total.
 */
public enum OthersCategoryType {
	NUMBER,
	PERCENT
}
