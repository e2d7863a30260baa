/*
 * Decides whether an application's metadata version can be rendered and turns the outcome into a
 * LoadResult. isApplicationCompatible runs the overridable beforeCheck hook first and only then
 * checkApplication. checkApplication asks isVersionCompatible to classify the version against
 * RenderCompatibilityChecker's default version. Fully or partially compatible versions pass, with
 * one warning case for prototyped mini apps, and everything else becomes an error carrying an
 * IllegalStateException.
 */
package com.genexus.android.core.base.metadata.loader

import android.content.Context
import com.genexus.android.R
import com.genexus.android.core.base.metadata.GenexusApplication
import com.genexus.android.core.base.services.Services
import com.genexus.android.core.base.utils.Version

open class ApplicationCompatibilityChecker(protected val context: Context) {

    fun isApplicationCompatible(application: GenexusApplication): LoadResult {
        if (!beforeCheck(application))
            // A failed pre-check has no version to report, so the error message is formatted with
            // null in the version slot.
            return LoadResult.error(getErrorException(null))

        return checkApplication(application)
    }

    /**
     * Compatibility check before metadata is actually checked
     * By default it returns true
     */
    protected open fun beforeCheck(application: GenexusApplication): Boolean {
        return true
    }

    protected open fun checkApplication(application: GenexusApplication): LoadResult {
        val currentMetadataVersion: Version = application.definition.metadataVersion
        val compatibility = isVersionCompatible(currentMetadataVersion)
        // Partial compatibility normally passes with only a log line; for a mini app in a
        // prototyping super app, the warning is returned to the caller instead.
        if (application.isMiniApp &&
                Services.Application.isSuperApp() &&
                Services.SuperApps.prototyping.isEnabled &&
                compatibility === RenderCompatibilityChecker.Result.PARTIALLY_COMPATIBLE)
            return LoadResult.warning(String.format(
                    Services.Strings.getResource(R.string.GXM_MetadataCompatibilityWarning),
                    currentMetadataVersion.toString(false), Version(RenderCompatibilityChecker.LAST_KNOWN_METADATA_VERSION).toString(false)))

        // UNKNOWN and NOT_COMPATIBLE both fall through to the error branch.
        return if (compatibility === RenderCompatibilityChecker.Result.FULLY_COMPATIBLE || compatibility === RenderCompatibilityChecker.Result.PARTIALLY_COMPATIBLE) {
            LoadResult.result(LoadResult.RESULT_OK)
        } else LoadResult.error(getErrorException(currentMetadataVersion))
    }

    fun isVersionCompatible(currentVersion: Version): RenderCompatibilityChecker.Result {
        // Each call builds a checker on the default version, LAST_KNOWN_METADATA_VERSION.
        val render = RenderCompatibilityChecker()
        val compatibility = render.isCompatibleWith(currentVersion)
        if (compatibility === RenderCompatibilityChecker.Result.PARTIALLY_COMPATIBLE) {
            // Because this always logs partial compatibility, the prototyping warning path in
            // checkApplication is both logged and returned.
            Services.Log.warning(String.format(
                    Services.Strings.getResource(R.string.GXM_MetadataCompatibilityWarning),
                    currentVersion.toString(false), Version(RenderCompatibilityChecker.LAST_KNOWN_METADATA_VERSION).toString(false)))
        }
        return compatibility
    }

    private fun getErrorException(currentMetadataVersion: Version?): Throwable {
        return IllegalStateException(String.format(
                Services.Strings.getResource(R.string.GXM_MetadataCompatibilityError),
                currentMetadataVersion?.toString(false)))
    }
}
