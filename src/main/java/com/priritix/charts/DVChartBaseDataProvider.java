/*
 * Holds the loaded items and their value statistics for the handlers. Subclasses fill them in
 * loadData, which the control calls at creation and again for each new Data value.
 */
package com.priritix.charts;

import com.genexus.android.core.controllers.ViewData;

import java.util.ArrayList;

/**
 * The chart's data items, with the range and kind of their values, loaded from the control's
 * data. The special items are the pie slices the others category gathers.
 */
abstract class DVChartBaseDataProvider
{
	/**
	 * The list is final, so a reload must refill this same list. Series bound to it through
	 * getData therefore keep seeing the current items.
	 */
	protected final ArrayList<ChartDataItem> mData = new ArrayList<>();
	protected final ArrayList<ChartDataItem> mSpecialDataItems = new ArrayList<>();
	protected int mSeriesCount;

	double dataMinValue;
	double dataMaxValue;
	boolean hasDecimalValues;

	abstract void loadData(DVChartsControlDefinition definition, ViewData data);

	ArrayList<ChartDataItem> getData()
	{
		return mData;
	}

	ArrayList<ChartDataItem> getSpecialDataItems()
	{
		return mSpecialDataItems;
	}

	/** How many values (series) each item has. */
	int getSeriesCount()
	{
		return mSeriesCount;
	}
}
