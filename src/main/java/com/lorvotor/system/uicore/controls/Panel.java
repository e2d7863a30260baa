/*
 * Gives a panel a child collection that the constructor creates by passing the panel itself to
 * UIElementCollection, and setChildren replaces the whole collection without copying its contents.
 */
package com.lorvotor.system.uicore.controls;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.UIElementCollection;

public class Panel extends FrameworkElement
{
	private UIElementCollection _children;
	
	
	public Panel() {
		setChildren(new UIElementCollection(this));
	}
	
	
	public UIElementCollection getChildren() {
		return _children;
	}

	public UIElementCollection setChildren(UIElementCollection value) {
		this._children = value;
		return value;
	}
	
}
