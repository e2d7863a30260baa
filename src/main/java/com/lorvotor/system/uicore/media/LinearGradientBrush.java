/*
 * Keeps a gradient's stops and its optional direction in public fields, and copies them deeply
 * into a new brush when cloned.
 */
package com.lorvotor.system.uicore.media;

/**
 * Brush whose color runs through its gradient stops along a line. Without a custom direction the
 * renderer runs it from the top-left to the bottom-right corner of the shape's bounds; with one,
 * start and end are fractions of those bounds.
 */
public class LinearGradientBrush extends Brush
{
	public GradientStop[] gradientStops = new GradientStop[0];
	public boolean useCustomDirection;
	public double startX;
	public double startY;
	public double endX;
	public double endY;

	public LinearGradientBrush()
	{
		// Sets the inherited gradient flag. clone does not copy this flag; the clone gets it from
		// this constructor.
		isGradient = true;
	}

	/**
	 * The stops are cloned, so changing a stop of the clone leaves this brush unchanged.
	 */
	@Override
	public LinearGradientBrush clone()
	{
		LinearGradientBrush result = new LinearGradientBrush();
		// The clone gets its own array, so replacing an entry in its stops leaves this brush's
		// array untouched. Null entries stay null.
		result.gradientStops = new GradientStop[gradientStops.length];
		for (int i = 0; i < gradientStops.length; i++)
			result.gradientStops[i] = gradientStops[i] == null ? null : gradientStops[i].clone();

		result.useCustomDirection = useCustomDirection;
		result.startX = startX;
		result.startY = startY;
		result.endX = endX;
		result.endY = endY;
		// The fill is carried over through the inherited accessors.
		result.setFill(getFill());
		return result;
	}
}
