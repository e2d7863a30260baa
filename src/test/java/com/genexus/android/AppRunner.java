/*
 * Drives the app through Robolectric against a backend server that runs in a separate JVM.
 * startServer copies stubs/backend into a temporary folder, starts the server over it and returns
 * the URL the server prints first; serve then edits that copy while the server runs, and
 * stopServer ends the process. launch starts StartupActivity with that URL, entryScreen waits for
 * it to start GenexusActivity and creates that activity, and waitFor pumps the main looper while
 * they wait. viewTree and writePng describe and draw an activity that has been created.
 */
package com.genexus.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.genexus.android.core.activities.GenexusActivity;
import com.genexus.android.core.init.StartupActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Drives the app from the outside: the stand-in server of stubs/, the launcher activity, the looper, the screen. */
public class AppRunner {
	private Process mServer;
	private String mUrl;
	/**
	 * This is the temporary copy that serve writes into; startServer sets it, so serve only works
	 * after startServer.
	 */
	private Path mFolder;

	/** Starts stubs/BackendServer.java over a copy of stubs/backend (port: the "backend.port" setting, 0 any free one). */
	public String startServer(long delayMs) throws IOException {
		// Each start gets a fresh copy, so files served by one test never reach stubs/backend or
		// the next start.
		mFolder = Files.createTempDirectory("backend");
		Path source = Paths.get("stubs/backend");
		try (Stream<Path> files = Files.walk(source)) {
			// Files.walk lists a directory before its contents, so each folder exists before its
			// files are copied into it.
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = mFolder.resolve(source.relativize(file).toString());
				if (Files.isDirectory(file))
					Files.createDirectories(target);
				else
					Files.copy(file, target);
			}
		}
		// The server's source file is run directly with the java launcher of the JVM running the
		// tests.
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// Standard error is merged into the output so that one reader drains both.
		mServer = new ProcessBuilder(java, "stubs/BackendServer.java", "--port", System.getProperty("backend.port", "0"),
				"--folder", mFolder.toString(), "--delay-ms", String.valueOf(delayMs)).redirectErrorStream(true).start();
		BufferedReader output = new BufferedReader(new InputStreamReader(mServer.getInputStream()));
		// readLine blocks until the server prints its first line, which is taken as the URL; it is
		// null if the server ends first.
		mUrl = output.readLine();
		// The rest of the output is read and dropped so the server never stalls on a full pipe.
		new Thread(() -> {
			try {
				while (output.readLine() != null) { }
			} catch (IOException ignored) { }
		}).start();
		return mUrl;
	}

	public String getUrl() {
		return mUrl;
	}

	/** Writes a file of the served folder (null: removes it). */
	public void serve(String path, String content) throws IOException {
		if (content == null) {
			Files.deleteIfExists(mFolder.resolve(path));
			return;
		}
		// Files.write needs the parent folder to exist already, and it replaces any existing file.
		Files.write(mFolder.resolve(path), content.getBytes("UTF-8"));
	}

	public void stopServer() {
		// Does nothing when no server was started.
		if (mServer != null)
			mServer.destroy();
	}

	public static ActivityController<StartupActivity> launch(String serverUrl) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartupActivity.class);
		// With no URL, the extra is left out, so the launcher's own choice of URL is what gets
		// tested, as in dynamicServerUrl.
		if (serverUrl != null)
			intent.putExtra(StartupActivity.EXTRA_SERVER_URL, serverUrl);
		// setup runs the activity through create, start and resume.
		return Robolectric.buildActivity(StartupActivity.class, intent).setup();
	}

	/** Runs the main looper (its clock too) until the condition holds; false after the timeout. */
	public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			// Each pass moves the looper's clock 100 ms but sleeps only 20 ms of real time, so a
			// 2000 ms timeout allows about 100 passes and up to ten seconds of looper time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean())
				return true;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as failed.
				return false;
			}
		}
		return false;
	}

	/** The activity the launcher started, or null. */
	public static Intent startedBy(Activity activity) {
		// Peeking leaves the intent queued, whereas getNextStartedActivity removes it.
		return shadowOf(activity).peekNextStartedActivity();
	}

	/** Waits for the entry screen that the launcher starts, and creates it. */
	public static GenexusActivity entryScreen(ActivityController<StartupActivity> startup) {
		if (!waitFor(() -> startedBy(startup.get()) != null, 20000))
			return null;
		// The intent is taken off the queue, so a later startedBy sees only the starts that
		// follow.
		Intent intent = shadowOf(startup.get()).getNextStartedActivity();
		if (!GenexusActivity.class.getName().equals(intent.getComponent().getClassName()))
			return null;
		// Robolectric does not create started activities itself, so the entry screen is built here
		// from the same intent.
		return Robolectric.buildActivity(GenexusActivity.class, intent).setup().get();
	}

	/** Each view with its class and its visible state, one a line, indented by depth. */
	public static String viewTree(View view) {
		StringBuilder tree = new StringBuilder();
		appendTree(tree, view, 0);
		return tree.toString();
	}

	private static void appendTree(StringBuilder tree, View view, int depth) {
		// Two spaces are added for each level of depth.
		for (int i = 0; i < depth; i++)
			tree.append("  ");
		tree.append(view.getClass().getName());
		if (view.getId() != View.NO_ID) {
			try {
				// Ids without a resource entry make the name lookup throw, and the number is
				// printed instead.
				tree.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				tree.append(" #").append(view.getId());
			}
		}
		tree.append(view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible");
		tree.append(" ").append(view.getWidth()).append("x").append(view.getHeight());
		// Text and hint are added only when present, which keeps the lines for empty fields short.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0)
				tree.append(" text=\"").append(text.getText()).append("\"");
			if (text.getHint() != null)
				tree.append(" hint=\"").append(text.getHint()).append("\"");
		}
		tree.append("\n");
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				appendTree(tree, group.getChildAt(i), depth + 1);
		}
	}

	/** Lays out the activity's window at the screen's size and draws it into a PNG file. */
	public static File writePng(Activity activity, File file) throws IOException {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// The decor view is measured at exactly the screen size and then laid out, because a view
		// that was never laid out draws nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream output = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		}
		return file;
	}
}
