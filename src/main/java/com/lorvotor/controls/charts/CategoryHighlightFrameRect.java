package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.Brush;

/**
 * Stores details about each item to be shown by the <see cref="CategoryHighlightLayer"/>.
 */
public class CategoryHighlightFrameRect
{
	/**
	 * Initializes a new instance of the <see cref="CategoryHighlightFrameRect"/> class.
	 */
	public CategoryHighlightFrameRect()
	{
		// Edges and stroke thickness start as NaN so an unset value can be told apart from 0. The
		// time stamp starts at 0, and the brushes stay null until set.
		setTimeStamp((long)0);
		setTop(Double.NaN);
		setLeft(Double.NaN);
		setRight(Double.NaN);
		setLeft(Double.NaN);
		setBottom(Double.NaN);
		setStrokeThickness(Double.NaN);
	}

	/**
	 * Gets the bottom.
	 * 
	 */
	private double _bottom;
	public double getBottom()
	{
		return _bottom;
	}

	/**
	 * Gets the brush.
	 * 
	 */
	private Brush _brush;
	public Brush getBrush()
	{
		return _brush;
	}

	/**
	 * Gets the left.
	 * 
	 */
	private double _left;
	public double getLeft()
	{
		return _left;
	}

	/**
	 * Gets the outline.
	 * 
	 */
	private Brush _outline;
	public Brush getOutline()
	{
		return _outline;
	}

	/**
	 * Gets the right.
	 * 
	 */
	private double _right;
	public double getRight()
	{
		return _right;
	}

	/**
	 * Gets the stroke thickness.
	 * 
	 */
	private double _strokeThickness;
	public double getStrokeThickness()
	{
		return _strokeThickness;
	}

	/**
	 * Gets the time stamp.
	 * 
	 */
	private long _timeStamp;
	public long getTimeStamp()
	{
		return _timeStamp;
	}

	/**
	 * Gets the top.
	 * 
	 */
	private double _top;
	public double getTop()
	{
		return _top;
	}

	/**
	 * Sets the bottom.
	 * @param value 
	 * @return 
	 */
	public double setBottom(double value)
	{
		_bottom = value;
		return value;
	}

	/**
	 * Sets the brush.
	 * @param value 
	 * @return 
	 */
	public Brush setBrush(Brush value)
	{
		_brush = value;
		return value;
	}

	/**
	 * Sets the left.
	 * @param value 
	 * @return 
	 */
	public double setLeft(double value)
	{
		_left = value;
		return value;
	}

	/**
	 * Sets the outline.
	 * @param value 
	 * @return 
	 */
	public Brush setOutline(Brush value)
	{
		_outline = value;
		return value;
	}

	/**
	 * Sets the right.
	 * @param value 
	 * @return 
	 */
	public double setRight(double value)
	{
		_right = value;
		return value;
	}

	/**
	 * Sets the stroke thickness.
	 * @param value 
	 * @return 
	 */
	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}

	/**
	 * Sets the time stamp.
	 * @param value 
	 * @return 
	 */
	public long setTimeStamp(long value)
	{
		_timeStamp = value;
		return value;
	}

	/**
	 * Sets the top.
	 * @param value 
	 * @return 
	 */
	public double setTop(double value)
	{
		_top = value;
		return value;
	}
}
