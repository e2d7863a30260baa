package com.genexus.android.core.base.metadata.loader;

import android.content.Context;

import com.genexus.android.FileDownloader;
import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.base.services.Services;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/** Data reception: the app's data from the server (data/<appentry>.json) into files/data, reported to a listener on the UI thread. */
public class SyncManager {
	public interface Listener {
		void onSyncStarted();

		/** delayed: the reception ran after the start (in the background), so its end is notified to the user. */
		void onSyncFinished(boolean failed, boolean delayed);
	}

	public static File getDataFile(Context context, GenexusApplication application) {
		return new File(new File(context.getFilesDir(), "data"), application.getAppEntry().toLowerCase(Locale.ROOT) + ".json");
	}

	/** Receives the data on the caller's thread; answers whether it failed. */
	public static boolean receiveData(Context context, GenexusApplication application, Listener listener, boolean delayed) {
		if (listener != null)
			Services.Device.runOnUiThread(listener::onSyncStarted);
		boolean failed = false;
		String url = application.getApiUri() + "/data/" + application.getAppEntry().toLowerCase(Locale.ROOT) + ".json";
		try {
			FileDownloader.downloadTo(url, getDataFile(context, application));
		} catch (IOException e) {
			Services.Log.error("Data reception failed", e);
			failed = true;
		}
		final boolean result = failed;
		if (listener != null)
			Services.Device.runOnUiThread(() -> listener.onSyncFinished(result, delayed));
		return failed;
	}
}
