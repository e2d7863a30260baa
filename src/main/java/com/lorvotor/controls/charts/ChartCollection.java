/*
 * An observable list whose element type is SeriesViewerImplementation.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

/**
 * The charts that a sync link keeps in step.
 */
public class ChartCollection extends ObservableCollection__1<SeriesViewerImplementation>
{
	public ChartCollection()
	{
		// The TypeInfo tells the generic base which element type it holds.
		super(new TypeInfo(SeriesViewerImplementation.class));
	}
}
