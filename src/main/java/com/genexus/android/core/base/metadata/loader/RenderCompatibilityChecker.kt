/*
 * Classifies a metadata version against a reference version, LAST_KNOWN_METADATA_VERSION unless
 * given. Major, minor and patch are compared in that order, and the first difference decides the
 * result.
 */
package com.genexus.android.core.base.metadata.loader

import com.genexus.android.core.base.utils.Version

class RenderCompatibilityChecker(private val renderMetadataVersion: String) {

    constructor() : this(LAST_KNOWN_METADATA_VERSION)

    fun isCompatibleWith(checkVersion: String?): Result {
        // A null or empty string is never parsed and yields UNKNOWN.
        val current = if (checkVersion.isNullOrEmpty()) null else Version(checkVersion)
        return isCompatibleWith(current)
    }

    fun isCompatibleWith(checkVersion: Version?): Result {
        if (checkVersion == null) return Result.UNKNOWN

        val lastKnown = Version(renderMetadataVersion)

        // Against "2.0.0", version 3.0.0 is NOT_COMPATIBLE and 1.9.5 is FULLY_COMPATIBLE, whatever
        // its minor and patch.
        if (checkVersion.Major > lastKnown.Major) return Result.NOT_COMPATIBLE
        if (checkVersion.Major < lastKnown.Major) return Result.FULLY_COMPATIBLE

        // Within the same major, a newer minor or patch is only partial. For example, 2.1.0 and
        // 2.0.1 give PARTIALLY_COMPATIBLE, while an equal 2.0.0 gives FULLY_COMPATIBLE.
        if (checkVersion.Minor > lastKnown.Minor) return Result.PARTIALLY_COMPATIBLE
        if (checkVersion.Minor < lastKnown.Minor) return Result.FULLY_COMPATIBLE

        return if (checkVersion.Patch > lastKnown.Patch) Result.PARTIALLY_COMPATIBLE else Result.FULLY_COMPATIBLE
    }

    companion object {
        const val LAST_KNOWN_METADATA_VERSION = "2.0.0"
    }

    enum class Result {
        FULLY_COMPATIBLE,
        PARTIALLY_COMPATIBLE,
        NOT_COMPATIBLE,
        UNKNOWN
    }
}
