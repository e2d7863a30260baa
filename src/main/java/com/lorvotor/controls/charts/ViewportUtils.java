/*
 * Static, stateless linear maps. A point is shifted by the window origin, divided by the window
 * size and stretched over the viewport. The length forms leave out both origins.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * Converts between unit window coordinates (the whole chart is 0 to 1 in each direction) and viewport
 * pixels.
 */
public class ViewportUtils
{
	public static double transformXToViewport(double x, Rect windowRect, Rect viewportRect)
	{
		// e.g. window left 0.25, width 0.5 and viewport left 0, width 400: x 0.5 maps to 400 *
		// 0.25 / 0.5 = 200.
		return viewportRect._left + viewportRect._width * (x - windowRect._left) / windowRect._width;
	}

	public static double transformYToViewport(double y, Rect windowRect, Rect viewportRect)
	{
		return viewportRect._top + viewportRect._height * (y - windowRect._top) / windowRect._height;
	}

	public static double transformXToViewportLength(double length, Rect windowRect, Rect viewportRect)
	{
		return viewportRect._width * length / windowRect._width;
	}

	public static double transformYToViewportLength(double length, Rect windowRect, Rect viewportRect)
	{
		return viewportRect._height * length / windowRect._height;
	}

	/**
	 * Inverse of transformXToViewportLength: 200 pixels of a 400 wide viewport in a 0.5 wide
	 * window are 0.25.
	 */
	public static double transformXFromViewportLength(double length, Rect windowRect, Rect viewportRect)
	{
		return windowRect._width * length / viewportRect._width;
	}
}
