/*
 * initialize has to run before the value arrays are read. It settles the interval, the minor
 * count, and the indexes of the first and last multiples. The arrays are rebuilt from those on
 * every call. Each array is refilled in place when its length is unchanged, so an array returned
 * earlier is overwritten by the next call.
 */
package com.lorvotor.controls.charts;

/**
 * Evenly spaced ticks for a linear numeric axis. The interval comes from the user, from an
 * override shared between ranges, or from LinearNumericSnapper; majors are the multiples of the
 * interval inside the visible range (so 0 is always a tick), and minors split each major interval
 * into the snapper's minor count.
 */
public class LinearTickmarkValues extends TickmarkValues
{
	private double _visibleMinimum;
	/**
	 * Passed to the snapper as the least number of ticks; 0 sets no minimum.
	 */
	private int _minTicks;
	private double[] _majorValues;
	private double[] _minorValues;

	public int getMinTicks()
	{
		return _minTicks;
	}

	public int setMinTicks(int value)
	{
		_minTicks = value;
		return value;
	}

	@Override
	public void initialize(TickmarkValuesInitializationParameters parameters)
	{
		super.initialize(parameters);
		_visibleMinimum = Math.min(parameters.getVisibleMinimum(), parameters.getVisibleMaximum());
		double visibleMaximum = Math.max(parameters.getVisibleMinimum(), parameters.getVisibleMaximum());
		LinearNumericSnapper snapper = new LinearNumericSnapper(_visibleMinimum, visibleMaximum, parameters.getResolution(), _minTicks);
		double interval = snapper.getInterval();
		int minorCount = snapper.getMinorCount();
		// Precedence runs snapper, then a positive user interval, then the override, each later
		// one replacing the earlier; -1 marks an override as unset.
		if (parameters.getHasUserInterval() && parameters.getUserInterval() > 0)
		{
			interval = parameters.getUserInterval();
		}
		if (parameters.getIntervalOverride() != -1)
		{
			interval = parameters.getIntervalOverride();
		}
		if (parameters.getMinorCountOverride() != -1)
		{
			minorCount = parameters.getMinorCountOverride();
		}
		this.setInterval(interval);
		this.setMinorCount(minorCount);
		if (Double.isNaN(interval) || interval <= 0 || Double.isInfinite(interval))
		{
			// A first index of 0 and a last of -1 make both value arrays empty.
			this.setFirstIndex(0);
			this.setLastIndex(-1);
			return;
		}
		// A tiny tolerance keeps a tick that lies on the visible edge despite rounding.
		double eps = interval * 1E-9;
		// Example: visible 5 to 95 with interval 20 gives indexes 1 to 4, so the majors are 20,
		// 40, 60 and 80.
		this.setFirstIndex((int)Math.ceil((_visibleMinimum - eps) / interval));
		this.setLastIndex((int)Math.floor((visibleMaximum + eps) / interval));
	}

	@Override
	public double[] majorValuesArray()
	{
		int size = Math.max(0, this.getLastIndex() - this.getFirstIndex() + 1);
		if (_majorValues == null || _majorValues.length != size)
		{
			_majorValues = new double[size];
		}
		for (int i = 0; i < size; i++)
		{
			_majorValues[i] = (this.getFirstIndex() + i) * this.getInterval();
		}
		return _majorValues;
	}

	@Override
	public double[] minorValuesArray()
	{
		int minorCount = this.getMinorCount();
		int majors = Math.max(0, this.getLastIndex() - this.getFirstIndex() + 1);
		// Minors between each pair of neighbouring majors, the majors themselves left out.
		int perInterval = Math.max(0, minorCount - 1);
		int size = majors > 1 ? perInterval * (majors - 1) : 0;
		if (_minorValues == null || _minorValues.length != size)
		{
			_minorValues = new double[size];
		}
		int k = 0;
		// With minor count 5 and interval 20 the step is 4, giving 24, 28, 32 and 36 after the
		// major 20. No minors are made before the first major or after the last. The Math.max
		// guard avoids dividing by zero when the minor count is 0.
		double step = this.getInterval() / Math.max(1, minorCount);
		for (int i = 0; i < majors - 1; i++)
		{
			double start = (this.getFirstIndex() + i) * this.getInterval();
			for (int j = 1; j < minorCount; j++)
			{
				_minorValues[k++] = start + j * step;
			}
		}
		return _minorValues;
	}
}
