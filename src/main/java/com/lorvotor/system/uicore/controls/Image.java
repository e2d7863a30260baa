/*
 * Holds an image element's source object and hit-test flag as plain fields, and each setter stores
 * its value and returns it so it can be used inside an expression.
 */
package com.lorvotor.system.uicore.controls;

import com.lorvotor.system.uicore.FrameworkElement;

public class Image extends FrameworkElement
{
	private boolean _isHitTestVisible;
	
	public boolean getIsHitTestVisible() {
		return _isHitTestVisible;
	}
	
	private Object _source;
	
	public Object getSource() {
		return _source;
	}
	
	public boolean setIsHitTestVisible(boolean value) {
		this._isHitTestVisible = value;
		return value;
	}
	
	public Object setSource(Object value) {
		this._source = value;
		return value;
	}
	
}
