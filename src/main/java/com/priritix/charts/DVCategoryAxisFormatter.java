/*
 * Turns an axis item into its label text, taking the label of a ChartDataItem.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisFormatLabelEvent;
import com.lorvotor.controls.charts.OnAxisFormatLabelListener;

/**
 * Category axis labels: the label of each category's data item.
 */
final class DVCategoryAxisFormatter implements OnAxisFormatLabelListener
{
	@Override
	public String onFormatLabel(Axis axis, AxisFormatLabelEvent event)
	{
		Object item = event.getItem();
		if (item instanceof ChartDataItem)
			return ((ChartDataItem) item).getLabel();
		// Any other item falls back to its toString, and a null item gives an empty label.
		return (item != null) ? item.toString() : "";
	}
}
