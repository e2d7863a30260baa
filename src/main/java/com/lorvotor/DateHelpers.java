/*
 * Builds fixed UTC boundary dates and compares or subtracts Calendar values by their millisecond
 * instant. Two calendars in different time zones that describe the same moment therefore compare
 * equal.
 */
package com.lorvotor;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Date helpers over Calendar. The minimum and maximum values (January 1st of year 1 and
 * December 31st of year 9999) mark a date that is missing or not set. Comparisons go by the
 * instant in time; a null date equals only another null.
 */
public class DateHelpers
{
	private static Calendar create(int year, int month, int day, int hour, int minute, int second, int millisecond)
	{
		// UTC is fixed so the boundary values are the same instant on every device, whatever the
		// default time zone.
		GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// A new GregorianCalendar starts at the current time; clear drops every field so that only
		// the fields set below count, including milliseconds.
		calendar.clear();
		calendar.set(year, month, day, hour, minute, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar;
	}

	public static Calendar getMinValue()
	{
		return create(1, Calendar.JANUARY, 1, 0, 0, 0, 0);
	}

	public static Calendar getMaxValue()
	{
		return create(9999, Calendar.DECEMBER, 31, 23, 59, 59, 999);
	}

	/**
	 * The date at the given milliseconds since January 1st 1970 (UTC).
	 */
	public static Calendar getDate(long milliseconds)
	{
		// getInstance uses the default time zone, but only the instant is taken from milliseconds,
		// so getTimeInMillis returns it unchanged.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliseconds);
		return calendar;
	}

	public static boolean areEqual(Calendar a, Calendar b)
	{
		if (a == null || b == null)
		{
			return a == b;
		}
		return a.getTimeInMillis() == b.getTimeInMillis();
	}

	public static boolean areNotEqual(Calendar a, Calendar b)
	{
		return !areEqual(a, b);
	}

	/**
	 * Unlike areEqual, the ordering helpers have no null check: a null argument throws
	 * NullPointerException.
	 */
	public static boolean lessThan(Calendar a, Calendar b)
	{
		return a.getTimeInMillis() < b.getTimeInMillis();
	}

	public static boolean greaterThan(Calendar a, Calendar b)
	{
		return a.getTimeInMillis() > b.getTimeInMillis();
	}

	/**
	 * Milliseconds from b to a.
	 */
	public static long subtract(Calendar a, Calendar b)
	{
		// For example, a one second after b gives 1000; the result is negative when a is earlier.
		return a.getTimeInMillis() - b.getTimeInMillis();
	}
}
