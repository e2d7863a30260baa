/*
 * One settable slot; the setter stores any context, null included, and returns it, and the getter
 * gives back whatever was last stored.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.RenderingContext;

/**
 * A rendering context that a series renders an alternate view (a zoom tile or a thumbnail) onto.
 */
public class RenderSurface
{
	private RenderingContext _surface;

	public RenderingContext getSurface()
	{
		return this._surface;
	}

	public RenderingContext setSurface(RenderingContext value)
	{
		this._surface = value;
		return value;
	}
}
