/*
 * All fields are public and unchecked; the constructor stores the three values as given, and
 * callers may read or overwrite any field afterwards, including effectiveViewportRect.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * What a scaler needs to map a value to a pixel: the window (the zoomed part of the chart, in
 * 0..1 units), the viewport (pixels) and whether the axis runs backwards. The effective viewport
 * is the part of the viewport the series may draw in; it stays empty unless a caller sets it.
 */
public class ScalerParams
{
	public Rect windowRect;
	public Rect viewportRect;
	public boolean isInverted;
	public Rect effectiveViewportRect = Rect.getEmpty();

	public ScalerParams(Rect windowRect, Rect viewportRect, boolean isInverted)
	{
		this.windowRect = windowRect;
		this.viewportRect = viewportRect;
		this.isInverted = isInverted;
	}
}
