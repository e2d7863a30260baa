package com.genexus.android.core.base.metadata;

import com.genexus.android.core.base.utils.Version;

/** What the loaded metadata says of the application. */
public class ApplicationDefinition {
	private Version mMetadataVersion;

	/** Null until the metadata is loaded. */
	public Version getMetadataVersion() {
		return mMetadataVersion;
	}

	public void setMetadataVersion(Version version) {
		mMetadataVersion = version;
	}
}
