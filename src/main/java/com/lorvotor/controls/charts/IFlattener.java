/*
 * A single-method contract: points and a pixel tolerance go in, and the kept points come out as a
 * list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Reduces a run of points to the ones needed to draw it within delta pixels.
 */
public interface IFlattener
{
	IList__1<Point> flatten(IList__1<Point> points, double delta);
}
