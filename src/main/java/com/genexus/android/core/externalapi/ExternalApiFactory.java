package com.genexus.android.core.externalapi;

import com.genexus.android.core.actions.ApiAction;
import com.genexus.android.core.base.services.Services;

import java.util.HashMap;
import java.util.Map;

/** The external APIs that modules register, created by name for the action that calls them. */
public class ExternalApiFactory {
	private static final Map<String, ExternalApiDefinition> sApis = new HashMap<>();

	public static void addApi(ExternalApiDefinition definition) {
		sApis.put(definition.getName().toLowerCase(), definition);
	}

	/** A new instance of the API registered under the name, for the action; null when none is. */
	public ExternalApi getInstance(String name, ApiAction action) {
		ExternalApiDefinition definition = sApis.get(name.toLowerCase());
		if (definition == null) {
			Services.Log.error("External API '" + name + "' is not registered");
			return null;
		}
		try {
			return definition.getApiClass().getConstructor(ApiAction.class).newInstance(action);
		} catch (ReflectiveOperationException e) {
			Services.Log.error("External API '" + name + "' could not be created", e);
			return null;
		}
	}
}
