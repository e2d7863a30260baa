package com.genexus.android.core.app;

import android.app.Application;

import com.genexus.android.R;
import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.framework.GenexusModule;
import com.genexus.android.media.MediaRecorderModule;
import com.priritix.NativeMobileModule;

import java.util.ArrayList;
import java.util.List;

/** The app's Application: sets up the services, the application to run, and initializes each module. */
public class GxApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		Services.Application.setAppContext(this);
		Services.Application.set(new GenexusApplication(getString(R.string.gx_app_entry), getString(R.string.gx_server_url),
				getResources().getBoolean(R.bool.gx_use_dynamic_url)));
		for (GenexusModule module : getModules())
			module.initialize(this);
	}

	protected List<GenexusModule> getModules() {
		List<GenexusModule> modules = new ArrayList<>();
		modules.add(new MediaRecorderModule());
		modules.add(new NativeMobileModule());
		return modules;
	}
}
