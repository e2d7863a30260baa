/*
 * Five constants for the speed choice described above; their effect lies with the code that reads
 * them.
 */
package com.lorvotor.controls.charts;

/**
 * How the speed of each item of a transition-in animation is chosen.
 */
public enum TransitionInSpeedType {
	AUTO,
	NORMAL,
	VALUESCALED,
	INDEXSCALED,
	RANDOM
}
