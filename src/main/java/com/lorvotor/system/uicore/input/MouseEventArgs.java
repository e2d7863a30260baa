/*
 * Carries a mouse event's original source object and its position, both null until their setters
 * run, and the getters return the stored references directly.
 */
package com.lorvotor.system.uicore.input;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.UIElement;

public class MouseEventArgs extends EventArgs
{
	public Object getOriginalSource() {
		return this._originalSource;
	}
	
	public Point getPosition() {
		return this._position;
	}
	
	/**
	 * Returns the same position regardless of the given element.
	 */
	public Point getPosition(UIElement relativeTo) {
		// Because this only delegates to the parameterless overload, relativeTo may be null here
		// without effect.
		return getPosition();
	}
	
	
	private Object _originalSource;
	
	private Point _position;
	
	
	public Object setOriginalSource(Object value) {
		this._originalSource = value;
		return value;
	}
	
	public Point setPosition(Point value) {
		this._position = value;
		return value;
	}
	
	
	
}
