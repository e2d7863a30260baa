/*
 * Turns a value picture into a DecimalFormat pattern once, at construction, and reuses it for
 * every value. Separators follow the device's default locale, since DecimalFormat(String) uses its
 * symbols.
 */
package com.priritix.charts;

import com.genexus.android.core.base.utils.Strings;

import java.text.DecimalFormat;

/**
 * Formats numbers with a value picture such as "ZZZ,ZZ9.99": a 9 is a digit always shown, a Z a
 * digit shown only when significant, a comma groups thousands and the point starts the decimals;
 * any other character is written as it is. Without a picture, values show up to two decimals when
 * the data has decimals and none otherwise.
 */
final class ValueFormatHelper
{
	private final DecimalFormat mFormat;

	ValueFormatHelper(String picture, boolean hasDecimals)
	{
		// E.g. "ZZZ,ZZ9.99" becomes "###,##0.00", so 1234.5 prints as "1,234.50".
		mFormat = new DecimalFormat(Strings.hasValue(picture) ? toPattern(picture.trim()) : (hasDecimals ? "#,##0.##" : "#,##0"));
	}

	String formatDouble(double value)
	{
		return mFormat.format(value);
	}

	private static String toPattern(String picture)
	{
		StringBuilder pattern = new StringBuilder();
		StringBuilder literal = new StringBuilder();
		boolean decimals = false;
		boolean hasDigits = false;
		for (int i = 0; i < picture.length(); i++)
		{
			char c = picture.charAt(i);
			boolean digit = (c == '9' || c == 'Z' || c == 'z');
			// After the point, commas and further points are ordinary text; a lower-case z counts
			// as Z.
			if (!digit && !(c == ',' && !decimals) && !(c == '.' && !decimals))
			{
				literal.append(c);
				continue;
			}
			// Pending text is written before the digit so it stays where the picture had it, e.g.
			// "$ZZ9" gives "'$'##0".
			appendLiteral(pattern, literal);
			if (c == '9')
				pattern.append('0');
			else if (c == ',')
				pattern.append(',');
			else if (c == '.')
			{
				// An integer part made only of Z still shows a 0 before the decimals
				if (pattern.indexOf("0") < 0 && pattern.length() > 0 && pattern.charAt(pattern.length() - 1) == '#')
					pattern.setCharAt(pattern.length() - 1, '0');
				// E.g. "ZZ.ZZ" gives "#0.##", so 0.5 prints as "0.5" rather than ".5".
				pattern.append('.');
				decimals = true;
			}
			else
				pattern.append('#');
			hasDigits |= digit;
		}
		// A picture with no 9 or Z still shows the number: "abc" gives "0'abc'".
		if (!hasDigits)
			pattern.append('0');
		appendLiteral(pattern, literal);
		return pattern.toString();
	}

	/** Other characters are written as they are: one quoted run ('' is a quote). */
	private static void appendLiteral(StringBuilder pattern, StringBuilder literal)
	{
		if (literal.length() > 0)
		{
			pattern.append('\'').append(literal.toString().replace("'", "''")).append('\'');
			literal.setLength(0);
		}
	}
}
