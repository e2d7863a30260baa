package com.genexus.android.core.externalapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.genexus.android.core.actions.ApiAction;
import com.genexus.android.core.base.services.Services;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the APIs that actions call by name. Each method is a handler registered under its name and
 * parameter count; execute picks the handler by both.
 */
public abstract class ExternalApi {
	public interface IMethodInvoker {
		ExternalApiResult invoke(List<Object> parameters);
	}

	private static final int PERMISSIONS_REQUEST_CODE = 700;

	private final ApiAction mAction;
	private final Map<String, MethodHandler> mHandlers = new HashMap<>();

	private static class MethodHandler {
		final IMethodInvoker invoker;
		final String[] requiredPermissions;
		final String[] requestedPermissions;

		MethodHandler(IMethodInvoker invoker, String[] requiredPermissions, String[] requestedPermissions) {
			this.invoker = invoker;
			this.requiredPermissions = requiredPermissions;
			this.requestedPermissions = requestedPermissions;
		}
	}

	public ExternalApi(ApiAction action) {
		mAction = action;
	}

	private static String getKey(String method, int parameterCount) {
		return method.toLowerCase() + "/" + parameterCount;
	}

	protected void addMethodHandler(String method, int parameterCount, IMethodInvoker invoker) {
		mHandlers.put(getKey(method, parameterCount), new MethodHandler(invoker, new String[0], new String[0]));
	}

	/**
	 * Like addMethodHandler; before the method runs, the required permissions that are not granted are
	 * requested from the user (the requested list), and the method then runs as the permissions stand.
	 */
	protected void addMethodHandlerRequestingPermissions(String method, int parameterCount, String[] requiredPermissions, String[] requestedPermissions, IMethodInvoker invoker) {
		mHandlers.put(getKey(method, parameterCount), new MethodHandler(invoker, requiredPermissions, requestedPermissions));
	}

	/** Runs the handler registered under the method's name and the number of parameters. */
	public ExternalApiResult execute(String method, List<Object> parameters) {
		if (parameters == null)
			parameters = new ArrayList<>();
		MethodHandler handler = mHandlers.get(getKey(method, parameters.size()));
		if (handler == null) {
			Services.Log.error(String.format("Method '%s' with %d parameters is not in %s", method, parameters.size(), getClass().getName()));
			return ExternalApiResult.FAILURE;
		}
		requestMissingPermissions(handler);
		return handler.invoker.invoke(parameters);
	}

	private void requestMissingPermissions(MethodHandler handler) {
		Activity activity = getActivity();
		if (activity == null)
			return;
		for (String permission : handler.requiredPermissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				Services.Log.debug("Requesting permissions for " + permission);
				activity.requestPermissions(handler.requestedPermissions, PERMISSIONS_REQUEST_CODE);
				return;
			}
		}
	}

	/**
	 * The answer of an activity that a method started for a result (its request code registered with
	 * ActivityHelper.registerActionRequestCode). Null when the API does not handle it.
	 */
	public ExternalApiResult afterActivityResult(int requestCode, int resultCode, Intent result, String method, List<Object> parameters) {
		return null;
	}

	public ApiAction getAction() {
		return mAction;
	}

	/** The activity of the action, or the one on screen. */
	public Activity getActivity() {
		if (mAction != null && mAction.getActivity() != null)
			return mAction.getActivity();
		return Services.Application.getCurrentActivity();
	}

	public Context getContext() {
		Activity activity = getActivity();
		return activity != null ? activity : Services.Application.getAppContext();
	}
}
