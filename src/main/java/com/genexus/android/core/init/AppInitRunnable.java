package com.genexus.android.core.init;

import android.content.Context;

import com.genexus.android.core.base.metadata.loader.LoadResult;
import com.genexus.android.core.base.metadata.loader.SyncManager;
import com.genexus.android.core.base.services.Services;

/** Runs the application load on its own thread and answers its listener on the UI thread. */
public class AppInitRunnable implements Runnable {
	private final Context mContext;
	private final IStartupLoader mLoader;
	private final IStartupLoader.InitializationListener mInitializationListener;
	private final IStartupLoader.MetadataListener mMetadataListener;
	private final SyncManager.Listener mSyncListener;

	public AppInitRunnable(Context context, IStartupLoader loader, IStartupLoader.InitializationListener initializationListener,
			IStartupLoader.MetadataListener metadataListener, SyncManager.Listener syncListener) {
		mContext = context.getApplicationContext();
		mLoader = loader;
		mInitializationListener = initializationListener;
		mMetadataListener = metadataListener;
		mSyncListener = syncListener;
	}

	public void start(String name) {
		new Thread(this, name).start();
	}

	@Override
	public void run() {
		LoadResult result;
		try {
			result = mLoader.loadApplication(mContext, mMetadataListener, mSyncListener);
		} catch (RuntimeException e) {
			Services.Log.error("Application load failed", e);
			result = LoadResult.error(e);
		}
		final LoadResult answer = result;
		Services.Device.runOnUiThread(() -> mInitializationListener.onAppInitFinished(answer));
		if (result.getCode() == LoadResult.RESULT_OK || result.getCode() == LoadResult.RESULT_WARNING)
			mLoader.afterLoad(mContext, mSyncListener);
	}
}
