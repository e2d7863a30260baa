/*
 * Static helpers on Rect: copying, finding the center, growing in place and bounding a rotated
 * box.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;

public class RectUtil
{
	public static Rect duplicate(Rect rect)
	{
		return new Rect(rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
	}

	public static Point getCenter(Rect rect)
	{
		return new Point(rect.getLeft() + rect.getWidth() / 2.0, rect.getTop() + rect.getHeight() / 2.0);
	}

	/**
	 * Grows rect in place by width on the left and right and by height on the top and bottom.
	 */
	public static void inflate(Rect rect, double width, double height)
	{
		double left = rect.getLeft() - width;
		double top = rect.getTop() - height;
		// Negative amounts shrink the rect, and a size below zero is clamped to 0 while the edge
		// still moves. For example, inflating (10, 10, 20, 20) by -15 horizontally gives left 25
		// and width 0.
		double newWidth = Math.max(0.0, rect.getWidth() + 2.0 * width);
		double newHeight = Math.max(0.0, rect.getHeight() + 2.0 * height);
		rect.setLeft(left);
		rect.setTop(top);
		rect.setWidth(newWidth);
		rect.setHeight(newHeight);
	}

	/**
	 * The bounding box of rect turned by angle degrees about its center.
	 */
	public static Rect rotateAboutCenter(Rect rect, double angle)
	{
		double radians = MathUtil.radians(angle);
		double cos = Math.abs(Math.cos(radians));
		double sin = Math.abs(Math.sin(radians));
		// Taking the absolute sine and cosine makes any angle work. At 90 degrees, a 40 by 20 box
		// bounds to about 20 by 40 around the same center.
		double width = rect.getWidth() * cos + rect.getHeight() * sin;
		double height = rect.getWidth() * sin + rect.getHeight() * cos;
		Point center = getCenter(rect);
		return new Rect(center.getX() - width / 2.0, center.getY() - height / 2.0, width, height);
	}
}
