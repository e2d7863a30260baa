package com.genexus.android.core.base.metadata.layout;

import com.genexus.android.core.base.serialization.INodeObject;

/**
 * A control of a panel, from the panel's metadata: its name, its type ("TextBlock", "Edit", "NumericEdit",
 * "UserControl"), the user control's registered name, its theme class and its properties.
 */
public class LayoutItemDefinition {
	private final INodeObject mNode;

	public LayoutItemDefinition(INodeObject node) {
		mNode = node;
	}

	public String getName() {
		return mNode.optString("Name");
	}

	public String getType() {
		return mNode.optString("Type");
	}

	/** The name the user control is registered under in UcFactory. */
	public String getControlType() {
		return mNode.optString("ControlType");
	}

	public String getThemeClassName() {
		return mNode.optString("Class");
	}

	/** Null when the control has no such property. */
	public String optStringProperty(String name) {
		INodeObject properties = mNode.getNode("Properties");
		return properties != null ? properties.getString(name) : null;
	}

	/** False when the control has no such property. */
	public boolean optBooleanProperty(String name) {
		String value = optStringProperty(name);
		return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
	}
}
