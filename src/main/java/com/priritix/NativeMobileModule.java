/*
 * When the application initializes its modules, registers two external APIs and three user
 * controls with the platform's factories. Each is registered under the name by which the
 * application's metadata refers to it, and the chart names come from WWPChartUtil constants.
 */
package com.priritix;

import android.content.Context;

import com.genexus.android.core.externalapi.ExternalApiDefinition;
import com.genexus.android.core.externalapi.ExternalApiFactory;
import com.genexus.android.core.framework.GenexusModule;
import com.genexus.android.core.usercontrols.UcFactory;
import com.genexus.android.core.usercontrols.UserControlDefinition;
import com.priritix.charts.DVChartControl;
import com.priritix.controls.SDPlusCalendar;
import com.priritix.controls.WWPControlExtender;
import com.priritix.deviceapis.WWPChartUtil;

import app.device.DeviceApi;

/**
 * The extension's module: registers its external APIs and its user controls when the application
 * initializes its modules.
 */
public class NativeMobileModule implements GenexusModule {
	public NativeMobileModule() {
	}

	@Override
	public void initialize(Context context) {
		// DeviceApi raises its events (OnShake) under the name it is registered with
		ExternalApiFactory.addApi(new ExternalApiDefinition("PririTix_NativeMobile.PririTixNMUtils", DeviceApi.class));
		ExternalApiFactory.addApi(new ExternalApiDefinition(WWPChartUtil.NAME, WWPChartUtil.class));

		UcFactory.addControl(new UserControlDefinition(SDPlusCalendar.sControlName, SDPlusCalendar.class));
		// This control's name is a literal rather than a constant, so a rename has to be made
		// here.
		UcFactory.addControl(new UserControlDefinition("WWPControlExtender", WWPControlExtender.class));
		// Registered under the same name that DVChartControl.getControlName returns and that
		// dispatchTouchEvent looks up again, so the one constant keeps all three in step.
		UcFactory.addControl(new UserControlDefinition(WWPChartUtil.CHART_CONTROL_NAME, DVChartControl.class));
	}
}
