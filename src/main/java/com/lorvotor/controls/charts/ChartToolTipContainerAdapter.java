/*
 * A one-method callback that returns the tooltip view for a chart data context, given the view
 * shown before.
 */
package com.lorvotor.controls.charts;

import android.view.View;

/**
 * Supplies the view of the chart's tooltip box for an item, in the manner of an Android adapter:
 * convertView is the view shown so far, which may be reused.
 */
public interface ChartToolTipContainerAdapter
{
	View getView(ChartDataContext context, View convertView);
}
