package com.genexus.android.core.base.utils;

/** A version "Major.Minor.Patch[.Build]"; missing parts are 0. */
public class Version {
	public final int Major;
	public final int Minor;
	public final int Patch;
	public final int Build;

	public Version(String version) {
		String[] parts = version.trim().split("\\.");
		Major = getPart(parts, 0);
		Minor = getPart(parts, 1);
		Patch = getPart(parts, 2);
		Build = getPart(parts, 3);
	}

	private static int getPart(String[] parts, int index) {
		return index < parts.length && !parts[index].isEmpty() ? Integer.parseInt(parts[index]) : 0;
	}

	/** "Major.Minor.Patch", with ".Build" when asked for. */
	public String toString(boolean includeBuild) {
		String version = Major + "." + Minor + "." + Patch;
		return includeBuild ? version + "." + Build : version;
	}

	@Override
	public String toString() {
		return toString(true);
	}
}
