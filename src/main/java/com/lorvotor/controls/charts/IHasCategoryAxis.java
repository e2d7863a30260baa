/*
 * A single getter giving the axis as a CategoryAxisBaseImplementation.
 */
package com.lorvotor.controls.charts;

/**
 * A series drawn over a category axis.
 */
public interface IHasCategoryAxis
{
	CategoryAxisBaseImplementation getAssociatedCategoryAxis();
}
