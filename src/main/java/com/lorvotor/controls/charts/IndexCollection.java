/*
 * Adds nothing to ObservableCollection__1 but a fixed element type.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

/**
 * An observable collection of item indexes, such as the exploded or selected slices of a pie.
 */
public class IndexCollection extends ObservableCollection__1<Integer>
{
	public IndexCollection()
	{
		// The TypeInfo of Integer fixes the element type the base collection works with.
		super(new TypeInfo(Integer.class));
	}
}
