/*
 * A List__1 of Transform, built with Transform's TypeInfo to match its declared element type.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * A list of Transform values.
 */
public class TransformCollection extends List__1<Transform>
{
	public TransformCollection()
	{
		super(new TypeInfo(Transform.class));
	}
}
