package com.genexus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.genexus.android.api.EventDispatcher;
import com.genexus.android.core.activities.GenexusActivity;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.controls.GxEditTextNumeric;
import com.genexus.android.core.usercontrols.UcFactory;
import com.priritix.controls.SDPlusCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

/** The entry panel's controls: user controls from the module, control events into the panel. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
	private final AppRunner mRunner = new AppRunner();
	private GenexusActivity mPanel;

	@Before
	public void start() throws Exception {
		mRunner.startServer(0);
		mPanel = AppRunner.entryScreen(AppRunner.launch(mRunner.getUrl()));
	}

	@After
	public void stop() {
		mRunner.stopServer();
	}

	private String text(String control) {
		return ((TextView) mPanel.getCoordinator().getControl(control)).getText().toString();
	}

	@Test
	public void controlEventsRunThePanelsActions() {
		// Calendar1 must be the module's SDPlusCalendar, so the events checked come from that
		// control.
		View calendar = mPanel.getCoordinator().getControl("Calendar1");
		assertTrue(calendar instanceof SDPlusCalendar);
		// The forward button moves the calendar to the next month, and the panel's action writes
		// the shown month as JSON into DisplayedMonth once the looper runs.
		calendar.findViewById(com.applandeo.materialcalendarview.R.id.forwardButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("{\"Year\":2027,\"Month\":1,\"Day\":1}", text("DisplayedMonth"));

		// Fires the API's OnShake event with no parameters, as the shake listener would.
		EventDispatcher.fireEvent(mPanel, "PririTix_NativeMobile.PririTixNMUtils", "OnShake", Collections.emptyList());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Shaken", text("Shake"));
	}

	@Test
	public void numericEditLimitsWhatIsTyped() {
		// The panel's Start event set the picture through WWPControlExtender: 10 long, 2 decimals.
		GxEditTextNumeric amount = (GxEditTextNumeric) mPanel.getCoordinator().getControl("AmountEdit");
		// The picture ZZZZZZ9.99 allows seven integer digits and two decimals.
		assertEquals("ZZZZZZ9.99", amount.getInputPicture());
		amount.setText("1234567.891");
		// Three decimals break the picture, so the text is refused and the field stays empty.
		assertEquals("", amount.getText().toString());
		amount.setText("12345678");
		// Eight integer digits are one more than the picture allows.
		assertEquals("", amount.getText().toString());
		amount.setText("1234567.89");
		assertEquals("1234567.89", amount.getText().toString());
		assertEquals("Your name", ((EditText) mPanel.getCoordinator().getControl("NameEdit")).getHint().toString());
	}

	private static boolean panelMayScroll(ViewGroup scroll) throws Exception {
		// Reflection reads ViewGroup's private flags, where requestDisallowInterceptTouchEvent
		// leaves its mark.
		Field flags = ViewGroup.class.getDeclaredField("mGroupFlags");
		flags.setAccessible(true);
		return ((int) flags.get(scroll) & 0x80000) == 0; // FLAG_DISALLOW_INTERCEPT
	}

	@Test
	public void scrollableControlsKeepTheirGestures() throws Exception {
		View calendar = mPanel.getCoordinator().getControl("Calendar1");
		// The scroll view is three parents above the calendar.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) calendar.getParent()).getParent().getParent();
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
		((ViewGroup) calendar.getParent()).dispatchTouchEvent(down);
		// A down touch on a scrollable control asks its parents not to intercept, so the panel's
		// scroll stops taking the gesture.
		assertTrue(!panelMayScroll(scroll));

		// With the definition marked not scrollable, the same touch leaves the scroll free to
		// intercept.
		UcFactory.getControlDefinition("SDPlusCalendar").IsScrollable = false;
		((ViewGroup) calendar.getParent()).dispatchTouchEvent(down);
		assertTrue(panelMayScroll(scroll));
		// The definition is shared, so its flag is set back for later tests.
		UcFactory.getControlDefinition("SDPlusCalendar").IsScrollable = true;
	}
}
