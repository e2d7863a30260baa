package com.lorvotor.controls.charts.util;

import com.lorvotor.system.uicore.Rect;

/**
 * Keeps the rects placed so far and refuses a rect that overlaps one of them.
 */
public interface IDetectsCollisions
{
	/**
	 * Places bounds and answers true when it overlaps nothing placed; answers false otherwise.
	 */
	boolean tryAdd(Rect bounds);
}
