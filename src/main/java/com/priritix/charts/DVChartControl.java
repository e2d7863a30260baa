/*
 * Sets the chart up in the constructor. It picks a handler and a view by chart type, sizes the
 * view from "Height", and fills the data provider from the "Data" JSON. The handler then creates
 * the chart and applies the theme class. Later sets from the panel go through setPropertyValue,
 * which either reloads the data or stores the value and lets the handler apply it by name. The
 * definition, view and provider are shared by every handler call, and the handler reports taps
 * back through onItemSelected.
 */
package com.priritix.charts;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.controllers.ViewData;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;
import com.genexus.android.core.usercontrols.UserControlDefinition;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.PieChartView;
import com.priritix.common.SimpleControlBase;
import com.priritix.deviceapis.WWPChartUtil;

import java.util.List;

/**
 * The chart user control: a pie or a data chart by its "ChartType" property, configured by the
 * handler of that type from the control's properties, theme class and data (its "Data" property,
 * rows of "Label", "Value1", "Value2", "ValueMarker1"). New data and property values set by the
 * panel's actions update the chart; a selected item runs the control's OnItemSelected event,
 * whose item the "SelectedLabel" and "SelectedValue" properties answer.
 */
public class DVChartControl extends SimpleControlBase implements IChartActionHelper
{
	public static final String EVENT_ITEM_SELECTED = "OnItemSelected";
	private static final int DEFAULT_HEIGHT = 250;

	private final DVChartsControlDefinition mChartDefinition;
	private final DVChartHandler mHandler;
	private final View mChartView;
	private final DVChartBaseDataProvider mDataProvider;
	/**
	 * Null until the first selection. Until then, both selection properties answer an empty
	 * string.
	 */
	private ChartDataItem mSelectedItem;

	public DVChartControl(Context context, Coordinator coordinator, LayoutItemDefinition definition)
	{
		super(context, coordinator, definition);
		mChartDefinition = new DVChartsControlDefinition(definition);

		// Pie gets a PieChartView, and every other type shares DataChartView. Later,
		// setPropertyValue and onLayout tell the pie apart by the view's class alone.
		ChartType chartType = mChartDefinition.getChartType();
		if (chartType == ChartType.Pie)
		{
			mHandler = new PieChartHandler();
			mChartView = new PieChartView(context);
		}
		else
		{
			mHandler = (chartType == ChartType.Scatter) ? new ScatterSerieHandler() : new CategorySerieHandler();
			mChartView = new DataChartView(context);
		}

		String height = getControlStringProperty("Height");
		// A text such as " 300 " is trimmed and parsed as an int. A non-integer text makes the
		// constructor throw NumberFormatException.
		int heightDips = (Services.Strings.hasValue(height)) ? Integer.parseInt(height.trim()) : DEFAULT_HEIGHT;
		addView(mChartView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Services.Device.dipsToPixels(heightDips)));

		ViewData data = getViewData(getControlStringProperty("Data"));
		// The provider is made by the handler for its chart type, and it is loaded before
		// createChart receives it.
		mDataProvider = mHandler.createChartDataProvider(mChartDefinition, data);
		mDataProvider.loadData(mChartDefinition, data);

		mHandler.createChart(mChartView, mChartDefinition, mDataProvider, this);
		mHandler.chartApplyClassDefinition(mChartView, mChartDefinition, mDataProvider);
		// Values axis limits given in the metadata replace the data's own range
		if (mChartDefinition.getValuesAxisMinimum().getValue() != null)
			mHandler.ChartApplyPropertyChanged("ValuesAxisMinimum", mChartView, mChartDefinition, mDataProvider);
		if (mChartDefinition.getValuesAxisMaximum().getValue() != null)
			mHandler.ChartApplyPropertyChanged("ValuesAxisMaximum", mChartView, mChartDefinition, mDataProvider);
	}

	private static ViewData getViewData(String json)
	{
		// Empty or null JSON still gives a ViewData, built over a null collection, so loadData
		// always receives an object.
		return new ViewData(Services.Strings.hasValue(json) ? Services.Serializer.createCollection(json) : null);
	}

	@Override
	public String getControlName()
	{
		return WWPChartUtil.CHART_CONTROL_NAME;
	}

	@Override
	public void applyClass(ThemeClassDefinition themeClass)
	{
		// The name is stored as the "Class" property before the handler reapplies, so the handler
		// sees the new class. A null class stores null.
		mChartDefinition.setProperty("Class", (themeClass != null) ? themeClass.getName() : null);
		mHandler.chartApplyClassDefinition(mChartView, mChartDefinition, mDataProvider);
	}

	@Override
	public Expression.Value callMethod(String name, List<Expression.Value> parameters)
	{
		return null;
	}

	@Override
	public Expression.Value getPropertyValue(String name)
	{
		// Names match ignoring case. Once an item is selected, SelectedValue gives that item's
		// first value as a number.
		if (name.equalsIgnoreCase("SelectedLabel"))
			return Expression.Value.newString((mSelectedItem != null) ? mSelectedItem.getLabel() : "");
		if (name.equalsIgnoreCase("SelectedValue"))
			return Expression.Value.newValue((mSelectedItem != null) ? (Object) mSelectedItem.getValue1() : "");
		// Any other name returns the definition's stored text, or null when it has none.
		String value = mChartDefinition.getProperty(name);
		return (value != null) ? Expression.Value.newString(value) : null;
	}

	@Override
	public void setPropertyValue(String name, Expression.Value value)
	{
		// A null value becomes null text, so for Data the reload gets a ViewData over a null
		// collection.
		String text = (value != null) ? value.coerceToString() : null;
		if (name.equalsIgnoreCase("Data"))
		{
			mDataProvider.loadData(mChartDefinition, getViewData(text));
			// The data chart is handed the provider's list, which is the same object its series
			// are bound to, now refilled.
			if (mChartView instanceof DataChartView)
				((DataChartView) mChartView).notifyClearItems(mDataProvider.getData());
			else
			{
				// The pie's labels, colours and others category are worked out from the data
				mHandler.createChart(mChartView, mChartDefinition, mDataProvider, this);
				mHandler.chartApplyClassDefinition(mChartView, mChartDefinition, mDataProvider);
			}
			mHandler.UpdateChart(mChartView, mChartDefinition, mDataProvider);
		}
		else if (name.equalsIgnoreCase("Class"))
			setThemeClassFromName(text);
		else
		{
			// The handler receives only the name, so the new value must already be stored in the
			// definition.
			mChartDefinition.setProperty(name, text);
			mHandler.ChartApplyPropertyChanged(name, mChartView, mChartDefinition, mDataProvider);
		}
	}

	/**
	 * The pie's others category comes from the slices the pie lays out, so the pie is set up again
	 * once it has its size.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Rebuilding only when the bounds changed and the pie has a width avoids redoing the work
		// on every layout pass or before the slices can be laid out.
		if (changed && mChartView instanceof PieChartView && mChartView.getWidth() > 0)
		{
			mHandler.createChart(mChartView, mChartDefinition, mDataProvider, this);
			mHandler.chartApplyClassDefinition(mChartView, mChartDefinition, mDataProvider);
		}
	}

	@Override
	public void onItemSelected(ChartDataItem item)
	{
		mSelectedItem = item;
		// item is dereferenced here, so it must not be null. The selection is stored before the
		// event runs, so the event can read SelectedLabel and SelectedValue.
		logMessage("Item selected: " + item.getLabel());
		mCoordinator.runControlEvent(this, EVENT_ITEM_SELECTED);
	}

	/**
	 * A scrollable chart keeps the gestures that start on it; otherwise the panel may take them
	 * over to scroll.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Decided once per gesture, at its first touch. A missing control definition counts as
		// scrollable.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null)
		{
			UserControlDefinition definition = UcFactory.getControlDefinition(WWPChartUtil.CHART_CONTROL_NAME);
			// Passing true stops the parent from intercepting the rest of this gesture.
			getParent().requestDisallowInterceptTouchEvent(definition == null || definition.IsScrollable);
		}
		return super.dispatchTouchEvent(event);
	}
}
