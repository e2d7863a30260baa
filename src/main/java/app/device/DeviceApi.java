/*
 * Exposes device, screen, conversion and system utilities as named methods of an external API,
 * which the constructor registers with addMethodHandler under a name and a parameter count. Each
 * handler returns a result that either carries an output value, lets the action continue, reports
 * failure, or (SUCCESS_WAIT) pauses the action until something finishes it later. SelectBlob and
 * OpenApplication start other activities with request codes 909 and 919, and afterActivityResult
 * turns their replies into the method's output. BlobToBase64 instead resumes or cancels the paused
 * action from an AsyncTask. The static fields shakeListener and pendingExtraNames hold state that
 * lives between calls and is shared by every instance.
 */
package app.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import com.genexus.android.api.EventDispatcher;
import com.genexus.android.core.actions.ActionExecution;
import com.genexus.android.core.actions.ApiAction;
import com.genexus.android.core.activities.ActivityHelper;
import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.externalapi.ExternalApi;
import com.genexus.android.core.externalapi.ExternalApiResult;
import com.genexus.android.core.usercontrols.UcFactory;
import com.genexus.android.core.usercontrols.UserControlDefinition;
import com.priritix.common.ImageUtils;
import com.priritix.common.LogHelper;
import com.priritix.common.Utils;
import com.priritix.deviceapis.RootDetector;
import com.priritix.deviceapis.ShakeListener;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceApi extends ExternalApi {

	/**
	 * Static, so it is shared by every instance: TurnOnShake replaces it with a new listener on
	 * each call, and TurnOffShake only detaches the callback of the most recent one.
	 */
	private static ShakeListener shakeListener;

	public DeviceApi() {
		this(null);
	}

	/**
	 * The three groups register disjoint names; OpenApplication and TakeScreenshot are each
	 * registered twice with different parameter counts, and both registrations reach the same
	 * handler.
	 */
	public DeviceApi(ApiAction action) {
		super(action);
		registerScreenMethods();
		registerConversionMethods();
		registerSystemMethods();
	}

	public static Uri getIntentUri(Intent intent) {
		if (intent == null || intent.getData() == null) {
			Services.Log.debug("Intent or its data was null.");
			return null;
		}
		Uri uri = intent.getData();
		if (uri.getScheme() == null)
			uri = Uri.parse("file://" + uri.toString());
		return uri;
	}

	/**
	 * Tries Settings.Global, then System, then Secure, moving on whenever the value is null or
	 * empty. Any exception is swallowed and the value reached so far is returned, which may be
	 * null.
	 */
	private String getSystemSetting(String key) {
		String result = null;
		try {
			result = Settings.Global.getString(getContext().getContentResolver(), key);
			if (result == null || result.isEmpty())
				result = Settings.System.getString(getContext().getContentResolver(), key);
			if (result == null || result.isEmpty())
				result = Settings.Secure.getString(getContext().getContentResolver(), key);
		} catch (Exception ex) {
		}
		return result;
	}

	private void registerConversionMethods() {
		// Parses base 16 into an int: "ff" gives 255 and "1A" gives 26. Values above 7fffffff,
		// such as "80000000", overflow and produce FAILURE.
		IMethodInvoker getDecimalFromHex = params -> {
			try {
				int result = Integer.parseInt(params.get(0).toString(), 16);
				return ExternalApiResult.success(result);
			} catch (Exception ex) {
				return ExternalApiResult.FAILURE;
			}
		};

		// Integer.toHexString gives lowercase digits and two's complement for negatives, so -1
		// becomes "ffffffff"; Utils.fillWith0 is called only when the hex is shorter than the
		// requested length.
		IMethodInvoker getHexFromDecimal = params -> {
			try {
				int number = Integer.parseInt(params.get(0).toString());
				int lenght = Integer.parseInt(params.get(1).toString());
				String value = Integer.toHexString(number);
				if (value.length() < lenght)
					value = Utils.fillWith0(value, lenght);
				return ExternalApiResult.success(value);
			} catch (Exception ex) {
				return ExternalApiResult.FAILURE;
			}
		};

		// The channel letter is looked up in "RGBA" to get an index from 0 to 3, and an empty
		// channel string matches index 0. A value of two characters or fewer, or an unknown
		// channel, is returned with only the '#' stripped.
		IMethodInvoker parseHexColor = params -> {
			try {
				String value = params.get(0).toString().trim();
				if (value.startsWith("#"))
					value = value.substring(1);

				String sequence = "RGBA";
				String requiredColorStr = params.get(1).toString().trim();
				int requiredColor = sequence.indexOf(requiredColorStr.toUpperCase());
				if (value.length() > 2 && requiredColor != -1) {
					// Short forms (#RGB, #RGBA) use one digit per channel
					int size = value.length() < 5 ? 1 : 2;
					// With two digits per channel, "#1A2B3C" and "G" give start 2 and "2B". With
					// one digit, "#F80" and "B" give "0", doubled to "00".
					int start = requiredColor * size;
					// A channel past the end of the value, such as alpha in a six-digit "#1A2B3C"
					// (start 6, needs 8 characters), is treated as fully opaque "ff".
					if (value.length() < (start + size))
						value = "ff";
					else {
						value = value.substring(start, start + size);
						if (size == 1)
							value = value + value;
					}
				}
				return ExternalApiResult.success(value);
			} catch (Exception ex) {
				return ExternalApiResult.FAILURE;
			}
		};

		// On error this handler logs and lets the action continue rather than reporting FAILURE as
		// the other conversions do.
		IMethodInvoker getUnicode = params -> {
			try {
				String value = params.get(0).toString().trim();
				return ExternalApiResult.success(Utils.getUnicode(value));
			} catch (Exception ex) {
				Services.Log.error(ex);
			}
			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		// URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c", with spaces turned into '+'
		// rather than "%20".
		addMethodHandler("UrlEncode", 1, params -> {
			try {
				String parameter = params.get(0).toString();
				String result = URLEncoder.encode(parameter, "UTF-8");
				return ExternalApiResult.success(result);
			} catch (Exception ex) {
				return ExternalApiResult.FAILURE;
			}
		});
		addMethodHandler("GetDecimalFromHex", 1, getDecimalFromHex);
		addMethodHandler("GetHexFromDecimal", 2, getHexFromDecimal);
		addMethodHandler("ParseHexColor", 2, parseHexColor);
		addMethodHandler("GetUnicode", 1, getUnicode);
	}

	private void registerSystemMethods() {
		/*
		 * Returns a property of a theme class. If the property is not found and its name
		 * contains '-', the name with '_' instead is tried.
		 */
		IMethodInvoker getStyleValue = params -> {
			String styleValue = null;
			// Missing, null or empty arguments, or an unknown theme class, all fall through to an
			// empty string. For example, "font-size" is retried as "font_size".
			if (params.size() > 1 && params.get(0) != null && params.get(1) != null) {
				String pageStyle = params.get(0).toString();
				String styleProperty = params.get(1).toString();
				if (!pageStyle.isEmpty() && !styleProperty.isEmpty()) {
					ThemeClassDefinition classDefinition = Services.Themes.getThemeClass(pageStyle);
					if (classDefinition != null) {
						styleValue = classDefinition.optStringProperty(styleProperty);
						if (styleValue == null || styleValue.isEmpty()) {
							if (styleProperty.contains("-")) {
								styleProperty = styleProperty.replace("-","_");
								styleValue = classDefinition.optStringProperty(styleProperty);
							}
						}
					}
				}
			}
			if (styleValue == null) {
				styleValue = "";
			}
			return ExternalApiResult.success(styleValue);
		};

		// With two arguments (ToggleAndroidUCScroll), sets IsScrollable on the named user control
		// definition, enabling it only for "true" in any case. With one argument
		// (ToggleAndroidChartsScroll), it forwards the whole call to the chart utility API.
		IMethodInvoker toggleAndroidChartsScroll  = params -> {
			if (params.size() > 1 && params.get(0) != null && params.get(1) != null) {
				String toggle = params.get(0).toString();
				String controlID = params.get(1).toString();

				UserControlDefinition controlDefinition = UcFactory.getControlDefinition(controlID);

				if (toggle.equalsIgnoreCase("true")) {
					controlDefinition.IsScrollable = true;
				}
				else {
					controlDefinition.IsScrollable = false;
				}
			}
			else { // Delegates to the chart utility API
				ExternalApi externalApiInstance = Services.Application.getExternalApiFactory().getInstance("PririTix_NativeMobile.WWPChartUtil", getAction());
				externalApiInstance.execute("ToggleAndroidChartsScroll", params);
			}
			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		IMethodInvoker openApplication = params -> {
			try {
				String packageName = null;
				List<String[]> intentKeyVals = new ArrayList<>();
				List<String> intentExtraNames = new ArrayList<>();

				if (params != null && !params.isEmpty()) {
					packageName = params.get(0).toString().trim();
					if (params.size() > 2) {
						String paramString = params.get(1).toString().trim();
						String[] keyVals = paramString.split(";");
						for (String keyVal : keyVals) {
							String[] keyValArr = keyVal.split(":", 2);
							if (keyValArr.length == 2)
								intentKeyVals.add(keyValArr);
						}

						// The third string lists names of string extras to read back from the
						// launched app's result. Names are checked for blankness after trimming
						// but are stored untrimmed.
						paramString = params.get(2).toString().trim();
						keyVals = paramString.split(";");
						for (String extraKeyName : keyVals) {
							if (!extraKeyName.trim().isEmpty()) {
								intentExtraNames.add(extraKeyName);
							}
						}
					}
				}

				if (packageName != null && !packageName.isEmpty()) {
					Activity activity = getActivity();
					// A false return means the app was started for a result, so the action waits
					// until afterActivityResult supplies the output. Exceptions are logged and the
					// action continues.
					if (!openApplication(activity, packageName, intentKeyVals, intentExtraNames))
						return ExternalApiResult.SUCCESS_WAIT;
				} else {
					Services.Log.error("Package cannot be empty");
				}
			} catch (Exception e) {
				Services.Log.error(e);
			}
			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		IMethodInvoker getBuildDate = params -> {
			String dateBuild = "";
			try {
				Context context = getContext();
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				// PackageInfo.lastUpdateTime is the install or last update time of this app's
				// package; the pattern keeps the date plus the hour. Any failure leaves an empty
				// string.
				dateBuild = new SimpleDateFormat("yyyy-MM-dd:HH", Locale.getDefault()).format(packageInfo.lastUpdateTime);
			} catch (Exception e) {

			}
			return ExternalApiResult.success(dateBuild);
		};

		IMethodInvoker deviceIsRooted = params -> {
			return ExternalApiResult.success(Expression.Value.newBoolean(RootDetector.isDeviceRooted()));
		};

		// Falls back through the global device name (API 25 and above), the bluetooth_name and
		// lock_screen_owner_info settings, and finally the Bluetooth adapter's name. A missing
		// adapter is caught, and the result is an empty string when nothing is found.
		IMethodInvoker getDeviceName = params -> {
			String deviceName = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
				deviceName = getSystemSetting(Settings.Global.DEVICE_NAME);
			}
			if (deviceName == null || deviceName.trim().isEmpty()) {
				deviceName = getSystemSetting("bluetooth_name");
			}
			if (deviceName == null || deviceName.trim().isEmpty()) {
				deviceName = getSystemSetting("lock_screen_owner_info");
			}
			if (deviceName == null || deviceName.trim().isEmpty()) {
				try {
					deviceName = BluetoothAdapter.getDefaultAdapter().getName();
				} catch (Exception e) {

				}
			}
			if (deviceName == null) {
				deviceName = "";
			}
			return ExternalApiResult.success(deviceName);
		};

		// Returns SUCCESS_WAIT at once; BlobToBase64Task later continues the action with the
		// Base64 text or cancels it.
		IMethodInvoker blobToBase64 = (params) -> {
			try {
				String url = params.get(0).toString();

				new BlobToBase64Task().execute(url);
				return ExternalApiResult.SUCCESS_WAIT;
			} catch (Exception e) {
				return ExternalApiResult.FAILURE;
			}
		};

		// The MIME type becomes PDF whenever the argument contains "pdf" anywhere, so both
		// "report.pdf" and "pdfs.zip" match; otherwise any type is allowed.
		IMethodInvoker selectBlob = (params) -> {
			try {
				String type = "*/*";

				String filename = params.get(0).toString();

				if (filename.contains("pdf"))
					type = "application/pdf";

				Activity activity = getActivity();
				// The request code is registered before the picker starts so that its result is
				// routed back to afterActivityResult, which returns the chosen URI.
				ActivityHelper.registerActionRequestCode(909);
				Intent intent =
					new Intent(getOpenDocumentAction());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
					intent.setType(type);
					intent.addCategory(Intent.CATEGORY_OPENABLE);

				// Returns FAILURE instead of waiting when no installed activity can handle the
				// intent, because no result would ever arrive.
				if (intent.resolveActivity(activity.getPackageManager()) == null) {
					LogHelper.logError("No application available");
					return ExternalApiResult.FAILURE;
				}

				activity.startActivityForResult(intent,909);
				return ExternalApiResult.SUCCESS_WAIT;
			} catch (Exception e) {
				return ExternalApiResult.FAILURE;
			}
		};

		addMethodHandler("ToggleAndroidChartsScroll", 1, toggleAndroidChartsScroll);
		addMethodHandler("ToggleAndroidUCScroll", 2, toggleAndroidChartsScroll);
		// With one parameter, params.size() > 2 is false, so no extras are sent and none are read
		// back.
		addMethodHandler("OpenApplication", 1, openApplication);
		addMethodHandler("OpenApplication", 3, openApplication);
		addMethodHandler("GetBuildDate", 0, getBuildDate);
		addMethodHandler("DeviceIsRooted", 0, deviceIsRooted);
		addMethodHandler("GetDeviceName", 0, getDeviceName);
		addMethodHandler("BlobToBase64",1,blobToBase64);
		addMethodHandler("SelectBlob", 1, selectBlob);
		addMethodHandler("GetStyleValue", 2, getStyleValue);
	}

	/**
	 * Written by openApplication and read in afterActivityResult for request code 919. Because it
	 * is static, a second launch before the first result arrives overwrites the names.
	 */
	private static List<String> pendingExtraNames;

	/**
	 * Intent action for the SelectBlob method.
	 */
	private static String getOpenDocumentAction() {
		return Build.MANUFACTURER.equals("Xiaomi") ? Intent.ACTION_GET_CONTENT : Intent.ACTION_OPEN_DOCUMENT;
	}


	private void registerScreenMethods() {

		// Conversions delegate to Services.Device; a non-integer argument produces FAILURE.
		IMethodInvoker getPixelsFromDips = params -> {
			try {
				int dips = Integer.parseInt(params.get(0).toString());
				int pixels = Services.Device.dipsToPixels(dips);
				return ExternalApiResult.success(pixels);
			} catch (Exception ex) {
				;
			}
			return ExternalApiResult.FAILURE;
		};

		IMethodInvoker getDipsFromPixels = params -> {
			try {
				int pixels = Integer.parseInt(params.get(0).toString());
				int dips = Services.Device.pixelsToDips(pixels);
				return ExternalApiResult.success(dips);
			} catch (Exception ex) {
				;
			}
			return ExternalApiResult.FAILURE;
		};

		IMethodInvoker getScreenWidth = params -> {
			try {
				int width = Services.Device.getScreenWidth();
				return ExternalApiResult.success(width);
			} catch (Exception ex) {
				;
			}
			return ExternalApiResult.FAILURE;
		};

		IMethodInvoker getScreenHeight = params -> {
			try {
				int height = Services.Device.getScreenHeight();
				return ExternalApiResult.success(height);
			} catch (Exception ex) {
				;
			}
			return ExternalApiResult.FAILURE;
		};

		// Both capture values start at zero and are replaced only in the two-parameter form. If
		// the second number fails to parse, the first one already parsed is kept. The decor view
		// is captured and the handler returns the path of the saved temporary image.
		IMethodInvoker takeScreenshot = params -> {
			try {
				int originY = 0;
				int numPixels = 0;
				if (params.size() > 1)
					try {
						originY = Integer.parseInt(params.get(0).toString());
						numPixels = Integer.parseInt(params.get(1).toString());
					} catch (Exception ex) {
					}
				Activity activity = getActivity();
				Bitmap bmp =
						ImageUtils.takeControlPrint(activity.getWindow().getDecorView(), originY, numPixels);
				String imagePath = ImageUtils.saveBitmapToRandomTempPath(bmp);
				return ExternalApiResult.success(imagePath);
			} catch (Exception ex) {
				;
			}
			return ExternalApiResult.FAILURE;
		};

		IMethodInvoker setScreenBrightness = params -> {
			// The conversion runs on the UI thread later, so the handler returns SUCCESS_CONTINUE
			// before the brightness actually changes.
			int brightness = Integer.parseInt(params.get(0).toString());
			try {
				getActivity().runOnUiThread(() -> {
					// On API 23 and above without write permission, only the system screen for
					// granting it is opened and brightness stays unchanged, so the method must be
					// called again after the user grants it. Below API 23 nothing is written.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						boolean settingCanWrite = android.provider.Settings.System.canWrite(getActivity().getApplicationContext());
						if (settingCanWrite == false) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								Intent i = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
								i.setData(Uri.parse("package:" + getContext().getPackageName()));
								getContext().startActivity(i);
							}
						}
						if (settingCanWrite) {
							// Switching to manual mode first keeps automatic brightness from
							// overriding the value written next; 50 percent becomes 127.5,
							// truncated to 127.
							Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
							// Brightness is given as a percentage, the setting ranges from 0 to 255
							android.provider.Settings.System.putInt(getContext().getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, (int) (brightness * 2.55));
						}
					}
				});
			} catch (Exception ex) {
				return ExternalApiResult.FAILURE;
			}
			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		IMethodInvoker getScreenBrightness = params -> {
			int curBrightnessValue = 0;
			Context context = getContext();
			try {
				// A missing brightness setting gives FAILURE instead of a percentage.
				curBrightnessValue = Settings.System.getInt(context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);
			} catch (Settings.SettingNotFoundException e) {
				return ExternalApiResult.FAILURE;
			}
			// Converts 0..255 to a rounded percentage: 255 gives 100, 127 (what 50 sets) gives 50.
			int brightness =  Math.round((curBrightnessValue * 100) / 255f);
			return ExternalApiResult.success(brightness);
		};

		IMethodInvoker turnOffSleepMode = params -> {
			try {
				Activity activity = getActivity();
				// Window flags are changed on the UI thread; adding FLAG_KEEP_SCREEN_ON stops the
				// screen from sleeping while this window is shown, and TurnOnSleepMode clears it
				// again.
				activity.runOnUiThread(() -> activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
			} catch (Exception e) {
				Services.Log.debug("PririTixNMEO", e);
				return ExternalApiResult.FAILURE;
			}

			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		IMethodInvoker turnOnSleepMode = params -> {
			try {
				Activity activity = getActivity();
				activity.runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
			} catch (Exception e) {
				Services.Log.debug("PririTixNMEO", e);
				return ExternalApiResult.FAILURE;
			}

			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		IMethodInvoker turnOnShake = params -> {
			Activity activity = getActivity();

			// Each call creates a new listener and stores it in the shared field; the callback is
			// attached on the UI thread.
			shakeListener = new ShakeListener(getContext());

			// Each shake fires the "OnShake" event with no parameters to the source named by
			// getEventSourceName.
			activity.runOnUiThread(() -> shakeListener.setOnShakeListener(
					() -> EventDispatcher.fireEvent(Utils.getAppContext(), getEventSourceName(), "OnShake",
							Collections.emptyList())));
			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		IMethodInvoker turnOffShake = params -> {
			if (shakeListener != null)
				shakeListener.setOnShakeListener(null);

			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		// FLAG_SECURE blocks screenshots and screen recording
		IMethodInvoker turnOnScreenRecording = params -> {
			try {
				Activity activity = getActivity();
				// Clearing FLAG_SECURE allows capture again, while TurnOffScreenRecording sets it
				// to block capture.
				activity.runOnUiThread(() -> activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE));
			} catch (Exception e) {
				Services.Log.debug("PririTixNMEO", e);
				return ExternalApiResult.FAILURE;
			}

			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		IMethodInvoker turnOffScreenRecording = params -> {
			try {
				Activity activity = getActivity();
				activity.runOnUiThread(() -> activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE));
			} catch (Exception e) {
				Services.Log.debug("PririTixNMEO", e);
				return ExternalApiResult.FAILURE;
			}

			return ExternalApiResult.SUCCESS_CONTINUE;
		};

		addMethodHandler("GetPixelsFromDips", 1, getPixelsFromDips);
		addMethodHandler("GetDipsFromPixels", 1, getDipsFromPixels);
		addMethodHandler("GetScreenWidth", 0, getScreenWidth);
		addMethodHandler("GetScreenHeight", 0, getScreenHeight);

		addMethodHandler("TakeScreenshot", 0, takeScreenshot);
		addMethodHandler("TakeScreenshot", 2, takeScreenshot);
		// WRITE_SETTINGS is requested through the permission mechanism, but the handler still
		// checks canWrite at run time.
		addMethodHandlerRequestingPermissions("SetScreenBrightness", 1, new String[]{Manifest.permission.WRITE_SETTINGS}, new String[]{Manifest.permission.WRITE_SETTINGS}, setScreenBrightness);
		addMethodHandler("GetScreenBrightness", 0, getScreenBrightness);
		addMethodHandler("TurnOffSleepMode", 0, turnOffSleepMode);
		addMethodHandler("TurnOnSleepMode", 0, turnOnSleepMode);

		addMethodHandler("TurnOnShake", 0, turnOnShake);
		addMethodHandler("TurnOffShake", 0, turnOffShake);
		addMethodHandler("TurnOnScreenRecording", 0, turnOnScreenRecording);
		addMethodHandler("TurnOffScreenRecording", 0, turnOffScreenRecording);

	}

	/**
	 * Uses the package's launch intent and adds every key/value pair as a string extra. Returns
	 * false only when extras must be read back; it then starts the app for result with code 919,
	 * stores the names in pendingExtraNames, and clears FLAG_ACTIVITY_NEW_TASK because Android
	 * does not deliver a result across a new task. An app that is not installed opens its store
	 * page instead.
	 */
	public boolean openApplication(Activity activity, String packageName, List<String[]> intentKeyVals, List<String> intentExtraNames) {
		PackageManager pkgManager = activity.getPackageManager();
		Intent startIntent = pkgManager.getLaunchIntentForPackage(packageName);
		if (startIntent != null) {
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (intentKeyVals != null) {
				for (String[] keyVal : intentKeyVals) {
					startIntent.putExtra(keyVal[0], keyVal[1]);
				}
			}

			if (intentExtraNames != null && !intentExtraNames.isEmpty()) {
				pendingExtraNames = intentExtraNames;
				ActivityHelper.registerActionRequestCode(919);
				startIntent.setFlags(startIntent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivityForResult(startIntent, 919);
				return false;
			} else {
				activity.startActivity(startIntent);
			}

		} else {
			Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
			playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			playStoreIntent.setData(Uri.parse("market://details?id=" + packageName));
			activity.startActivity(playStoreIntent);
		}
		return true;
	}

	@Override
	public ExternalApiResult afterActivityResult(int requestCode, int resultCode, Intent intent,
			String methodName, List<Object> params) {
		// Handles only the two methods that started activities; a result code other than RESULT_OK
		// becomes FAILURE, and any other method or request code returns null.
		if ("SelectBlob".equals(methodName) || "OpenApplication".equals(methodName)) {
			if (resultCode != Activity.RESULT_OK) {
				return ExternalApiResult.FAILURE;
			}
			Object uriOrFilenames = null;
			if (requestCode == 909) {
				uriOrFilenames = getIntentUri(intent);
			} else if (requestCode == 919) {
				// Joins the value of each pending extra with ';' and then drops the leading
				// separator, so names a and b with a="x" and b missing give "x;null".
				StringBuilder filenames = new StringBuilder();
				for (String extraName : pendingExtraNames) {
					filenames.append(";").append(intent.getStringExtra(extraName));
				}
				uriOrFilenames = filenames.substring(1);
			} else {
				return null;
			}
			return ExternalApiResult.success(uriOrFilenames);
		}
		return null;
	}

	/**
	 * Names the event source that receives OnShake, and subclasses can override it.
	 */
	protected String getEventSourceName() {
		return "PririTix_NativeMobile.PririTixNMUtils";
	}

	/**
	 * Resolves the file for the URL off the main thread, then on the UI thread sets the Base64 of
	 * its contents as the action output and continues the action, or cancels the action when no
	 * file was found. The file is stored both directly and through publishProgress, and
	 * onProgressUpdate runs on the UI thread before onPostExecute reads it.
	 */
	private class BlobToBase64Task extends AsyncTask<String, File, Void> {
		private File file;

		@Override
		protected Void doInBackground(String... params) {
			String url = params[0];
			file =  ImageUtils.getFile(url);
			publishProgress(file);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			ApiAction action = getAction();
			if (this.file == null) {
				ActionExecution.cancelCurrent(action);
			}
			else {
				Activity activity = getActivity();
				action.setOutputValue(Expression.Value.newString(ImageUtils.getBase64(this.file )));
				ActionExecution.continueCurrent(activity, false, action);
			}
		}

		@Override
		protected void onProgressUpdate(File... values) {
			this.file = values[0];
		}
	}

}
