package com.genexus.android.core.framework;

import android.content.Context;

/** A part of the app that registers its APIs and controls when the Application starts. */
public interface GenexusModule {
	void initialize(Context context);
}
