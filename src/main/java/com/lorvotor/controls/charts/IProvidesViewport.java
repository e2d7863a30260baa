/*
 * Both rects come back in one call through ByRefParam out-parameters, so they describe the same
 * frame.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.uicore.Rect;

/**
 * Something that knows the viewport (pixels) and the window (the part of the world shown) that a
 * frame is prepared for.
 */
public interface IProvidesViewport
{
	void getViewportViewInfo(ByRefParam<Rect> viewportRect, ByRefParam<Rect> windowRect);
}
