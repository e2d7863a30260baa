package com.genexus.android.core.base.services;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.genexus.android.core.base.metadata.GenexusApplication;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.serialization.INodeCollection;
import com.genexus.android.core.base.serialization.INodeObject;
import com.genexus.android.core.base.serialization.NodeCollection;
import com.genexus.android.core.base.serialization.NodeObject;
import com.genexus.android.core.externalapi.ExternalApiFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The runtime's services, reached by name from every part of the app (Services.Log, Services.Strings, ...).
 * The Application sets the context with Services.Application.setAppContext at start.
 */
public final class Services {
	public static final LogService Log = new LogService();
	public static final StringsService Strings = new StringsService();
	public static final DeviceService Device = new DeviceService();
	public static final ApplicationService Application = new ApplicationService();
	public static final ThemesService Themes = new ThemesService();
	public static final SerializerService Serializer = new SerializerService();
	public static final PreferencesService Preferences = new PreferencesService();
	public static final SuperAppsService SuperApps = new SuperAppsService();

	private Services() {
	}

	public static class LogService {
		private static final String TAG = "GeneXus";

		public void debug(String message) {
			android.util.Log.d(TAG, String.valueOf(message));
		}

		public void debug(String tag, String message) {
			android.util.Log.d(tag, String.valueOf(message));
		}

		public void debug(String message, Throwable e) {
			android.util.Log.d(TAG, String.valueOf(message), e);
		}

		public void info(String message) {
			android.util.Log.i(TAG, String.valueOf(message));
		}

		public void info(String tag, String message) {
			android.util.Log.i(tag, String.valueOf(message));
		}

		public void warning(String message) {
			android.util.Log.w(TAG, String.valueOf(message));
		}

		public void warning(String tag, String message) {
			android.util.Log.w(tag, String.valueOf(message));
		}

		public void error(String message) {
			android.util.Log.e(TAG, String.valueOf(message));
		}

		public void error(Throwable e) {
			android.util.Log.e(TAG, String.valueOf(e.getMessage()), e);
		}

		public void error(String message, Throwable e) {
			android.util.Log.e(TAG, String.valueOf(message), e);
		}

		public void error(String tag, String message) {
			android.util.Log.e(tag, String.valueOf(message));
		}

		public void error(String tag, String message, Throwable e) {
			android.util.Log.e(tag, String.valueOf(message), e);
		}
	}

	public static class StringsService {
		public String getResource(int resId) {
			return Application.getAppContext().getString(resId);
		}

		public boolean hasValue(String value) {
			return value != null && value.trim().length() > 0;
		}
	}

	public static class DeviceService {
		private final Handler mUiHandler = new Handler(Looper.getMainLooper());

		public void postOnUiThreadDelayed(Runnable runnable, int delayMillis) {
			mUiHandler.postDelayed(runnable, delayMillis);
		}

		public void runOnUiThread(Runnable runnable) {
			if (Looper.myLooper() == Looper.getMainLooper())
				runnable.run();
			else
				mUiHandler.post(runnable);
		}

		private DisplayMetrics getMetrics() {
			return Application.getAppContext().getResources().getDisplayMetrics();
		}

		public int dipsToPixels(int dips) {
			return Math.round(dips * getMetrics().density);
		}

		public int pixelsToDips(int pixels) {
			return Math.round(pixels / getMetrics().density);
		}

		public int getScreenWidth() {
			return getMetrics().widthPixels;
		}

		public int getScreenHeight() {
			return getMetrics().heightPixels;
		}
	}

	public static class ApplicationService {
		private Context mAppContext;
		private final ExternalApiFactory mExternalApiFactory = new ExternalApiFactory();
		private Activity mCurrentActivity;
		private GenexusApplication mApplication;

		/** The application that runs (set by the Application at start). */
		public GenexusApplication get() {
			return mApplication;
		}

		public void set(GenexusApplication application) {
			mApplication = application;
		}

		public Context getAppContext() {
			return mAppContext;
		}

		public void setAppContext(Context context) {
			mAppContext = context.getApplicationContext();
		}

		/** This app runs its own metadata; it is not a super app hosting mini apps. */
		public boolean isSuperApp() {
			return false;
		}

		public ExternalApiFactory getExternalApiFactory() {
			return mExternalApiFactory;
		}

		public Activity getCurrentActivity() {
			return mCurrentActivity;
		}

		public void setCurrentActivity(Activity activity) {
			mCurrentActivity = activity;
		}
	}

	/** Theme classes, from the app's theme metadata (set by the application loader). */
	public static class ThemesService {
		private final Map<String, ThemeClassDefinition> mClasses = new HashMap<>();

		public ThemeClassDefinition getThemeClass(String name) {
			if (name == null)
				return null;
			return mClasses.get(name.toLowerCase());
		}

		public void loadTheme(INodeObject theme) {
			mClasses.clear();
			if (theme == null)
				return;
			INodeCollection classes = theme.getCollection("Classes");
			if (classes != null) {
				for (INodeObject themeClass : classes) {
					ThemeClassDefinition definition = new ThemeClassDefinition(themeClass);
					mClasses.put(definition.getName().toLowerCase(), definition);
				}
			}
		}
	}

	/** Nodes over JSON text. */
	public static class SerializerService {
		public INodeObject createNode() {
			return new NodeObject(new JSONObject());
		}

		/** Null when the text is not a JSON object. */
		public INodeObject createNode(String json) {
			try {
				return new NodeObject(new JSONObject(json));
			} catch (Exception e) {
				return null;
			}
		}

		/** Null when the text is not a JSON array. */
		public INodeCollection createCollection(String json) {
			try {
				return new NodeCollection(new JSONArray(json));
			} catch (Exception e) {
				return null;
			}
		}
	}

	public static class PreferencesService {
		public AppPreferences getCurrentAppPreferences(String name) {
			return new AppPreferences(Application.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE));
		}
	}

	public static class AppPreferences {
		private final SharedPreferences mPreferences;

		AppPreferences(SharedPreferences preferences) {
			mPreferences = preferences;
		}

		/** Empty when there is no value. */
		public String getString(String key) {
			return mPreferences.getString(key, "");
		}

		public void setString(String key, String value) {
			mPreferences.edit().putString(key, value).commit();
		}
	}

	public static class SuperAppsService {
		public final Prototyping prototyping = new Prototyping();

		/** Prototyping of mini apps; only a super app turns it on. */
		public static class Prototyping {
			public boolean isEnabled() {
				return Application.isSuperApp();
			}
		}
	}
}
