/*
 * Formats each label the chart axis asks for through onFormatLabel: a numeric item through the
 * given ValueFormatHelper, any other item as its toString text, and a missing item as an empty
 * label.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisFormatLabelEvent;
import com.lorvotor.controls.charts.OnAxisFormatLabelListener;

/**
 * Value axis labels: each tick's value written with the values axis picture.
 */
final class DVValueAxisFormatter implements OnAxisFormatLabelListener
{
	private final ValueFormatHelper mFormatter;

	DVValueAxisFormatter(ValueFormatHelper formatter)
	{
		mFormatter = formatter;
	}

	@Override
	public String onFormatLabel(Axis axis, AxisFormatLabelEvent event)
	{
		Object item = event.getItem();
		if (item instanceof Number)
			return mFormatter.formatDouble(((Number) item).doubleValue());
		return (item != null) ? item.toString() : "";
	}
}
