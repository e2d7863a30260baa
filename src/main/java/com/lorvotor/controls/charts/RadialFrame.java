/*
 * Reuses CategoryFrame unchanged for radial series, passing count to its constructor.
 */
package com.lorvotor.controls.charts;

/**
 * A frame of a radial series: its buckets (scaled angle and radii), markers and trend line.
 */
public class RadialFrame extends CategoryFrame
{
	public RadialFrame(int count)
	{
		super(count);
	}
}
