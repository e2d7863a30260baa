/*
 * Reads the theme class once, in the constructor, for the three colour lists, and on each call for
 * the single colours and sizes. Text is turned into colours by Android's Color.parseColor. The
 * lists wrap around by index, and a colour or size that cannot be read is logged, then dropped or
 * replaced by the default.
 */
package com.priritix.charts;

import android.graphics.Color;

import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.utils.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart's colours and label sizes, from the control's theme class: "ThemeColors" (one per
 * series or slice, in turn), "GradientColors" (beside each theme colour) and "OutlineColors" as
 * comma separated lists, the category and value axes' label colours and sizes, and their minor
 * line, major line and strip colours. A colour the class does not give is null.
 */
final class DVChartThemeClass
{
	/**
	 * Used only when ThemeColors yields no valid colour, so the theme list is never empty and the
	 * modulo in getThemeColor never divides by zero.
	 */
	private static final int[] DEFAULT_THEME_COLORS = { 0xFF1976D2, 0xFFE64A19, 0xFF388E3C, 0xFFFBC02D, 0xFF7B1FA2, 0xFF0097A7 };
	/**
	 * Returned when a size is missing or is not a number.
	 */
	private static final float DEFAULT_LABELS_SIZE = 12;

	private final ThemeClassDefinition mClass;
	private final List<Integer> mThemeColors;
	private final List<Integer> mGradientColors;
	private final List<Integer> mOutlineColors;

	DVChartThemeClass(ThemeClassDefinition themeClass)
	{
		mClass = themeClass;
		mThemeColors = getColors("ThemeColors");
		mGradientColors = getColors("GradientColors");
		mOutlineColors = getColors("OutlineColors");
		if (mThemeColors.isEmpty())
		{
			for (int color : DEFAULT_THEME_COLORS)
				mThemeColors.add(color);
		}
	}

	int getThemeColor(int index)
	{
		// Wraps around: with six colours, index 7 gives 7 % 6 = 1, the second colour.
		return mThemeColors.get(index % mThemeColors.size());
	}

	/** The gradient colour given beside the theme colour; the colour itself when there is none. */
	int getGradientColor(int themeColor)
	{
		// The lookup is by value, so a repeated colour always pairs with the gradient at its first
		// position. With theme colours A, B, A and gradients G1, G2, G3, the third series gets G1.
		int index = mThemeColors.indexOf(themeColor);
		if (index >= 0 && index < mGradientColors.size())
			return mGradientColors.get(index);
		return themeColor;
	}

	Integer getOutlineColor(int index)
	{
		// Otherwise wraps around like the theme colours.
		return mOutlineColors.isEmpty() ? null : mOutlineColors.get(index % mOutlineColors.size());
	}

	Integer getCategoryLabelsColor()
	{
		return getColor("CategoryLabelsColor");
	}

	float getCategoryLabelsSize()
	{
		return getSize("CategoryLabelsSize");
	}

	Integer getCategoryMinorLineColor()
	{
		return getColor("CategoryMinorLineColor");
	}

	Integer getCategoryMajorLineColor()
	{
		return getColor("CategoryMajorLineColor");
	}

	Integer getCategoryStripColor()
	{
		return getColor("CategoryStripColor");
	}

	Integer getValueLabelsColor()
	{
		return getColor("ValueLabelsColor");
	}

	float getValueLabelsSize()
	{
		return getSize("ValueLabelsSize");
	}

	Integer getValueMinorLineColor()
	{
		return getColor("ValueMinorLineColor");
	}

	Integer getValueMajorLineColor()
	{
		return getColor("ValueMajorLineColor");
	}

	Integer getValueStripColor()
	{
		return getColor("ValueStripColor");
	}

	private String getProperty(String name)
	{
		// With no theme class, every property reads as null, so colours come back null and sizes
		// fall back to the default.
		return (mClass != null) ? mClass.optStringProperty(name) : null;
	}

	private Integer getColor(String name)
	{
		return parseColor(getProperty(name));
	}

	private float getSize(String name)
	{
		String value = getProperty(name);
		try
		{
			if (Strings.hasValue(value))
				return Float.parseFloat(value.trim());
		}
		catch (NumberFormatException ex)
		{
			ChartLogHelper.logDebug("Invalid size " + value + " in " + name);
		}
		return DEFAULT_LABELS_SIZE;
	}

	private List<Integer> getColors(String name)
	{
		List<Integer> colors = new ArrayList<>();
		String value = getProperty(name);
		if (Strings.hasValue(value))
		{
			for (String color : value.split(","))
			{
				// Entries that fail to parse are skipped, which shifts the later ones: with three
				// entries of which the second is unparsable, the third entry takes position 1.
				Integer parsed = parseColor(color);
				if (parsed != null)
					colors.add(parsed);
			}
		}
		return colors;
	}

	private static Integer parseColor(String value)
	{
		if (!Strings.hasValue(value))
			return null;
		try
		{
			// The text is trimmed, so spaces after the commas are allowed. Unknown text makes
			// parseColor throw IllegalArgumentException, which is caught here.
			return Color.parseColor(value.trim());
		}
		catch (IllegalArgumentException ex)
		{
			ChartLogHelper.logDebug("Invalid color " + value);
			return null;
		}
	}
}
