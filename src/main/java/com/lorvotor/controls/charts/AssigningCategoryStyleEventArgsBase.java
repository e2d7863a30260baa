/*
 * Carries the mutable state of a category style request: the item range as indexes and, when
 * hasDateRange is true, as dates. It also holds a callback for fetching the items, the brushes and
 * opacity, and highlighting and thumbnail context. Each setter stores its value and returns it
 * unchanged.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.uicore.media.Brush;
import java.util.Calendar;

/**
 * Arguments of the events that let the caller restyle a range of items of a category series:
 * which items (by index, or by date on a date axis), a way to fetch them, and the fill, stroke
 * and opacity to draw them with, prefilled with the series' own. Highlighting progress and the
 * thumbnail flag tell the handler in what state the items are drawn.
 */
public class AssigningCategoryStyleEventArgsBase extends EventArgs
{
	/**
	 * startIndex and endIndex are passed unchanged to the items callback by getItems.
	 */
	private int _startIndex;

	public int getStartIndex()
	{
		return _startIndex;
	}

	public int setStartIndex(int value)
	{
		_startIndex = value;
		return value;
	}

	private int _endIndex;

	public int getEndIndex()
	{
		return _endIndex;
	}

	public int setEndIndex(int value)
	{
		_endIndex = value;
		return value;
	}

	/**
	 * The dates are meaningful only when hasDateRange is true; otherwise they may be null.
	 */
	private Calendar _startDate;

	public Calendar getStartDate()
	{
		return _startDate;
	}

	public Calendar setStartDate(Calendar value)
	{
		_startDate = value;
		return value;
	}

	private Calendar _endDate;

	public Calendar getEndDate()
	{
		return _endDate;
	}

	public Calendar setEndDate(Calendar value)
	{
		_endDate = value;
		return value;
	}

	private boolean _hasDateRange;

	public boolean getHasDateRange()
	{
		return _hasDateRange;
	}

	public boolean setHasDateRange(boolean value)
	{
		_hasDateRange = value;
		return value;
	}

	/**
	 * With no handler set, getItems returns null rather than an empty array.
	 */
	private GetCategoryItemsHandler _getItems;

	public GetCategoryItemsHandler getGetItems()
	{
		return _getItems;
	}

	public GetCategoryItemsHandler setGetItems(GetCategoryItemsHandler value)
	{
		_getItems = value;
		return value;
	}

	private Brush _fill;

	public Brush getFill()
	{
		return _fill;
	}

	public Brush setFill(Brush value)
	{
		_fill = value;
		return value;
	}

	private Brush _stroke;

	public Brush getStroke()
	{
		return _stroke;
	}

	public Brush setStroke(Brush value)
	{
		_stroke = value;
		return value;
	}

	/**
	 * As a plain double field, opacity starts at 0 until the series sets it.
	 */
	private double _opacity;

	public double getOpacity()
	{
		return _opacity;
	}

	public double setOpacity(double value)
	{
		_opacity = value;
		return value;
	}

	/**
	 * highlightingHandled is a plain flag stored for the series to read back after the handler
	 * runs.
	 */
	private boolean _highlightingHandled;

	public boolean getHighlightingHandled()
	{
		return _highlightingHandled;
	}

	public boolean setHighlightingHandled(boolean value)
	{
		_highlightingHandled = value;
		return value;
	}

	private HighlightingInfo _highlightingInfo;

	public HighlightingInfo getHighlightingInfo()
	{
		return _highlightingInfo;
	}

	public HighlightingInfo setHighlightingInfo(HighlightingInfo value)
	{
		_highlightingInfo = value;
		return value;
	}

	private boolean _isThumbnail;

	public boolean getIsThumbnail()
	{
		return _isThumbnail;
	}

	public boolean setIsThumbnail(boolean value)
	{
		_isThumbnail = value;
		return value;
	}

	/**
	 * The maximum and the sum of highlighting progress are taken over all series, so a handler can
	 * weigh this series' highlight against the others.
	 */
	private double _maxAllSeriesHighlightingProgress;

	public double getMaxAllSeriesHighlightingProgress()
	{
		return _maxAllSeriesHighlightingProgress;
	}

	public double setMaxAllSeriesHighlightingProgress(double value)
	{
		_maxAllSeriesHighlightingProgress = value;
		return value;
	}

	private double _sumAllSeriesHighlightingProgress;

	public double getSumAllSeriesHighlightingProgress()
	{
		return _sumAllSeriesHighlightingProgress;
	}

	public double setSumAllSeriesHighlightingProgress(double value)
	{
		_sumAllSeriesHighlightingProgress = value;
		return value;
	}

	private boolean _isNegativeShape;

	public boolean getIsNegativeShape()
	{
		return _isNegativeShape;
	}

	public boolean setIsNegativeShape(boolean value)
	{
		_isNegativeShape = value;
		return value;
	}

	/**
	 * The items of the range, fetched through the series.
	 */
	public Object[] getItems()
	{
		// Each call invokes the callback again; nothing is cached here.
		return _getItems == null ? null : _getItems.invoke(_startIndex, _endIndex);
	}
}
