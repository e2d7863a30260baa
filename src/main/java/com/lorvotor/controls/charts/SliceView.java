/*
 * Holds the path a pie slice is drawn with and shifts it by a render transform. onInit or
 * onTemplateProvided must run first, because positionSlice and resetSlicePosition dereference the
 * path.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.TranslateTransform;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * The view of a pie {@link Slice}: the path its shape is drawn with, shifted when an exploded slice is
 * pulled back inside the viewport.
 */
public class SliceView
{
	private Slice _model;
	private Path _slicePath;

	public SliceView(Slice model)
	{
		_model = model;
	}

	public void onInit()
	{
		_slicePath = new Path();
	}

	public void onTemplateProvided()
	{
		// Keeps a path that onInit already made, so a later template does not replace it.
		if (_slicePath == null)
			_slicePath = new Path();
	}

	public Path fetchSlicePath()
	{
		return _slicePath;
	}

	public void positionSlice(double horizontalOffset, double verticalOffset)
	{
		// A fresh transform replaces the previous offset rather than adding to it; offsets (10, 0)
		// then (0, 5) leave the path at (0, 5).
		TranslateTransform transform = new TranslateTransform();
		transform.setX(horizontalOffset);
		transform.setY(verticalOffset);
		_slicePath.setRenderTransform(transform);
	}

	public void resetSlicePosition()
	{
		// Null removes the shift, so the path is drawn at its own geometry.
		_slicePath.setRenderTransform(null);
	}
}
