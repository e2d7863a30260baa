/*
 * Static conversions between numbers and text that use Java's own formatting, which does not vary
 * by locale.
 */
package com.lorvotor;

/**
 * Number to text and text to number conversions that do not depend on the locale.
 */
public class NumberUtil
{
	public static String doubleToString(double value)
	{
		return Double.toString(value);
	}

	public static String intToString(int value)
	{
		return Integer.toString(value);
	}

	/**
	 * Parses value as an int into result. Returns false, and leaves result as it was, when the
	 * text is not an int.
	 */
	public static boolean tryParseInt(String value, ByRefParam<Integer> result)
	{
		if (value == null)
		{
			return false;
		}
		try
		{
			// Surrounding spaces are trimmed first, so " 42 " parses to 42.
			result.value = Integer.parseInt(value.trim());
			return true;
		}
		catch (NumberFormatException e)
		{
			// Text outside the int range, such as "3000000000", also ends up here.
			return false;
		}
	}
}
