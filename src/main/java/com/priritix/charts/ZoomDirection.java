/*
 * Read by name, ignoring case, from the Zoom property; None is the default.
 */
package com.priritix.charts;

/**
 * The directions in which the chart can be zoomed.
 */
public enum ZoomDirection
{
	None,
	Horizontal,
	Vertical,
	Both
}
