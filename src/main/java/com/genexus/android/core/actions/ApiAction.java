package com.genexus.android.core.actions;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.serialization.INodeObject;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.ui.IGxControlRuntime;

import java.util.List;

/**
 * An action that calls an external API's method by name: {"Api": ..., "Method": ..., "Parameters": [...],
 * "Output": "<control>"}. Its output value goes into the output control.
 */
public class ApiAction {
	private final ActionExecution mExecution;
	private final INodeObject mDefinition;
	private final List<Object> mParameters;
	private Expression.Value mOutputValue;

	ApiAction(ActionExecution execution, INodeObject definition, List<Object> parameters) {
		mExecution = execution;
		mDefinition = definition;
		mParameters = parameters;
	}

	ActionExecution getExecution() {
		return mExecution;
	}

	public String getApiName() {
		return mDefinition.optString("Api");
	}

	public String getMethodName() {
		return mDefinition.optString("Method");
	}

	public List<Object> getParameters() {
		return mParameters;
	}

	public Activity getActivity() {
		return mExecution.getCoordinator().getActivity();
	}

	public Expression.Value getOutputValue() {
		return mOutputValue;
	}

	public void setOutputValue(Expression.Value value) {
		mOutputValue = value;
		String output = mDefinition.optString("Output");
		if (output.isEmpty() || value == null)
			return;
		Coordinator coordinator = mExecution.getCoordinator();
		View control = coordinator.getControl(output);
		if (control instanceof IGxControlRuntime)
			((IGxControlRuntime) control).setPropertyValue("Value", value);
		else if (control instanceof TextView)
			((TextView) control).setText(value.coerceToString());
	}
}
