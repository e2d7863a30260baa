/*
 * Wraps one AssigningCategoryStyleEventArgs and reads and writes through it on every call. A
 * handler's changes to fill, stroke or opacity therefore land on the wrapped arguments rather than
 * on a copy.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;

/**
 * Public face of the arguments of a category-style event: the range of items being drawn and the
 * fill, stroke and opacity to draw them with. Brushes are converted between the public and the
 * implementation's types on the way through.
 */
public class SeriesCategoryStyleEvent
{
	private AssigningCategoryStyleEventArgs _args;

	public SeriesCategoryStyleEvent(AssigningCategoryStyleEventArgs args)
	{
		_args = args;
	}

	public int getStartIndex()
	{
		return _args.getStartIndex();
	}

	public int getEndIndex()
	{
		return _args.getEndIndex();
	}

	public Object[] getItems()
	{
		// Returns the arguments' own array, not a copy made here.
		return _args.getItems();
	}

	public com.lorvotor.graphics.Brush getFill()
	{
		return APIConverters.convertBrush(_args.getFill());
	}

	public void setFill(com.lorvotor.graphics.Brush value)
	{
		// The brush is converted to the implementation's type before it is stored.
		_args.setFill(APIConverters.convertBrush(value));
	}

	public com.lorvotor.graphics.Brush getStroke()
	{
		return APIConverters.convertBrush(_args.getStroke());
	}

	public void setStroke(com.lorvotor.graphics.Brush value)
	{
		_args.setStroke(APIConverters.convertBrush(value));
	}

	public double getOpacity()
	{
		return _args.getOpacity();
	}

	public void setOpacity(double value)
	{
		// No range check is made here; the opacity reaches the arguments as given.
		_args.setOpacity(value);
	}
}
