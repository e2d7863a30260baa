/*
 * Models an axis-aligned rectangle stored redundantly as x/y, left/top, right/bottom and
 * width/height, with tests for containment and overlap and in-place intersect and union. Setters
 * keep these copies in step: setLeft and setTop move the rectangle and keep its size, while
 * setRight and setBottom move only that edge and change the size. A rectangle counts as empty when
 * its width is negative, which getEmpty and a failed intersect both produce.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.system.Point;

public class Rect
{
	public Rect()
	{
		this.setTop(0);
		this.setLeft(0);
		this.setWidth(0);
		this.setHeight(0);
	}

	public Rect(double left, double top, double width, double height)
	{
		this._top = top;
		this._y = top;
		this._left = left;
		this._x = left;
		this._width = width;
		this._height = height;
		this._right = this._left + this._width;
		this._bottom = this._top + this._height;
	}

	/**
	 * size must be non-null; right and bottom are computed from it once, here.
	 */
	public Rect(double left, double top, Size size)
	{
		this._top = top;
		this._y = top;
		this._left = left;
		this._x = left;
		this._width = size.getWidth();
		this._height = size.getHeight();
		this._right = this._left + this._width;
		this._bottom = this._top + this._height;
	}

	/**
	 * Treats the two points as opposite corners in either order. Example: (5,1) and (2,4) give top
	 * 1, left 2, width 3 and height 3.
	 */
	public Rect(Point location, Point size)
	{
		this.setTop(Math.min(location.getY(), size.getY()));
		this.setLeft(Math.min(location.getX(), size.getX()));
		this.setWidth(Math.max(Math.max(location.getX(), size.getX()) - this._left, 0));
		this.setHeight(Math.max(Math.max(location.getY(), size.getY()) - this._top, 0));
	}

	public Rect(Point location, Size size)
	{
		this.setTop(location.getY());
		this.setLeft(location.getX());
		this.setWidth(size.getWidth());
		this.setHeight(size.getHeight());
	}

	private boolean containsInternal(double x, double y)
	{
		// Edges are inclusive: for x 0 and width 10, both 0 and 10 pass, since 10 - 10 <= 0.
		return x >= this._x &&
			x - this._width <= this._x &&
			y >= this._y &&
			y - this._height <= this._y;
	}

	public static Rect getEmpty()
	{
		return new Rect(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);
	}

	public boolean containsLocation(double x, double y)
	{
		// A negative width rules out every point before the range test runs.
		return !this.getIsEmpty() && this.containsInternal(x, y);
	}

	public boolean containsPoint(Point point)
	{
		return this.containsLocation(point.getX(), point.getY());
	}

	public boolean containsRect(Rect rect)
	{
		// Both rectangles must be non-empty; sharing an edge still counts as containment.
		return (!this.getIsEmpty() && !rect.getIsEmpty()) &&
			this._x <= rect._x && this._y <= rect._y &&
			this._x + this._width >= rect._x + rect._width && this._y + this._height >= rect._y + rect._height;
	}

	public boolean equals(Rect rect)
	{
		if (rect == null)
			return false;
		return rect._x == this._x && rect._y == this._y && rect._width == this._width && rect._height == this._height;
	}

	public double _bottom;
	public double getBottom()
	{
		return this._bottom;
	}

	public double _height;
	public double getHeight()
	{
		return this._height;
	}

	/**
	 * Only width is checked, so a negative height alone does not make the rectangle empty.
	 */
	public boolean getIsEmpty()
	{
		return this._width < 0;
	}

	public double _left;
	public double getLeft()
	{
		return this._left;
	}

	public double _right;
	public double getRight()
	{
		return this._right;
	}

	public double _top;
	public double getTop()
	{
		return this._top;
	}

	public double _width;
	public double getWidth()
	{
		return this._width;
	}

	public double _x;
	public double getX()
	{
		return this._x;
	}

	public double _y;
	public double getY()
	{
		return this._y;
	}

	public void intersect(Rect rect)
	{
		if (!this.intersectsWith(rect))
		{
			// The negative infinite width marks the result empty through getIsEmpty.
			this._top = this._left = Double.POSITIVE_INFINITY;
			this._height = this._width = Double.NEGATIVE_INFINITY;
			return;
		}

		// Example: (0,0,10,10) with (10,0,5,5) passes intersectsWith because the edges touch, and
		// yields x 10 and width 0.
		double x = Math.max(this._x, rect._x);
		double y = Math.max(this._y, rect._y);
		double width = Math.min(this._x + this._width, rect._x + rect._width) - x;
		double height = Math.min(this._y + this._height, rect._y + rect._height) - y;

		// Clamping keeps the result non-empty once intersectsWith has passed.
		if (width < 0)
			width = 0;
		if (height < 0)
			height = 0;

		this._width = width;
		this._height = height;
		this._x = x;
		this._y = y;
		this._left = this._x;
		this._top = this._y;
		this._right = this._x + this._width;
		this._bottom = this._y + this._height;
	}

	public boolean intersectsWith(Rect rect)
	{
		// The tests use left, right, top and bottom, so rectangles that only touch along an edge
		// count as intersecting.
		return !(rect._left > this._right) &&
			!(rect._right < this._left) &&
			!(rect._top > this._bottom) &&
			!(rect._bottom < this._top);
	}

	/**
	 * Keeps top and changes height; setRight likewise keeps left and changes width.
	 */
	public double setBottom(double value)
	{
		this._bottom = value;
		this._height = this._bottom - this._top;
		return this._bottom;
	}

	public double setHeight(double value)
	{
		this._height = value;
		this._bottom = this._top + this._height;
		return this._height;
	}

	/**
	 * Goes through setX, so right is recomputed from the unchanged width and the whole rectangle
	 * shifts.
	 */
	public double setLeft(double value)
	{
		this._left = value;
		this.setX(this._left);
		return this._left;
	}

	public double setRight(double value)
	{
		this._right = value;
		this._width = this._right - this._left;
		return this._right;
	}

	public double setTop(double value)
	{
		this._top = value;
		this.setY(this._top);
		return this._top;
	}

	public double setWidth(double value)
	{
		this._width = value;
		this._right = this._left + this._width;
		return this._width;
	}

	public double setX(double value)
	{
		this._x = value;
		this._left = this._x;
		this._right = this._x + this._width;
		return this._x;
	}

	public double setY(double value)
	{
		this._y = value;
		this._top = this._y;
		this._bottom = this._y + this._height;
		return this._y;
	}

	public void union(Rect rect)
	{
		// An empty receiver simply takes a copy of rect's position and size.
		if (this.getIsEmpty())
		{
			this._x = rect._x;
			this._y = rect._y;
			this._height = rect._height;
			this._width = rect._width;
			this._left = this._x;
			this._top = this._y;
			this._right = this._x + this._width;
			this._bottom = this._y + this._height;
		}
		else if (!rect.getIsEmpty())
		{
			// Example: (0,0,2,2) with (5,1,1,3) gives x 0, y 0, width max(2,6) - 0 = 6 and height
			// max(2,4) - 0 = 4.
			double x = Math.min(this._x, rect._x);
			double y = Math.min(this._y, rect._y);

			double width;
			// An infinite width on either side stays infinite instead of being computed from the
			// right edges.
			if (rect._width == Double.POSITIVE_INFINITY || this._width == Double.POSITIVE_INFINITY)
				width = Double.POSITIVE_INFINITY;
			else
				width = Math.max(this._right, rect._right) - x;

			double height;
			if (rect._height == Double.POSITIVE_INFINITY || this._height == Double.POSITIVE_INFINITY)
				height = Double.POSITIVE_INFINITY;
			else
				height = Math.max(this._bottom, rect._bottom) - y;

			this._x = x;
			this._y = y;
			this._width = width;
			this._height = height;
			this._left = x;
			this._top = y;
			this._right = x + width;
			this._bottom = y + height;
		}
	}
}
