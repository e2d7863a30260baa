/*
 * Carries a calculation strategy's inputs and output: the raw price and volume columns, the
 * derived columns, the range and totals, the value bounds and the period settings. Every setter
 * assigns and returns its argument without checks, so null columns and zero periods stay as set.
 * The numeric fields are 0 until assigned.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * The columns and settings a financial calculation strategy reads, and the indicator column it
 * writes. CalculateFrom and CalculateCount give the range to compute; Count is the full item count.
 */
public class FinancialCalculationDataSource
{
	private IList__1<Double> _openColumn;
	public IList__1<Double> getOpenColumn()
	{
		return this._openColumn;
	}
	public IList__1<Double> setOpenColumn(IList__1<Double> value)
	{
		return this._openColumn = value;
	}
	private IList__1<Double> _closeColumn;
	public IList__1<Double> getCloseColumn()
	{
		return this._closeColumn;
	}
	public IList__1<Double> setCloseColumn(IList__1<Double> value)
	{
		return this._closeColumn = value;
	}
	private IList__1<Double> _highColumn;
	public IList__1<Double> getHighColumn()
	{
		return this._highColumn;
	}
	public IList__1<Double> setHighColumn(IList__1<Double> value)
	{
		return this._highColumn = value;
	}
	private IList__1<Double> _lowColumn;
	public IList__1<Double> getLowColumn()
	{
		return this._lowColumn;
	}
	public IList__1<Double> setLowColumn(IList__1<Double> value)
	{
		return this._lowColumn = value;
	}
	private IList__1<Double> _volumeColumn;
	public IList__1<Double> getVolumeColumn()
	{
		return this._volumeColumn;
	}
	public IList__1<Double> setVolumeColumn(IList__1<Double> value)
	{
		return this._volumeColumn = value;
	}
	/**
	 * The output column is stored by reference, so a strategy that writes into the list it gets
	 * here writes into the very list that was set.
	 */
	private IList__1<Double> _indicatorColumn;
	public IList__1<Double> getIndicatorColumn()
	{
		return this._indicatorColumn;
	}
	public IList__1<Double> setIndicatorColumn(IList__1<Double> value)
	{
		return this._indicatorColumn = value;
	}
	/**
	 * The typical, true range and true low inputs are CalculatedColumn values rather than raw
	 * lists, held apart from the source columns above.
	 */
	private CalculatedColumn _typicalColumn;
	public CalculatedColumn getTypicalColumn()
	{
		return this._typicalColumn;
	}
	public CalculatedColumn setTypicalColumn(CalculatedColumn value)
	{
		return this._typicalColumn = value;
	}
	private CalculatedColumn _trueRange;
	public CalculatedColumn getTrueRange()
	{
		return this._trueRange;
	}
	public CalculatedColumn setTrueRange(CalculatedColumn value)
	{
		return this._trueRange = value;
	}
	private CalculatedColumn _trueLow;
	public CalculatedColumn getTrueLow()
	{
		return this._trueLow;
	}
	public CalculatedColumn setTrueLow(CalculatedColumn value)
	{
		return this._trueLow = value;
	}
	/**
	 * Together with CalculateCount this gives the slice to compute; for example, from 90 with
	 * count 10 covers indices 90 to 99 of a Count of 100. Nothing here checks that from plus count
	 * stays within Count.
	 */
	private int _calculateFrom;
	public int getCalculateFrom()
	{
		return this._calculateFrom;
	}
	public int setCalculateFrom(int value)
	{
		return this._calculateFrom = value;
	}
	private int _calculateCount;
	public int getCalculateCount()
	{
		return this._calculateCount;
	}
	public int setCalculateCount(int value)
	{
		return this._calculateCount = value;
	}
	private int _count;
	public int getCount()
	{
		return this._count;
	}
	public int setCount(int value)
	{
		return this._count = value;
	}
	/**
	 * Minimum and maximum are plain stored bounds; nothing here keeps the minimum at or below the
	 * maximum.
	 */
	private double _minimumValue;
	public double getMinimumValue()
	{
		return this._minimumValue;
	}
	public double setMinimumValue(double value)
	{
		return this._minimumValue = value;
	}
	private double _maximumValue;
	public double getMaximumValue()
	{
		return this._maximumValue;
	}
	public double setMaximumValue(double value)
	{
		return this._maximumValue = value;
	}
	/**
	 * Period, short period and long period are independent; nothing here orders them or rejects
	 * zero or negative values.
	 */
	private int _period;
	public int getPeriod()
	{
		return this._period;
	}
	public int setPeriod(int value)
	{
		return this._period = value;
	}
	private int _shortPeriod;
	public int getShortPeriod()
	{
		return this._shortPeriod;
	}
	public int setShortPeriod(int value)
	{
		return this._shortPeriod = value;
	}
	private int _longPeriod;
	public int getLongPeriod()
	{
		return this._longPeriod;
	}
	public int setLongPeriod(int value)
	{
		return this._longPeriod = value;
	}
	/**
	 * Stored as given, with no range check.
	 */
	private double _multiplier;
	public double getMultiplier()
	{
		return this._multiplier;
	}
	public double setMultiplier(double value)
	{
		return this._multiplier = value;
	}
}
