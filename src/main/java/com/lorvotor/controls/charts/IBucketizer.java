/*
 * Bucket data is read by index after getBucketizerBucketInfo reports, through its out-parameters,
 * the visible bucket range, the bucket size and the resolution.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;

/**
 * Groups the items of a category series into buckets of the screen resolution: a bucket is
 * {x, low y, high y}.
 */
public interface IBucketizer
{
	float[] getBucketizerBucket(int bucketIndex);

	void getBucketizerBucketInfo(ByRefParam<Integer> firstVisibleBucket, ByRefParam<Integer> lastVisibleBucket, ByRefParam<Integer> bucketSize, ByRefParam<Double> resolution);

	void cacheValues();

	void unCacheValues();
}
