/*
 * Holds the running edges that arrangeLabelPanel moves as it places panels: four outer edges and
 * four inner edges used by inside labels that have no crossing line. During arrangement left and
 * top edges only grow and right and bottom edges only shrink. Every field starts at 0, so the
 * caller must seed all eight before arranging.
 */
package com.lorvotor.controls.charts;

public class LabelPanelsArrangeState {
	private double _bottom;

	public double getBottom()
	{
		return _bottom;
	}

	private double _insideBottom;

	public double getInsideBottom()
	{
		return _insideBottom;
	}

	private double _insideLeft;

	public double getInsideLeft()
	{
		return _insideLeft;
	}

	private double _insideRight;

	public double getInsideRight()
	{
		return _insideRight;
	}

	private double _insideTop;

	public double getInsideTop()
	{
		return _insideTop;
	}

	private double _left;

	public double getLeft()
	{
		return _left;
	}

	private double _right;

	public double getRight()
	{
		return _right;
	}

	private double _top;

	public double getTop()
	{
		return _top;
	}

	/**
	 * Each setter stores the value and returns it unchanged.
	 */
	public double setBottom(double value)
	{
		this._bottom = value;
		return value;
	}

	public double setInsideBottom(double value)
	{
		this._insideBottom = value;
		return value;
	}

	public double setInsideLeft(double value)
	{
		this._insideLeft = value;
		return value;
	}

	public double setInsideRight(double value)
	{
		this._insideRight = value;
		return value;
	}

	public double setInsideTop(double value)
	{
		this._insideTop = value;
		return value;
	}

	public double setLeft(double value)
	{
		this._left = value;
		return value;
	}

	public double setRight(double value)
	{
		this._right = value;
		return value;
	}

	public double setTop(double value)
	{
		this._top = value;
		return value;
	}
}
