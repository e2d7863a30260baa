package com.genexus.android.core.base.metadata;

import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.serialization.INodeCollection;
import com.genexus.android.core.base.serialization.INodeObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel, from its metadata file: its name, caption, controls in layout order, and its events, each a list of
 * actions under "<Control>.<Event>" (or "<Api>.<Event>" for an external API's events).
 */
public class PanelDefinition {
	private final INodeObject mNode;
	private final List<LayoutItemDefinition> mControls = new ArrayList<>();

	public PanelDefinition(INodeObject node) {
		mNode = node;
		INodeCollection controls = node.getCollection("Controls");
		if (controls != null) {
			for (INodeObject control : controls)
				mControls.add(new LayoutItemDefinition(control));
		}
	}

	public String getName() {
		return mNode.optString("Name");
	}

	public String getCaption() {
		return mNode.optString("Caption");
	}

	public List<LayoutItemDefinition> getControls() {
		return mControls;
	}

	public Iterable<String> getEventNames() {
		INodeObject events = mNode.getNode("Events");
		return events != null ? events.names() : new ArrayList<>();
	}

	/** The actions of the event; null when the panel does not handle it. */
	public INodeCollection getEvent(String name) {
		INodeObject events = mNode.getNode("Events");
		return events != null ? events.getCollection(name) : null;
	}
}
