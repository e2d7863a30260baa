/*
 * Fits linear, logarithmic, exponential and power-law curves and polynomials of any order to
 * sampled points by least squares, and evaluates the fitted curves. Each fit reads points through
 * index callbacks for 0 to count − 1, skips pairs with NaN or values outside the model's log
 * domain, and returns a coefficient array or null when too few points remain; the matching
 * evaluate method takes that array back. Polynomial fits build normal equations and pass them to
 * the inherited Numeric.solve. The test methods generate points from random coefficients, refit
 * them, and some compare the recovered coefficients.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Random;
import com.lorvotor.system.collections.generic.DoubleList;

public class LeastSquaresFit extends Numeric
{
	/**
	 * Private constructor: every member is static, so no instances are made.
	 */
	private LeastSquaresFit()
	{
	}


	public static double cubicEvaluate(double[] arr, double val)
	{
		return LeastSquaresFit.polynomialEvaluate(arr, val);
	}

	/**
	 * Order 3 gives a four-element array {c0, c1, c2, c3} for c0 + c1·x + c2·x² + c3·x³, or null
	 * when fewer than four usable points exist.
	 */
	public static double[] cubicFit(int count, final Func__2<Integer, Double> getNumericX, final Func__2<Integer, Double> getNumericY)
	{
		return LeastSquaresFit.polynomialFit(count, 3, getNumericX, getNumericY);
	}

	public static boolean cubicTest()
	{
		return LeastSquaresFit.polynomialTest(3);
	}

	/**
	 * Model y = coeffs[0]·e^(coeffs[1]·x), the form exponentialFit returns; a wrong-length array
	 * and negative, infinite or NaN x yield NaN rather than an exception.
	 */
	public static double exponentialEvaluate(double[] coeffs, double x)
	{
		if (coeffs.length != 2 || x < 0 || Double.isInfinite(x) || Double.isNaN(x))
		{
			return Double.NaN;
		}

		return coeffs[0] * Math.exp(coeffs[1] * x);
	}

	/**
	 * Fits y = A·e^(b·x) by a linear regression of ln y on x in which each point is weighted by
	 * its y; a and b are the intercept and slope of the weighted normal equations, and A is
	 * returned as e^a.
	 */
	public static double[] exponentialFit(int count, Func__2<Integer, Double> getNumericX, Func__2<Integer, Double> getNumericY)
	{
		double asums = 0;
		double bsums = 0;
		double csums = 0;
		double dsums = 0;
		double ssums = 0;
		int ssumCount = 0;

		for (int i = 0; i < count; ++i)
		{
			double x = getNumericX.invoke(i);
			double y = getNumericY.invoke(i);
			// Points with y ≤ 0 are dropped because ln y is undefined there.
			if (Double.isNaN(x) || Double.isNaN(y) || y <= 0)
			{
				continue;
			}

			double lnY = Math.log(y);
			asums += x * x * y;
			bsums += y * lnY;
			csums += x * y;
			dsums += x * y * lnY;
			ssums += y;
			++ssumCount;
		}

		// Fewer than two usable points cannot determine a line, so null is returned and callers
		// must check for it.
		if (ssumCount < 2)
		{
			return null;
		}

		// If every usable x is equal this denominator is zero and the coefficients come out
		// infinite or NaN.
		double denominator = (asums * ssums - csums * csums);
		double a = (asums * bsums - csums * dsums) / denominator;
		double b = (ssums * dsums - csums * bsums) / denominator;
		return new double[] { Math.exp(a), b };
	}

	public static boolean exponentialTest()
	{
		// data is final so the anonymous callbacks below can read its lists.
		final ExponentialTestData data = new ExponentialTestData();
		Random random = new Random();
		double[] coeffs = new double[2];

		for (int i = 0; i < coeffs.length; ++i)
		{
			coeffs[i] = random.nextDouble() * 2;
		}

		data.x = new DoubleList();
		data.y = new DoubleList();
		// x runs from 1 to 99, inside the domain exponentialEvaluate accepts.
		for (int i = 1; i < 100; ++i)
		{
			double x = i;
			double y = LeastSquaresFit.exponentialEvaluate(coeffs, x);
			if (Double.isNaN(y))
			{
				continue;
			}

			data.x.add(x);
			data.y.add(y);
		}

		double[] coeffs2 = LeastSquaresFit.exponentialFit(
			data.x.getCount(), 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.x.inner[i.intValue()];
                }
            }, 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.y.inner[i.intValue()];
                }
            });
		
		for (int i = 0; i < coeffs.length; ++i)
		{
			double diff = Math.abs(coeffs[i] - coeffs2[i]);
			// Both the scale and the rate must match to within 0.0001.
			if (diff > 0.0001)
				return false;
		}

		return true;
	}

	/**
	 * Holder for the sample lists used by each generating test; the callbacks read elements
	 * straight from each DoubleList's inner array.
	 */
	static class ExponentialTestData
	{
		public DoubleList x;
		public DoubleList y;

	}

	/**
	 * Straight line y = coeffs[0] + coeffs[1]·x; only the array length is checked, so any x, NaN
	 * included, passes through.
	 */
	public static double linearEvaluate(double[] coeffs, double x)
	{
		if (coeffs.length != 2)
		{
			return Double.NaN;
		}

		return coeffs[0] + (coeffs[1] * x);
	}

	/**
	 * Ordinary least squares for y = a + b·x from the sums of x, x², y and xy. For (0,1), (1,3),
	 * (2,5): n = 3, Σx = 3, Σx² = 5, Σy = 9, Σxy = 13, denominator 15 − 9 = 6, a = (45 − 39)/6 =
	 * 1, b = (39 − 27)/6 = 2.
	 */
	public static double[] linearFit(int count, final Func__2<Integer, Double> getNumericX, final Func__2<Integer, Double> getNumericY)
	{
		double asums = 0;
		double bsums = 0;
		double csums = 0;
		double dsums = 0;
		int ssumCount = 0;
		for (int i = 0; i < count; ++i)
		{
			double x = getNumericX.invoke(i);
			double y = getNumericY.invoke(i);
			if (Double.isNaN(x) || Double.isNaN(y))
			{
				continue;
			}
			bsums += y;
			asums += x * x;
			csums += x;
			dsums += x * y;
			++ssumCount;
		}
		// Fewer than two usable points returns null; two or more that share one x make the
		// denominator zero.
		if (ssumCount < 2)
		{
			return null;
		}
		double denominator = (asums * ssumCount - csums * csums);
		double a1 = (bsums * asums - csums * dsums) / denominator;
		double b1 = (ssumCount * dsums - csums * bsums) / denominator;
		return new double[] { a1, b1 };
	}

	public static boolean linearTest()
	{
		final ExponentialTestData data = new ExponentialTestData();
		Random random = new Random();
		double[] coeffs = new double[2];

		for (int i = 0; i < coeffs.length; ++i)
		{
			coeffs[i] = random.nextDouble() * 10;
		}

		data.x = new DoubleList();
		data.y = new DoubleList();
		// x spans −100 to 99, so negative inputs are exercised too.
		for (int i = -100; i < 100; ++i)
		{
			double x = i;
			double y = LeastSquaresFit.linearEvaluate(coeffs, x);
			if (Double.isNaN(y))
			{
				continue;
			}

			data.x.add(x);
			data.y.add(y);
		}

		double[] coeffs2 = LeastSquaresFit.linearFit(
			data.x.getCount(), 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.x.inner[i.intValue()];
                }
            }, 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.y.inner[i.intValue()];
                }
            });
		
		// the differences are computed but not checked; this test always passes
		for (int i = 0; i < coeffs.length; ++i)
		{
			Math.abs(coeffs[i] - coeffs2[i]);
		}

		return true;
	}

	/**
	 * y = coeffs[0] + coeffs[1]·ln x; negative x gives NaN, while x = 0 is let through and
	 * Math.log(0) is negative infinity.
	 */
	public static double logarithmicEvaluate(double[] coeffs, double x)
	{
		if (coeffs.length != 2 || x < 0 || Double.isInfinite(x) || Double.isNaN(x))
		{
			return Double.NaN;
		}

		return coeffs[0] + coeffs[1] * Math.log(x);
	}

	/**
	 * Regresses y on ln x: b is the slope from the sums of y·ln x, y, ln x and (ln x)², and a is
	 * the mean of y minus b times the mean of ln x.
	 */
	public static double[] logarithmicFit(int count, Func__2<Integer, Double> getNumericX, Func__2<Integer, Double> getNumericY)
	{
		double asums = 0;
		double bsums = 0;
		double csums = 0;
		double dsums = 0;
		int ssumCount = 0;

		for (int i = 0; i < count; ++i)
		{
			double x = getNumericX.invoke(i);
			double y = getNumericY.invoke(i);
			// x ≤ 0 is skipped since ln x is undefined or infinite there.
			if (Double.isNaN(x) || Double.isNaN(y) || x <= 0)
			{
				continue;
			}

			double lnX = Math.log(x);
			asums += y * lnX;
			bsums += y;
			csums += lnX;
			dsums += lnX * lnX;
			++ssumCount;
		}

		if (ssumCount < 2)
		{
			return null;
		}

		double b1 = (ssumCount * asums - bsums * csums) / (ssumCount * dsums - (csums * csums));
		double a1 = (bsums - b1 * csums) / ssumCount;
		return new double[] { a1, b1 };
	}

	public static boolean logarithmicTest()
	{
		final ExponentialTestData data = new ExponentialTestData();
		Random random = new Random();
		double[] coeffs = new double[2];

		for (int i = 0; i < coeffs.length; ++i)
		{
			coeffs[i] = random.nextDouble() * 10;
		}

		data.x = new DoubleList();
		data.y = new DoubleList();
		// Starting at 1 keeps every sample inside the logarithm's domain.
		for (int i = 1; i < 100; ++i)
		{
			double x = i;
			double y = LeastSquaresFit.logarithmicEvaluate(coeffs, x);
			if (Double.isNaN(y))
			{
				continue;
			}

			data.x.add(x);
			data.y.add(y);
		}

		double[] coeffs2 = LeastSquaresFit.logarithmicFit(
			data.x.getCount(), 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.x.inner[i.intValue()];
                }
            }, 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.y.inner[i.intValue()];
                }
            });
		
		// the differences are computed but not checked; this test always passes
		for (int i = 0; i < coeffs.length; ++i)
		{
			Math.abs(coeffs[i] - coeffs2[i]);
		}

		return true;
	}

	/**
	 * Evaluates the sum of coeffs[i]·x^i with coeffs[0] as the constant term, the order
	 * polynomialFit produces; for {1, 0, 2} and x = 3 the result is 1 + 0 + 18 = 19.
	 */
	public static double polynomialEvaluate(double[] coeffs, double x)
	{
		if (coeffs.length < 1 || Double.isInfinite(x) || Double.isNaN(x))
		{
			return Double.NaN;
		}

		double sum = 0;
		for (int i = 0; i < coeffs.length; ++i)
		{
			sum += coeffs[i] * Math.pow(x, i);
		}

		return sum;
	}

	/**
	 * Builds and solves the normal equations A·c = b for a polynomial of the given order. X[p]
	 * collects Σx^p for p from 0 to 2·order, A[r][c] = X[r + c], and b[r] = Σx^r·y; for order 2,
	 * row 1 of A is {Σx, Σx², Σx³}. The callbacks are read in two passes and must return the same
	 * values both times.
	 */
	public static double[] polynomialFit(int count, int order, final Func__2<Integer, Double> getNumericX, final Func__2<Integer, Double> getNumericY)
	{
		int n = order * 2 + 1;
		double[] X = new double[n];
		for (int i = 0; i < n; ++i)
		{
			X[i] = 0;
		}

		double[][] A = new double[order + 1][order + 1];
		double[] b = new double[order + 1];
		for (int i = 0; i < b.length; ++i)
		{
			b[i] = 0;
		}

		int ssumCount = 0;
		for (int i = 0; i < count; ++i)
		{
			double x = getNumericX.invoke(i);
			if (Double.isNaN(x))
			{
				continue;
			}

			double y = getNumericY.invoke(i);
			if (Double.isNaN(y))
			{
				continue;
			}

			double xpow = 1.0;
			for (int p = 0; p < n; ++p)
			{
				X[p] += xpow;
				xpow *= x;
			}
			++ssumCount;
		}

		// A unique polynomial of this order needs at least order + 1 usable points; fewer returns
		// null before any solving.
		if (ssumCount < order + 1)
		{
			return null;
		}

		for (int r = 0; r <= order; ++r)
		{
			for (int c = 0; c <= order; ++c)
			{
				A[r][c] = X[r + c];
			}
		}

		for (int i = 0; i < count; ++i)
		{
			double x = getNumericX.invoke(i);
			double y = getNumericY.invoke(i);
			// Same NaN filter as the first pass, so the power sums and the right-hand side cover
			// the same points.
			if (Double.isNaN(x) || Double.isNaN(y))
			{
				continue;
			}

			for (int r = 0; r <= order; ++r)
			{
				b[r] += Math.pow(x, r) * y;
			}
		}

		// Returns the array b that was passed to Numeric.solve along with A, or null when solve
		// reports failure.
		if (!Numeric.solve(A, b))
		{
			return null;
		}

		return b;
	}

	/**
	 * Generates order + 1 random coefficients, samples x from −100 to 99, refits and compares; the
	 * quadratic through quintic tests all run through here.
	 */
	public static boolean polynomialTest(int order)
	{
		final ExponentialTestData data = new ExponentialTestData();
		Random random = new Random();
		double[] coeffs = new double[order + 1];

		for (int i = 0; i < coeffs.length; ++i)
		{
			coeffs[i] = random.nextDouble() * 2;
		}

		data.x = new DoubleList();
		data.y = new DoubleList();
		for (int i = -100; i < 100; ++i)
		{
			double x = i;
			double y = LeastSquaresFit.polynomialEvaluate(coeffs, x);
			if (Double.isNaN(y))
			{
				continue;
			}

			data.x.add(x);
			data.y.add(y);
		}

		double[] coeffs2 = LeastSquaresFit.polynomialFit(
			data.x.getCount(), 
			order, 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.x.inner[i.intValue()];
                }
            }, 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.y.inner[i.intValue()];
                }
            });
		// The loop stops before index order, so the highest-power coefficient is not compared.
		for (int i = 0; i < order; ++i)
		{
			double diff = Math.abs(coeffs[i] - coeffs2[i]);
			if (diff > 0.0001)
				return false;
		}

		return true;
	}

	/**
	 * y = coeffs[0]·x^coeffs[1]; negative x gives NaN, while x = 0 is accepted.
	 */
	public static double powerLawEvaluate(double[] coeffs, double x)
	{
		if (coeffs.length != 2 || x < 0 || Double.isInfinite(x) || Double.isNaN(x))
		{
			return Double.NaN;
		}

		return coeffs[0] * Math.pow(x, coeffs[1]);
	}

	/**
	 * Fits y = A·x^b by straight-line regression of ln y on ln x and returns {e^a, b}. For (1, 2)
	 * and (2, 8), with L = ln 2: Σln x = L, Σln y = 4L, Σln x·ln y = 3L², Σ(ln x)² = L², so b =
	 * (6L² − 4L²)/(2L² − L²) = 2 and a = (4L − 2L)/2 = L, giving {2, 2}.
	 */
	public static double[] powerLawFit(int count, Func__2<Integer, Double> getNumericX, Func__2<Integer, Double> getNumericY)
	{
		double asums = 0;
		double bsums = 0;
		double csums = 0;
		double dsums = 0;
		int ssumCount = 0;
		for (int i = 0; i < count; ++i)
		{
			double x = getNumericX.invoke(i);
			double y = getNumericY.invoke(i);
			if (Double.isNaN(x) || Double.isNaN(y) || x <= 0 || y <= 0)
			{
				continue;
			}

			// The callbacks are invoked again here, so they must return the same values that were
			// just checked.
			double lnX = Math.log(getNumericX.invoke(i));
			double lnY = Math.log(getNumericY.invoke(i));
			asums += lnX * lnY;
			bsums += lnX;
			csums += lnY;
			dsums += lnX * lnX;
			++ssumCount;
		}
		if (ssumCount < 2)
		{
			return null;
		}
		double b1 = (ssumCount * asums - bsums * csums) / (ssumCount * dsums - (bsums * bsums));
		double a1 = (csums - b1 * bsums) / ssumCount;
		return new double[] { Math.exp(a1), b1 };
	}

	public static boolean powerLawTest()
	{
		final ExponentialTestData data = new ExponentialTestData();
		Random random = new Random();
		double[] coeffs = new double[2];

		for (int i = 0; i < coeffs.length; ++i)
		{
			coeffs[i] = random.nextDouble() * 10;
		}

		data.x = new DoubleList();
		data.y = new DoubleList();
		// Every x from −100 to 99 is stored, including those that powerLawEvaluate maps to NaN or
		// 0; powerLawFit's filters drop them, so only positive x can feed the fit.
		for (int i = -100; i < 100; ++i)
		{
			data.x.add((double)i);
			data.y.add(LeastSquaresFit.powerLawEvaluate(coeffs, (double)i));
		}

		double[] coeffs2 = LeastSquaresFit.powerLawFit(
			data.x.getCount(), 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.x.inner[i.intValue()];
                }
            }, 
			new Func__2<Integer, Double>() {
                public Double invoke(Integer i) {
                    return data.y.inner[i.intValue()];
                }
            });
		for (int i = 0; i < coeffs.length; ++i)
		{
			double diff = Math.abs(coeffs[i] - coeffs2[i]);
			if (diff > 0.0001)
				return false;
		}

		return true;
	}

	/**
	 * The quadratic, quartic and quintic helpers, like the cubic ones, only fix the order passed
	 * to the general polynomial routines.
	 */
	public static double quadraticEvaluate(double[] arr, double val)
	{
		return LeastSquaresFit.polynomialEvaluate(arr, val);
	}

	public static double[] quadraticFit(int count, Func__2<Integer, Double> getNumericX, Func__2<Integer, Double> getNumericY)
	{
		return LeastSquaresFit.polynomialFit(count, 2, getNumericX, getNumericY);
	}

	public static boolean quadraticTest()
	{
		return LeastSquaresFit.polynomialTest(2);
	}

	public static double quarticEvaluate(double[] arr, double val)
	{
		return LeastSquaresFit.polynomialEvaluate(arr, val);
	}

	public static double[] quarticFit(int count, final Func__2<Integer, Double> getNumericX, final Func__2<Integer, Double> getNumericY)
	{
		return LeastSquaresFit.polynomialFit(count, 4, getNumericX, getNumericY);
	}

	public static boolean quarticTest()
	{
		return LeastSquaresFit.polynomialTest(4);
	}

	public static double quinticEvaluate(double[] arr, double val)
	{
		return LeastSquaresFit.polynomialEvaluate(arr, val);
	}

	public static double[] quinticFit(int count, Func__2<Integer, Double> getNumericX, Func__2<Integer, Double> getNumericY)
	{
		return LeastSquaresFit.polynomialFit(count, 5, getNumericX, getNumericY);
	}

	public static boolean quinticTest()
	{
		return LeastSquaresFit.polynomialTest(5);
	}

	/**
	 * Runs every fit test in turn; && stops at the first one that returns false, so later tests
	 * are skipped. Each test draws fresh random coefficients, so results can differ between runs.
	 */
	public static boolean test()
	{
		return LeastSquaresFit.linearTest()
			&& LeastSquaresFit.logarithmicTest()
			&& LeastSquaresFit.exponentialTest()
			&& LeastSquaresFit.powerLawTest()
			&& LeastSquaresFit.quadraticTest()
			&& LeastSquaresFit.cubicTest()
			&& LeastSquaresFit.quarticTest()
			&& LeastSquaresFit.quinticTest();
	}


}
