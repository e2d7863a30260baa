package com.genexus.android.core.usercontrols;

import android.content.Context;
import android.view.View;

import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.ui.Coordinator;

import java.util.HashMap;
import java.util.Map;

/** The user controls that modules register, created for the panels' controls that name them. */
public class UcFactory {
	private static final Map<String, UserControlDefinition> sControls = new HashMap<>();

	public static void addControl(UserControlDefinition definition) {
		sControls.put(definition.Name.toLowerCase(), definition);
	}

	/** Null when no control is registered under the name. */
	public static UserControlDefinition getControlDefinition(String name) {
		return name != null ? sControls.get(name.toLowerCase()) : null;
	}

	/** The view of the control's registered type; null when the type is not registered or fails to build. */
	public static View createControl(Context context, Coordinator coordinator, LayoutItemDefinition item) {
		UserControlDefinition definition = getControlDefinition(item.getControlType());
		if (definition == null) {
			Services.Log.error("User control '" + item.getControlType() + "' is not registered");
			return null;
		}
		try {
			return definition.ControlClass.getConstructor(Context.class, Coordinator.class, LayoutItemDefinition.class)
					.newInstance(context, coordinator, item);
		} catch (ReflectiveOperationException e) {
			Services.Log.error("User control '" + item.getControlType() + "' could not be created", e.getCause() != null ? e.getCause() : e);
			return null;
		}
	}
}
