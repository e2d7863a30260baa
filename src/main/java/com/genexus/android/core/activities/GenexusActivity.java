package com.genexus.android.core.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.genexus.android.api.EventDispatcher;
import com.genexus.android.core.actions.ActionExecution;
import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.base.metadata.PanelDefinition;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.controls.GxEditTextNumeric;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.usercontrols.UcFactory;
import com.genexus.android.core.usercontrols.UserControlDefinition;

/**
 * A panel on screen (the entry screen shows the main panel): its controls from the panel's definition, in a
 * scrolling column, user controls created through UcFactory. Runs the panel's "Start" event once shown, and
 * routes the results of activities that actions started back to them.
 */
public class GenexusActivity extends Activity {
	public static final String EXTRA_PANEL = "Panel";

	private Coordinator mCoordinator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Services.Application.setCurrentActivity(this);
		GenexusApplication application = Services.Application.get();
		PanelDefinition panel = application.getMain();
		if (panel == null || (getIntent().hasExtra(EXTRA_PANEL) && !panel.getName().equalsIgnoreCase(getIntent().getStringExtra(EXTRA_PANEL)))) {
			Services.Log.error("Panel '" + getIntent().getStringExtra(EXTRA_PANEL) + "' is not loaded");
			finish();
			return;
		}
		setTitle(panel.getCaption());
		mCoordinator = new Coordinator(this, panel);
		setContentView(createContent(panel));
		EventDispatcher.register(mCoordinator);
		if (getIntent().getData() != null)
			Services.Log.debug("Panel opened by the link " + getIntent().getData());
		mCoordinator.runEvent("Start");
	}

	public Coordinator getCoordinator() {
		return mCoordinator;
	}

	private View createContent(PanelDefinition panel) {
		ScrollView scroll = new ScrollView(this);
		scroll.setBackgroundColor(Color.WHITE);
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		int padding = Services.Device.dipsToPixels(8);
		column.setPadding(padding, padding, padding, padding);
		scroll.addView(column);
		for (LayoutItemDefinition item : panel.getControls()) {
			View control = createControl(item);
			if (control == null)
				continue;
			mCoordinator.addControl(item.getName(), control);
			View container = control;
			if ("UserControl".equalsIgnoreCase(item.getType()))
				container = new UserControlContainer(this, control, UcFactory.getControlDefinition(item.getControlType()));
			column.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return scroll;
	}

	private View createControl(LayoutItemDefinition item) {
		String type = item.getType();
		if ("UserControl".equalsIgnoreCase(type))
			return UcFactory.createControl(this, mCoordinator, item);
		TextView control;
		if ("NumericEdit".equalsIgnoreCase(type))
			control = new GxEditTextNumeric(this);
		else if ("Edit".equalsIgnoreCase(type))
			control = new EditText(this);
		else
			control = new TextView(this);
		String caption = item.optStringProperty("Caption");
		if (caption != null)
			control.setText(caption);
		control.setTextColor(Color.BLACK);
		return control;
	}

	/**
	 * Holds a user control in the scrolling panel: when the control's definition is scrollable, the control keeps
	 * the gestures that start on it; otherwise the panel scrolls with them.
	 */
	private static class UserControlContainer extends FrameLayout {
		private final UserControlDefinition mDefinition;

		UserControlContainer(Context context, View control, UserControlDefinition definition) {
			super(context);
			mDefinition = definition;
			addView(control);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(mDefinition != null && mDefinition.IsScrollable);
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Services.Application.setCurrentActivity(this);
	}

	@Override
	protected void onDestroy() {
		if (mCoordinator != null)
			EventDispatcher.unregister(mCoordinator);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (ActivityHelper.isActionRequest(requestCode))
			ActionExecution.onActivityResult(requestCode, resultCode, data);
	}
}
