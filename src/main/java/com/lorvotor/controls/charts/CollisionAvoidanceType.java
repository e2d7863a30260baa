package com.lorvotor.controls.charts;

/**
 * How a series treats markers that would overlap.
 */
public enum CollisionAvoidanceType
{
	/**
	 * Every marker is drawn.
	 */
	NONE
}
