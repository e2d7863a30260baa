/*
 * Starts the app and checks what the extender's Start event did to the panel's edit fields. It
 * then runs two extender methods on targets of the wrong kind and checks that each is refused with
 * a log line. Only the test starts the app; stop runs after it.
 */
package com.priritix.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.genexus.android.core.ui.Coordinator;
import com.priritix.EntryPanel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The extender on the started app's entry panel, whose Start event sets a hint and a numeric picture. */
@RunWith(RobolectricTestRunner.class)
public class WWPControlExtenderTest {
	private final EntryPanel mPanel = new EntryPanel();

	@After
	public void stop() {
		mPanel.stop();
	}

	@Test
	public void hintAndNumericPicture() throws Exception {
		Coordinator coordinator = mPanel.start().getCoordinator();
		assertEquals("Your name", ((EditText) coordinator.getControl("NameEdit")).getHint().toString());

		EditText amount = (EditText) coordinator.getControl("AmountEdit");
		// The amount picture allows at most seven integer digits and two decimals: eight digits or
		// three decimals leave the field empty, while 1234567.89 stays.
		amount.setText("12345678");
		assertEquals("", amount.getText().toString());
		amount.setText("1234567.891");
		assertEquals("", amount.getText().toString());
		amount.setText("1234567.89");
		assertEquals("1234567.89", amount.getText().toString());

		ShadowLog.clear();
		mPanel.run(new JSONObject().put("Control", "Extender").put("Method", "SetNumericPicture").put("Parameters", new JSONArray(new Object[] { "NameEdit", 4, 0, false, "ZZZ9" })),
				new JSONObject().put("Control", "Extender").put("Method", "SetHint").put("Parameters", new JSONArray(new Object[] { "Extender", "Hint" })));
		// Exactly two matching messages under the PririTix tag, one per method, since neither
		// NameEdit nor the extender itself is a kind of control these methods accept.
		assertTrue(ShadowLog.getLogsForTag("PririTix").stream().filter(log -> log.msg.equals("Invalid control type for: NameEdit")
				|| log.msg.equals("Invalid control type for: Extender")).count() == 2);
	}
}
