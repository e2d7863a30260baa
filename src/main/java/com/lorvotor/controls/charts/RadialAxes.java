/*
 * Maps a scaled angle and radius to viewport X and Y around the unit-window centre, and turns a
 * unit-window point back into an angle.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;

/**
 * Projects a scaled angle (radians) and a scaled radius onto the viewport of a radial plot. In the
 * unit window the centre is (0.5, 0.5) and a scaled radius of 0.5 reaches the edge.
 */
public class RadialAxes
{
	public double getXValue(double angle, double radius, Rect windowRect, Rect viewportRect)
	{
		// Angle 0 with radius 0.5 gives a unit X of 0.5 + 0.5 = 1.0, the right edge, before the
		// window-to-viewport transform.
		return ViewportUtils.transformXToViewport(0.5 + Math.cos(angle) * radius, windowRect, viewportRect);
	}

	public double getYValue(double angle, double radius, Rect windowRect, Rect viewportRect)
	{
		return ViewportUtils.transformYToViewport(0.5 + Math.sin(angle) * radius, windowRect, viewportRect);
	}

	/**
	 * The angle (radians, 0 to 2 PI) from the centre of the unit window to a point in it.
	 */
	public double getAngleTo(Point point)
	{
		// atan2 gives values in (-PI, PI], and negative values are shifted up by 2 PI. So (0.5, 0)
		// gives -PI/2 and then 3PI/2, while the centre itself gives 0.
		double angle = Math.atan2(point.getY() - 0.5, point.getX() - 0.5);
		if (angle < 0)
			angle += 2 * Math.PI;
		return angle;
	}
}
