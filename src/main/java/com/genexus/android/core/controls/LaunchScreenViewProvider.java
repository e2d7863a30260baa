package com.genexus.android.core.controls;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.genexus.android.R;

/**
 * The launch screen: the app's name and a progress wheel, shown at least DURATION_MS, then its listener is told,
 * unless another screen has replaced it by then.
 */
public class LaunchScreenViewProvider {
	public interface OnFinishListener {
		void onFinish();
	}

	public static final int DURATION_MS = 1000;

	private final Context mContext;
	private View mView;

	public LaunchScreenViewProvider(Context context) {
		mContext = context;
	}

	public View createView() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);
		TextView name = new TextView(mContext);
		name.setText(R.string.app_name);
		name.setTextSize(24);
		name.setTextColor(Color.DKGRAY);
		layout.addView(name);
		layout.addView(new ProgressBar(mContext));
		mView = layout;
		return layout;
	}

	public void start(OnFinishListener listener) {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			if (mView.getParent() != null)
				listener.onFinish();
		}, DURATION_MS);
	}
}
