/*
 * Supplies the axes and series for category charts. createValueAxis and createCategoryAxis choose
 * the orientation of each axis by chart type, with Bar swapping them. createCategorySeries then
 * adds one series per value index, each bound to the provider's single item list.
 * createCategorySeries casts the axes it receives to the kinds that the two axis methods make for
 * the same chart type, so the three methods must agree on orientation.
 */
package com.priritix.charts;

import com.lorvotor.controls.charts.AnchoredCategorySeries;
import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.BarSeries;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.CategoryXAxis;
import com.lorvotor.controls.charts.CategoryYAxis;
import com.lorvotor.controls.charts.ColumnSeries;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.HorizontalAnchoredCategorySeries;
import com.lorvotor.controls.charts.LineSeries;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.NumericXAxis;
import com.lorvotor.controls.charts.NumericYAxis;

/**
 * Column, line and bar charts: one series per value of the data items ("Value1", "Value2"), over
 * a category axis and a numeric values axis; bars keep their categories on the vertical axis.
 */
final class CategorySerieHandler extends DVChartHandler
{
	@Override
	protected void createCategorySeries(DataChartView chartView, DVChartBaseDataProvider dataProvider, Axis categoryAxis, Axis valueAxis, DVChartsControlDefinition chartDefinition, boolean stackedChart)
	{
		ChartType chartType = chartDefinition.getChartType();
		// The count comes from the provider. With two series, the loop binds the paths "Value1"
		// and "Value2", which match ChartDataItem's numbered getters.
		for (int i = 0; i < dataProvider.getSeriesCount(); i++)
		{
			AnchoredCategorySeries series;
			if (chartType == ChartType.Bar)
			{
				BarSeries bars = new BarSeries();
				// Bars lay values along X and categories along Y. These casts throw
				// ClassCastException unless the axes came from this class's Bar branches.
				bars.setXAxis((NumericXAxis) valueAxis);
				bars.setYAxis((CategoryYAxis) categoryAxis);
				series = bars;
			}
			else
			{
				// Line, Column and any other type that reaches this handler draw vertical values
				// over horizontal categories.
				HorizontalAnchoredCategorySeries horizontal = (chartType == ChartType.Line) ? new LineSeries() : new ColumnSeries();
				horizontal.setXAxis((CategoryAxisBase) categoryAxis);
				horizontal.setYAxis((NumericYAxis) valueAxis);
				series = horizontal;
			}
			// Every series shares the provider's one list; only the member path decides which
			// value a series reads.
			series.setDataSource(dataProvider.getData());
			series.setValueMemberPath("Value" + (i + 1));
			if (chartDefinition.getAnimation())
			{
				series.setIsTransitionInEnabled(true);
				series.setTransitionDuration(sAnimationDuration);
			}
			chartView.addSeries(series);
		}
	}

	@Override
	protected NumericAxisBase createValueAxis(DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider dataProvider)
	{
		NumericAxisBase axis = (chartDefinition.getChartType() == ChartType.Bar) ? new NumericXAxis() : new NumericYAxis();
		axis.setLabelLocation(chartDefinition.getValuesAxisLabelsPosition());
		// The definition reports whether labels are hidden, so the flag is negated to get
		// visibility.
		axis.setLabelsVisible(!chartDefinition.hideValuesAxisLabels());
		return axis;
	}

	@Override
	protected CategoryAxisBase createCategoryAxis(DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider dataProvider)
	{
		CategoryAxisBase axis = (chartDefinition.getChartType() == ChartType.Bar) ? new CategoryYAxis() : new CategoryXAxis();
		axis.setLabelLocation(chartDefinition.getCategoryAxisLabelsPosition());
		axis.setLabelsVisible(!chartDefinition.hideCategoryAxisLabels());
		return axis;
	}
}
