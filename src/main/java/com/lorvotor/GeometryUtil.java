/*
 * Plane geometry helpers for radial layouts and arcs: angle normalization, points on a circle, an
 * offset center, ellipse eccentricity and the circle center for an arc between two points.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;

/**
 * Plane geometry helpers. Angles are in degrees, measured clockwise on screen from the positive
 * x axis (y grows downwards).
 */
public class GeometryUtil
{
	/**
	 * The angle brought into [0, 360). For example, -90 gives 270 and 450 gives 90.
	 */
	public static double simplifyAngle(double angle)
	{
		// Java's % keeps the sign of the dividend, so -90 % 360 is -90 and needs 360 added.
		angle = angle % 360;
		if (angle < 0)
			angle += 360;
		return angle;
	}

	/**
	 * The point at the given distance from center in the direction of angle.
	 */
	public static Point findRadialPoint(Point center, double angle, double radius)
	{
		// Example: angle 90 with radius 10 from (0, 0) gives about (0, 10), straight down on
		// screen.
		double radians = angle * Math.PI / 180;
		return new Point(center.getX() + Math.cos(radians) * radius, center.getY() + Math.sin(radians) * radius);
	}

	/**
	 * The center of a width x height area, moved by radius along angle when exploded.
	 */
	public static Point findCenter(double width, double height, boolean exploded, double angle, double radius)
	{
		Point center = new Point(width / 2, height / 2);
		if (!exploded)
			return center;

		return findRadialPoint(center, angle, radius);
	}

	/**
	 * Eccentricity of the ellipse inscribed in the rect: 0 for a circle (a square rect).
	 */
	public static double eccentricity(Rect rect)
	{
		// Example: a 10 by 6 rect gives a = 5 and b = 3, so sqrt(1 - 9/25) = 0.8.
		double a = Math.max(rect.getWidth(), rect.getHeight()) / 2;
		double b = Math.min(rect.getWidth(), rect.getHeight()) / 2;
		// A zero-size rect would divide by zero, so it reports 0, as for a circle.
		if (a == 0)
			return 0;

		return Math.sqrt(1 - (b * b) / (a * a));
	}

	/**
	 * Center of the circle of the given radius through start and end, on the side that makes the
	 * arc from start to end run in the given direction (counterclockwise on screen when ccw) and
	 * take the long way round when isLargeArc. A radius shorter than half the chord gives the
	 * chord's midpoint.
	 */
	public static Point getCenterFromArcSegment(Point start, Point end, double radius, boolean ccw, boolean isLargeArc)
	{
		double dx = end.getX() - start.getX();
		double dy = end.getY() - start.getY();
		double chord = Math.sqrt(dx * dx + dy * dy);
		double midX = (start.getX() + end.getX()) / 2;
		double midY = (start.getY() + end.getY()) / 2;

		// Equal end points give no chord direction, so that shared point is returned.
		if (chord == 0)
			return new Point(midX, midY);

		double halfChord = chord / 2;
		// h is the distance from the chord's midpoint to the center; clamping at 0 puts the center
		// on the chord when the radius is too short.
		double h = Math.sqrt(Math.max(0, radius * radius - halfChord * halfChord));
		// Unit normal of the chord. A clockwise short arc has its center on this side.
		double nx = -dy / chord;
		double ny = dx / chord;
		// Flipping either ccw or isLargeArc moves the center to the other side, while flipping
		// both keeps it there, because a counterclockwise long arc shares its center with a
		// clockwise short arc.
		double sign = (ccw == isLargeArc) ? 1 : -1;

		return new Point(midX + sign * h * nx, midY + sign * h * ny);
	}
}
