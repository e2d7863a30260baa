/*
 * getSortedIndices lists item indices in sorted order, so position i holds an item index.
 * HighlightingManager maps position ranges to item ranges this way.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.Rect;

/**
 * An axis whose items are placed in sorted order (a date-time axis): it gives the item indices
 * in that order, the unscaled value of each sorted position, the item nearest to a value and the
 * range of items in view.
 */
public interface ISortingAxis
{
	IntList getSortedIndices();

	double getUnscaledValueAt(int index);

	void notifyDataChanged();

	/**
	 * Returns a double, so the answer can fall between two items, unlike
	 * getIndexClosestToUnscaledValue, which returns an int.
	 */
	double getExactUnsortedIndexClosestToUnscaledValue(double unscaledValue);

	int getIndexClosestToUnscaledValue(double unscaledValue);

	int getFirstVisibleIndex(Rect windowRect, Rect viewportRect);

	int getLastVisibleIndex(Rect windowRect, Rect viewportRect);
}
