/*
 * Adds the concrete startup behaviour on top of BaseStartupPresenter. It resolves a dynamic server
 * URL before loading, routes to the main or deep-link screen afterwards, and shows sync progress
 * as a dialog and notification. When an update is needed, it prompts the user and then either
 * downloads an APK through FileDownloader or opens the store page. Every outcome ends in a view
 * call, usually closeStartupScreen, so the view decides what is shown.
 */
package com.genexus.android.core.init

import android.content.Context
import android.net.Uri
import android.os.Build

import com.genexus.android.FileDownloader
import com.genexus.android.R
import com.genexus.android.core.base.metadata.GenexusApplication
import com.genexus.android.core.base.metadata.loader.ApplicationLoader
import com.genexus.android.core.base.metadata.loader.SyncManager
import com.genexus.android.core.base.services.Services
import com.genexus.android.core.utils.FileUtils2

import java.io.File
import java.io.IOException

open class RegularStartupPresenter(genexusApplication: GenexusApplication,
                                   private val view: RegularStartupContract.View,
                                   handleDeepLink: Boolean) : BaseStartupPresenter(genexusApplication, view, handleDeepLink), RegularStartupContract.Presenter {
    override fun getLoader(application: GenexusApplication): IStartupLoader {
        return ApplicationLoader(application)
    }

    /**
     * With a dynamic URL, a non-empty stored "dynamicUrl" is applied first and then a non-null
     * newServerUrl overrides it. For example, stored "a" with newServerUrl null loads with "a",
     * while newServerUrl "" shows the menu and loading never starts.
     */
    override fun initApplicationLoad(context: Context, newServerUrl: String?) {
        if (genexusApplication.useDynamicUrl) {
            val prefs = Services.Preferences.getCurrentAppPreferences("DynamicUrlPreference")
            val serverUrl = prefs.getString("dynamicUrl")
            if (!serverUrl.isEmpty()) {
                genexusApplication.apiUri = serverUrl
            }
            // A server URL passed in replaces the stored one, since it will be used to initialize the app.
            if (newServerUrl != null) {
                if (newServerUrl.isEmpty()) {
                    view.showDynamicAppMenu(genexusApplication.apiUri, R.string.GXM_ServerUrlEmpty)
                    return
                }
                genexusApplication.apiUri = newServerUrl
            }
        }
        super.initApplicationLoad(context, newServerUrl)
    }

    override fun finishApplicationLoad() {
        val mainView = genexusApplication.main
        // Without a main object, the load error is shown and onApplicationLoadFinished is skipped,
        // so the startup screen stays open.
        if (mainView == null) {
            view.showLoadError(genexusApplication.apiUri, genexusApplication.appEntry)
            return
        }

        if (handleDeepLink) {
            view.handleDeepLinkIntent(mainView)
        } else {
            view.launchEntryScreen(mainView)
        }

        onApplicationLoadFinished()
    }

    override fun onApplicationLoadStarted() {}

    override fun onApplicationLoadFinished() {
        view.closeStartupScreen()
    }

    override fun getSyncListener(): SyncManager.Listener? {
        return object : SyncManager.Listener {
            override fun onSyncStarted() {
                val title = Services.Strings.getResource(R.string.GXM_ReceivingData)
                val text = ""
                val icon = R.drawable.gx_stat_notify_sync

                view.showSyncDialog()
                view.showSyncNotification(title, text, icon)
            }

            override fun onSyncFinished(failed: Boolean, delayed: Boolean) {
                view.hideSyncDialog()
                // A sync that was not delayed leaves no notification behind. Only delayed syncs
                // get a result notification.
                if (!delayed) {
                    view.hideSyncNotification()
                    return
                }

                val title = Services.Strings.getResource(R.string.GXM_ReceivingData)
                val text =
                        if (failed) Services.Strings.getResource(R.string.GXM_ReceptionFailed) else Services.Strings.getResource(
                                R.string.GXM_ReceptionCompleted
                        )
                val icon =
                        if (failed) R.drawable.gx_stat_notify_sync_error else R.drawable.gx_stat_notify_sync_ok

                view.showSyncNotification(title, text, icon)

                // Hide the notification shortly after showing it.
                val delayMillis = if (failed) 10000 else 5000
                Services.Device.postOnUiThreadDelayed({ view.hideSyncNotification() }, delayMillis)
            }
        }
    }

    override fun onInitializationUpdateNeeded(appStoreUrl: String?) {
        // A null or empty store URL is reported as a server URL error instead of an update prompt.
        if (!appStoreUrl.isNullOrEmpty()) {
            view.promptUserToInstallNewVersion(appStoreUrl)
        } else {
            view.showServerUrlError()
        }
    }

    override fun onInitializationInvalidUrl() {
        // Checks run in order, so a native super app that is empty closes the screen even if it
        // also uses a dynamic URL. A dynamic-URL app reopens the URL menu with the current apiUri.
        if (genexusApplication.isEmptyForNativeSuperApp) {
            Services.Log.error("Incorrect LoadResult for MiniApp, closing StartupActivity")
            view.closeStartupScreen()
        } else if (genexusApplication.useDynamicUrl) {
            view.showDynamicAppMenu(genexusApplication.apiUri, R.string.GXM_ServerUrlIncorrect)
        } else {
            view.showServerUrlError()
        }
    }

    override fun getMetadataListener(): IStartupLoader.MetadataListener? {
        return object : IStartupLoader.MetadataListener {
            override fun onMetadataDownloadStarted() {
                view.showUpdateMetadataDialog()
            }
        }
    }

    override fun launchNewAppVersionInstallation(appStoreUrl: String?) {
        if (appStoreUrl.isNullOrEmpty())
            return

        // Only URLs ending in ".apk", such as "app.apk", are downloaded and installed. Any other
        // non-empty URL opens the store screen.
        if (appStoreUrl.endsWith(".apk")) {
            // Download the APK from the server
            Services.Log.debug("Download apk from server $appStoreUrl")
            view.downloadAPK(Uri.parse(appStoreUrl), downloaderListener)
        } else {
            view.launchAppStoreScreen(appStoreUrl)
            view.closeStartupScreen()
        }
    }

    //region FileDownloader
    /**
     * FileDownloaderListener
     */
    private val downloaderListener: FileDownloader.FileDownloaderListener = object : FileDownloader.FileDownloaderListener {
        // Progress is ignored, so no percentage reaches the view.
        override fun onDownloadProgressUpdate(percentage: Int) {
        }

        override fun onDownloadSuccessful(path: Uri, fileName: String) {
            Services.Log.debug("OnDownload Successful $path")
            // Before Android 7.0, the installer is launched with a copy of the file in the external cache.
            var apkPath = path
            // Below Android N, the download is copied to "temp" in the external cache and
            // installed from there. If the copy throws IOException, the update error is shown and
            // the original Uri is still passed to the installer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val appPath = File(Services.Application.getAppContext().externalCacheDir, "temp")
                try {
                    val newPath = FileUtils2.copyDataToFile(Services.Application.getAppContext(), path, appPath)
                    apkPath = Uri.fromFile(newPath)
                } catch (e: IOException) {
                    view.showUpdateError()
                }
            }

            view.launchApkInstaller(apkPath)
            // The startup screen closes right after the installer is launched, whether or not
            // installation succeeds.
            view.closeStartupScreen()
        }

        override fun onDownloadFailed() {
            Services.Log.debug("OnDownload Error ")
            // A failed download ends startup after showing the error, and no retry is made.
            view.showUpdateError()
            view.closeStartupScreen()
        }
    }
    //endregion
}
