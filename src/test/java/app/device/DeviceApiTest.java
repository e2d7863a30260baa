/*
 * Calls device API methods by name through an EntryPanel whose activity each test gets in start
 * and releases in stop. Each check reads the returned string, the output of the last action, or
 * what Robolectric records on the activity, its window, the package manager, the sensors and the
 * log. conversions covers pure string methods, and screen covers display metrics, screenshots,
 * brightness, window flags and shake detection. system covers styles, user-control scrolling,
 * opening other apps, device facts and blob handling, and logHelper checks the messages written
 * under one shared tag.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.TextView;

import com.genexus.android.AppRunner;
import com.genexus.android.core.actions.ActionExecution;
import com.genexus.android.core.activities.GenexusActivity;
import com.genexus.android.core.usercontrols.UcFactory;
import com.priritix.EntryPanel;
import com.priritix.common.LogHelper;
import com.priritix.deviceapis.WWPChartUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Each DeviceApi method, called by the API's name as the started app's actions call it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceApiTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own panel.
	 */
	private final EntryPanel mPanel = new EntryPanel();
	private GenexusActivity mActivity;

	@Before
	public void start() throws Exception {
		// Every device call acts on the activity returned here, so start must run first.
		mActivity = mPanel.start();
	}

	@After
	public void stop() {
		mPanel.stop();
	}

	@Test
	public void conversions() {
		// Spaces become '+' and '&' becomes "%26", as in form encoding.
		assertEquals("a+b%26c", mPanel.device("UrlEncode", "a b&c"));
		assertEquals("255", mPanel.device("GetDecimalFromHex", "ff"));
		// Text that is not hex gives null rather than an error string.
		assertNull(mPanel.device("GetDecimalFromHex", "zz"));
		// The second argument is the width: 255 is "ff", padded on the left with zeros to four
		// digits and kept in lowercase.
		assertEquals("00ff", mPanel.device("GetHexFromDecimal", 255, 4));
		// The channel letter picks a pair of digits, so G of #ff8000 is the middle pair "80".
		assertEquals("80", mPanel.device("ParseHexColor", "#ff8000", "G"));
		// A three-digit color doubles each digit, so #f80 reads as #ff8800 and R is "ff".
		assertEquals("ff", mPanel.device("ParseHexColor", "#f80", "R"));
		// A letter that names no channel returns all six digits without the '#'.
		assertEquals("ff8000", mPanel.device("ParseHexColor", "#ff8000", "X"));
		assertEquals("ñ", mPanel.device("GetUnicode", "f1"));
		// Surrounding spaces are trimmed before the hex code point is read.
		assertEquals("\uf007", mPanel.device("GetUnicode", " f007 "));
		assertNull(mPanel.device("GetUnicode", "zz"));
	}

	@Test
	public void screen() throws Exception {
		float density = mActivity.getResources().getDisplayMetrics().density;
		// Pixels are dips times density, rounded, and the reverse divides; with a density of 2, 10
		// dips would be 20 pixels.
		assertEquals(String.valueOf(Math.round(10 * density)), mPanel.device("GetPixelsFromDips", 10));
		assertEquals(String.valueOf(Math.round(100 / density)), mPanel.device("GetDipsFromPixels", 100));
		assertEquals(String.valueOf(mActivity.getResources().getDisplayMetrics().widthPixels), mPanel.device("GetScreenWidth"));
		assertEquals(String.valueOf(mActivity.getResources().getDisplayMetrics().heightPixels), mPanel.device("GetScreenHeight"));
		// The call with no arguments and the call with two numbers must each write a file and
		// return its path.
		for (Object[] parameters : new Object[][] { {}, { 10, 20 } }) {
			File png = new File(mPanel.device("TakeScreenshot", parameters));
			// A PNG file starts with a signature whose second byte is 'P'.
			assertTrue(Files.readAllBytes(png.toPath())[1] == 'P');
		}

		AppOpsManager appOps = (AppOpsManager) mActivity.getSystemService(Context.APP_OPS_SERVICE);
		// Write-settings access is denied first, so the first set call can only open the system
		// screen that grants it.
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), mActivity.getPackageName(), AppOpsManager.MODE_ERRORED);
		Settings.System.putInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		mPanel.device("SetScreenBrightness", 40);
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(mActivity).getNextStartedActivity().getAction());
		// The setting still holds 255 after the denied call, and the reading is a percentage of
		// 255, so it reads as "100".
		assertEquals("100", mPanel.device("GetScreenBrightness"));
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), mActivity.getPackageName(), AppOpsManager.MODE_ALLOWED);
		// Once access is allowed, setting 50 and reading it back gives "50".
		mPanel.device("SetScreenBrightness", 50);
		assertEquals("50", mPanel.device("GetScreenBrightness"));

		// Both flags are checked through one mask, so each must be set or cleared along with the
		// other.
		int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SECURE;
		mPanel.device("TurnOffSleepMode");
		mPanel.device("TurnOffScreenRecording");
		assertEquals(flags, mActivity.getWindow().getAttributes().flags & flags);
		mPanel.device("TurnOnSleepMode");
		mPanel.device("TurnOnScreenRecording");
		assertEquals(0, mActivity.getWindow().getAttributes().flags & flags);

		SensorManager sensors = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
		// A shadow accelerometer is registered so that TurnOnShake has a sensor to listen to.
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// The panel's shake event writes "Shaken" into this label, so its text shows whether a
		// shake was detected.
		TextView shake = (TextView) mActivity.getCoordinator().getControl("Shake");
		mPanel.device("TurnOnShake");
		// Turning shake on twice must not leave two listeners.
		mPanel.device("TurnOnShake");
		assertEquals("only the latest listener hears the sensor", 1, shadowOf(sensors).getListeners().size());
		// A reading of 0, 9.8, 9.8 does not count as a shake; the 300 ms wait lets any posted work
		// run before the label is checked.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 9.8f, 9.8f }).build());
		AppRunner.waitFor(() -> false, 300);
		assertEquals("", shake.getText().toString());
		// A much larger first component does count, and the label changes once the event's action
		// has run on the looper.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 30, 9.8f, 9.8f }).build());
		assertTrue(AppRunner.waitFor(() -> "Shaken".equals(shake.getText().toString()), 2000));
		mPanel.device("TurnOffShake");
		assertFalse(shadowOf(sensors).getListeners().iterator().hasNext());
	}

	@Test
	public void system() throws Exception {
		// A value is looked up by class name and property name, and an unknown property or an
		// unknown class both give "".
		assertEquals("14", mPanel.device("GetStyleValue", "Attribute", "font-size"));
		assertEquals("sans-serif", mPanel.device("GetStyleValue", "Attribute", "font-family"));
		assertEquals("", mPanel.device("GetStyleValue", "Attribute", "Missing"));
		assertEquals("", mPanel.device("GetStyleValue", "Missing", "font-size"));

		// The flag text is read without regard to case, as "TRUE" shows, and it changes the shared
		// definition of the named user control.
		mPanel.device("ToggleAndroidUCScroll", "false", "SDPlusCalendar");
		assertFalse(UcFactory.getControlDefinition("SDPlusCalendar").IsScrollable);
		mPanel.device("ToggleAndroidUCScroll", "TRUE", "SDPlusCalendar");
		assertTrue(UcFactory.getControlDefinition("SDPlusCalendar").IsScrollable);
		// Through the chart utility API to the chart control's definition
		mPanel.device("ToggleAndroidChartsScroll", "false");
		assertFalse(UcFactory.getControlDefinition(WWPChartUtil.CHART_CONTROL_NAME).IsScrollable);
		mPanel.device("ToggleAndroidChartsScroll", "true");
		assertTrue(UcFactory.getControlDefinition(WWPChartUtil.CHART_CONTROL_NAME).IsScrollable);

		// An installed app with a launcher activity is faked in the package manager so
		// OpenApplication can resolve it.
		ActivityInfo info = new ActivityInfo();
		info.packageName = "com.example.other";
		info.name = "com.example.other.Main";
		shadowOf(mActivity.getPackageManager()).addOrUpdateActivity(info);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName other = new ComponentName(info.packageName, info.name);
		shadowOf(mActivity.getPackageManager()).addIntentFilterForActivity(other, launcher);
		// Given only a package, the app is started plainly and not for a result.
		mPanel.device("OpenApplication", "com.example.other");
		assertEquals(other, shadowOf(mActivity).getNextStartedActivity().getComponent());
		// Extra arguments make the call a request for a result: "k:v" is put as an extra, and
		// "x;y" names the result extras to read.
		mPanel.device("OpenApplication", "com.example.other", "k:v", "x;y");
		Intent started = shadowOf(mActivity).getNextStartedActivityForResult().intent;
		assertEquals("v", started.getStringExtra("k"));
		shadowOf(mActivity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("x", "1").putExtra("y", "2"));
		// The named result values are joined with ';' in the order named, giving "1;2".
		assertEquals("1;2", mPanel.lastOutput());
		// A value holding a colon stays whole, a pair without one is skipped, and no new task cancels the result.
		mPanel.device("OpenApplication", "com.example.other", "u:http://h;flag", "x");
		started = shadowOf(mActivity).getNextStartedActivityForResult().intent;
		assertEquals("http://h", started.getStringExtra("u"));
		assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		// Answering the request completes the waiting action before the next call.
		shadowOf(mActivity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("x", "1"));
		// A package with no launcher activity opens its store page instead.
		mPanel.device("OpenApplication", "com.example.missing");
		assertEquals(Uri.parse("market://details?id=com.example.missing"), shadowOf(mActivity).getNextStartedActivity().getData());

		// The build date comes back as a four-digit year, a month and a day, then a colon and two
		// more digits.
		assertTrue(mPanel.device("GetBuildDate").matches("\\d{4}-\\d\\d-\\d\\d:\\d\\d"));
		// The test device is not rooted, so the answer is the text "false".
		assertEquals("false", mPanel.device("DeviceIsRooted"));
		Settings.Global.putString(mActivity.getContentResolver(), Settings.Global.DEVICE_NAME, "Test phone");
		// The name is read from the global device-name setting.
		assertEquals("Test phone", mPanel.device("GetDeviceName"));

		File file = File.createTempFile("blob", ".txt");
		Files.write(file.toPath(), "hello".getBytes());
		// Encoding runs in the background, so the output is polled for up to five seconds; "hello"
		// encodes without line breaks to "aGVsbG8=".
		mPanel.device("BlobToBase64", file.getPath());
		assertTrue(AppRunner.waitFor(() -> mPanel.lastOutput() != null, 5000));
		assertEquals(Base64.encodeToString("hello".getBytes(), Base64.NO_WRAP), mPanel.lastOutput());
		// Encoding a missing file fails and stops the chain, so after a second the last action is
		// still BlobToBase64 and GetDeviceName never ran.
		mPanel.run(EntryPanel.action(EntryPanel.DEVICE_API, "BlobToBase64", "/missing/file"), EntryPanel.action(EntryPanel.DEVICE_API, "GetDeviceName"));
		AppRunner.waitFor(() -> false, 1000);
		assertEquals("BlobToBase64", ActionExecution.getLastAction().getMethodName());

		// A PDF picker is added to the faked app so that SelectBlob has something to start.
		IntentFilter picker = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT, "application/pdf");
		picker.addCategory(Intent.CATEGORY_OPENABLE);
		picker.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(mActivity.getPackageManager()).addIntentFilterForActivity(other, picker);
		for (int result : new int[] { Activity.RESULT_OK, Activity.RESULT_CANCELED }) {
			// The ".pdf" extension of the name sets the MIME type that is asked of the picker.
			mPanel.device("SelectBlob", "doc.pdf");
			started = shadowOf(mActivity).getNextStartedActivityForResult().intent;
			assertEquals("application/pdf", started.getType());
			shadowOf(mActivity).receiveResult(started, result, new Intent().setData(Uri.parse("content://docs/1")));
			// An accepted pick returns the picked URI, and a cancelled one leaves the output null.
			assertEquals(result == Activity.RESULT_OK ? "content://docs/1" : null, mPanel.lastOutput());
		}
	}

	@Test
	public void logHelper() throws Exception {
		ShadowLog.clear();
		// With no picker installed, SelectBlob returns null and logs that no application is
		// available.
		assertNull(mPanel.device("SelectBlob", "doc.pdf"));
		// Messages from other tags go out under the one shared tag with their own tag in brackets,
		// and debug lines do too.
		LogHelper.onLogMessage(5, "Map", "ready");
		LogHelper.logDebug("Map", "done");
		// Only the messages under that tag are kept, in the order they were written.
		List<String> logs = ShadowLog.getLogsForTag("PririTix").stream().map(log -> log.msg).collect(Collectors.toList());
		assertEquals(Arrays.asList("No application available", "[Map] ready", "[Map] done"), logs);
	}
}
