package com.genexus.android.core.base.metadata.loader;

/** One step of loading the application's metadata. */
public interface MetadataLoadStep {
	void load();
}
