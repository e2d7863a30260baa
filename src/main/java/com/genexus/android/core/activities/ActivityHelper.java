package com.genexus.android.core.activities;

import java.util.HashSet;
import java.util.Set;

public class ActivityHelper {
	private static final Set<Integer> sActionRequestCodes = new HashSet<>();

	/** The activity started with this request code answers the running action: its result goes back to it. */
	public static void registerActionRequestCode(int requestCode) {
		sActionRequestCodes.add(requestCode);
	}

	public static boolean isActionRequest(int requestCode) {
		return sActionRequestCodes.contains(requestCode);
	}
}
