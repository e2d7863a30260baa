/*
 * Getters plus provideCollisionDetector. The category scaler comes from getScaler and the value
 * scaler, a plain IScaler, from getYScaler.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.util.IDetectsCollisions;

/**
 * A series laid out over a category axis, as a frame preparer sees it: its category mode, its
 * scalers, its bucketizer and its marker collision detector.
 */
public interface IIsCategoryBased
{
	CategoryMode getCurrentCategoryMode();

	int getCurrentMode2Index();

	ICategoryScaler getScaler();

	IScaler getYScaler();

	IBucketizer getBucketizer();

	boolean getUseHighMarkerFidelity();

	IDetectsCollisions provideCollisionDetector();
}
