/*
 * Stateless helpers that work out where rotated text lands. getRotatedBounds takes the four
 * corners of a text block's unrotated box and sends them through transform. It then returns the
 * axis-aligned box around the result. transform handles rotations and groups of transforms, and
 * passes any other transform through unchanged.
 */
package com.lorvotor.controls.charts.visualdata;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.controls.TextBlock;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;

/**
 * Helpers for exporting visual data in chart coordinates.
 */
public class VisualExportHelper
{
	/**
	 * The bounds of a text block as drawn: its box at the canvas position, turned by each rotation
	 * of its render transform about that rotation's centre (in canvas coordinates). For example a
	 * 40 by 10 block at (0, 0) turned 90 degrees about (0, 0) gives (-10, 0, 10, 40).
	 */
	public static Rect getRotatedBounds(TextBlock textBlock)
	{
		double left = textBlock.getCanvasLeft();
		double top = textBlock.getCanvasTop();
		double width = textBlock.getActualWidth();
		double height = textBlock.getActualHeight();
		Point[] corners = new Point[] {
			new Point(left, top),
			new Point(left + width, top),
			new Point(left + width, top + height),
			new Point(left, top + height)
		};
		corners = transform(corners, textBlock.getRenderTransform());
		// Starting at the infinities lets the first corner set every bound; with four corners the
		// result is never infinite.
		double minX = Double.POSITIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY;
		double maxX = Double.NEGATIVE_INFINITY;
		double maxY = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < corners.length; i++)
		{
			minX = Math.min(minX, corners[i].getX());
			minY = Math.min(minY, corners[i].getY());
			maxX = Math.max(maxX, corners[i].getX());
			maxY = Math.max(maxY, corners[i].getY());
		}
		return new Rect(minX, minY, maxX - minX, maxY - minY);
	}

	private static Point[] transform(Point[] points, Transform transform)
	{
		// Rotates each point about the centre. Because y grows downwards, a positive angle turns
		// clockwise on screen.
		if (transform instanceof RotateTransform)
		{
			RotateTransform rotate = (RotateTransform)transform;
			double angle = Math.toRadians(rotate.getAngle());
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			// A new array is returned, so the caller's points are never changed.
			Point[] result = new Point[points.length];
			for (int i = 0; i < points.length; i++)
			{
				double dx = points[i].getX() - rotate.getCenterX();
				double dy = points[i].getY() - rotate.getCenterY();
				result[i] = new Point(rotate.getCenterX() + dx * cos - dy * sin, rotate.getCenterY() + dx * sin + dy * cos);
			}
			return result;
		}
		if (transform instanceof TransformGroup)
		{
			TransformGroup group = (TransformGroup)transform;
			// Children apply in order, each to the previous child's output, and nested groups
			// recurse.
			for (int i = 0; i < group.getChildren().getCount(); i++)
			{
				points = transform(points, group.getChildren().inner[i]);
			}
		}
		// Any other transform, or null, leaves the corners as they were.
		return points;
	}
}
