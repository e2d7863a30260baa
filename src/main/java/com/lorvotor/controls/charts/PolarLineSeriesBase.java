/*
 * Abstract public layer between PolarBase and the polar line series; it passes its implementation
 * straight up.
 */
package com.lorvotor.controls.charts;

/**
 * Public base of the polar series whose items are joined by a line.
 */
public abstract class PolarLineSeriesBase extends PolarBase
{
	protected PolarLineSeriesBase(PolarLineSeriesBaseImplementation implementation)
	{
		super(implementation);
	}
}
