package com.genexus.android.core.base.metadata.loader

import android.content.Context
import android.net.Uri
import com.genexus.android.FileDownloader
import com.genexus.android.core.base.metadata.GenexusApplication
import com.genexus.android.core.base.metadata.PanelDefinition
import com.genexus.android.core.base.metadata.loader.steps.MetadataInfoLoadStep
import com.genexus.android.core.base.serialization.INodeObject
import com.genexus.android.core.base.services.Services
import com.genexus.android.core.init.IStartupLoader
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * Loads the application from its server: the version answer (<appentry>.version: the minimum app version and
 * the store or .apk URL of the update), newer metadata when the server has it, the metadata (versions file,
 * main object, theme), its compatibility check, then the data reception the metadata asks for.
 */
class ApplicationLoader(private val application: GenexusApplication) : IStartupLoader {

    override fun preloadApplication(context: Context) {
        Services.Application.setAppContext(context)
    }

    override fun loadApplication(context: Context,
                                 metadataListener: IStartupLoader.MetadataListener?,
                                 syncListener: SyncManager.Listener?): LoadResult {
        application.resetDefinition()
        val serverUrl = application.apiUri?.trimEnd('/') ?: ""
        val uri = Uri.parse(serverUrl)
        if (serverUrl.isEmpty() || (uri.scheme != "http" && uri.scheme != "https") || uri.host.isNullOrEmpty())
            return LoadResult.result(LoadResult.RESULT_INVALID_URL)

        val appName = application.appEntry!!.lowercase(Locale.ROOT)
        val versionAnswer: INodeObject
        try {
            versionAnswer = Services.Serializer.createNode(FileDownloader.getText("$serverUrl/$appName.version"))
                    ?: return LoadResult.result(LoadResult.RESULT_INVALID_URL)
        } catch (e: IOException) {
            Services.Log.error("Server $serverUrl cannot be reached", e)
            return LoadResult.result(LoadResult.RESULT_INVALID_URL)
        }
        if (getAppVersionCode(context) < versionAnswer.optInt("MinimumVersion"))
            return LoadResult.updateNeeded(versionAnswer.optString("UpdateUrl"))

        if (application.useDynamicUrl)
            Services.Preferences.getCurrentAppPreferences("DynamicUrlPreference").setString("dynamicUrl", serverUrl)

        try {
            downloadNewerMetadata(context, serverUrl, metadataListener)
        } catch (e: IOException) {
            Services.Log.error("Metadata download failed", e)
            return LoadResult.error(e)
        }

        MetadataInfoLoadStep(context, application).load()
        val versionInfo = getVersionInfo(context)
        if (versionInfo != null) {
            if (versionInfo.theme.isNotEmpty())
                Services.Themes.loadTheme(MetadataLoader.getDefinition(context, versionInfo.theme.lowercase(Locale.ROOT), application, true))
            val main = MetadataLoader.getDefinition(context, versionInfo.main.lowercase(Locale.ROOT), application, true)
            application.main = if (main != null) PanelDefinition(main) else null
        }
        if (application.definition.metadataVersion == null)
            return LoadResult.error(IllegalStateException("The application '${application.appEntry}' has no metadata"))

        val result = ApplicationCompatibilityChecker(context).isApplicationCompatible(application)
        if (result.code != LoadResult.RESULT_OK && result.code != LoadResult.RESULT_WARNING)
            return result

        if (versionInfo?.dataReception.equals("Startup", ignoreCase = true))
            SyncManager.receiveData(context, application, syncListener, false)
        return result
    }

    override fun afterLoad(context: Context, syncListener: SyncManager.Listener?) {
        if (getVersionInfo(context)?.dataReception.equals("Background", ignoreCase = true))
            SyncManager.receiveData(context, application, syncListener, true)
    }

    private fun getVersionInfo(context: Context): ApplicationVersionInfo? {
        val name = application.appEntry!!.lowercase(Locale.ROOT)
        val node = MetadataLoader.getDefinition(context, "$name.android", application, true)
                ?: MetadataLoader.getDefinition(context, name, application, true)
        return if (node != null) ApplicationVersionInfo.fromNodeObject(node) else null
    }

    /** When the server's versions file has a later timestamp, its files replace the app's (the listener is told first). */
    private fun downloadNewerMetadata(context: Context, serverUrl: String, metadataListener: IStartupLoader.MetadataListener?) {
        val name = application.appEntry!!.lowercase(Locale.ROOT)
        var versionsName = "$name.android"
        val text = try {
            FileDownloader.getText("$serverUrl/metadata/$versionsName")
        } catch (e: IOException) {
            versionsName = name
            try { FileDownloader.getText("$serverUrl/metadata/$versionsName") } catch (e: IOException) { return }
        }
        val serverNode = Services.Serializer.createNode(text) ?: return
        val serverInfo = ApplicationVersionInfo.fromNodeObject(serverNode)
        val localInfo = getVersionInfo(context)
        if (localInfo != null && serverInfo.timestamp <= localInfo.timestamp)
            return

        metadataListener?.let { listener -> Services.Device.runOnUiThread { listener.onMetadataDownloadStarted() } }
        val folder = File(context.filesDir, "metadata-new")
        folder.deleteRecursively()
        val folderPath = folder.canonicalPath + File.separator
        for (file in serverInfo.files) {
            val dest = File(folder, file)
            if (!dest.canonicalPath.startsWith(folderPath))
                throw IOException("Invalid metadata file name: $file")
            FileDownloader.downloadTo("$serverUrl/metadata/$file", dest)
        }
        File(folder, versionsName).writeText(text)
        val target = MetadataLoader.getDownloadFolder(context)
        target.deleteRecursively()
        if (!folder.renameTo(target))
            throw IOException("Cannot store the metadata in $target")
    }

    @Suppress("DEPRECATION")
    private fun getAppVersionCode(context: Context): Int =
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
}
