/*
 * A List__1 of Geometry, built with Geometry's TypeInfo to match its declared element type;
 * subclasses of Geometry fit too.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * A list of Geometry values.
 */
public class GeometryCollection extends List__1<Geometry>
{
	public GeometryCollection()
	{
		super(new TypeInfo(Geometry.class));
	}
}
