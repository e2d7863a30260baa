/*
 * Plain holder. The series, the inclusive item range and the marker flag say what is highlighted.
 * Progress, state, startProgress and startTick are written by HighlightingManager as it animates.
 */
package com.lorvotor.controls.charts;

/**
 * One highlighted range of items of a series (or of its markers), with the progress of its
 * highlight animation: 0 not highlighted, 1 fully highlighted.
 */
public class HighlightingInfo
{
	/**
	 * Where the highlight is heading.
	 */
	enum HighlightingState
	{
		STATIC,
		INWARD,
		OUTWARD
	}

	/**
	 * Start and end of -1 lie before every item index, so until they are set the info overlaps no
	 * query range starting at 0 or above.
	 */
	public HighlightingInfo()
	{
		this.setStartIndex(-1);
		this.setEndIndex(-1);
		this.setProgress(0);
		this.setState(HighlightingState.STATIC);
	}

	private SeriesImplementation _series;
	public SeriesImplementation getSeries()
	{
		return this._series;
	}
	public SeriesImplementation setSeries(SeriesImplementation value)
	{
		this._series = value;
		return value;
	}

	private int _startIndex;
	public int getStartIndex()
	{
		return this._startIndex;
	}
	public int setStartIndex(int value)
	{
		this._startIndex = value;
		return value;
	}

	private int _endIndex;
	public int getEndIndex()
	{
		return this._endIndex;
	}
	public int setEndIndex(int value)
	{
		this._endIndex = value;
		return value;
	}

	/**
	 * The manager searches and sums marker and non-marker highlights apart.
	 */
	private boolean _isMarker;
	public boolean getIsMarker()
	{
		return this._isMarker;
	}
	public boolean setIsMarker(boolean value)
	{
		this._isMarker = value;
		return value;
	}

	private double _progress;
	public double getProgress()
	{
		return this._progress;
	}
	public double setProgress(double value)
	{
		this._progress = value;
		return value;
	}

	/**
	 * STATIC after an inward transition ends; an outward one that ends removes the info from the
	 * manager instead.
	 */
	private HighlightingState _state;
	HighlightingState getState()
	{
		return this._state;
	}
	HighlightingState setState(HighlightingState value)
	{
		this._state = value;
		return value;
	}

	/**
	 * Progress when the current transition began, and the animation progress at that moment.
	 */
	double startProgress;
	double startTick;
}
