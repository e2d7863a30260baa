/*
 * Adds a render transform reference to DependencyObject, stored and returned by its getter and
 * setter without change.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.system.uicore.media.Transform;

public class UIElement extends DependencyObject
{
	private Transform _renderTransform;
	public Transform getRenderTransform()
	{
		return this._renderTransform;
	}

	public Transform setRenderTransform(Transform value)
	{
		this._renderTransform = value;
		return this._renderTransform;
	}
}
