package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.Random;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class CategoryTransitionSourceFramePreparer
{
	private Random _rand;

	public CategoryTransitionSourceFramePreparer()
	{
		this._rand = new Random();
	}

	private void applyIndexScaledSpeedModifiers(int bucketCount, CategoryTransitionInMode mode, DoubleList targetSpeedModifiers, DoubleList sourceSpeedModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVerticalAxis, Rect adjustedPlotRect)
	{
		if (bucketCount == 0)
		{
			return;
		}

		AxisImplementation categoryAxis = isVerticalAxis
			? yAxis
			: xAxis;

		boolean categoryAxisIsInverted = categoryAxis != null
			? categoryAxis.getIsInverted()
			: false;

		// Modifiers fall linearly from 2 at the first index to 1 at the last, so earlier indexes
		// move faster. With 3 buckets they are 2, 1.5 and 1. A single bucket gets 1.
		for (int i = 0; i < bucketCount; i++)
		{
			double modifier = 1 - (bucketCount == 1 ?
				1.0 :
				// 1 is added to each modifier to prevent being infinitely stuck
				// behind items that have 0 for a modifier.
				((double)i / (double)(bucketCount - 1)))
				+ 1;
			// Source and target get the same modifier for each index, so an item keeps one pace in
			// both frames.
			sourceSpeedModifiers.add(modifier);
			targetSpeedModifiers.add(modifier);
		}
	}

	private void applyRandomSpeedModifiers(int bucketCount, CategoryTransitionInMode mode, DoubleList targetSpeedModifiers, DoubleList sourceSpeedModifiers)
	{
		if (bucketCount == 0)
		{
			return;
		}

		for (int i = 0; i < bucketCount; i++)
		{
			// Target and source draw separately, so unlike the other speed modes the two lists
			// differ at the same index.
			targetSpeedModifiers.add(this._rand.nextDouble() + 1);
			sourceSpeedModifiers.add(this._rand.nextDouble() + 1);
		}
	}

	private void applyValueScaledSpeedModifiersFromBuckets(int bucketCount, double frameValue, CategoryTransitionInMode mode, List__1<float[]> targetBuckets, List__1<float[]> sourceBuckets, DoubleList targetSpeedModifiers, DoubleList sourceSpeedModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVerticalAxis, Rect adjustedPlotRect)
	{
		if (bucketCount == 0)
		{
			return;
		}

		double maxPlotReference = 0;

		AxisImplementation valueAxis = isVerticalAxis
			? xAxis
			: yAxis;

		boolean valueAxisIsInverted = valueAxis != null
			? valueAxis.getIsInverted()
			: false;

		// The minimum/maximum value of the adjustedPlotRect for the value in the bucket corresponds to the
		// value's minimum/maximum depending on the value axis' and orientation.
		double plotRectValueMin = adjustedPlotRect._bottom;
		double plotRectValueMax = adjustedPlotRect._top;
		if (isVerticalAxis)
		{
			// Transpose
			plotRectValueMax = adjustedPlotRect._right;
			plotRectValueMin = adjustedPlotRect._left;
		}

		// Only the clamp reads these two bounds, and it orders them with Math.min/Math.max, so
		// which one is named min does not change frameValuePos. With bottom 300, top 0 and a frame
		// value of 350, the clamped position is 300.
		if (valueAxisIsInverted)
		{
			if (isVerticalAxis)
			{
				// Transpose
				plotRectValueMin = adjustedPlotRect._left;
				plotRectValueMax = adjustedPlotRect._right;
			}
			else
			{
				plotRectValueMin = adjustedPlotRect._top;
				plotRectValueMax = adjustedPlotRect._bottom;
			}
		}

		// Clamp the frame value to the adjustedPlotRect bounds
		// The frame value is constrained before calculating the maxPlotReference.
		double frameValuePos = Math.min(Math.max(frameValue, Math.min(plotRectValueMin, plotRectValueMax)), Math.max(plotRectValueMin, plotRectValueMax));

		// If the max distance is 0 from the frame value. All the values must be equal.
		// Assigning the speed modifier to 1 when the max distance is 0 will make the ordering not matter.

		// The max plot value is the value that is currently farthest away from the frame value.
		for (int j = 0; j < bucketCount; j++)
		{
			float[] sourceBucket = sourceBuckets.inner[j];
			// Every bucket routine here treats index 0 apart from the value entries, so distances
			// start at index 1.
			for (int k = 1; k < sourceBucket.length; k++)
			{
				if (Double.isNaN(sourceBucket[k]) || Double.isInfinite(sourceBucket[k]))
					continue;
				// maxPlotReference stays 0 when every finite value sits on the clamped frame value
				// or no finite value exists. The modifier below then falls back to 1.
				maxPlotReference = Math.max(maxPlotReference, Math.abs(frameValuePos - sourceBucket[k]));
			}
		}

		// The source frame should scale off the farthest frame value position of any value rendered in the source frame.
		for (int j = 0; j < bucketCount; j++)
		{
			float[] sourceBucket = sourceBuckets.inner[j];
			// Seeding from index 1 needs every bucket to hold at least two entries. A NaN there
			// carries through Math.max/Math.min into bucketDistance and ends in the NaN fallback
			// below.
			double maxBucketDistance = Math.abs(sourceBucket[1] - (frameValuePos));
			double minBucketDistance = Math.abs(sourceBucket[1] - (frameValuePos));

			for (int k = 1; k < sourceBucket.length; k++)
			{
				if (Double.isNaN(sourceBucket[k]) || Double.isInfinite(sourceBucket[k]))
					continue;

				maxBucketDistance = Math.max(Math.abs(sourceBucket[k] - (frameValuePos)), maxBucketDistance);
				minBucketDistance = Math.min(Math.abs(sourceBucket[k] - (frameValuePos)), minBucketDistance);
			}

			// The bucket is ranked by the midpoint of its nearest and farthest entries. Distances
			// 10 and 30 give 20.
			double bucketDistance = (maxBucketDistance + minBucketDistance) / 2;
			// The modifier runs from 2 for a bucket on the frame value down to 1 for the farthest
			// one. With maxPlotReference 100 and bucketDistance 25 it is 1.75.
			double modifier = 2 - (
				Double.isNaN(bucketDistance) || maxPlotReference == 0
				? 1.0
				: bucketDistance / maxPlotReference);

			sourceSpeedModifiers.add(modifier);
			targetSpeedModifiers.add(modifier);
		}
	}

	private void applyValueScaledSpeedModifiersFromDoubles(int bucketCount, double frameValue, CategoryTransitionInMode mode, DoubleList targetValues, DoubleList sourceValues, DoubleList targetSpeedModifiers, DoubleList sourceSpeedModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVerticalAxis, Rect adjustedPlotRect)
	{
		if (bucketCount == 0)
		{
			return;
		}

		double maxPlotReference = 0;

		AxisImplementation valueAxis = isVerticalAxis
			? xAxis
			: yAxis;

		boolean valueAxisIsInverted = valueAxis != null
			? valueAxis.getIsInverted()
			: false;

		// The minimum/maximum value of the adjustedPlotRect for the value in the bucket corresponds to the
		// value's minimum/maximum depending on the value axis' and orientation.
		double plotRectValueMin = adjustedPlotRect._bottom;
		double plotRectValueMax = adjustedPlotRect._top;
		if (isVerticalAxis)
		{
			// Transpose
			plotRectValueMax = adjustedPlotRect._right;
			plotRectValueMin = adjustedPlotRect._left;
		}

		// Only the clamp reads these two bounds, and it orders them, so swapping min and max does
		// not change frameValuePos.
		if (valueAxisIsInverted)
		{
			if (isVerticalAxis)
			{
				// Transpose
				plotRectValueMax = adjustedPlotRect._left;
				plotRectValueMin = adjustedPlotRect._right;
			}
			else
			{
				plotRectValueMin = adjustedPlotRect._top;
				plotRectValueMax = adjustedPlotRect._bottom;
			}
		}

		// Clamp the frame value to the adjustedPlotRect bounds
		// The frame value is constrained before calculating the maxPlotReference.
		double frameValuePos = Math.min(Math.max(frameValue, Math.min(plotRectValueMin, plotRectValueMax)), Math.max(plotRectValueMin, plotRectValueMax));

		// If the max distance is 0 from the frame value. All the values must be equal.
		// Assigning the speed modifier to 1 when the max distance is 0 will make the ordering not matter.

		// The max plot value is the value that is currently farthest away from the frame value.
		for (int j = 0; j < bucketCount; j++)
		{
			// Non-finite sizes are left out of the reference distance, and each one gets modifier
			// 1 below.
			double sourceValue = sourceValues.inner[j];
			if (Double.isNaN(sourceValue) || Double.isInfinite(sourceValue))
				continue;
			maxPlotReference = Math.max(maxPlotReference, Math.abs(sourceValue - frameValuePos));
		}

		// The source frame should scale off the farthest frame value position of any point rendered in the source frame.
		for (int j = 0; j < bucketCount; j++)
		{
			double sourceValue = sourceValues.inner[j];
			double modifier = 2 - (
				(maxPlotReference != 0 && !Double.isNaN(sourceValue) && !Double.isInfinite(sourceValue))
				? Math.abs(sourceValue - frameValuePos) / maxPlotReference
				: 1.0);

			sourceSpeedModifiers.add(modifier);
			targetSpeedModifiers.add(modifier);
		}
	}

	private void applyValueScaledSpeedModifiersFromPoints(int bucketCount, double frameValue, CategoryTransitionInMode mode, List__1<Point> targetPoints, List__1<Point> sourcePoints, DoubleList targetSpeedModifiers, DoubleList sourceSpeedModifiers, AxisImplementation xAxis, AxisImplementation yAxis, boolean isVerticalAxis, Rect adjustedPlotRect)
	{
		if (bucketCount == 0)
		{
			return;
		}

		double maxPlotReference = 0;

		AxisImplementation valueAxis = isVerticalAxis
			? xAxis
			: yAxis;

		boolean valueAxisIsInverted = valueAxis != null
			? valueAxis.getIsInverted()
			: false;

		// The minimum/maximum value of the adjustedPlotRect for the value in the bucket corresponds to the
		// value's minimum/maximum depending on the value axis' and orientation.
		double plotRectValueMin = adjustedPlotRect._bottom;
		double plotRectValueMax = adjustedPlotRect._top;
		if (isVerticalAxis)
		{
			// Transpose
			plotRectValueMin = adjustedPlotRect._right;
			plotRectValueMax = adjustedPlotRect._left;
		}

		// Only the clamp reads these two bounds, and it orders them, so swapping min and max does
		// not change frameValuePos.
		if (valueAxisIsInverted)
		{
			if (isVerticalAxis)
			{
				// Transpose
				plotRectValueMin = adjustedPlotRect._left;
				plotRectValueMax = adjustedPlotRect._right;
			}
			else
			{
				plotRectValueMin = adjustedPlotRect._top;
				plotRectValueMax = adjustedPlotRect._bottom;
			}
		}

		// Clamp the frame value to the adjustedPlotRect bounds
		// The frame value is constrained before calculating the maxPlotReference.
		double frameValuePos = Math.min(Math.max(frameValue, Math.min(plotRectValueMin, plotRectValueMax)), Math.max(plotRectValueMin, plotRectValueMax));

		// If the max distance is 0 from the frame value. All the values must be equal.
		// Assigning the speed modifier to 1 when the max distance is 0 will make the ordering not matter.

		// The max plot value is the value that is currently farthest away from the frame value.
		for (int j = 0; j < bucketCount; j++)
		{
			Point sourcePoint = sourcePoints.inner[j];
			double valuePos;
			// The value coordinate is X when the category axis is vertical and Y otherwise.
			// Non-finite points are skipped here and get modifier 1 below.
			if (isVerticalAxis)
			{
				if (Double.isNaN(sourcePoint.getX()) || Double.isInfinite(sourcePoint.getX()))
					continue;
				valuePos = sourcePoint.getX();
			}
			else
			{
				if (Double.isNaN(sourcePoint.getY()) || Double.isInfinite(sourcePoint.getY()))
					continue;
				valuePos = sourcePoint.getY();
			}
			maxPlotReference = Math.max(maxPlotReference, Math.abs(valuePos - frameValuePos));
		}

		// The source frame should scale off the farthest frame value position of any point rendered in the source frame.
		for (int j = 0; j < bucketCount; j++)
		{
			Point sourcePoint = sourcePoints.inner[j];
			double valuePos = isVerticalAxis ? sourcePoint.getX() : sourcePoint.getY();
			double modifier = 2 - (
				(!Double.isNaN(valuePos) && !Double.isInfinite(valuePos) && maxPlotReference != 0)
				? Math.abs(valuePos - frameValuePos) / maxPlotReference
				: 1.0);

			sourceSpeedModifiers.add(modifier);
			targetSpeedModifiers.add(modifier);
		}
	}

	private void copyBucketList(List__1<float[]> targetList, List__1<float[]> sourceList)
	{
		for (int index = 0, cacheCount = sourceList.getCount(); index < cacheCount; index++)
		{
			float[] sourceBucket = sourceList.inner[index];
			// Each bucket gets a new array, so later in-place edits to the target cannot reach the
			// source frame.
			float[] newBucket = new float[sourceBucket.length];
			for (int i = 0, len = sourceBucket.length; i < len; i++)
			{
				newBucket[i] = sourceBucket[i];
			}

			targetList.add(newBucket);
		}
	}

	private void copyDoubleList(DoubleList targetList, DoubleList sourceList)
	{
		for (int index = 0, cacheCount = sourceList.getCount(); index < cacheCount; index++)
		{
			targetList.add(sourceList.inner[index]);
		}
	}

	private void copyFloatList(List__1<Float> targetList, List__1<Float> sourceList)
	{
		for (int index = 0, cacheCount = sourceList.getCount(); index < cacheCount; index++)
		{
			targetList.add(sourceList.inner[index].floatValue());
		}
	}

	/**
	 * Lists are cleared before appending, so calling this again on the same frame does not stack
	 * entries.
	 */
	private void copyFrame(CategoryFrame frame, CategoryFrame currentFrame)
	{
		// Clear previous data
		frame.buckets.clear();
		frame.errorBuckets.clear();

		frame.markers.clear();

		frame.trend.clear();

		frame.errorBars.clear();
		frame.errorBarSizes.clear();

		copyBucketList(frame.buckets, currentFrame.buckets);
		copyFloatList(frame.errorBuckets, currentFrame.errorBuckets);

		copyPointList(frame.markers, currentFrame.markers);

		copyPointList(frame.trend, currentFrame.trend);

		copyPointList(frame.errorBars, currentFrame.errorBars);
		copyDoubleList(frame.errorBarSizes, currentFrame.errorBarSizes);
	}

	private void copyPointList(List__1<Point> targetList, List__1<Point> sourceList)
	{
		for (int index = 0, cacheCount = sourceList.getCount(); index < cacheCount; index++)
		{
			Point sourcePoint = sourceList.inner[index];
			// A new Point is built for each entry, so the target list never shares Point objects
			// with the source list.
			Point newPoint = new Point(sourcePoint.getX(), sourcePoint.getY());
			targetList.add(newPoint);
		}
	}

	/**
	 * With startIndexAtValue, index 0 is kept and every value entry becomes value. Otherwise only
	 * index 0 becomes value. Bucket [5, 10, 20] with value 0 gives [5, 0, 0] or [0, 10, 20].
	 */
	private void prepareBucketListFromValue(List__1<float[]> targetList, List__1<float[]> sourceList, boolean isVerticalAxis, float value, boolean startIndexAtValue)
	{
		for (int index = 0, cacheCount = sourceList.getCount(); index < cacheCount; index++)
		{
			float[] sourceBucket = sourceList.inner[index];
			float[] newBucket = new float[sourceBucket.length];
			if (startIndexAtValue)
			{
				newBucket[0] = sourceBucket[0];

				for (int i = 1, len = sourceBucket.length; i < len; i++)
				{
					newBucket[i] = value;
				}
			}
			else
			{
				newBucket[0] = value;

				for (int i = 1, len = sourceBucket.length; i < len; i++)
				{
					newBucket[i] = sourceBucket[i];
				}
			}

			targetList.add(newBucket);
		}
	}

	private void prepareDoubleListFromValue(DoubleList targetList, DoubleList sourceList, boolean isVerticalAxis, float value, boolean startIndexAtValue)
	{
		for (int index = 0, cacheCount = sourceList.getCount(); index < cacheCount; index++)
		{
			targetList.add(sourceList.inner[index]);
		}
	}

	private void prepareFloatListFromValue(List__1<Float> targetList, List__1<Float> sourceList)
	{
		for (int index = 0, cacheCount = sourceList.getCount(); index < cacheCount; index++)
		{
			targetList.add(sourceList.inner[index].floatValue());
		}
	}

	private void preparePointListFromValue(List__1<Point> targetList, List__1<Point> sourceList, boolean isVerticalAxis, double value, boolean startIndexAtValue)
	{
		for (int index = 0, cacheCount = sourceList.getCount(); index < cacheCount; index++)
		{
			Point sourcePoint = sourceList.inner[index];
			// The coordinate replaced is X when startIndexAtValue equals isVerticalAxis, and Y
			// when they differ.
			Point newPoint = startIndexAtValue
				? (isVerticalAxis
					? new Point(value, sourcePoint.getY())
					: new Point(sourcePoint.getX(), value))
				: (isVerticalAxis
					? new Point(sourcePoint.getX(), value)
					: new Point(value, sourcePoint.getY()));
			targetList.add(newPoint);
		}
	}

	private void prepareSourceFrameExpand(CategoryFrame frame, CategoryFrame currentFrame)
	{
		// Clear previous data
		frame.buckets.clear();
		frame.errorBuckets.clear();

		frame.markers.clear();

		frame.trend.clear();

		frame.errorBars.clear();
		frame.errorBarSizes.clear();

		// copyBucketList allocates fresh arrays, so the in-place collapse below leaves
		// currentFrame's buckets untouched.
		copyBucketList(frame.buckets, currentFrame.buckets);
		copyFloatList(frame.errorBuckets, currentFrame.errorBuckets);

		copyPointList(frame.markers, currentFrame.markers);

		copyPointList(frame.trend, currentFrame.trend);

		copyPointList(frame.errorBars, currentFrame.errorBars);
		copyDoubleList(frame.errorBarSizes, currentFrame.errorBarSizes);

		float min = 0.0f;
		float max = 0.0f;

		// Collapse every bucket's values onto the middle of its range.
		for (int index = 0, cacheCount = frame.buckets.getCount(); index < cacheCount; index++)
		{
			float[] newBucket = frame.buckets.inner[index];
			min = newBucket[1];
			max = newBucket[1];
			for (int i = 2, len = newBucket.length; i < len; i++)
			{
				min = Math.min(min, newBucket[i]);
				max = Math.max(max, newBucket[i]);
			}

			float mid = (min + max) / 2.0f;
			for (int i = 1, len = newBucket.length; i < len; i++)
			{
				newBucket[i] = mid;
			}
		}

		// Error bar sizes start at zero so the bars grow from nothing.
		for (int index = 0, cacheCount = frame.errorBarSizes.getCount(); index < cacheCount; index++)
		{
			frame.errorBarSizes.inner[index] = 0.0;
		}
	}

	private void prepareSourceFrameFromLeftOrRight(CategoryFrame sourceFrame, CategoryFrame currentFrame, boolean isValueMaximum, boolean isVerticalAxis, Rect adjustedPlotRect)
	{
		double value = isValueMaximum
			? adjustedPlotRect._right
			: adjustedPlotRect._left;

		// Passing isVerticalAxis as startIndexAtValue replaces the horizontal coordinate in both
		// orientations. Bucket values collapse to the edge on a vertical category axis, and index
		// 0 collapses on a horizontal one.
		prepareBucketListFromValue(sourceFrame.buckets, currentFrame.buckets, isVerticalAxis, (float)value, isVerticalAxis);
		// Error buckets are copied unchanged in the accordion and from-zero modes. A null element
		// would fail on unboxing.
		prepareFloatListFromValue(sourceFrame.errorBuckets, currentFrame.errorBuckets);

		// This edge value will be used to create relative point values for markers.
		preparePointListFromValue(sourceFrame.markers, currentFrame.markers, isVerticalAxis, value, isVerticalAxis);

		// This edge value will be used to create relative point values for the trend.
		preparePointListFromValue(sourceFrame.trend, currentFrame.trend, isVerticalAxis, value, isVerticalAxis);

		// This edge value will be used to create relative point values for error bars.
		preparePointListFromValue(sourceFrame.errorBars, currentFrame.errorBars, isVerticalAxis, value, isVerticalAxis);
		prepareDoubleListFromValue(sourceFrame.errorBarSizes, currentFrame.errorBarSizes, isVerticalAxis, (float)value, isVerticalAxis);
	}

	private void prepareSourceFrameFromTopOrBottom(CategoryFrame sourceFrame, CategoryFrame currentFrame, boolean isValueMaximum, boolean isVerticalAxis, Rect adjustedPlotRect)
	{
		double value = isValueMaximum
			? adjustedPlotRect._top
			: adjustedPlotRect._bottom;

		// Passing !isVerticalAxis replaces the vertical coordinate in both orientations, mirroring
		// the left/right case.
		prepareBucketListFromValue(sourceFrame.buckets, currentFrame.buckets, isVerticalAxis, (float)value, !isVerticalAxis);
		prepareFloatListFromValue(sourceFrame.errorBuckets, currentFrame.errorBuckets);

		// This edge value will be used to create relative point values for markers.
		preparePointListFromValue(sourceFrame.markers, currentFrame.markers, isVerticalAxis, value, !isVerticalAxis);

		// This edge value will be used to create relative point values for the trend.
		preparePointListFromValue(sourceFrame.trend, currentFrame.trend, isVerticalAxis, value, !isVerticalAxis);

		// This edge value will be used to create relative point values for error bars.
		preparePointListFromValue(sourceFrame.errorBars, currentFrame.errorBars, isVerticalAxis, value, !isVerticalAxis);
		prepareDoubleListFromValue(sourceFrame.errorBarSizes, currentFrame.errorBarSizes, isVerticalAxis, (float)value, !isVerticalAxis);
	}

	private void prepareSourceFrameFromZero(CategoryFrame sourceFrame, CategoryFrame currentFrame, float value, boolean isVerticalAxis)
	{
		// Move all of the buckets to the frame value.
		prepareBucketListFromValue(sourceFrame.buckets, currentFrame.buckets, isVerticalAxis, value, true);
		prepareFloatListFromValue(sourceFrame.errorBuckets, currentFrame.errorBuckets);

		// Move all of the points to the frame value.
		preparePointListFromValue(sourceFrame.markers, currentFrame.markers, isVerticalAxis, value, true);

		// Move all of the points to the frame value.
		preparePointListFromValue(sourceFrame.trend, currentFrame.trend, isVerticalAxis, value, true);

		// Move all of the error bars to the frame value.
		preparePointListFromValue(sourceFrame.errorBars, currentFrame.errorBars, isVerticalAxis, value, true);
		prepareDoubleListFromValue(sourceFrame.errorBarSizes, currentFrame.errorBarSizes, isVerticalAxis, value, true);
	}

	private void prepareSourceFrameSweepFromLeftOrRight(CategoryFrame sourceFrame, CategoryFrame currentFrame, boolean isValueMaximum)
	{
		copyFrame(sourceFrame, currentFrame);

		if (isValueMaximum)
		{
			// Clip values are fractions of the frame, like the full-frame Rect(0, 0, 1, 1) set in
			// prepareSourceFrame. The sweep starts from a zero-width strip at the right (1.0) or
			// left (0.0) edge.
			sourceFrame.setCustomClip(new Rect(1.0, 0.0, 0.0, 1.0));
		}
		else
		{
			sourceFrame.setCustomClip(new Rect(0.0, 0.0, 0.0, 1.0));
		}
	}

	private void prepareSourceFrameSweepFromTopOrBottom(CategoryFrame sourceFrame, CategoryFrame currentFrame, boolean isValueMaximum)
	{
		copyFrame(sourceFrame, currentFrame);

		if (isValueMaximum)
		{
			// The sweep starts from a zero-height strip at the top (0.0) or bottom (1.0) edge, in
			// frame fractions.
			sourceFrame.setCustomClip(new Rect(0.0, 0.0, 1.0, 0.0));
		}
		else
		{
			sourceFrame.setCustomClip(new Rect(0.0, 1.0, 1.0, 0.0));
		}
	}

	public void prepareSourceFrame(CategoryFrame targetFrame, CategoryFrame sourceFrame, boolean isVerticalAxis, AxisImplementation xAxis, AxisImplementation yAxis, CategoryTransitionInMode mode, CategoryTransitionInMode defaultMode, TransitionInSpeedType speedMode, TransitionInSpeedType defaultSpeedMode, Func__1<Double> getFrameValueCallback, Rect adjustedPlotRect)
	{
		// Reset the clip to the full frame.
		targetFrame.setCustomClip(new Rect(0, 0, 1, 1));

		// Clear previous data
		targetFrame.buckets.clear();
		targetFrame.errorBuckets.clear();

		targetFrame.markers.clear();

		targetFrame.trend.clear();

		targetFrame.errorBars.clear();
		targetFrame.errorBarSizes.clear();

		// A missing axis counts as not inverted.
		boolean yAxisIsInverted = yAxis != null
			? yAxis.getIsInverted()
			: false;

		boolean xAxisIsInverted = xAxis != null
			? xAxis.getIsInverted()
			: false;

		// AUTO falls back to defaultMode. Any mode with no case below leaves targetFrame with
		// empty lists and the full clip.
		CategoryTransitionInMode prepareMode = mode == CategoryTransitionInMode.AUTO ? defaultMode : mode;

		switch (prepareMode)
		{
			case FROMZERO:
				// The frame value must be non-null. It is narrowed to float because bucket entries
				// are floats.
				prepareSourceFrameFromZero(targetFrame, sourceFrame, (float)getFrameValueCallback.invoke().doubleValue(), isVerticalAxis);
				break;
			case ACCORDIONFROMTOP:
				prepareSourceFrameFromTopOrBottom(targetFrame, sourceFrame, true, isVerticalAxis, adjustedPlotRect);
				break;
			case ACCORDIONFROMBOTTOM:
				prepareSourceFrameFromTopOrBottom(targetFrame, sourceFrame, false, isVerticalAxis, adjustedPlotRect);
				break;
			case ACCORDIONFROMLEFT:
				prepareSourceFrameFromLeftOrRight(targetFrame, sourceFrame, false, isVerticalAxis, adjustedPlotRect);
				break;
			case ACCORDIONFROMRIGHT:
				prepareSourceFrameFromLeftOrRight(targetFrame, sourceFrame, true, isVerticalAxis, adjustedPlotRect);
				break;
			case SWEEPFROMTOP:
				prepareSourceFrameSweepFromTopOrBottom(targetFrame, sourceFrame, true);
				break;
			case SWEEPFROMBOTTOM:
				prepareSourceFrameSweepFromTopOrBottom(targetFrame, sourceFrame, false);
				break;
			case SWEEPFROMLEFT:
				prepareSourceFrameSweepFromLeftOrRight(targetFrame, sourceFrame, false);
				break;
			case SWEEPFROMRIGHT:
				prepareSourceFrameSweepFromLeftOrRight(targetFrame, sourceFrame, true);
				break;
			case SWEEPFROMCENTER:
				copyFrame(targetFrame, sourceFrame);
				// Clip to a zero sized rect in the center.
				targetFrame.setCustomClip(new Rect(0.5, 0.5, 0.0, 0.0));
				break;
			// The axis MINIMUM/MAXIMUM modes turn an axis end into a screen edge. The axis's
			// inversion flag becomes isValueMaximum, and the MAXIMUM modes negate it.
			case SWEEPFROMCATEGORYAXISMINIMUM:
				if (isVerticalAxis)
				{
					prepareSourceFrameSweepFromTopOrBottom(targetFrame, sourceFrame, yAxisIsInverted);
				}
				else
				{
					prepareSourceFrameSweepFromLeftOrRight(targetFrame, sourceFrame, xAxisIsInverted);
				}
				break;
			case SWEEPFROMCATEGORYAXISMAXIMUM:
				if (isVerticalAxis)
				{
					prepareSourceFrameSweepFromTopOrBottom(targetFrame, sourceFrame, !yAxisIsInverted);
				}
				else
				{
					prepareSourceFrameSweepFromLeftOrRight(targetFrame, sourceFrame, !xAxisIsInverted);
				}
				break;
			case SWEEPFROMVALUEAXISMINIMUM:
				if (isVerticalAxis)
				{
					prepareSourceFrameSweepFromLeftOrRight(targetFrame, sourceFrame, xAxisIsInverted);
				}
				else
				{
					prepareSourceFrameSweepFromTopOrBottom(targetFrame, sourceFrame, yAxisIsInverted);
				}
				break;
			case SWEEPFROMVALUEAXISMAXIMUM:
				if (isVerticalAxis)
				{
					prepareSourceFrameSweepFromLeftOrRight(targetFrame, sourceFrame, !xAxisIsInverted);
				}
				else
				{
					prepareSourceFrameSweepFromTopOrBottom(targetFrame, sourceFrame, !yAxisIsInverted);
				}
				break;
			case ACCORDIONFROMCATEGORYAXISMINIMUM:
				if (isVerticalAxis)
				{
					prepareSourceFrameFromTopOrBottom(targetFrame, sourceFrame, yAxisIsInverted, isVerticalAxis, adjustedPlotRect);
				}
				else
				{
					prepareSourceFrameFromLeftOrRight(targetFrame, sourceFrame, xAxisIsInverted, isVerticalAxis, adjustedPlotRect);
				}
				break;
			case ACCORDIONFROMCATEGORYAXISMAXIMUM:
				if (isVerticalAxis)
				{
					prepareSourceFrameFromTopOrBottom(targetFrame, sourceFrame, !yAxisIsInverted, isVerticalAxis, adjustedPlotRect);
				}
				else
				{
					prepareSourceFrameFromLeftOrRight(targetFrame, sourceFrame, !xAxisIsInverted, isVerticalAxis, adjustedPlotRect);
				}
				break;
			case ACCORDIONFROMVALUEAXISMINIMUM:
				if (isVerticalAxis)
				{
					prepareSourceFrameFromLeftOrRight(targetFrame, sourceFrame, xAxisIsInverted, isVerticalAxis, adjustedPlotRect);
				}
				else
				{
					prepareSourceFrameFromTopOrBottom(targetFrame, sourceFrame, yAxisIsInverted, isVerticalAxis, adjustedPlotRect);
				}
				break;
			case ACCORDIONFROMVALUEAXISMAXIMUM:
				if (isVerticalAxis)
				{
					prepareSourceFrameFromLeftOrRight(targetFrame, sourceFrame, !xAxisIsInverted, isVerticalAxis, adjustedPlotRect);
				}
				else
				{
					prepareSourceFrameFromTopOrBottom(targetFrame, sourceFrame, !yAxisIsInverted, isVerticalAxis, adjustedPlotRect);
				}
				break;
			case EXPAND:
				prepareSourceFrameExpand(targetFrame, sourceFrame);
				break;
			default:
				break;
		}

		TransitionInSpeedType actualSpeedMode = speedMode == TransitionInSpeedType.AUTO
			? defaultSpeedMode
			: speedMode;

		// Generate any speed modifiers or other data helpers
		targetFrame.clearSpeedModifiers();
		sourceFrame.clearSpeedModifiers();

		switch (actualSpeedMode)
		{
			case INDEXSCALED:
				// Counts come from targetFrame, but the value-scaled routines index sourceFrame
				// lists by them. This holds only while each prepare path adds exactly one entry
				// per source entry, as every case above does. The default case leaves the count at
				// 0, so nothing is added.
				applyIndexScaledSpeedModifiers(targetFrame.buckets.getCount(), prepareMode, targetFrame.speedModifiers, sourceFrame.speedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				applyIndexScaledSpeedModifiers(targetFrame.markers.getCount(), prepareMode, targetFrame.markerSpeedModifiers, sourceFrame.markerSpeedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				applyIndexScaledSpeedModifiers(targetFrame.trend.getCount(), prepareMode, targetFrame.trendSpeedModifiers, sourceFrame.trendSpeedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				applyIndexScaledSpeedModifiers(targetFrame.errorBars.getCount(), prepareMode, targetFrame.errorSpeedModifiers, sourceFrame.errorSpeedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				applyIndexScaledSpeedModifiers(targetFrame.errorBarSizes.getCount(), prepareMode, targetFrame.errorBarsSpeedModifiers, sourceFrame.errorBarsSpeedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				break;
			case VALUESCALED:
				// The callback is read once and shared by all five lists. It must not return null,
				// since doubleValue() is called on the result.
				double value = getFrameValueCallback.invoke().doubleValue();
				applyValueScaledSpeedModifiersFromBuckets(targetFrame.buckets.getCount(), value, prepareMode, targetFrame.buckets, sourceFrame.buckets, targetFrame.speedModifiers, sourceFrame.speedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				applyValueScaledSpeedModifiersFromPoints(targetFrame.markers.getCount(), value, prepareMode, targetFrame.markers, sourceFrame.markers, targetFrame.markerSpeedModifiers, sourceFrame.markerSpeedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				applyValueScaledSpeedModifiersFromPoints(targetFrame.trend.getCount(), value, prepareMode, targetFrame.trend, sourceFrame.trend, targetFrame.trendSpeedModifiers, sourceFrame.trendSpeedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				applyValueScaledSpeedModifiersFromPoints(targetFrame.errorBars.getCount(), value, prepareMode, targetFrame.errorBars, sourceFrame.errorBars, targetFrame.errorSpeedModifiers, sourceFrame.errorSpeedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				applyValueScaledSpeedModifiersFromDoubles(targetFrame.errorBarSizes.getCount(), value, prepareMode, targetFrame.errorBarSizes, sourceFrame.errorBarSizes, targetFrame.errorBarsSpeedModifiers, sourceFrame.errorBarsSpeedModifiers, xAxis, yAxis, isVerticalAxis, adjustedPlotRect);
				break;
			case RANDOM:
				applyRandomSpeedModifiers(targetFrame.buckets.getCount(), prepareMode, targetFrame.speedModifiers, sourceFrame.speedModifiers);
				applyRandomSpeedModifiers(targetFrame.markers.getCount(), prepareMode, targetFrame.markerSpeedModifiers, sourceFrame.markerSpeedModifiers);
				applyRandomSpeedModifiers(targetFrame.trend.getCount(), prepareMode, targetFrame.trendSpeedModifiers, sourceFrame.trendSpeedModifiers);
				applyRandomSpeedModifiers(targetFrame.errorBars.getCount(), prepareMode, targetFrame.errorSpeedModifiers, sourceFrame.errorSpeedModifiers);
				applyRandomSpeedModifiers(targetFrame.errorBarSizes.getCount(), prepareMode, targetFrame.errorBarsSpeedModifiers, sourceFrame.errorBarsSpeedModifiers);
				break;
			default:
				break;
		}
	}
}
