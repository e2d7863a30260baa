/*
 * Reads the application's versioning definition and stores its metadata version on the application
 * definition. The platform-suffixed file is tried first, then the plain one. If neither yields a
 * node, it only logs, and the definition's version is left unchanged. Subclasses can remap file
 * names through getExtractedFileName and change how the file is obtained through
 * getVersionsFileObject.
 */
package com.genexus.android.core.base.metadata.loader.steps

import android.content.Context
import com.genexus.android.core.base.metadata.GenexusApplication
import com.genexus.android.core.base.metadata.loader.ApplicationVersionInfo
import com.genexus.android.core.base.metadata.loader.MetadataLoadStep
import com.genexus.android.core.base.metadata.loader.MetadataLoader
import com.genexus.android.core.base.serialization.INodeObject
import com.genexus.android.core.base.services.Services
import com.genexus.android.core.base.utils.Version
import java.util.Locale

open class MetadataInfoLoadStep(private val context: Context,
                                private val application: GenexusApplication) : MetadataLoadStep {

    override fun load() {
        // For appEntry "MyApp", the two names are "myapp" and "myapp.android", before any
        // remapping by getExtractedFileName.
        val fileNameWithoutPlatformSuffix = getExtractedFileName(getVersioningFileNameWithoutPlatformSuffix(application))
        val fileNameWithPlatformSuffix = getExtractedFileName(getVersioningFileNameWithPlatformSuffix(application))
        // The suffixed file is requested as optional, while the fallback to the plain name is
        // requested as not optional.
        var versionsNode = getVersionsFileObject(context, application, fileNameWithPlatformSuffix, true)
        if (versionsNode == null)
            versionsNode = getVersionsFileObject(context, application, fileNameWithoutPlatformSuffix, false)
        if (versionsNode == null) {
            Services.Log.info("Could not parse '$fileNameWithoutPlatformSuffix' versioning file")
            return
        }

        val appVersionInfo = ApplicationVersionInfo.fromNodeObject(versionsNode)

        val metadataVersion = appVersionInfo.metadataVersion
        // A versioning file without a metadata version counts as "1.0.0", which is
        // FULLY_COMPATIBLE against the default "2.0.0".
        setApplicationMetadataVersion(application, metadataVersion ?: "1.0.0")
    }

    private fun setApplicationMetadataVersion(application: GenexusApplication, versionString: String) {
        application.definition.metadataVersion = Version(versionString)
    }

    protected open fun getExtractedFileName(originalName: String): String = originalName

    protected open fun getVersionsFileObject(context: Context,
                                             application: GenexusApplication,
                                             data: String,
                                             optional: Boolean = false): INodeObject? =
            MetadataLoader.getDefinition(context, data, application, optional)

    companion object {
        // appEntry must be set, or the !! throws a NullPointerException. Locale.ROOT keeps the
        // lowercasing independent of the device locale.
        fun getVersioningFileNameWithoutPlatformSuffix(application: GenexusApplication): String =
                application.appEntry!!.lowercase(Locale.ROOT)

        fun getVersioningFileNameWithPlatformSuffix(application: GenexusApplication): String =
                application.appEntry!!.lowercase(Locale.ROOT) + ".android"
    }
}
