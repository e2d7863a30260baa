/*
 * Checks Build.TAGS first and then each fixed su path in turn, returning true at the first match;
 * nothing is cached, so every call reads them again.
 */
package com.priritix.deviceapis;

import android.os.Build;

import java.io.File;

/**
 * Looks for the usual signs of a rooted device: a build signed with test keys or an su binary in
 * one of the places root tools install it.
 */
public final class RootDetector {

	private static final String[] SU_PATHS = {
		"/system/app/Superuser.apk",
		"/sbin/su",
		"/system/bin/su",
		"/system/xbin/su",
		"/data/local/xbin/su",
		"/data/local/bin/su",
		"/system/sd/xbin/su",
		"/system/bin/failsafe/su",
		"/data/local/su",
		"/su/bin/su"
	};

	private RootDetector() {
	}

	public static boolean isDeviceRooted() {
		String buildTags = Build.TAGS;
		if (buildTags != null && buildTags.contains("test-keys"))
			return true;

		for (String path : SU_PATHS) {
			if (new File(path).exists())
				return true;
		}
		return false;
	}
}
