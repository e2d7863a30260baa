package com.genexus.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.genexus.android.core.activities.GenexusActivity;
import com.genexus.android.core.init.StartupActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): the launcher activity with the stand-in server, until the entry screen; prints its
 * view tree and writes its picture to <build dir>/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {
	private final AppRunner mRunner = new AppRunner();

	@After
	public void stop() {
		mRunner.stopServer();
	}

	@Test
	public void entryScreen() throws Exception {
		String url = mRunner.startServer(0);
		ActivityController<StartupActivity> startup = AppRunner.launch(url);
		GenexusActivity entry = AppRunner.entryScreen(startup);
		assertNotNull("the entry screen opens", entry);
		assertEquals("PririTix Demo", entry.getTitle().toString());
		System.out.println("Entry screen of " + url + ":");
		System.out.print(AppRunner.viewTree(entry.getWindow().getDecorView()));
		// The buildDir property picks the folder, and "target" is used when it is unset.
		File png = AppRunner.writePng(entry, new File(System.getProperty("buildDir", "target"), "start.png"));
		System.out.println("Picture: " + png.getAbsolutePath());
	}
}
