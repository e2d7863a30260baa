package com.genexus.android.api;

import android.content.Context;

import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.ui.Coordinator;

import java.util.ArrayList;
import java.util.List;

/** Events that external APIs raise (such as "OnShake"), delivered to the panels on screen. */
public class EventDispatcher {
	private static final List<Coordinator> sPanels = new ArrayList<>();

	public static synchronized void register(Coordinator panel) {
		if (!sPanels.contains(panel))
			sPanels.add(panel);
	}

	public static synchronized void unregister(Coordinator panel) {
		sPanels.remove(panel);
	}

	/** Runs "<source>.<event>" in each registered panel, on the UI thread. */
	public static void fireEvent(Context context, String sourceName, String eventName, List<?> parameters) {
		final List<Coordinator> panels;
		synchronized (EventDispatcher.class) {
			panels = new ArrayList<>(sPanels);
		}
		Services.Device.runOnUiThread(() -> {
			for (Coordinator panel : panels)
				panel.runEvent(sourceName + "." + eventName);
		});
	}
}
