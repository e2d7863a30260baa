package com.genexus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import com.genexus.android.core.actions.ActionExecution;
import com.genexus.android.core.activities.GenexusActivity;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.media.audio.AudioRecorderApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** External APIs as the started app's actions reach them by name. */
@RunWith(RobolectricTestRunner.class)
public class ExternalApiTest {
	/**
	 * The JSON member naming the API each action calls; every action is built by splicing it in.
	 */
	private static final String DEVICE = "\"Api\": \"PririTix_NativeMobile.PririTixNMUtils\"";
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

	private void run(String actions) {
		// The JSON array becomes an action collection that runs in order against the panel's
		// coordinator.
		new ActionExecution(mPanel.getCoordinator(), Services.Serializer.createCollection(actions)).start();
	}

	private String text(String control) {
		return ((TextView) mPanel.getCoordinator().getControl(control)).getText().toString();
	}

	@Test
	public void methodsByNameAndParameterCount() {
		// The outputs go into two of the panel's text controls, which serve only as places to read
		// results from.
		run("[{" + DEVICE + ", \"Method\": \"GetHexFromDecimal\", \"Parameters\": [255, 4], \"Output\": \"ScreenWidth\"},"
				+ "{" + DEVICE + ", \"Method\": \"urlencode\", \"Parameters\": [\"a b\"], \"Output\": \"Shake\"}]");
		// "urlencode" in lower case still finds UrlEncode.
		assertEquals("00ff", text("ScreenWidth"));
		assertEquals("a+b", text("Shake"));
		// No handler with one parameter: the action fails and the rest of the event does not run.
		run("[{" + DEVICE + ", \"Method\": \"GetHexFromDecimal\", \"Parameters\": [255], \"Output\": \"ScreenWidth\"},"
				+ "{" + DEVICE + ", \"Method\": \"UrlEncode\", \"Parameters\": [\"c d\"], \"Output\": \"Shake\"}]");
		// Both labels keep their earlier values, which shows that neither action of the failed
		// list wrote anything.
		assertEquals("00ff", text("ScreenWidth"));
		assertEquals("a+b", text("Shake"));
		// An unknown API name gives null rather than an error.
		assertNull(Services.Application.getExternalApiFactory().getInstance("No.Such.Api", null));
	}

	@Test
	public void activityResultGoesBackToTheWaitingAction() throws Exception {
		// A document picker app on the device
		ComponentName picker = new ComponentName("com.example.documents", "com.example.documents.Picker");
		shadowOf(mPanel.getPackageManager()).addActivityIfNotPresent(picker);
		IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT);
		filter.addCategory(Intent.CATEGORY_OPENABLE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("application/pdf");
		shadowOf(mPanel.getPackageManager()).addIntentFilterForActivity(picker, filter);

		run("[{" + DEVICE + ", \"Method\": \"SelectBlob\", \"Parameters\": [\"report.pdf\"], \"Output\": \"ScreenWidth\"},"
				+ "{" + DEVICE + ", \"Method\": \"UrlEncode\", \"Parameters\": [\"next action\"], \"Output\": \"Shake\"}]");
		// The picker is started for a result, and the second action has not run yet.
		Intent pick = shadowOf(mPanel).getNextStartedActivityForResult().intent;
		assertEquals("application/pdf", pick.getType());
		assertEquals("", text("Shake"));
		shadowOf(mPanel).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://docs/report.pdf")));
		// Delivering the result completes the waiting action and lets the next one run.
		assertEquals("content://docs/report.pdf", text("ScreenWidth"));
		assertEquals("next+action", text("Shake"));
	}

	@Test
	public void mediaRecorderModuleRegistersTheAudioRecorder() {
		assertTrue(Services.Application.getExternalApiFactory().getInstance("GeneXus.SD.Media.AudioRecorder", null) instanceof AudioRecorderApi);
	}
}
