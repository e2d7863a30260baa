/*
 * Computes the tick positions for a category axis. initialize picks an interval from a linear
 * snapper or an override, and turns the visible range into first and last tick indices relative to
 * the actual minimum. Major ticks are evenly spaced from the actual minimum; minor ticks are laid
 * out per interval step from group centers. Both value arrays are cached and reused while their
 * length is unchanged, so each call overwrites the array returned before.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

public class CategoryTickmarkValues extends TickmarkValues
	{
	/**
	 * Maps a group index to an offset within one step; it is called for every minor tick when
	 * groups exist.
	 */
	private GetUnscaledGroupCenterHandler _getUnscaledGroupCenter;
	 public GetUnscaledGroupCenterHandler getGetUnscaledGroupCenter()
		{
		return this._getUnscaledGroupCenter;
		}
	 public GetUnscaledGroupCenterHandler setGetUnscaledGroupCenter(GetUnscaledGroupCenterHandler value)
		{
		return this._getUnscaledGroupCenter = value;
		}
	private boolean _isInverted;
	 public boolean getIsInverted()
		{
		return this._isInverted;
		}
	 public boolean setIsInverted(boolean value)
		{
		return this._isInverted = value;
		}
	
	private double _actualMinimum;
	private double getActualMinimum()
		{
		return this._actualMinimum;
		}
	
	private double setActualMinimum(double value)
		{
		return this._actualMinimum = value;
		}
	private CategoryMode _mode;
	 public CategoryMode getMode()
		{
		return this._mode;
		}
	 public CategoryMode setMode(CategoryMode value)
		{
		return this._mode = value;
		}
	/**
	 * Number of groups per step; 0 turns minor ticks off.
	 */
	private int _mode2GroupCount;
	 public int getMode2GroupCount()
		{
		return this._mode2GroupCount;
		}
	 public int setMode2GroupCount(int value)
		{
		return this._mode2GroupCount = value;
		}
	private Rect _viewport;
	 public Rect getViewport()
		{
		return this._viewport;
		}
	 public Rect setViewport(Rect value)
		{
		return this._viewport = value;
		}
	private Rect _window;
	 public Rect getWindow()
		{
		return this._window;
		}
	 public Rect setWindow(Rect value)
		{
		return this._window = value;
		}
	
	private double[] _majorValues = null;
	/**
	 * Tick k is actualMinimum + k*interval for k from first to last index. With minimum 0,
	 * interval 2 and indices 1..4, that gives 2, 4, 6, 8.
	 */
	@Override
	public double[] majorValuesArray()
		{
		// builds the array of major tick values
	
		int startingPoint = this.getFirstIndex();
		int Size = this.getLastIndex() - startingPoint + 1;
		// A last index below the first gives a negative size, clamped to an empty array.
		if (Size < 0)
		{
			Size = 0;
		}
	
		// A new array is allocated only when the size changes; otherwise the previous one is
		// refilled.
		if (this._majorValues == null || this._majorValues.length != Size)
		{
			this._majorValues = new double[Size];
		}
	
	
		double[] majorValues = this._majorValues;
	
		for (int i = 0; i < Size; i++)
		{
			double value = (i + startingPoint);
	
			value = this.getActualMinimum() + value * this.getInterval();
			majorValues[i] = value;
		}
	
		return majorValues;
		}
	
	private double[] _minorValues;
	@Override
	public double[] minorValuesArray()
		{
		double increment = this.getInterval();
	
		int size = 0;
		int endingIndex = this.getLastIndex();
		int startingIndex = this.getFirstIndex();
	
		int numberOfValues = this.getMode2GroupCount();
	
		CategoryMode mode = this.getMode();
	
		double logicalInterval = increment;
		// The step is capped at 20 and later truncated to int for the per-step count, so an
		// interval of 2.5 yields 2 positions per step.
		logicalInterval = Math.min(logicalInterval, 20);
	
		// The last index is exclusive here, unlike the major ticks, and MODE0 or zero groups
		// yields no minor ticks.
		for (int counter = startingIndex; counter < endingIndex; counter ++)
		{
			if (mode == CategoryMode.MODE0 || numberOfValues == 0)
			{
				continue;
			}
			for (int lintCounter = 0; lintCounter < (int)logicalInterval; lintCounter++)
			{
				for (int lintCounter2 = 0; lintCounter2 < numberOfValues; lintCounter2 ++)
				{
					size++;
				}
			}
		}
	
		if (this._minorValues == null || this._minorValues.length != size)
		{
			this._minorValues = new double[size];
		}
	
	
	
		double[] minorValues = this._minorValues;
	
		int index = 0;
	
		for (int counter = startingIndex; counter < endingIndex; counter++)
		{
			if (mode == CategoryMode.MODE0 || numberOfValues == 0)
			{
				continue;
			}
			for (int lintCounter = 0; lintCounter < (int)logicalInterval; lintCounter++)
			{
				for (int lintCounter2 = 0; lintCounter2 < numberOfValues; ++lintCounter2)
				{
					// Value is position plus counter*step plus the group center. With indices
					// 1..3, interval 2 and centers 0.25 and 0.75, index 1 gives 2.25, 2.75, 3.25,
					// 3.75 and index 2 continues from 4.25, for 8 values.
					double tickTemp = lintCounter + counter * logicalInterval;
					tickTemp += this.getGetUnscaledGroupCenter().invoke(lintCounter2);
	
					minorValues[index] = tickTemp;
					index++;
				}
			}
		}
	
		return this._minorValues;
		}
	
	@Override
	public void initialize(TickmarkValuesInitializationParameters initializationParameters)
	{
		super.initialize(initializationParameters);
	
		CategoryMode mode = initializationParameters.getMode();
		this.setMode(mode);
		this.setMode2GroupCount(initializationParameters.getMode2GroupCount());
		this.setViewport(initializationParameters.getViewport());
		this.setWindow(initializationParameters.getWindow());
		this.setIsInverted(initializationParameters.getIsInverted());
		this.setGetUnscaledGroupCenter(initializationParameters.getGetUnscaledGroupCenter());
	
		LinearCategorySnapper ls = new LinearCategorySnapper(
		initializationParameters.getVisibleMinimum(), initializationParameters.getVisibleMaximum(), initializationParameters.getResolution(), initializationParameters.getUserInterval(), mode);
	
		// An interval override of -1 means unset, so the snapper's interval is used.
		double interval = ls.getInterval();
		if (initializationParameters.getIntervalOverride() != -1)
		{
			interval = initializationParameters.getIntervalOverride();
		}
	
		// The visible bounds are turned into step counts from the actual minimum, then widened
		// outward. With minimum 0, interval 2 and visible range 2.5..7.2, this gives 1.25 and 3.6,
		// so indices 1..4.
		double vMin = (initializationParameters.getVisibleMinimum() - initializationParameters.getActualMinimum()) / interval;
		double vMax = (initializationParameters.getVisibleMaximum() - initializationParameters.getActualMinimum()) / interval;
	
		vMin = Math.floor(vMin);
		vMax = Math.ceil(vMax);
	
		int startingPoint = (int)vMin;
		int endingPoint = (int)vMax;
	
		int minCount = ls.getMinorCount();
	
		// A minor count override of -1 means unset, so the snapper's minor count is used.
		if (initializationParameters.getMinorCountOverride() != -1)//property set
		{
			minCount = initializationParameters.getMinorCountOverride();
		}
	
		this.setInterval(interval);
		this.setFirstIndex(startingPoint);
		this.setLastIndex(endingPoint);
		this.setMinorCount(minCount);
		this.setActualMinimum(initializationParameters.getActualMinimum());
		}
	}
