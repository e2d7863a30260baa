package com.genexus.android.core.init;

import android.content.Context;
import android.content.DialogInterface;

import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.base.metadata.loader.SyncManager;
import com.genexus.android.core.controls.LaunchScreenViewProvider;

public interface StartupContract {
	interface View {
		/** True when the screen changes its orientation and will be created again (the load starts then). */
		boolean setAppOrientation();

		void showLoadingScreen(LaunchScreenViewProvider.OnFinishListener onFinishListener);

		void showApplicationLoadError(String errorMessage);

		void showApplicationLoadWarning(String message, DialogInterface.OnClickListener onClose);
	}

	interface Presenter {
		void initApplicationLoad(Context context, String newServerUrl);

		void finishApplicationLoad();
	}

	interface Loader {
		IStartupLoader getLoader(GenexusApplication application);

		IStartupLoader.MetadataListener getMetadataListener();

		SyncManager.Listener getSyncListener();
	}
}
