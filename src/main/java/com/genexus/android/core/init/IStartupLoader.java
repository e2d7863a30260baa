package com.genexus.android.core.init;

import android.content.Context;

import com.genexus.android.core.base.metadata.loader.LoadResult;
import com.genexus.android.core.base.metadata.loader.SyncManager;

/** Loads the application at start: preload on the UI thread, then the load itself on AppInitRunnable's thread. */
public interface IStartupLoader {
	interface InitializationListener {
		void onAppInitFinished(LoadResult result);
	}

	interface MetadataListener {
		void onMetadataDownloadStarted();
	}

	void preloadApplication(Context context);

	LoadResult loadApplication(Context context, MetadataListener metadataListener, SyncManager.Listener syncListener);

	/** Work after the load was answered (such as a data reception in the background); may do nothing. */
	void afterLoad(Context context, SyncManager.Listener syncListener);
}
