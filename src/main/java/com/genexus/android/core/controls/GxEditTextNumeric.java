package com.genexus.android.core.controls;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * The numeric edit control. Its input filter limits what can be typed to the picture: an optional sign, up to
 * mNumberIntegerLengthLimit integer digits and up to the decimals' count after the '.'.
 */
public class GxEditTextNumeric extends EditText {
	private String mInputPicture = "";
	private int mNumberIntegerLengthLimit = 10;

	public GxEditTextNumeric(Context context) {
		super(context);
		setupInputFilterLength(10, 0, false, "ZZZZZZZZZ9");
	}

	private void setupInputFilterLength(int numberLength, int decimalsLength, boolean isSigned, String inputPicture) {
		mInputPicture = inputPicture;
		int inputType = InputType.TYPE_CLASS_NUMBER;
		if (decimalsLength > 0)
			inputType |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
		if (isSigned)
			inputType |= InputType.TYPE_NUMBER_FLAG_SIGNED;
		setInputType(inputType);

		String decimals = decimalsLength > 0 ? "(\\.\\d{0," + decimalsLength + "})?" : "";
		final Pattern allowed = Pattern.compile((isSigned ? "-?" : "") + "\\d{0," + mNumberIntegerLengthLimit + "}" + decimals);
		setFilters(new InputFilter[] { new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
				return allowed.matcher(result).matches() ? null : "";
			}
		} });
	}

	public String getInputPicture() {
		return mInputPicture;
	}
}
