/*
 * Contract a scheduler uses to order views by index, check and clear their dirty flag, and run
 * render steps.
 */
package com.lorvotor.controls;

/**
 * A view that a CanvasRenderScheduler renders: targets are rendered in order of their index, each
 * rendering its pending changes (undirty), and then all of them finish (postRender).
 */
public interface ISchedulableRender
{
	int getIndex();

	boolean getIsDirty();

	boolean setIsDirty(boolean value);

	void preRender();

	void undirty(boolean clearRect);

	void postRender();
}
