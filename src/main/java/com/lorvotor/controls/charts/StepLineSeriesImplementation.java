/*
 * Turns a line series into a step line. lineBuckets takes the frame's buckets and the x axis's
 * category size for the current window and viewport, and steps widens each bucket into a flat
 * segment that spans its category. The area series reuses steps for its own buckets. Both series
 * prefer MODE1 whatever the axis.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Step line series: each item is a horizontal step across its category slot, joined to the next
 * by a vertical riser.
 */
public class StepLineSeriesImplementation extends LineSeriesImplementation
{
	public StepLineSeriesImplementation()
	{
		this.setDefaultStyleKey(StepLineSeriesImplementation.class);
	}

	@Override
	public CategoryMode preferredCategoryMode(CategoryAxisBaseImplementation categoryAxis)
	{
		return CategoryMode.MODE1;
	}

	@Override
	protected List__1<float[]> lineBuckets(CategoryFrame frame, CategorySeriesView view)
	{
		return steps(frame.buckets, this.getCachedXAxis().getCategorySize(view.getWindowRect(), view.getViewport()));
	}

	/**
	 * Each bucket, centred in its slot, becomes two: one at the left and one at the right edge of
	 * the slot, with the same values. Unknown buckets stay single so they still break the line.
	 */
	static List__1<float[]> steps(List__1<float[]> buckets, double categorySize)
	{
		// Half a category on each side of the bucket's x; a category size of 20 gives 10.
		float half = (float)(categorySize / 2);
		List__1<float[]> result = new List__1<float[]>(new TypeInfo(float[].class));
		for (int i = 0; i < buckets.getCount(); i++)
		{
			float[] bucket = buckets.getItem(i);
			// A NaN in either value keeps the bucket as it is, so the gap still shows.
			if (Float.isNaN(bucket[1]) || Float.isNaN(bucket[2]))
			{
				result.add(bucket);
				continue;
			}
			// For bucket [100, 5, 8] with half 10, this adds [90, 5, 8] and then [110, 5, 8], left
			// edge first, keeping x ascending.
			result.add(new float[] { bucket[0] - half, bucket[1], bucket[2] });
			result.add(new float[] { bucket[0] + half, bucket[1], bucket[2] });
		}
		return result;
	}
}
