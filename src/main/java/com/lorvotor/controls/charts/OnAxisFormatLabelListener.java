/*
 * Callback given the axis and an AxisFormatLabelEvent, answering with the String to show.
 */
package com.lorvotor.controls.charts;

/**
 * Gives the text of an axis label.
 */
public interface OnAxisFormatLabelListener
{
	String onFormatLabel(Axis axis, AxisFormatLabelEvent event);
}
