/*
 * Plain mutable bag of inputs. A caller fills the buckets, offset, resolution and both rects
 * through the setters, each of which returns the value it stored, and the trend line code reads
 * them back. No setter checks its value, so nothing here keeps the first bucket at or before the
 * last, or the bucket size positive.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Rect;

/**
 * What a trend line manager needs to place a trend line: the visible buckets (first, last and
 * items per bucket), the pixel offset of an item within its category, the flattening resolution
 * and the window and viewport.
 */
public class TrendResolutionParams
{
	private int _bucketSize;
	private int _firstBucket;
	private int _lastBucket;
	private double _offset;
	private double _resolution;
	/**
	 * Both rects start as Rect.getEmpty() rather than null, so reading one before it is set still
	 * gives a Rect.
	 */
	private Rect _viewport = Rect.getEmpty();
	private Rect _window = Rect.getEmpty();

	public int getBucketSize()
	{
		return _bucketSize;
	}

	public int setBucketSize(int value)
	{
		_bucketSize = value;
		return value;
	}

	public int getFirstBucket()
	{
		return _firstBucket;
	}

	public int setFirstBucket(int value)
	{
		_firstBucket = value;
		return value;
	}

	public int getLastBucket()
	{
		return _lastBucket;
	}

	public int setLastBucket(int value)
	{
		_lastBucket = value;
		return value;
	}

	public double getOffset()
	{
		return _offset;
	}

	public double setOffset(double value)
	{
		_offset = value;
		return value;
	}

	public double getResolution()
	{
		return _resolution;
	}

	public double setResolution(double value)
	{
		_resolution = value;
		return value;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	public Rect getWindow()
	{
		return _window;
	}

	public Rect setWindow(Rect value)
	{
		_window = value;
		return value;
	}
}
