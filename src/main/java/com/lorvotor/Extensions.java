/*
 * Static helpers that empty path geometries and geometry groups in place, and check whether a rect
 * can be drawn.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.GeometryGroup;
import com.lorvotor.system.uicore.media.PathGeometry;

/**
 * Helpers on geometries and rects.
 */
public class Extensions
{
	/**
	 * Empties the geometry so it draws nothing until figures are added again.
	 */
	public static void reset(PathGeometry geometry)
	{
		geometry.getFigures().clear();
	}

	/**
	 * Empties the group so it draws nothing until children are added again.
	 */
	public static void reset(GeometryGroup group)
	{
		group.getChildren().clear();
	}

	/**
	 * A rect can be drawn when it is not empty and its position and size are finite numbers.
	 */
	public static boolean isPlottable(Rect rect)
	{
		// Null is tested first so the later calls can't throw; a NaN or infinite size fails even
		// when getIsEmpty is false.
		return rect != null && !rect.getIsEmpty()
				&& isPlottable(rect.getLeft()) && isPlottable(rect.getTop())
				&& isPlottable(rect.getWidth()) && isPlottable(rect.getHeight());
	}

	private static boolean isPlottable(double value)
	{
		// Both checks are needed because Double.isInfinite is false for NaN.
		return !Double.isNaN(value) && !Double.isInfinite(value);
	}
}
