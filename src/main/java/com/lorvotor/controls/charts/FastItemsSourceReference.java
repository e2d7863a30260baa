/*
 * Pairs a fast items source with a public reference counter that starts at 0; nothing in this
 * class changes the counter.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;

/**
 * A pooled fast items source with the count of the users that hold it.
 */
public class FastItemsSourceReference
{
	public IFastItemsSource fastItemsSource;
	public int references;

	public FastItemsSourceReference(IFastItemsSource fastItemsSource)
	{
		this.fastItemsSource = fastItemsSource;
	}
}
