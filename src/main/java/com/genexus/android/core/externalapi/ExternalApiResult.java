package com.genexus.android.core.externalapi;

import com.genexus.android.core.base.metadata.expressions.Expression;

/** What an external API method answers: go on (with a value or not), wait for a later answer, or fail. */
public class ExternalApiResult {
	public enum Kind { SUCCESS_CONTINUE, SUCCESS_WAIT, FAILURE }

	public static final ExternalApiResult SUCCESS_CONTINUE = new ExternalApiResult(Kind.SUCCESS_CONTINUE, null);
	public static final ExternalApiResult SUCCESS_WAIT = new ExternalApiResult(Kind.SUCCESS_WAIT, null);
	public static final ExternalApiResult FAILURE = new ExternalApiResult(Kind.FAILURE, null);

	private final Kind mKind;
	private final Expression.Value mReturnValue;

	private ExternalApiResult(Kind kind, Expression.Value returnValue) {
		mKind = kind;
		mReturnValue = returnValue;
	}

	/** Goes on, with the value as the method's output. */
	public static ExternalApiResult success(Object value) {
		return new ExternalApiResult(Kind.SUCCESS_CONTINUE, Expression.Value.newValue(value));
	}

	public Kind getKind() {
		return mKind;
	}

	/** Null when the method gave no value. */
	public Expression.Value getReturnValue() {
		return mReturnValue;
	}
}
