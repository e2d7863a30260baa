/*
 * initialize turns the visible range into whole exponents of the base and a step between majors,
 * and stores the step as the interval. The array methods rebuild the values from those and reuse
 * their arrays when the length is unchanged.
 */
package com.lorvotor.controls.charts;

/**
 * Ticks for a logarithmic numeric axis: a major at each power of the base inside the visible
 * range (every n-th power when there are too many for the pixels), and minors at 2, 3, ...
 * (base - 1) times each power.
 */
public class LogarithmicTickmarkValues extends TickmarkValues
{
	private int _logarithmBase = 10;
	private double[] _majorValues;
	private double[] _minorValues;

	public int getLogarithmBase()
	{
		return _logarithmBase;
	}

	public int setLogarithmBase(int value)
	{
		_logarithmBase = value;
		return value;
	}

	private double logBase(double value)
	{
		return Math.log(value) / Math.log(_logarithmBase);
	}

	@Override
	public void initialize(TickmarkValuesInitializationParameters parameters)
	{
		super.initialize(parameters);
		double min = Math.min(parameters.getVisibleMinimum(), parameters.getVisibleMaximum());
		double max = Math.max(parameters.getVisibleMinimum(), parameters.getVisibleMaximum());
		// A base of 1 or less, or a non-positive or NaN end, leaves no ticks, since the logarithms
		// are undefined there.
		if (_logarithmBase <= 1 || min <= 0 || Double.isNaN(min) || Double.isNaN(max))
		{
			this.setFirstIndex(0);
			this.setLastIndex(-1);
			this.setInterval(1);
			return;
		}
		// The 1E-9 tolerance keeps an exact power on the edge, such as 1000, whose base-10
		// logarithm may round just above or below 3.
		int first = (int)Math.ceil(logBase(min) - 1E-9);
		int last = (int)Math.floor(logBase(max) + 1E-9);
		// About one decade per 40 pixels.
		int fit = Math.max(1, (int)Math.floor(parameters.getResolution() / 40.0));
		// Example: 1 to 10000 over 100 pixels gives exponents 0 to 4 with room for 2 labels, so
		// the step is 3 and the majors are 1 and 1000.
		int step = Math.max(1, (int)Math.ceil((double)(last - first + 1) / fit));
		this.setInterval(step);
		this.setMinorCount(_logarithmBase - 1);
		this.setFirstIndex(first);
		this.setLastIndex(last);
	}

	@Override
	public double[] majorValuesArray()
	{
		int step = Math.max(1, (int)this.getInterval());
		int size = this.getLastIndex() < this.getFirstIndex() ? 0 : (this.getLastIndex() - this.getFirstIndex()) / step + 1;
		if (_majorValues == null || _majorValues.length != size)
		{
			_majorValues = new double[size];
		}
		for (int i = 0; i < size; i++)
		{
			_majorValues[i] = Math.pow(_logarithmBase, this.getFirstIndex() + i * step);
		}
		return _majorValues;
	}

	@Override
	public double[] minorValuesArray()
	{
		int step = Math.max(1, (int)this.getInterval());
		// Minors are left out when the majors skip exponents, or when there is at most one
		// exponent, as with a range from 1 to 9.
		if (step > 1 || this.getLastIndex() <= this.getFirstIndex())
		{
			_minorValues = new double[0];
			return _minorValues;
		}
		int perDecade = Math.max(0, _logarithmBase - 2);
		// Each decade from first up to, but not including, last gets base - 2 minors. For example,
		// exponents 0 to 2 in base 10 give 16 values, 2 to 9 and 20 to 90; the decade above the
		// last major gets none.
		int size = perDecade * (this.getLastIndex() - this.getFirstIndex());
		if (_minorValues == null || _minorValues.length != size)
		{
			_minorValues = new double[size];
		}
		int k = 0;
		for (int e = this.getFirstIndex(); e < this.getLastIndex(); e++)
		{
			double power = Math.pow(_logarithmBase, e);
			for (int m = 2; m < _logarithmBase; m++)
			{
				_minorValues[k++] = m * power;
			}
		}
		return _minorValues;
	}
}
