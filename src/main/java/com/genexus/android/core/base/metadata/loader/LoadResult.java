package com.genexus.android.core.base.metadata.loader;

/**
 * The answer of the application load. Codes: 0 loaded, 1 update needed (data: the store or .apk URL),
 * 2 error (errorMessage), 3 invalid server URL, 4 loaded with a warning (data: the message).
 */
public class LoadResult {
	public static final int RESULT_OK = 0;
	public static final int RESULT_UPDATE_NEEDED = 1;
	public static final int RESULT_ERROR = 2;
	public static final int RESULT_INVALID_URL = 3;
	public static final int RESULT_WARNING = 4;

	private final int mCode;
	private final String mData;
	private final String mErrorMessage;

	private LoadResult(int code, String data, String errorMessage) {
		mCode = code;
		mData = data;
		mErrorMessage = errorMessage;
	}

	public static LoadResult result(int code) {
		return new LoadResult(code, null, null);
	}

	public static LoadResult error(Throwable error) {
		return new LoadResult(RESULT_ERROR, null, String.valueOf(error.getMessage()));
	}

	public static LoadResult warning(String message) {
		return new LoadResult(RESULT_WARNING, message, null);
	}

	public static LoadResult updateNeeded(String url) {
		return new LoadResult(RESULT_UPDATE_NEEDED, url, null);
	}

	public int getCode() {
		return mCode;
	}

	public String getData() {
		return mData;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
