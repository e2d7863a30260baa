package com.genexus.android.core.base.metadata.theme;

import com.genexus.android.core.base.serialization.INodeObject;

/** A class of the app's theme: a name and its properties, from the theme metadata. */
public class ThemeClassDefinition {
	private final INodeObject mNode;

	public ThemeClassDefinition(INodeObject node) {
		mNode = node;
	}

	public String getName() {
		return mNode.optString("Name");
	}

	/** Null when the class has no such property. */
	public String optStringProperty(String name) {
		INodeObject properties = mNode.getNode("Properties");
		return properties != null ? properties.getString(name) : null;
	}
}
