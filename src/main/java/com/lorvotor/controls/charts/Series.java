/*
 * Gives callers a chart series while keeping the implementation behind it. The constructor binds
 * one SeriesImplementation and registers itself on it, after which every getter, setter and query
 * goes straight through. Data sources are wrapped on the way in and unwrapped on the way out, and
 * brushes and rectangles are converted between public and implementation types. Everything else,
 * including world-position hit tests and value lookups, passes through unchanged. Subclasses hand
 * their own implementation type to the protected constructor.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.Rect;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.CollectionWrapper;

/**
 * Public face of a chart series. Each member forwards to the SeriesImplementation given at
 * construction, converting brushes and rectangles between the public graphics types and the
 * implementation's types. A chart view stores this wrapper as the implementation's external
 * object, so events on the implementation can be handed back as this wrapper.
 */
public abstract class Series
{
	/**
	 * Assigned only in the constructor; every member forwards to it.
	 */
	private SeriesImplementation _seriesImplementation;

	protected Series(SeriesImplementation implementation)
	{
		this._seriesImplementation = implementation;
		// Runs before any caller can use the wrapper, so the implementation can always reach it.
		implementation.setExternalObject(this);
	}

	public SeriesImplementation getImplementation()
	{
		return this._seriesImplementation;
	}

	/**
	 * Returns the object given to setDataSource, not its wrapper; null when no source is set.
	 */
	public Object getDataSource()
	{
		// The cast relies on the items source having come from setDataSource, which stores only a
		// CollectionWrapper or null.
		CollectionWrapper wrapper = (CollectionWrapper) this._seriesImplementation.getItemsSource();
		if (wrapper == null)
		{
			return null;
		}
		return wrapper.getInner();
	}

	/**
	 * The source (a list or an array of items) is wrapped so the series can enumerate it. Null
	 * clears the source.
	 */
	public void setDataSource(Object value)
	{
		// A new wrapper is made on every call, even for the object already set.
		this._seriesImplementation.setItemsSource(value == null ? null : new CollectionWrapper(value));
	}

	/**
	 * The four notify methods tell the series that its data source changed in place.
	 */
	public void notifyClearItems()
	{
		this._seriesImplementation.notifyClearItems();
	}

	public void notifyInsertItem(int index, Object newItem)
	{
		this._seriesImplementation.notifyInsertItem(index, newItem);
	}

	public void notifyRemoveItem(int index, Object oldItem)
	{
		this._seriesImplementation.notifyRemoveItem(index, oldItem);
	}

	public void notifySetItem(int index, Object oldItem, Object newItem)
	{
		this._seriesImplementation.notifySetItem(index, oldItem, newItem);
	}

	public Brush getBrush()
	{
		// Brushes are held only in the implementation's type; each get converts back to the public
		// type.
		return APIConverters.convertBrush(this._seriesImplementation.getBrush());
	}

	public void setBrush(Brush value)
	{
		// Converted before storing, so later gets return a converted brush rather than the object
		// passed in.
		this._seriesImplementation.setBrush(APIConverters.convertBrush(value));
	}

	public Brush getOutline()
	{
		return APIConverters.convertBrush(this._seriesImplementation.getOutline());
	}

	public void setOutline(Brush value)
	{
		this._seriesImplementation.setOutline(APIConverters.convertBrush(value));
	}

	public Object getTitle()
	{
		return this._seriesImplementation.getTitle();
	}

	public void setTitle(Object value)
	{
		this._seriesImplementation.setTitle(value);
	}

	/**
	 * A PointerTooltip here is drawn into the chart's tooltip when the chart is held.
	 */
	public void setToolTip(Object value)
	{
		this._seriesImplementation.setToolTip(value);
	}

	public int getTransitionDuration()
	{
		return this._seriesImplementation.getTransitionDuration();
	}

	public void setTransitionDuration(int value)
	{
		this._seriesImplementation.setTransitionDuration(value);
	}

	public boolean getIsRange()
	{
		return this._seriesImplementation.getIsRange();
	}

	public Object getItem(Point worldPosition)
	{
		// This and the index and value queries below pass the position and flags unchanged; the
		// lookup itself happens in the implementation.
		return this._seriesImplementation.getItem(worldPosition);
	}

	public int getNextOrExactIndex(Point worldPosition, boolean skipNaN)
	{
		return this._seriesImplementation.getNextOrExactIndex(worldPosition, skipNaN);
	}

	public int getPreviousOrExactIndex(Point worldPosition, boolean skipNaN)
	{
		return this._seriesImplementation.getPreviousOrExactIndex(worldPosition, skipNaN);
	}

	public double getSeriesValue(Point worldPosition, boolean interpolate, boolean skipNaN)
	{
		return this._seriesImplementation.getSeriesValue(worldPosition, interpolate, skipNaN);
	}

	public double getSeriesHighValue(Point worldPosition, boolean interpolate, boolean skipNaN)
	{
		return this._seriesImplementation.getSeriesHighValue(worldPosition, interpolate, skipNaN);
	}

	public double getSeriesLowValue(Point worldPosition, boolean interpolate, boolean skipNaN)
	{
		return this._seriesImplementation.getSeriesLowValue(worldPosition, interpolate, skipNaN);
	}

	public Point getSeriesValuePosition(Point worldPosition, boolean interpolate, boolean skipNaN)
	{
		return this._seriesImplementation.getSeriesValuePosition(worldPosition, interpolate, skipNaN);
	}

	public Point getSeriesHighValuePosition(Point worldPosition, boolean interpolate, boolean skipNaN)
	{
		return this._seriesImplementation.getSeriesHighValuePosition(worldPosition, interpolate, skipNaN);
	}

	public Point getSeriesLowValuePosition(Point worldPosition, boolean interpolate, boolean skipNaN)
	{
		return this._seriesImplementation.getSeriesLowValuePosition(worldPosition, interpolate, skipNaN);
	}

	public boolean scrollIntoView(Object item)
	{
		return this._seriesImplementation.scrollIntoView(item);
	}

	/**
	 * Renders the series for another viewport and window onto the given surface.
	 */
	public void renderAlternateView(Rect viewport, Rect window, RenderSurface surface, String viewIdentifier)
	{
		// Only the two rectangles are converted; the surface and view identifier go through as
		// given.
		this._seriesImplementation.renderAlternateView(APIConverters.convertRect(viewport), APIConverters.convertRect(window), surface, viewIdentifier);
	}

	public com.lorvotor.controls.charts.visualdata.SeriesVisualData exportVisualData()
	{
		// Returns the implementation's export unchanged.
		return this._seriesImplementation.exportVisualData();
	}
}
