/*
 * Sends the charts' debug messages to the platform log under one shared tag.
 */
package com.priritix.charts;

import com.genexus.android.core.base.services.Services;

final class ChartLogHelper
{
	private static final String TAG = "DVChart";

	private ChartLogHelper()
	{
	}

	static void logDebug(String message)
	{
		Services.Log.debug(TAG, message);
	}
}
