/*
 * Declares what a self-drawn overlay must supply: a rendering context to draw with, the size it
 * wants, and a call that sets its integer size.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.Size;

/**
 * Content the chart draws into itself: it offers a rendering context and can be resized.
 */
public abstract class CustomRenderingContainer extends CustomContent
{
	public abstract RenderingContext getRenderingContext();

	public abstract Size getDesiredSize();

	public abstract void setSize(int width, int height);
}
