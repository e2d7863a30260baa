/*
 * Typed list of Point; the TypeInfo passed to the base records Point as its element type.
 */
package com.lorvotor.system;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * A list of points, such as the vertices of a polygon or polyline.
 */
public class PointCollection extends List__1<Point>
{
	public PointCollection()
	{
		super(new TypeInfo(Point.class));
	}
}
