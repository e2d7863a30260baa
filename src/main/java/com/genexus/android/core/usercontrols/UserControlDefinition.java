package com.genexus.android.core.usercontrols;

import android.view.View;

/**
 * A user control type as a module registers it: its name in the panels' metadata and its view class, which has a
 * (Context, Coordinator, LayoutItemDefinition) constructor.
 */
public class UserControlDefinition {
	public final String Name;
	public final Class<? extends View> ControlClass;
	/** Whether the control keeps its touch gestures (scrolls by itself) inside a scrolling panel. */
	public boolean IsScrollable = true;

	public UserControlDefinition(String name, Class<? extends View> controlClass) {
		Name = name;
		ControlClass = controlClass;
	}
}
