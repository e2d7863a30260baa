/*
 * Sets up the axes for a scatter chart; series creation does nothing. Both axis methods apply the
 * definition's label position and visibility, then align the labels according to that position.
 * The value axis returns a NumericYAxis, while the category method configures a NumericXAxis but
 * returns null.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.AxisLabelsLocation;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.NumericXAxis;
import com.lorvotor.controls.charts.NumericYAxis;
import com.lorvotor.system.uicore.HorizontalAlignment;
import com.lorvotor.system.uicore.VerticalAlignment;

public final class ScatterSerieHandler extends DVChartHandler
{
	@Override
	protected void createCategorySeries(DataChartView chartView, DVChartBaseDataProvider dataProvider, Axis categoryAxis, Axis valueAxis, DVChartsControlDefinition chartDefinition, boolean gapsChart)
	{
	}

	@Override
	protected CategoryAxisBase createCategoryAxis(DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider dataProvider)
	{
		NumericXAxis xAxis  = new NumericXAxis();
		AxisLabelsLocation axisLabelLocation = chartDefinition.getCategoryAxisLabelsPosition();
		xAxis.setLabelLocation(axisLabelLocation);
		xAxis.setLabelsVisible(!chartDefinition.hideCategoryAxisLabels());
		xAxis.setLabelVerticalAlignment(VerticalAlignment.TOP);
		// Labels default to top alignment; the inside-bottom and outside-top positions switch them
		// to bottom alignment.
		if (axisLabelLocation == AxisLabelsLocation.INSIDEBOTTOM || axisLabelLocation == AxisLabelsLocation.OUTSIDETOP)
		{
			xAxis.setLabelVerticalAlignment(VerticalAlignment.BOTTOM);
		}

		return null;
	}

	@Override
	protected final NumericAxisBase createValueAxis(DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider dataProvider)
	{
		NumericYAxis yAxis  = new NumericYAxis();
		AxisLabelsLocation axisLabelLocation = chartDefinition.getValuesAxisLabelsPosition();
		yAxis.setLabelLocation(axisLabelLocation);
		yAxis.setLabelsVisible(!chartDefinition.hideValuesAxisLabels());
		yAxis.setLabelHorizontalAlignment(HorizontalAlignment.LEFT);
		// Labels default to left alignment; the outside-left and inside-right positions switch
		// them to right alignment.
		if (axisLabelLocation == AxisLabelsLocation.OUTSIDELEFT || axisLabelLocation == AxisLabelsLocation.INSIDERIGHT)
		{
			yAxis.setLabelHorizontalAlignment(HorizontalAlignment.RIGHT);
		}

		return  yAxis;
	}

}
