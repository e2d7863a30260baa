/*
 * Draws a step area by reusing the area series with its buckets turned into steps. areaBuckets
 * passes the frame's buckets, along with the x axis's category size for the current window and
 * viewport, to StepLineSeriesImplementation.steps.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.List__1;

/**
 * Step area series: the area under a step line, each item a flat step across its category slot.
 */
public class StepAreaSeriesImplementation extends AreaSeriesImplementation
{
	public StepAreaSeriesImplementation()
	{
		this.setDefaultStyleKey(StepAreaSeriesImplementation.class);
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		// MODE1 is returned whatever axis is passed.
		return CategoryMode.MODE1;
	}

	@Override
	protected List__1<float[]> areaBuckets(CategoryFrame frame, CategorySeriesView view)
	{
		// The category size is the width that steps splits around each bucket's x.
		return StepLineSeriesImplementation.steps(frame.buckets, this.getCachedXAxis().getCategorySize(view.getWindowRect(), view.getViewport()));
	}
}
