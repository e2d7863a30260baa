package com.genexus.android.core.externalapi;

/** An external API's name, as actions call it, and its class. */
public class ExternalApiDefinition {
	private final String mName;
	private final Class<? extends ExternalApi> mClass;

	public ExternalApiDefinition(String name, Class<? extends ExternalApi> apiClass) {
		mName = name;
		mClass = apiClass;
	}

	public String getName() {
		return mName;
	}

	public Class<? extends ExternalApi> getApiClass() {
		return mClass;
	}
}
