/*
 * Registers one handler, taking one parameter, that looks up the chart control's definition in
 * UcFactory and sets its IsScrollable flag. The flag belongs to the registered definition rather
 * than to one chart on screen.
 */
package com.priritix.deviceapis;

import com.genexus.android.core.actions.ApiAction;
import com.genexus.android.core.externalapi.ExternalApi;
import com.genexus.android.core.externalapi.ExternalApiResult;
import com.genexus.android.core.usercontrols.UcFactory;
import com.genexus.android.core.usercontrols.UserControlDefinition;

/**
 * The chart utility API. ToggleAndroidChartsScroll("true"/"false") sets whether the chart
 * controls keep their own scrolling inside the panel; any value other than "true" (ignoring case)
 * turns it off.
 */
public class WWPChartUtil extends ExternalApi {
	public static final String NAME = "PririTix_NativeMobile.WWPChartUtil";

	/** The name the chart control is registered under. */
	public static final String CHART_CONTROL_NAME = "DVChart";

	public WWPChartUtil(ApiAction action) {
		super(action);
		addMethodHandler("ToggleAndroidChartsScroll", 1, params -> {
			UserControlDefinition chartDefinition = UcFactory.getControlDefinition(CHART_CONTROL_NAME);
			// With no registered chart or a null parameter nothing changes, and the action still
			// continues.
			if (chartDefinition != null && params.get(0) != null)
				chartDefinition.IsScrollable = params.get(0).toString().equalsIgnoreCase("true");
			return ExternalApiResult.SUCCESS_CONTINUE;
		});
	}
}
