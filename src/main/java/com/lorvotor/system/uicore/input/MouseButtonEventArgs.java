/*
 * Adds a handled flag, false until set, to the position and source data inherited from
 * MouseEventArgs.
 */
package com.lorvotor.system.uicore.input;

public class MouseButtonEventArgs extends MouseEventArgs
{
	private boolean _handled;
	
	public boolean getHandled() {
		return this._handled;
	}
	
	public boolean setHandled(boolean value) {
		this._handled = value;
		return value;
	}
}
