/*
 * Fits and draws curves through indexed samples given as two index-to-value functions.
 * cubicSplineFit finds each sample's spline second derivative, safeCubicSplineFit runs it on every
 * NaN-free stretch, and cubicSplineEvaluate uses two neighbouring derivatives to get a value
 * between samples. spline2D turns each NaN-free stretch of at least two points into a Bézier path
 * figure. The two solve methods are separate tridiagonal and dense linear solvers that write into
 * the arrays they are given.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.ArrayHelper;
import com.lorvotor.MathUtil;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathFigureCollection;
import com.lorvotor.system.uicore.media.PolyBezierSegment;

public class Numeric
{
	protected Numeric()
	{
	}

	/**
	 * Shifts both accessors by firstIndex, so result index 0 belongs to source index firstIndex.
	 */
	public static double[] cubicSplineFit(int firstIndex, int count, final Func__2<Integer, Double> getX, final Func__2<Integer, Double> getY, double originSlope, double finalSlope)
	{
			final CubicSplineFitClosure closure = new CubicSplineFitClosure();
			closure.start = firstIndex;
			closure.x = getX;
			closure.y = getY;
		
		return Numeric.cubicSplineFit(count, new Func__2<Integer, Double>()
		{
			public Double invoke(Integer index)
			{
				return closure.x.invoke(index + closure.start);
			}
		}, new Func__2<Integer, Double>()
		{
			public Double invoke(Integer index)
			{
				return closure.y.invoke(index + closure.start);
			}
		}, originSlope, finalSlope);
	}

	static class CubicSplineFitClosure
	{
		public int start;
		public Func__2<Integer, Double> x;
		public Func__2<Integer, Double> y;
	}

	/**
	 * Returns the second derivative of the interpolating cubic at each of the n samples.
	 * Neighbouring x values must differ, since every step divides by their gaps, and n must be at
	 * least 2 because u has n-1 slots and u[0] is always written. A NaN slope gives a natural end
	 * with a zero second derivative; otherwise the first derivative at that end is held to the
	 * slope. Example with x 0,1,2, y 0,1,0 and NaN slopes: the sweep yields result[1] -0.25 and
	 * u[1] -3, and back substitution returns 0, -3, 0.
	 */
	public static double[] cubicSplineFit(int n, Func__2<Integer, Double> getX, Func__2<Integer, Double> getY, double originSlope, double finalSlope)
	{
		// out: second derivative at each sample
		int n_1 = n - 1; // get n-1 intervals

		double u[] = new double[n_1];
		double result[] = new double[n];

		// result holds elimination factors during the forward sweep and is overwritten with the
		// derivatives in the back sweep.
		if (Double.isNaN(originSlope))
			result[0] = 0.0;
		else
			result[0] = (-0.5);

		if (Double.isNaN(originSlope))
			u[0] = 0.0;
		else
			u[0] = 3.0
					/ (getX.invoke(1) - getX.invoke(0))
					* ((getY.invoke(1) - getY.invoke(0)) / (getX.invoke(1) - getX.invoke(0))
							- originSlope);

		// sig is where x[i] sits between its neighbours as a fraction of their span, p is the
		// pivot after removing the previous row, and u is the reduced right side built from the
		// change in slope.
		for (int i = 1; i < n_1; i++)
		{
			double sig = (getX.invoke(i) - getX.invoke(i - 1)) / (getX.invoke(i + 1) - getX.invoke(i - 1));
			double p = sig * result[i - 1] + 2.0;
			result[i] = (sig - 1.0) / p;

			u[i] = (getY.invoke(i + 1) - getY.invoke(i)) / (getX.invoke(i + 1) - getX.invoke(i)) - (getY.invoke(i) - getY.invoke(i - 1))
					/ (getX.invoke(i) - getX.invoke(i - 1));
			u[i] = (6.0 * u[i] / (getX.invoke(i + 1) - getX.invoke(i - 1)) - sig * u[i - 1]) / p;
		}

		double qn = 0, un = 0;

		if (Double.isNaN(finalSlope))
			qn = 0.0;
		else
			qn = 0.5;

		if (Double.isNaN(finalSlope))
			un = 0.0;
		else
			un = 3.0 / (getX.invoke(n - 1) - getX.invoke(n - 2)) * (finalSlope - (getY.invoke(n - 1) - getY.invoke(n - 2)) / (getX.invoke(n - 1) - getX.invoke(n - 2)));

		result[n - 1] = (un - qn * u[n - 2]) / (qn * result[n - 2] + 1.0);

		for (int k = n - 2; k >= 0; k--)
		{
			result[k] = result[k] * result[k + 1] + u[k];
		}

		return result;
	}

	/**
	 * Keeps one output per input index: NaN for each NaN point and each lone valid point, and a
	 * spline fit for each run of two or more valid points. Example with y 1, NaN, 2, 3, NaN, 5
	 * gives NaN, NaN, two fitted values, NaN, NaN.
	 */
	public static double[] safeCubicSplineFit(int n, Func__2<Integer, Double> getX, Func__2<Integer, Double> getY, double originSlope, double finalSlope)
	{
		DoubleList result = new DoubleList();
		int i = 0;

		while (i < n)
		{
			while (i < n && (Double.isNaN(getX.invoke(i)) || Double.isNaN(getY.invoke(i))))
			{
				result.add(Double.NaN);
				i++;
			}

			int startIndex = i;
			while (i < n && !Double.isNaN(getX.invoke(i)) && !Double.isNaN(getY.invoke(i)))
				i++;

			// An empty run (scan already at n) gives count -1 and adds nothing; a single point
			// gives count 0 and one NaN.
			int endIndex = i - 1;
			int count = endIndex - startIndex;
			if (count <= 0)
			{
				for (int k = startIndex; k <= endIndex; k++)
					result.add(Double.NaN);

			}
			else
			{
				result.addRange(cubicSplineFit(startIndex, count + 1, getX, getY, originSlope, finalSlope));
			}
		}

		double[] resRaw = new double[result.getCount()];
		for (int j = 0; j < result.getCount(); j++)
			resRaw[j] = result.inner[j];
		return resRaw;
	}

	/**
	 * Thomas algorithm: a is the sub-diagonal (a[0] unread), b the diagonal, c the super-diagonal
	 * and d the right side, with n taken from a; x needs n slots already. Without pivoting, a zero
	 * pivot returns false with x partly written.
	 */
	public static boolean solve(DoubleList a, DoubleList b, DoubleList c, DoubleList d, DoubleList x)
	{
		int n = a.getCount();
		double[] bp = new double[n];

		double bet = b.inner[0];
		if (bet == 0.0)
			return false;
		x.inner[0] = d.inner[0] / bet;

		for (int j = 1; j < n; j++)
		{
			bp[j] = c.inner[j - 1] / bet;
			bet = b.inner[j] - a.inner[j] * bp[j];
			if (bet == 0.0)
				return false;
			x.inner[j] = (d.inner[j] - a.inner[j] * x.inner[j - 1]) / bet;
		}

		for (int j = n - 2; j >= 0; j--)
			x.inner[j] -= bp[j + 1] * x.inner[j + 1];

		return true;
	}

	/**
	 * Gauss-Jordan elimination with full pivoting. On success b holds the solution and a holds the
	 * inverse, both in place. It returns false when the chosen pivot is zero.
	 */
	public static boolean solve(double[][] a, double[] b)
	{
		int n = ArrayHelper.getDimensionLength(a, 0);

		int[] indxc = new int[n];
		int[] indxr = new int[n];

		int[] ipiv = new int[n];
		for (int i = 0; i < n; i++)
			ipiv[i] = 0;
		for (int i = 0; i < n; i++)
		{
			double big = 0.0;
			int irow = 0, icol = 0;
			for (int j = 0; j < n; j++)
			{
				if (ipiv[j] != 1)
					for (int k = 0; k < n; k++)
					{
						if (ipiv[k] == 0)
						{
							if (Math.abs(a[j][k]) >= big)
							{
								big = Math.abs(a[j][k]);
								irow = j;
								icol = k;
							}
						}
					}
			}
			++(ipiv[icol]);

			// The row swap puts the pivot on the diagonal; indxr and indxc record it so it can be
			// undone on the inverse.
			if (irow != icol)
			{
				for (int l = 0; l < n; l++)
				{
					double temp = a[irow][l];
					a[irow][l] = a[icol][l];
					a[icol][l] = temp;
				}
				double temp = b[irow];
				b[irow] = b[icol];
				b[icol] = temp;
			}

			indxr[i] = irow;
			indxc[i] = icol;
			if (a[icol][icol] == 0.0)
				return false;

			double pivinv = 1.0 / a[icol][icol];
			// Setting the pivot to 1 before scaling leaves 1/pivot in its cell, which is how the
			// inverse builds up inside a.
			a[icol][icol] = 1.0;
			for (int l = 0; l < n; l++)
				a[icol][l] *= pivinv;
			b[icol] *= pivinv;
			for (int ll = 0; ll < n; ll++)
			{
				if (ll != icol)
				{
					double dum = a[ll][icol];
					a[ll][icol] = 0.0;
					for (int l = 0; l < n; l++)
						a[ll][l] -= a[icol][l] * dum;
					b[ll] -= b[icol] * dum;
				}
			}
		}
		for (int l = n - 1; l >= 0; l--)
		{
			if (indxr[l] != indxc[l])
			{
				for (int k = 0; k < n; k++)
				{
					double temp = a[k][indxr[l]];
					a[k][indxr[l]] = a[k][indxc[l]];
					a[k][indxc[l]] = temp;
				}
			}
		}
		return true;
	}

	/**
	 * Builds one figure over firstIndex..lastIndex: empty for under two points, a line for two,
	 * otherwise cubic Béziers whose control points lie dMag along the outgoing and incoming
	 * tangents. dMag is strength times the chord from the last emitted point.
	 */
	public static PathFigure spline2D(int firstIndex, int lastIndex, final Func__2<Integer, Double> getX, final Func__2<Integer, Double> getY, double strength)
	{
		final Spline2DClosure closure = new Spline2DClosure();
		closure.startIndex = firstIndex;
		closure.x = getX;
		closure.y = getY;

		// A NaN strength is treated as 0.5.
		strength = MathUtil.clamp(Double.isNaN(strength) ? 0.5 : strength, 0.0, 1.0);
		// Halving means strength 1 places each control point half a chord from its end point.
		strength *= 0.5;
		
			final PathFigure result = new PathFigure();
			int n = lastIndex - closure.startIndex + 1;
			if (n < 2)
				return result;
			if (n == 2)
			{
				result.setStartPoint(new Point(closure.x.invoke(closure.startIndex), closure.y.invoke(closure.startIndex)));
				final Spline2DClosure d1 = closure;
				result.getSegments().add(new Object(){ public LineSegment invoke()
				{
					LineSegment seg = new LineSegment();
					seg.setPoint(new Point(d1.x.invoke(d1.startIndex +1) , d1.y.invoke(d1.startIndex +1)));
					return seg;
				}}.invoke());
				return result;
			}

			PolyBezierSegment segment = new PolyBezierSegment();
			double nextX = closure.x.invoke(closure.startIndex + 1);
			double nextY = closure.y.invoke(closure.startIndex + 1);
			double lastPointX = closure.x.invoke(closure.startIndex);
			double lastPointY = closure.y.invoke(closure.startIndex);

			// Skips leading copies of the first point so the first direction is not zero. This
			// moves closure.startIndex, which also sets the start point.
			while (nextX == lastPointX && nextY == lastPointY && closure.startIndex + 1 < lastIndex)
			{
				closure.startIndex++;
				nextX = closure.x.invoke(closure.startIndex + 1);
				nextY = closure.y.invoke(closure.startIndex + 1);
			}

			double dx = nextX - lastPointX;
			double dy = nextY - lastPointY;
			double ddir = Math.sqrt(dx * dx + dy * dy);

			for (int i = closure.startIndex + 1; i < lastIndex; i++)
			{
				double path01X, path01Y;

				double pointX = closure.x.invoke(i);
				double pointY = closure.y.invoke(i);
				if (pointX == lastPointX && pointY == lastPointY)
				{
					continue; // discard if nothing to plot.
				}


				
				double forwardX = closure.x.invoke(i+1)-closure.x.invoke(i-1);
				double forwardY = closure.y.invoke(i + 1) - closure.y.invoke(i - 1);
				double forwardDistance = forwardX * forwardX + forwardY * forwardY;

				// When the neighbours nearly coincide (squared gap under 0.01), the tangent turns
				// perpendicular to the chord to the next point.
				if (forwardDistance < 0.01)
				{
					forwardX = -(closure.y.invoke(i + 1) - closure.y.invoke(i));
					forwardY = closure.x.invoke(i + 1) - closure.x.invoke(i);
					forwardDistance = forwardX * forwardX + forwardY * forwardY;
				}
				forwardDistance = Math.sqrt(forwardDistance);

				double backDistance = Math.sqrt((pointX - lastPointX) * (pointX - lastPointX) + (pointY - lastPointY) * (pointY - lastPointY));
				double dMag = strength * backDistance;

				// A point whose tangent is still under 0.01 long is neither drawn nor made the
				// last point. Example with strength 1 and points (0,0),(1,0),(2,0): dMag is 0.5
				// and the first curve has controls (0.5,0) and (0.5,0), ending at (1,0).
				if (forwardDistance > 0.01)
				{

					path01X = lastPointX + dx * dMag / ddir;
					path01Y = lastPointY + dy * dMag / ddir;


					segment.getPoints().add(new Point(path01X, path01Y));
					segment.getPoints().add(new Point(pointX - forwardX * dMag / forwardDistance, pointY - dMag * forwardY /forwardDistance));
					segment.getPoints().add(new Point(pointX, pointY));


					lastPointX = pointX;
					lastPointY = pointY;

					dx = forwardX;
					dy = forwardY;
					ddir = forwardDistance;
				}
			}


			// Final point.
			{
				double pointX = closure.x.invoke(lastIndex);
				double pointY = closure.y.invoke(lastIndex);

				// The final point has no next neighbour, so its tangent is the last chord, falling
				// back to the previous direction when that chord is zero.
				double forwardX = closure.x.invoke(lastIndex) - closure.x.invoke(lastIndex - 1);
				double forwardY = closure.y.invoke(lastIndex) - closure.y.invoke(lastIndex - 1);
				double forwardDistance = Math.sqrt(forwardX * forwardX + forwardY * forwardY);
				if (forwardDistance == 0.0)
				{
					forwardX = dx;
					forwardY = dy;
					forwardDistance = ddir;
				}
				double backDistance = Math.sqrt((pointX - lastPointX) * (pointX - lastPointX) + (pointY - lastPointY) * (pointY - lastPointY));
				double dMag = strength * backDistance;

				segment.getPoints().add(new Point(lastPointX + dx * dMag / ddir, lastPointY + dy * dMag / ddir));
				segment.getPoints().add(new Point(pointX - forwardX * dMag / forwardDistance, pointY - forwardY * dMag / forwardDistance));
				segment.getPoints().add(new Point(pointX, pointY));
			}


			result.setStartPoint(new Point(closure.x.invoke(closure.startIndex), closure.y.invoke(closure.startIndex)));
			result.getSegments().add(segment);
			return result;
		
	}

	/**
	 * Generates a spline through the points. Discontinuity is represented by a NaN value.
	 *
	 * @param n Number of points.
	 * @param getX Returns the x value for any index [0, n)
	 * @param getY Returns the y value for any index [0, n)
	 * @param strength Curve strength, clamped to [0, 1]; NaN means 0.5.
	 * @return One figure per unbroken run of points.
	 */
	public static PathFigureCollection spline2D(int n, final Func__2<Integer, Double> getX, final Func__2<Integer, Double> getY, double strength)
	{
		// Splits at every index whose x or y is NaN and draws each run of two or more points; lone
		// points are dropped. Example with y 1, 2, NaN, 3, NaN, 4, 5, 6: figures for indices 0-1
		// and 5-7.
		PathFigureCollection result = new PathFigureCollection();
		double tempX = Double.NaN;
		double tempY = Double.NaN;
		int startPartition = 0;
		int endPartition = -1;
		for (int i = 0; i < n; i++)
		{
			tempX = getX.invoke(i);
			tempY = getY.invoke(i);
			if (Double.isNaN(tempX) || Double.isNaN(tempY))
			{
				endPartition = i - 1;
				if (endPartition - startPartition > 0)
				{
					result.add(spline2D(startPartition, endPartition, getX, getY, strength));
				}
				startPartition = i + 1;
			}

		}

		// A NaN last point already closed its run inside the loop, leaving startPartition at n, so
		// the check below adds nothing.
		if (!Double.isNaN(tempX) && !Double.isNaN(tempY))
		{
			endPartition = n - 1;
		}

		if (endPartition - startPartition > 0)
		{
			result.add(spline2D(startPartition, endPartition, getX, getY, strength));
		}

		return result;
	}

	/**
	 * startIndex changes while duplicates are skipped, and the two-point line builder reads it.
	 */
	static class Spline2DClosure
	{
		public int startIndex;
		public Func__2<Integer, Double> x;
		public Func__2<Integer, Double> y;
	}

	/**
	 * deriv1 and deriv2 act as second derivatives at x1 and x2, as cubicSplineFit returns them.
	 * Example x 0.5 between (0,0) and (1,1) with 0 and -3 gives 0.5 + 0.1875 = 0.6875.
	 */
	public double cubicSplineEvaluate(double x, double x1, double y1, double x2, double y2, double deriv1, double deriv2)
	{
		double h = x2 - x1;
		double a = (x2 - x) / h;
		double b = (x - x1) / h;
		return a * y1 + b * y2 + ((a * a * a - a) * deriv1 + (b * b * b - b) * deriv2) * (h * h) / 6.0;
	}

}
