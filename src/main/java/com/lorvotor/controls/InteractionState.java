/*
 * Enumeration of the four chart interaction modes.
 */
package com.lorvotor.controls;

/**
 * What the user is doing with a chart: nothing, panning by drag, zooming by drag, or whatever the
 * chart picks by default (AUTO).
 */
public enum InteractionState
{
	NONE,
	AUTO,
	DRAGPAN,
	DRAGZOOM
}
