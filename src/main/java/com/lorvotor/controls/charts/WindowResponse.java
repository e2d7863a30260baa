/*
 * Two constants, DEFERRED and IMMEDIATE, with no fields or behaviour.
 */
package com.lorvotor.controls.charts;

/**
 * When the chart's window follows a zoom or pan gesture: at once, or when the gesture ends.
 */
public enum WindowResponse {
	DEFERRED,
	IMMEDIATE
}
