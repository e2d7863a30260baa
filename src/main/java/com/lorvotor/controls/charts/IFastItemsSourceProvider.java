/*
 * Each getFastItemsSource call is to be balanced by one releaseFastItemsSource for the same
 * itemsSource, so the shared count stays right.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.collections.IEnumerable;

/**
 * Shares one fast items source per data source among the series and axes that use it: get
 * counts a user in, release counts one out.
 */
public interface IFastItemsSourceProvider
{
	IFastItemsSource getFastItemsSource(IEnumerable itemsSource);

	IFastItemsSource releaseFastItemsSource(IEnumerable itemsSource);
}
