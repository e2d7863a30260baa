/*
 * Change-of-base logarithm: logBase(8, 2) gives 3, up to rounding.
 */
package com.lorvotor;

public class MathHelpers
{
	/**
	 * Logarithm of value in the given base.
	 */
	public static double logBase(double value, double newBase)
	{
		return Math.log(value) / Math.log(newBase);
	}
}
