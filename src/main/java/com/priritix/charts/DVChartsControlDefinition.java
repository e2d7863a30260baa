/*
 * Resolves each chart setting by name, first from values set at run time and then from the layout
 * item's metadata, and turns the text into the type the chart needs. Run-time keys are
 * lower-cased, so a value set as "charttype" replaces the metadata's "ChartType". The typed
 * getters share getBoolean, getDouble and getEnum. These fall back to a fixed default when a
 * setting is missing or does not parse, and log the bad text. The defaults for the axis label
 * positions depend on the chart type, which is read again on every call.
 */
package com.priritix.charts;

import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.base.utils.Strings;
import com.lorvotor.controls.charts.AxisLabelsLocation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The chart control's settings: its properties in the panel's metadata (named as the getters
 * below, e.g. "ChartType", "ValuesAxisMinimum", "PieShowValues"), replaced by the values the
 * panel's actions set on the control later.
 */
final class DVChartsControlDefinition
{
	/**
	 * May be null; then only run-time values are seen.
	 */
	private final LayoutItemDefinition mLayoutItem;
	/**
	 * Run-time values keyed by lower-cased name; a later set for the same name replaces the
	 * earlier one.
	 */
	private final Map<String, String> mProperties = new HashMap<>();

	DVChartsControlDefinition(LayoutItemDefinition layoutItem)
	{
		mLayoutItem = layoutItem;
	}

	/** A property set at run time; it replaces the one in the metadata. */
	void setProperty(String name, String value)
	{
		// Locale.US keeps the case mapping the same on every device; a null name throws here.
		mProperties.put(name.toLowerCase(Locale.US), value);
	}

	String getProperty(String name)
	{
		String key = name.toLowerCase(Locale.US);
		// containsKey rather than a null check: a run-time null is kept and hides the metadata
		// value, so the getter returns null.
		if (mProperties.containsKey(key))
			return mProperties.get(key);
		// The metadata is asked with the name as written, not lower-cased.
		return (mLayoutItem != null) ? mLayoutItem.optStringProperty(name) : null;
	}

	ChartType getChartType()
	{
		return getEnum(ChartType.class, "ChartType", ChartType.Column);
	}

	ChartDataMode getChartDataMode()
	{
		return getEnum(ChartDataMode.class, "ChartDataMode", ChartDataMode.Normal);
	}

	ZoomDirection getZoom()
	{
		return getEnum(ZoomDirection.class, "Zoom", ZoomDirection.None);
	}

	/** A trend line type name, or "None". */
	String getTrendline()
	{
		String value = getProperty("Trendline");
		return Strings.hasValue(value) ? value.trim() : "None";
	}

	boolean getAnimation()
	{
		return getBoolean("Animation");
	}

	DVChartThemeClass getChartClassDefinition()
	{
		String className = getProperty("Class");
		// Only a missing Class falls back to the layout item's theme class; an empty one is passed
		// on as it is.
		if (className == null && mLayoutItem != null)
			className = mLayoutItem.getThemeClassName();
		return new DVChartThemeClass(Services.Themes.getThemeClass(className));
	}

	AxisLabelsLocation getCategoryAxisLabelsPosition()
	{
		// For Bar charts the defaults swap: categories on the left and values along the bottom.
		return getEnum(AxisLabelsLocation.class, "CategoryAxisLabelsPosition", (getChartType() == ChartType.Bar) ? AxisLabelsLocation.OUTSIDELEFT : AxisLabelsLocation.OUTSIDEBOTTOM);
	}

	AxisLabelsLocation getValuesAxisLabelsPosition()
	{
		return getEnum(AxisLabelsLocation.class, "ValuesAxisLabelsPosition", (getChartType() == ChartType.Bar) ? AxisLabelsLocation.OUTSIDEBOTTOM : AxisLabelsLocation.OUTSIDELEFT);
	}

	boolean hideCategoryAxisLabels()
	{
		return getBoolean("HideCategoryAxisLabels");
	}

	boolean hideValuesAxisLabels()
	{
		return getBoolean("HideValuesAxisLabels");
	}

	boolean getCategoryAxisInvertDirection()
	{
		return getBoolean("CategoryAxisInvertDirection");
	}

	boolean getValuesAxisInvertDirection()
	{
		return getBoolean("ValuesAxisInvertDirection");
	}

	AxisLimit getValuesAxisMinimum()
	{
		return new AxisLimit(getDouble("ValuesAxisMinimum"));
	}

	AxisLimit getValuesAxisMaximum()
	{
		return new AxisLimit(getDouble("ValuesAxisMaximum"));
	}

	String getValuesAxisDisplayFormat()
	{
		return getProperty("ValuesAxisDisplayFormat");
	}

	String getMarkerValuePicture()
	{
		return getProperty("MarkerValuePicture");
	}

	/** 0 when not set: the axis then picks its own interval. */
	int getMaxIntervalCount()
	{
		Double value = getDouble("MaxIntervalCount");
		// intValue truncates, e.g. "3.7" gives 3.
		return (value != null) ? value.intValue() : 0;
	}

	/** -1 when not set. */
	float getColumnsGap()
	{
		Double value = getDouble("ColumnsGap");
		return (value != null) ? value.floatValue() : -1.0f;
	}

	float getOverlap()
	{
		Double value = getDouble("Overlap");
		return (value != null) ? value.floatValue() : 0;
	}

	String getPieValuePicture()
	{
		return getProperty("PieValuePicture");
	}

	double getPieInnerCircleRadiusPercent()
	{
		Double value = getDouble("PieInnerCircleRadiusPercent");
		return (value != null) ? value : 0;
	}

	PieShowValues getPieShowValues()
	{
		return getEnum(PieShowValues.class, "PieShowValues", PieShowValues.None);
	}

	/** 1 selects slices; 2 also explodes the selected slice alone; 3 explodes every selected slice. */
	int getPieChartSelectionMode()
	{
		Double value = getDouble("PieChartSelectionMode");
		return (value != null) ? value.intValue() : 1;
	}

	boolean getPieAllowOthersCategory()
	{
		return getBoolean("PieAllowOthersCategory");
	}

	String getPieOthersCategoryText()
	{
		String value = getProperty("PieOthersCategoryText");
		// Unlike Trendline, an empty text is kept; only a missing one becomes "Others".
		return (value != null) ? value : "Others";
	}

	private boolean getBoolean(String name)
	{
		String value = getProperty(name);
		// Only "true" in any case or "1" count, with spaces trimmed; "yes", "0" or a missing value
		// give false.
		return value != null && (value.trim().equalsIgnoreCase("true") || value.trim().equals("1"));
	}

	/** Null when not set or not a number. */
	private Double getDouble(String name)
	{
		String value = getProperty(name);
		if (!Strings.hasValue(value))
			return null;
		try
		{
			return Double.parseDouble(value.trim());
		}
		catch (NumberFormatException ex)
		{
			ChartLogHelper.logDebug("Invalid number " + value + " in " + name);
			return null;
		}
	}

	private <T extends Enum<T>> T getEnum(Class<T> type, String name, T defaultValue)
	{
		String value = getProperty(name);
		if (Strings.hasValue(value))
		{
			for (T constant : type.getEnumConstants())
			{
				// Matched against the constant names ignoring case and surrounding spaces, e.g. "
				// stacked100 " gives Stacked100; no match logs and returns the default.
				if (constant.name().equalsIgnoreCase(value.trim()))
					return constant;
			}
			ChartLogHelper.logDebug("Invalid value " + value + " in " + name);
		}
		return defaultValue;
	}

	/** A values axis limit; its value is null when the control leaves it to the data. */
	static final class AxisLimit
	{
		private final Double mValue;

		AxisLimit(Double value)
		{
			mValue = value;
		}

		Double getValue()
		{
			return mValue;
		}
	}
}
