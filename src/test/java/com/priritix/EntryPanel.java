/*
 * Starts the app under test against a local server and drives its entry panel by building action
 * JSON objects, serializing them into one collection and running it through the panel's
 * coordinator. The activity field is set only by start, so run, call and device need start first.
 * Call, device and lastOutput all read the output of the most recently run action, so they must be
 * used right after the run they refer to.
 */
package com.priritix;

import com.genexus.android.AppRunner;
import com.genexus.android.core.actions.ActionExecution;
import com.genexus.android.core.activities.GenexusActivity;
import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.services.Services;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

/** The started app's entry panel, for the extension's tests: runs actions on it as its events run them. */
public class EntryPanel {
	public static final String DEVICE_API = "PririTix_NativeMobile.PririTixNMUtils";

	private final AppRunner mRunner = new AppRunner();
	public GenexusActivity activity;

	public GenexusActivity start() throws Exception {
		mRunner.startServer(0);
		activity = AppRunner.entryScreen(AppRunner.launch(mRunner.getUrl()));
		return activity;
	}

	public void stop() {
		mRunner.stopServer();
	}

	/** Runs the actions (JSON objects) as one event of the panel. */
	public void run(JSONObject... actions) {
		// All actions go into one JSON array, so they run in order as a single event rather than
		// one event each.
		new ActionExecution(activity.getCoordinator(), Services.Serializer.createCollection(new JSONArray(Arrays.asList(actions)).toString())).start();
	}

	public static JSONObject action(String api, String method, Object... parameters) {
		try {
			// JSONObject.put declares a checked exception; it is wrapped here so callers passing
			// literal arguments need no try block.
			return new JSONObject().put("Api", api).put("Method", method).put("Parameters", new JSONArray(parameters));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Runs the API method as an action; its output, null when it gave none (or failed). */
	public Expression.Value call(String api, String method, Object... parameters) {
		run(action(api, method, parameters));
		return ActionExecution.getLastAction().getOutputValue();
	}

	public String device(String method, Object... parameters) {
		call(DEVICE_API, method, parameters);
		return lastOutput();
	}

	/** The output of the last API action run, null when it gave none. */
	public String lastOutput() {
		Expression.Value value = ActionExecution.getLastAction().getOutputValue();
		return value != null ? value.coerceToString() : null;
	}
}
