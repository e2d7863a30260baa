package com.genexus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.genexus.android.core.activities.GenexusActivity;
import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.init.StartupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The start chain's steps, each from the launcher activity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/**
	 * One runner serves each test, and the tests that loop start and stop its server themselves.
	 */
	private final AppRunner mRunner = new AppRunner();

	@After
	public void stop() {
		mRunner.stopServer();
	}

	private static String string(int id, Object... args) {
		// Formats app strings the way the app does, so messages are compared exactly as shown.
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	private static String screenText(StartupActivity activity) {
		// Collects every TextView's text, one per line and depth first, so a message can be found
		// anywhere on the screen.
		StringBuilder text = new StringBuilder();
		appendText(activity.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void appendText(View view, StringBuilder text) {
		if (view instanceof TextView)
			text.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				appendText(((ViewGroup) view).getChildAt(i), text);
	}

	private static TextView findText(View view, String text) {
		// Returns the first view, depth first, whose whole text matches exactly.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	private static boolean shows(ActivityController<StartupActivity> startup, String text) {
		// waitFor moves the looper clock, so delayed screens can appear within the 15 second
		// limit.
		return AppRunner.waitFor(() -> screenText(startup.get()).contains(text), 15000);
	}

	private static String versions(long timestamp, String version, String main, String reception) {
		// The version member is left out when null, so the app sees metadata that names no
		// version.
		return "{" + (version != null ? "\"MetadataVersion\": \"" + version + "\", " : "") + "\"Timestamp\": " + timestamp
				+ ", \"Main\": \"" + main + "\", \"Theme\": \"Theme\", \"Files\": [\"mainpanel\", \"theme\"], \"DataReception\": \"" + reception + "\"}";
	}

	@Test
	public void startEndsInOneEntryScreenInBothOrders() throws Exception {
		// Initialization first (fast server), then launch screen first (server slower than the launch screen).
		for (long delay : new long[] { 0, 1500 }) {
			mRunner.startServer(delay);
			ActivityController<StartupActivity> startup = AppRunner.launch(mRunner.getUrl());
			assertOneEntryScreen(startup);
			// The launcher finishes once it has handed over to the entry screen.
			assertTrue(startup.get().isFinishing());
			// Each pass needs its own server, so it is stopped before the next start.
			mRunner.stopServer();
		}
	}

	/** Runs what the main looper has, on the real clock only: a launch screen's second stays pending. */
	private static boolean showsAtOnce(ActivityController<StartupActivity> startup, String text) throws InterruptedException {
		// At most 150 passes of 20 ms, about three seconds of real time, while the looper's clock
		// never moves.
		for (int i = 0; i < 150 && !screenText(startup.get()).contains(text); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return screenText(startup.get()).contains(text);
	}

	private static void press(ActivityController<StartupActivity> startup, String text) throws InterruptedException {
		// The text must belong to a Button, or the cast fails.
		Button button = (Button) findText(startup.get().getWindow().getDecorView(), text);
		button.performClick();
		// About a second of real time runs only the tasks already due, so nothing delayed fires
		// during the press.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	private static void assertOneEntryScreen(ActivityController<StartupActivity> startup) {
		assertNotNull(AppRunner.entryScreen(startup));
		// entryScreen already took the first start, and two more seconds give a duplicate start
		// time to show up.
		AppRunner.waitFor(() -> false, 2000);
		assertNull("one finishApplicationLoad", AppRunner.startedBy(startup.get()));
	}

	@Test
	public void replacedLaunchScreenFinishesNoLoad() throws Exception {
		// The menu and the error screen replace the launch screen within its second; the user goes on at once.
		mRunner.startServer(0);
		// An unreachable URL brings up the URL menu with the incorrect-URL message.
		ActivityController<StartupActivity> menu = AppRunner.launch("http://localhost:1");
		assertTrue(showsAtOnce(menu, string(R.string.GXM_ServerUrlIncorrect)));
		((EditText) findText(menu.get().getWindow().getDecorView(), "http://localhost:1")).setText(mRunner.getUrl());
		// The field holding the bad URL has been given the server's URL, and Connect then starts
		// the load.
		press(menu, string(R.string.GXM_Connect));
		assertOneEntryScreen(menu);

		// Version 3.0.0 is refused, so the launcher shows the compatibility error naming that
		// version.
		mRunner.serve("metadata/priritixdemo.android", versions(2, "3.0.0", "MainPanel", ""));
		ActivityController<StartupActivity> error = AppRunner.launch(mRunner.getUrl());
		assertTrue(showsAtOnce(error, string(R.string.GXM_MetadataCompatibilityError, "3.0.0")));
		// A later timestamp with version 2.0.0 lets Retry load.
		mRunner.serve("metadata/priritixdemo.android", versions(3, "2.0.0", "MainPanel", ""));
		press(error, string(R.string.GXM_Retry));
		assertOneEntryScreen(error);
	}

	@Test
	public void metadataCompatibility() throws Exception {
		mRunner.startServer(0);
		int timestamp = 2;
		// No version, 2.0.0, 1.9.9 and 2.1.0 all load, and a missing version is reported as 1.0.0.
		for (String version : new String[] { null, "2.0.0", "1.9.9", "2.1.0" }) {
			ShadowLog.clear();
			// The timestamp rises with each serve, so every launch finds metadata newer than the
			// one before.
			mRunner.serve("metadata/priritixdemo.android", versions(timestamp++, version, "MainPanel", ""));
			assertNotNull(version, AppRunner.entryScreen(AppRunner.launch(mRunner.getUrl())));
			assertEquals(version != null ? version : "1.0.0", Services.Application.get().getDefinition().getMetadataVersion().toString(false));
			boolean warned = ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.WARN
					&& log.msg.equals(string(R.string.GXM_MetadataCompatibilityWarning, "2.1.0", "2.0.0")));
			// Only 2.1.0 logs the warning that names it together with 2.0.0.
			assertEquals("2.1.0".equals(version), warned);
		}
		mRunner.serve("metadata/priritixdemo.android", versions(timestamp, "3.0.0", "MainPanel", ""));
		// 3.0.0 does not load and shows the error screen instead.
		assertTrue(shows(AppRunner.launch(mRunner.getUrl()), string(R.string.GXM_MetadataCompatibilityError, "3.0.0")));
	}

	@Test
	public void dynamicServerUrl() throws Exception {
		mRunner.startServer(0);
		// A stored dynamic URL is used when the launch gives none.
		Services.Preferences.getCurrentAppPreferences("DynamicUrlPreference").setString("dynamicUrl", mRunner.getUrl());
		assertNotNull("the stored URL", AppRunner.entryScreen(AppRunner.launch(null)));

		Services.Preferences.getCurrentAppPreferences("DynamicUrlPreference").setString("dynamicUrl", "http://localhost:1");
		// A URL given at launch wins over the stored one and is stored in its place.
		assertNotNull("a new URL replaces the stored one", AppRunner.entryScreen(AppRunner.launch(mRunner.getUrl())));
		assertEquals(mRunner.getUrl(), Services.Preferences.getCurrentAppPreferences("DynamicUrlPreference").getString("dynamicUrl"));

		// An empty URL gives one message, and an unreachable or malformed URL gives another.
		assertTrue(shows(AppRunner.launch(""), string(R.string.GXM_ServerUrlEmpty)));
		assertTrue(shows(AppRunner.launch("http://localhost:1"), string(R.string.GXM_ServerUrlIncorrect)));
		assertTrue(shows(AppRunner.launch("not a url"), string(R.string.GXM_ServerUrlIncorrect)));

		GenexusApplication application = Services.Application.get();
		application.setUseDynamicUrl(false);
		application.setApiUri("http://localhost:1");
		// With dynamic URLs off and the fixed API address unreachable, the launcher shows a server
		// error rather than the incorrect-URL message.
		assertTrue(shows(AppRunner.launch(null), string(R.string.GXM_ServerUrlError)));
	}

	private static void install(ActivityController<StartupActivity> startup) {
		// The prompt can appear after background work, so the test waits up to 15 seconds for it
		// to show.
		assertTrue(AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(string(R.string.GXM_NewVersion), shadowOf(prompt).getMessage().toString());
		// Accepting the prompt starts the update.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void updateNeeded() throws Exception {
		mRunner.startServer(0);
		// A minimum version of 2 makes the launcher ask for an update, and the market link is
		// opened as it stands.
		mRunner.serve("priritixdemo.version", "{\"MinimumVersion\": 2, \"UpdateUrl\": \"market://details?id=com.genexus.android\"}");
		ActivityController<StartupActivity> startup = AppRunner.launch(mRunner.getUrl());
		install(startup);
		Intent store = shadowOf(startup.get()).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.genexus.android"), store.getData());

		// "{server}" in the update URL is replaced by the server's URL, so the package is
		// downloaded from the server.
		mRunner.serve("priritixdemo.version", "{\"MinimumVersion\": 2, \"UpdateUrl\": \"{server}/priritixdemo.apk\"}");
		ActivityController<StartupActivity> apk = AppRunner.launch(mRunner.getUrl());
		install(apk);
		assertTrue(AppRunner.waitFor(() -> AppRunner.startedBy(apk.get()) != null, 15000));
		Intent installer = AppRunner.startedBy(apk.get());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The downloaded package is handed to the installer through a file-provider URI.
		assertEquals("content://com.genexus.android.fileprovider/downloads/priritixdemo.apk", installer.getData().toString());

		mRunner.serve("priritixdemo.version", "{\"MinimumVersion\": 2, \"UpdateUrl\": \"{server}/missing.apk\"}");
		ActivityController<StartupActivity> failed = AppRunner.launch(mRunner.getUrl());
		install(failed);
		// A missing package ends the launcher with an update-error toast.
		assertTrue(AppRunner.waitFor(() -> failed.get().isFinishing(), 15000));
		assertEquals(string(R.string.GXM_UpdateError), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerMetadataIsDownloaded() throws Exception {
		mRunner.startServer(0);
		// A millisecond time: read as a 32-bit int it turns negative, older than the app's 1.
		mRunner.serve("metadata/priritixdemo.android", versions(1700000000000L, "2.0.0", "MainPanel", ""));
		// The downloaded panel's caption is "Downloaded", so the entry screen's title shows that
		// the new metadata was used.
		mRunner.serve("metadata/mainpanel", "{\"Name\": \"MainPanel\", \"Caption\": \"Downloaded\", \"Controls\": []}");
		ActivityController<StartupActivity> startup = AppRunner.launch(mRunner.getUrl());
		assertTrue(AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
		// The progress dialog tells the user that metadata is being updated.
		assertEquals(string(R.string.GXM_UpdatingMetadata), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		GenexusActivity entry = AppRunner.entryScreen(startup);
		assertEquals("Downloaded", entry.getTitle().toString());
	}

	@Test
	public void dataReceptionNotifies() throws Exception {
		mRunner.startServer(0);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		int timestamp = 2;
		for (boolean fail : new boolean[] { false, true }) {
			// The second pass removes the data file so that reception fails.
			if (fail)
				mRunner.serve("data/priritixdemo.json", null);
			// "Background" data reception makes the launcher receive data and report the outcome
			// through a notification.
			mRunner.serve("metadata/priritixdemo.android", versions(timestamp++, "2.0.0", "MainPanel", "Background"));
			ActivityController<StartupActivity> startup = AppRunner.launch(mRunner.getUrl());
			String result = string(fail ? R.string.GXM_ReceptionFailed : R.string.GXM_ReceptionCompleted);
			// Exactly one notification must carry the result text.
			assertTrue(AppRunner.waitFor(() -> shadowOf(notifications).size() == 1
					&& result.equals(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText()), 15000));
			// Counting from when the wait saw it, a success notice is still up 4 s later and gone
			// 1.5 s after that, while a failure notice lasts past 9 s and is gone 1.5 s after
			// that.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fail ? 9000 : 4000));
			assertEquals(1, shadowOf(notifications).size());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertEquals(0, shadowOf(notifications).size());
		}
	}

	@Test
	public void noMainObject() throws Exception {
		mRunner.startServer(0);
		mRunner.serve("metadata/priritixdemo.android", versions(2, "2.0.0", "Missing", ""));
		// A main object name that the metadata lacks gives a load error naming the server URL and
		// the application.
		assertTrue(shows(AppRunner.launch(mRunner.getUrl()), string(R.string.GXM_ApplicationLoadError, mRunner.getUrl(), "PririTixDemo")));

		mRunner.serve("metadata/priritixdemo.android", versions(3, "2.0.0", "MainPanel", ""));
		// A deep link carries the server URL as an encoded query parameter.
		Uri link = Uri.parse("priritix://open?serverUrl=" + Uri.encode(mRunner.getUrl()));
		ActivityController<StartupActivity> startup = Robolectric.buildActivity(StartupActivity.class,
				new Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), StartupActivity.class)).setup();
		assertTrue(AppRunner.waitFor(() -> AppRunner.startedBy(startup.get()) != null, 15000));
		// The link reaches the started activity as its data.
		assertEquals(link, AppRunner.startedBy(startup.get()).getData());
	}
}
