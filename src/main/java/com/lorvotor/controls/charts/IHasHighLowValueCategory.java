/*
 * Exposes the high and the low value columns as two separate lists of doubles.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * A category series with a low and a high value per item.
 */
public interface IHasHighLowValueCategory
{
	IList__1<Double> getCategoryHighColumn();

	IList__1<Double> getCategoryLowColumn();
}
