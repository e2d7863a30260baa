package com.genexus.android.core.ui;

import com.genexus.android.core.base.metadata.expressions.Expression;

import java.util.List;

/** A control whose properties and methods the panel's actions reach by name (user controls implement it). */
public interface IGxControlRuntime {
	Expression.Value getPropertyValue(String name);

	void setPropertyValue(String name, Expression.Value value);

	Expression.Value callMethod(String name, List<Expression.Value> parameters);
}
