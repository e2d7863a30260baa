/*
 * Void callback receiving the axis whose range moved and an AxisRangeChangedEvent.
 */
package com.lorvotor.controls.charts;

/**
 * Told when an axis's actual range changes.
 */
public interface OnAxisRangeChangedListener
{
	void onRangeChanged(Axis axis, AxisRangeChangedEvent event);
}
