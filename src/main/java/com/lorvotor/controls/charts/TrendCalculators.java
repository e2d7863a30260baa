/*
 * Public entry point for trend indicators over Double sequences. Each factory wraps the input and
 * a period in a lazy sequence whose enumerator computes the indicator on demand. The nested state
 * classes hold the locals of those enumerators' state machines: each getEnumerator call creates
 * one, and the enumerator reads and writes its fields across moveNext calls. No factory checks its
 * period or reads the input; both happen only when the result is enumerated.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

public class TrendCalculators
{
	/**
	 * Running mean cma over index real values, together with the source, its open enumerator and
	 * the value just read.
	 */
	static class CmaState
	{
		public double cma;
		public IEnumerator__1<Double> enumerator;
		public int index;
		public IEnumerable__1<Double> sequence;
		public double value;
	}

	/**
	 * alpha is set from period on the first moveNext. index counts real values and decides between
	 * seeding and smoothing.
	 */
	static class EmaState
	{
		public double alpha;
		public double ema;
		public IEnumerator__1<Double> enumerator;
		public int index;
		public int period;
		public IEnumerable__1<Double> sequence;
		public double value;
	}

	static class MmaState
	{
		public double alpha;
		public IEnumerator__1<Double> enumerator;
		public int index;
		public double mma;
		public int period;
		public IEnumerable__1<Double> sequence;
		public double value;
	}

	/**
	 * ms is the window sum; buffer holds the raw values last added, and cursor is the slot about
	 * to be overwritten.
	 */
	static class MovingSumState
	{
		public double[] buffer;
		public int cursor;
		public IEnumerator__1<Double> enumerator;
		public int index;
		public double ms;
		public double next;
		public int period;
		public IEnumerable__1<Double> sequence;
		public double value;
	}

	/**
	 * buffer is a ring of period slots holding value/period shares; cursor is the slot for the
	 * current value, and next is that value's share.
	 */
	static class SmaState
	{
		public double[] buffer;
		public int cursor;
		public IEnumerator__1<Double> enumerator;
		public int index;
		public double next;
		public int period;
		public IEnumerable__1<Double> sequence;
		public double sma;
		public double value;
	}

	/**
	 * sumSq is rebuilt for every output, and effectivePeriod counts the slots summed during
	 * warm-up. index counts prices and also serves as the zero-fill counter at the start.
	 */
	static class StdevState
	{
		public double sumSq;
		public double[] buffer;
		public int effectivePeriod;
		public int index;
		public int sumIndex;
		public int tailIndex;
		public int period;
		public IEnumerator__1<Double> priceEnumerator;
		public IEnumerable__1<Double> sequence;
		public IEnumerator__1<Double> smaEnumerator;
		public double diff;
		public double lastDiff;
	}

	/**
	 * numerator is the weighted window sum, total is the plain window sum, and weightsum is
	 * 1+2+...+min(count, period). The starting NaN values are replaced by the first real value.
	 */
	static class WmaState
	{
		public double[] buffer;
		public int cursor;
		public IEnumerator__1<Double> enumerator;
		public int index;
		public double numerator;
		public int period;
		public IEnumerable__1<Double> sequence;
		public double total;
		public double value;
		public double weightsum;
		public double wma;
	}

	public static IEnumerable__1<Double> cMA(IEnumerable__1<Double> sequence)
	{
		return new CmaSequence(new TypeInfo(Double.class), sequence);
	}

	public static IEnumerable__1<Double> eMA(IEnumerable__1<Double> sequence, int period)
	{
		return new EmaSequence(new TypeInfo(Double.class), sequence, period);
	}

	public static IEnumerable__1<Double> mMA(IEnumerable__1<Double> sequence, int period)
	{
		return new MmaSequence(new TypeInfo(Double.class), sequence, period);
	}

	public static IEnumerable__1<Double> movingSum(IEnumerable__1<Double> sequence, int period)
	{
		return new MovingSumSequence(new TypeInfo(Double.class), sequence, period);
	}

	public static IEnumerable__1<Double> sMA(IEnumerable__1<Double> sequence, int period)
	{
		return new SmaSequence(new TypeInfo(Double.class), sequence, period);
	}

	/**
	 * The result reads the input twice in parallel: directly and through sMA.
	 */
	public static IEnumerable__1<Double> sTDEV(IEnumerable__1<Double> sequence, int period)
	{
		return new StdevSequence(new TypeInfo(Double.class), sequence, period);
	}

	public static IEnumerable__1<Double> wMA(IEnumerable__1<Double> sequence, int period)
	{
		return new WmaSequence(new TypeInfo(Double.class), sequence, period);
	}
}
