/*
 * Sets up a pie chart view from a chart definition and its data provider. createChart binds the
 * provider's items to the view and picks which item property labels the slices: raw values,
 * picture-formatted values, rounded percentages or marker text. It also wires slice clicks and
 * explosion, then either labels the "others" slice from the items the view grouped into it or
 * turns grouping off. chartApplyClassDefinition later colors the slices from theme colors. The
 * formatter is kept in sChartValueMarkerFormatter, which createChart sets before
 * doPieFormattedValues and the others label read it.
 */
package com.priritix.charts;

import android.view.View;

import com.genexus.android.core.base.utils.Strings;
import com.lorvotor.controls.charts.Axis;
import com.lorvotor.controls.charts.BasePieChartView;
import com.lorvotor.controls.charts.CategoryAxisBase;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.IndexCollection;
import com.lorvotor.controls.charts.LabelsPosition;
import com.lorvotor.controls.charts.NumericAxisBase;
import com.lorvotor.controls.charts.OnSliceClickListener;
import com.lorvotor.controls.charts.OthersCategoryType;
import com.lorvotor.controls.charts.PieChartView;
import com.lorvotor.controls.charts.SliceClickEvent;
import com.lorvotor.controls.charts.visualdata.PieChartVisualData;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.system.collections.generic.List__1;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class PieChartHandler extends DVChartHandler
{
	@Override
	protected final void createCategorySeries(DataChartView chartView, DVChartBaseDataProvider dataProvider, Axis categoryAxis, Axis valueAxis, DVChartsControlDefinition chartDefinition, boolean gapsChart)
	{
	}

	@Override
	protected CategoryAxisBase createCategoryAxis(DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider dataProvider)
	{
		return null;
	}

	@Override
	protected final NumericAxisBase createValueAxis(DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider dataProvider)
	{
		return null;
	}

	@Override
	protected final void createChart(View chart, DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider _dataProvider, IChartActionHelper actionsHelper)
	{
		ChartLogHelper.logDebug("Creating Pie");

		// Reset on every build so a picture from an earlier definition is not reused; null here
		// means no picture, and both the value labels and the others label check for it.
		sChartValueMarkerFormatter = null;
		if (Strings.hasValue(chartDefinition.getPieValuePicture()))
		{
			sChartValueMarkerFormatter = new ValueFormatHelper(chartDefinition.getPieValuePicture(), _dataProvider.hasDecimalValues);
		}

		boolean showValues = false;
		boolean showPercentage = false;

		ArrayList<ChartDataItem> data = _dataProvider.getData();
		PieChartView pieChart = (PieChartView) chart;
		pieChart.setDataSource(data);
		pieChart.setValueMemberPath("Value1");
		pieChart.setLabelMemberPath("Label");
		pieChart.setInnerExtent(chartDefinition.getPieInnerCircleRadiusPercent());

		if (chartDefinition.getPieShowValues() != PieShowValues.None)
		{
			if (chartDefinition.getPieShowValues() == PieShowValues.ShowValues)
			{
				showValues = true;
				pieChart.setLabelMemberPath("Value1");

				if (sChartValueMarkerFormatter != null)
				{
					// Fills CustomLabel on every item in place, so it must run before the label
					// path points at CustomLabel.
					doPieFormattedValues(data);
					pieChart.setLabelMemberPath("CustomLabel");
				}
			}
			else if (chartDefinition.getPieShowValues() == PieShowValues.ShowPercentage)
			{
				showPercentage = true;
				// Stores each item's percentage in mValues[1], which the others block below sums
				// through getValue2 when showPercentage is set.
				doPiePercentage(data);
				pieChart.setLabelMemberPath("CustomLabel");
			}
			else
			{
				if (chartDefinition.getPieShowValues() == PieShowValues.ShowSerieText)
				{
					pieChart.setLabelMemberPath("ValueMarker1");
				}
			}

			pieChart.setLabelsPosition(LabelsPosition.BESTFIT);
			// The same list is set again because its items' custom labels were written in place
			// above.
			pieChart.setDataSource(data);
		}
		else
		{
			pieChart.setLabelsPosition(LabelsPosition.NONE);
		}

		// Modes above 1 turn on explosion here, and in the listener mode 2 also collapses the
		// other slices, so only one slice stays out.
		int pieChartSelectionMode = chartDefinition.getPieChartSelectionMode();
		pieChart.setOnSliceClickListener(new DVOnSliceClickListener(pieChartSelectionMode, actionsHelper));


		if (pieChartSelectionMode > 1)
		{
			pieChart.setAllowSliceExplosion(true);
			pieChart.setAllowSliceSelection(true);
			pieChart.setExplodedRadius(0.2);
			pieChart.setRadiusFactor(0.7);
		}

		if (chartDefinition.getPieAllowOthersCategory())
		{
			ArrayList<ChartDataItem> specialItems = _dataProvider.getSpecialDataItems();
			// Cleared first so slices from a previous build do not pile up in the provider's
			// special items.
			specialItems.clear();

			// The sums keep their fractions; the texts without a picture show their whole part.
			double othersSum = 0;
			double othersPercentSum = 0;

			PieChartVisualData visualData;
			// The exported visual data lists the slices the view merged into the others slice;
			// only ChartDataItem entries are counted.
			visualData = pieChart.exportVisualData();
			if (visualData != null && visualData.getOthers() != null)
			{
				List__1<Object> excludedSlices = visualData.getOthers();

				for (int c = 0; c < excludedSlices.getCount(); ++c)
				{
					if (excludedSlices.getItemObject(c) instanceof ChartDataItem)
					{
						ChartDataItem excludedSlice = (ChartDataItem) excludedSlices.getItemObject(c);
						specialItems.add(excludedSlice);
						othersSum += excludedSlice.getValue1();
						if (showPercentage)
						{
							othersPercentSum += excludedSlice.getValue2();
						}
					}
				}
			}

			pieChart.setOthersCategoryText(chartDefinition.getPieOthersCategoryText());
			// The sums keep fractions but the default text truncates: grouped values 12.7 and 3.6
			// give othersSum 16.3 and the text " 16 ".
			String stringValue = " " + (int) othersSum + " ";
			if (showValues)
			{
				ValueFormatHelper f = sChartValueMarkerFormatter;
				if (f != null)
				{
					stringValue = f.formatDouble(othersSum);
				}
			}
			else if (showPercentage)
			{
				// Grouped percentages 2.4 and 1.9 sum to 4.3, giving " 4 %".
				stringValue = " " + (int) othersPercentSum + " %";
			}
			else
			{
				// With no value labels or with serie text, the others slice keeps the definition's
				// category text set above.
				return;
			}

			pieChart.setOthersCategoryText(stringValue);
		}
		else
		{
			// A zero percent threshold leaves no slice small enough to be grouped.
			pieChart.setOthersCategoryThreshold(0);
			pieChart.setOthersCategoryType(OthersCategoryType.PERCENT);
		}
	}

	@Override
	protected final void UpdateChart(View diagram, DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider dataProvider)
	{

	}

	@Override
	protected final void ChartApplyPropertyChanged(String propertyName, View view, DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider dataProvider)
	{

	}

	/**
	 * Builds one brush per nonzero item, taking the theme color at the item's own index. For
	 * values 5, 0 and 3, the brushes come from theme colors 0 and 2.
	 */
	@Override
	protected final void chartApplyClassDefinition(View chart, DVChartsControlDefinition chartDefinition, DVChartBaseDataProvider dataProvider)
	{
		ChartLogHelper.logDebug("Apply class");
		if (chart != null)
		{
			DVChartThemeClass themeClassDefinition = chartDefinition.getChartClassDefinition();

			BasePieChartView pieChart = (PieChartView) chart;

			List<Brush> brushes = new ArrayList<>();

			ArrayList<ChartDataItem> data = dataProvider.getData();

			ChartLogHelper.logDebug("Colors");
			for (int i = 0; i < data.size(); ++i)
			{
				int theColor = themeClassDefinition.getThemeColor(i);

				// Inside this loop i is always below data.size(), so the test reduces to the
				// item's value being nonzero.
				if ((data.size() > i && data.get(i).getValue1() != 0) || i >= data.size())
				{
					brushes.add(getSolidBrush(theColor));
				}
			}

			pieChart.setBrushes(new PieColorHelper(brushes));

			BrushPalette brushOutlines = new BrushPalette();
			// One-brush palette built from the theme's first outline color.
			brushOutlines.getBrushes().add(getSolidBrush(themeClassDefinition.getOutlineColor(0)));
			pieChart.setOutlines(brushOutlines);
		}
	}

	/**
	 * Toggles the clicked slice's selection, and its explosion when explosion is on. It reports
	 * the item to the actions helper only when the slice becomes selected.
	 */
	class DVOnSliceClickListener implements OnSliceClickListener
	{
		private final int mPieMode;
		private final IChartActionHelper mActionsHelper;

		DVOnSliceClickListener(int pieMode, IChartActionHelper actionHelper)
		{
			this.mPieMode = pieMode;
			this.mActionsHelper = actionHelper;
		}

		@Override
		public void onSliceClick(PieChartView sender, SliceClickEvent args)
		{
			try
			{
				ChartLogHelper.logDebug("Pie Slice selected");
				ChartDataItem item = (args.getItem() instanceof ChartDataItem) ? (ChartDataItem) args.getItem(): null;

				// Read before the exploded slices are cleared, so a second click on an exploded
				// slice in mode 2 collapses it.
				boolean isExploded = !args.getIsExploded();

				if (mPieMode == 2)
				{
					sender.setExplodedSlices(new IndexCollection());
				}

				if (mPieMode > 1)
				{
					args.setIsExploded(isExploded);
				}

				args.setIsSelected(!args.getIsSelected());

				// Slices whose item is not a ChartDataItem toggle but trigger no action.
				if (args.getIsSelected() && mActionsHelper != null)
				{
					if (item != null)
					{
						mActionsHelper.onItemSelected(item);
					}
				}
			}
			catch (Exception e)
			{
				// Any exception ends the handler with this debug log and is not passed on to the
				// view.
				ChartLogHelper.logDebug("Selecting chart");
			}
		}
	}

	/**
	 * Writes each item's percentage of the total into mValues and a truncated "N %" label. If any
	 * item is under 1%, every label switches to up to two decimals. Otherwise the missing points
	 * are handed out so the labels add to 100. For three values of 1, each is 33.33 and the labels
	 * total 99, so the smallest item after sorting becomes "34 %" and the loop stops.
	 */
	private void doPiePercentage(ArrayList<ChartDataItem> data)
	{
		boolean hasSmallItems = false;

		// Separate list so sorting for the round-up does not reorder the chart's data.
		ArrayList<ChartDataItem> values = new ArrayList<ChartDataItem>();
		double sum = 0;
		for (ChartDataItem dI : data)
		{
			sum += dI.getValue1();

			values.add(dI);
		}

		double percent;

		int sumPercentages = 0;
		for (ChartDataItem dI : data)
		{
			percent = (((dI.getValue1() * 100) / sum));
			dI.mValues = new Double[2];
			dI.mValues[0] = dI.getValue1();
			dI.mValues[1] = percent;

			if (dI.getValue2() < 1 && !hasSmallItems)
			{
				dI.getCustomLabel();
				hasSmallItems = true;
			}

			int percentage = (int) dI.getValue2();
			dI.mCustomLabel = percentage + " %";
			sumPercentages += percentage;
		}

		if (hasSmallItems)
		{
			NumberFormat formatter = new DecimalFormat("0.##");
			for (ChartDataItem dI : data)
			{
				String value = formatter.format(dI.getValue2()) + " %";
				dI.mCustomLabel = value;
			}
		}
		else if (sumPercentages != 100)
		{
			// Round up the truncated percentages until they add up to 100
			Collections.sort(values, new SortByValue());
			// Walks the items from smallest to largest value and adds one point to each label
			// until the total reaches 100.
			for (ChartDataItem dI : values)
			{
				int percentage = (int) dI.getValue2();
				dI.mCustomLabel = (percentage + 1) + " %";

				sumPercentages++;
				if (sumPercentages >= 100)
				{
					return;
				}
			}
		}
	}

	class SortByValue implements Comparator<ChartDataItem>
	{
		@Override
		public int compare(ChartDataItem o1, ChartDataItem o2)
		{
			// The int cast makes values that differ by less than 1 compare as equal.
			return (int) (o1.getValue1() - o2.getValue1());
		}
	}

	private void doPieFormattedValues(ArrayList<ChartDataItem> data)
	{
		// Called only when sChartValueMarkerFormatter is non-null; it writes each item's formatted
		// value into its custom label.
		for (ChartDataItem dI : data)
		{
			double value = dI.getValue1();

			String text = sChartValueMarkerFormatter.formatDouble(value);
			dI.mCustomLabel = text;
		}
	}
}
