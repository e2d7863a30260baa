/*
 * A pair of rect slots filled one setter at a time; nothing links them, so either may stay null if
 * its setter is never called.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.graphics.Rect;

/**
 * The old and the new value of a rect of a chart (window, actual window or grid area) that
 * changed. Each setter returns the value it assigned.
 */
public class RectChangedEvent
{
	private Rect _oldRect;
	public Rect getOldRect() {
		return _oldRect;
	}
	public Rect setOldRect(Rect value) {
		return _oldRect = value;
	}

	private Rect _newRect;
	public Rect getNewRect() {
		return _newRect;
	}
	public Rect setNewRect(Rect value) {
		return _newRect = value;
	}
}
