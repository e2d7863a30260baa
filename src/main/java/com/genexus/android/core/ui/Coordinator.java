package com.genexus.android.core.ui;

import android.app.Activity;
import android.view.View;

import com.genexus.android.core.actions.ActionExecution;
import com.genexus.android.core.base.metadata.PanelDefinition;
import com.genexus.android.core.base.serialization.INodeCollection;
import com.genexus.android.core.base.services.Services;

import java.util.LinkedHashMap;
import java.util.Map;

/** A panel's controls by name, and its event handling: a control's event runs the panel's actions for it. */
public class Coordinator {
	private final Activity mActivity;
	private final PanelDefinition mPanel;
	private final Map<String, View> mControls = new LinkedHashMap<>();

	public Coordinator(Activity activity, PanelDefinition panel) {
		mActivity = activity;
		mPanel = panel;
	}

	public Activity getActivity() {
		return mActivity;
	}

	public void addControl(String name, View control) {
		mControls.put(name.toLowerCase(), control);
	}

	/** Null when the panel has no control with that name. */
	public View getControl(String name) {
		return name != null ? mControls.get(name.toLowerCase()) : null;
	}

	public String getControlName(View control) {
		for (Map.Entry<String, View> entry : mControls.entrySet()) {
			if (entry.getValue() == control)
				return entry.getKey();
		}
		return null;
	}

	/** Runs the panel's "<control>.<event>"; false when the control is not in the panel or the event is not handled. */
	public boolean runControlEvent(View control, String eventName) {
		String name = getControlName(control);
		if (name == null) {
			Services.Log.warning("Event " + eventName + " from a control that is not in the panel");
			return false;
		}
		return runEvent(name + "." + eventName);
	}

	public boolean runEvent(String eventName) {
		INodeCollection actions = null;
		for (String event : eventNames()) {
			if (event.equalsIgnoreCase(eventName))
				actions = mPanel.getEvent(event);
		}
		Services.Log.debug("Event " + eventName + (actions != null ? "" : " (not handled)"));
		if (actions == null)
			return false;
		new ActionExecution(this, actions).start();
		return true;
	}

	private Iterable<String> eventNames() {
		return mPanel.getEventNames();
	}
}
