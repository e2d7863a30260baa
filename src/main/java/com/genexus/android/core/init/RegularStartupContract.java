package com.genexus.android.core.init;

import android.net.Uri;

import com.genexus.android.FileDownloader;
import com.genexus.android.core.base.metadata.PanelDefinition;

public interface RegularStartupContract {
	interface View extends StartupContract.View {
		void showDynamicAppMenu(String serverUrl, int messageResId);

		void showLoadError(String serverUrl, String appEntry);

		void showServerUrlError();

		void handleDeepLinkIntent(PanelDefinition main);

		void launchEntryScreen(PanelDefinition main);

		void closeStartupScreen();

		void showSyncDialog();

		void hideSyncDialog();

		void showSyncNotification(String title, String text, int icon);

		void hideSyncNotification();

		void showUpdateMetadataDialog();

		void promptUserToInstallNewVersion(String appStoreUrl);

		void launchAppStoreScreen(String appStoreUrl);

		void downloadAPK(Uri url, FileDownloader.FileDownloaderListener listener);

		void launchApkInstaller(Uri apkPath);

		void showUpdateError();
	}

	interface Presenter extends StartupContract.Presenter {
		void launchNewAppVersionInstallation(String appStoreUrl);
	}
}
