/*
 * Mutable holder for the inputs a category frame preparer gathers: the scalers, the target frame,
 * the bucket range and size, the resolution, the window and viewport, and two flags. It does no
 * work itself. Each setter stores its value and returns it, and any field that is never set stays
 * null, 0 or false.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * What a category frame preparer gathers before it prepares a frame: the scalers of the series'
 * axes, the frame, the range and size of the buckets, the resolution, and the window and viewport.
 */
public class PreparationParams
{
	private boolean _useHighMarkerFidelity;
	public boolean getUseHighMarkerFidelity()
	{
		return this._useHighMarkerFidelity;
	}
	public boolean setUseHighMarkerFidelity(boolean value)
	{
		this._useHighMarkerFidelity = value;
		return value;
	}

	/**
	 * The category scaler and the Y scaler are held separately, under different interface types.
	 */
	private ICategoryScaler _scaler;
	public ICategoryScaler getScaler()
	{
		return this._scaler;
	}
	public ICategoryScaler setScaler(ICategoryScaler value)
	{
		this._scaler = value;
		return value;
	}

	private IScaler _yScaler;
	public IScaler getYScaler()
	{
		return this._yScaler;
	}
	public IScaler setYScaler(IScaler value)
	{
		this._yScaler = value;
		return value;
	}

	/**
	 * Typed as ISortingAxis, apart from the two scalers above.
	 */
	private ISortingAxis _sortingScaler;
	public ISortingAxis getSortingScaler()
	{
		return this._sortingScaler;
	}
	public ISortingAxis setSortingScaler(ISortingAxis value)
	{
		this._sortingScaler = value;
		return value;
	}

	private CategoryFrame _frame;
	public CategoryFrame getFrame()
	{
		return this._frame;
	}
	public CategoryFrame setFrame(CategoryFrame value)
	{
		this._frame = value;
		return value;
	}

	/**
	 * The first and last bucket are stored as given; nothing here checks that first is not after
	 * last.
	 */
	private int _firstBucket;
	public int getFirstBucket()
	{
		return this._firstBucket;
	}
	public int setFirstBucket(int value)
	{
		this._firstBucket = value;
		return value;
	}

	private int _lastBucket;
	public int getLastBucket()
	{
		return this._lastBucket;
	}
	public int setLastBucket(int value)
	{
		this._lastBucket = value;
		return value;
	}

	/**
	 * A bucket size of 0 is accepted here, so callers must check it themselves.
	 */
	private int _bucketSize;
	public int getBucketSize()
	{
		return this._bucketSize;
	}
	public int setBucketSize(int value)
	{
		this._bucketSize = value;
		return value;
	}

	private double _resolution;
	public double getResolution()
	{
		return this._resolution;
	}
	public double setResolution(double value)
	{
		this._resolution = value;
		return value;
	}

	/**
	 * The window and viewport are held by reference, as passed in.
	 */
	private Rect _windowRect;
	public Rect getWindowRect()
	{
		return this._windowRect;
	}
	public Rect setWindowRect(Rect value)
	{
		this._windowRect = value;
		return value;
	}

	private Rect _viewportRect;
	public Rect getViewportRect()
	{
		return this._viewportRect;
	}
	public Rect setViewportRect(Rect value)
	{
		this._viewportRect = value;
		return value;
	}

	private boolean _isFragment;
	public boolean getIsFragment()
	{
		return this._isFragment;
	}
	public boolean setIsFragment(boolean value)
	{
		this._isFragment = value;
		return value;
	}
}
