package com.genexus.android.core.base.metadata.loader;

import com.genexus.android.core.base.serialization.INodeObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The versions file (<appentry>.android or <appentry>): metadata version, its timestamp, the main object and
 * theme, the metadata files the app uses, and when data is received ("Startup", "Background" or none).
 */
public class ApplicationVersionInfo {
	private final INodeObject mNode;

	private ApplicationVersionInfo(INodeObject node) {
		mNode = node;
	}

	public static ApplicationVersionInfo fromNodeObject(INodeObject node) {
		return new ApplicationVersionInfo(node);
	}

	/** Null when the file has none. */
	public String getMetadataVersion() {
		return mNode.getString("MetadataVersion");
	}

	public long getTimestamp() {
		try {
			return Long.parseLong(mNode.optString("Timestamp"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getMain() {
		return mNode.optString("Main");
	}

	public String getTheme() {
		return mNode.optString("Theme");
	}

	public String getDataReception() {
		return mNode.optString("DataReception");
	}

	public List<String> getFiles() {
		List<String> files = new ArrayList<>();
		for (Object file : mNode.optValues("Files"))
			files.add(String.valueOf(file));
		return files;
	}
}
