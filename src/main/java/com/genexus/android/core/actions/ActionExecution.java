package com.genexus.android.core.actions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.serialization.INodeCollection;
import com.genexus.android.core.base.serialization.INodeObject;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.externalapi.ExternalApi;
import com.genexus.android.core.externalapi.ExternalApiResult;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.ui.IGxControlRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an event's actions in order. An action is an external API call ({"Api", "Method", "Parameters", "Output"}),
 * a control method call ({"Control", "Method", "Parameters"}) or a property assignment ({"Control", "Property",
 * "Value"}). A parameter "{Control.Property}" is read from the panel's control. An API method that answers
 * SUCCESS_WAIT leaves the execution waiting: continueCurrent, cancelCurrent or an activity result ends the wait.
 */
public class ActionExecution {
	private static ActionExecution sWaiting;
	private static ApiAction sLastAction;

	private final Coordinator mCoordinator;
	private final INodeCollection mActions;
	private int mNext = 0;
	private ExternalApi mWaitingApi;
	private ApiAction mWaitingAction;
	private boolean mCancelled = false;

	public ActionExecution(Coordinator coordinator, INodeCollection actions) {
		mCoordinator = coordinator;
		mActions = actions;
	}

	public Coordinator getCoordinator() {
		return mCoordinator;
	}

	public void start() {
		executeNext();
	}

	/** The last API action run, for those who read its output. */
	public static ApiAction getLastAction() {
		return sLastAction;
	}

	private void executeNext() {
		while (!mCancelled && mNext < mActions.length()) {
			INodeObject action = mActions.getNode(mNext++);
			if (!execute(action))
				return;
		}
	}

	/** False when the execution stops here (it waits or fails). */
	private boolean execute(INodeObject action) {
		List<Object> parameters = getParameters(action);
		if (action.has("Api"))
			return executeApi(new ApiAction(this, action, parameters), false);

		View control = mCoordinator.getControl(action.optString("Control"));
		if (control == null) {
			Services.Log.error("Action on unknown control '" + action.optString("Control") + "'");
			return false;
		}
		if (action.has("Method")) {
			if (!(control instanceof IGxControlRuntime)) {
				Services.Log.error("Control '" + action.optString("Control") + "' has no methods");
				return false;
			}
			List<Expression.Value> values = new ArrayList<>();
			for (Object parameter : parameters)
				values.add(Expression.Value.newValue(parameter));
			((IGxControlRuntime) control).callMethod(action.optString("Method"), values);
			return true;
		}
		Expression.Value value = Expression.Value.newValue(evaluate(action.opt("Value")));
		if (control instanceof IGxControlRuntime)
			((IGxControlRuntime) control).setPropertyValue(action.optString("Property"), value);
		else if (control instanceof TextView)
			((TextView) control).setText(value.coerceToString());
		return true;
	}

	private boolean executeApi(ApiAction action, boolean again) {
		sLastAction = action;
		ExternalApi api = Services.Application.getExternalApiFactory().getInstance(action.getApiName(), action);
		if (api == null)
			return false;
		ExternalApiResult result = api.execute(action.getMethodName(), action.getParameters());
		return onResult(api, action, result);
	}

	private boolean onResult(ExternalApi api, ApiAction action, ExternalApiResult result) {
		if (result == null)
			result = ExternalApiResult.SUCCESS_CONTINUE;
		switch (result.getKind()) {
			case SUCCESS_WAIT:
				mWaitingApi = api;
				mWaitingAction = action;
				sWaiting = this;
				return false;
			case FAILURE:
				Services.Log.debug("Action " + action.getApiName() + "." + action.getMethodName() + " failed");
				mCancelled = true;
				return false;
			default:
				if (result.getReturnValue() != null)
					action.setOutputValue(result.getReturnValue());
				return true;
		}
	}

	private static ActionExecution waitingFor(ApiAction action) {
		ActionExecution execution = sWaiting;
		if (execution == null || (action != null && execution.mWaitingAction != action))
			return null;
		sWaiting = null;
		return execution;
	}

	/** Ends the action's wait: the next action runs (or, with repeat, the same action again). */
	public static void continueCurrent(Activity activity, boolean repeat, ApiAction action) {
		ActionExecution execution = waitingFor(action);
		if (execution == null)
			return;
		if (repeat && execution.executeApi(execution.mWaitingAction, true))
			execution.executeNext();
		else if (!repeat)
			execution.executeNext();
	}

	/** Ends the action's wait and the rest of its event. */
	public static void cancelCurrent(ApiAction action) {
		ActionExecution execution = waitingFor(action);
		if (execution != null) {
			Services.Log.debug("Action " + action.getApiName() + "." + action.getMethodName() + " cancelled");
			execution.mCancelled = true;
		}
	}

	/** The result of an activity that the waiting action started; false when no action waits for it. */
	public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ActionExecution execution = sWaiting;
		if (execution == null)
			return false;
		sWaiting = null;
		ApiAction action = execution.mWaitingAction;
		ExternalApiResult result = execution.mWaitingApi.afterActivityResult(requestCode, resultCode, data, action.getMethodName(), action.getParameters());
		if (execution.onResult(execution.mWaitingApi, action, result))
			execution.executeNext();
		return true;
	}

	private List<Object> getParameters(INodeObject action) {
		List<Object> parameters = new ArrayList<>();
		for (Object value : action.optValues("Parameters"))
			parameters.add(Expression.Value.newValue(evaluate(value)));
		return parameters;
	}

	/** A literal, or "{Control.Property}" read from the panel's control. */
	private Object evaluate(Object value) {
		if (value instanceof String && ((String) value).matches("\\{\\w+\\.\\w+\\}")) {
			String[] reference = ((String) value).substring(1, ((String) value).length() - 1).split("\\.");
			View control = mCoordinator.getControl(reference[0]);
			if (control instanceof IGxControlRuntime) {
				Expression.Value property = ((IGxControlRuntime) control).getPropertyValue(reference[1]);
				return property != null ? property : "";
			}
			if (control instanceof TextView)
				return ((TextView) control).getText().toString();
		}
		return value != null ? value : "";
	}
}
