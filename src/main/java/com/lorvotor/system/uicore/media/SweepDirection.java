/*
 * The two directions an arc segment can take.
 */
package com.lorvotor.system.uicore.media;

/**
 * Direction in which an arc segment is drawn from its start point to its end point.
 */
public enum SweepDirection
{
	COUNTERCLOCKWISE,
	CLOCKWISE
}
