/*
 * The flag starts false, the default of a boolean field, and each handler sees whatever an earlier
 * handler set, so the last one to call setAnimate wins.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/**
 * Raised when a series or an axis asks its dependents to render. Handlers may change whether the
 * render animates; the sender reads the flag back after the handlers ran.
 */
public class RenderRequestedEventArgs extends EventArgs
{
	private boolean _animate;
	public boolean getAnimate()
	{
		return this._animate;
	}
	public boolean setAnimate(boolean value)
	{
		this._animate = value;
		return value;
	}
}
