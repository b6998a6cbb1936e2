/*
 * Exercises the launch-time version check by changing the version object in the back-end store
 * before launch. Each test sets a higher latest_version. One declines the offer, one downloads the
 * package and checks the install intent and its bytes, and one marks the update forced. Results
 * are read from the screen, from device.outside (intents sent out of the app) and from files.
 */
package com.fenvonex.c2c.ui.homepage.loading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stub.phone.Device;
import stub.server.BackEnd;

/** The version check: a newer version offers the update and downloads it; a forced one leaves no way past. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends TestEnv {

	@Test
	public void newerVersionOffersUpdateAndLater() {
		// A latest version above the installed one makes launch show the update dialog.
		backEnd.store.object("version").addProperty("latest_version", "2.2.0");
		device.launch();
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"版本更新\""));
		assertTrue(screen, screen.contains("V2.2.0"));

		device.tap("暂不");
		// Declining lets start-up go on to the guide.
		assertEquals(UserGuideActivity.class, device.current().getClass());
	}

	@Test
	public void upgradeDownloadsThePackage() throws IOException, InterruptedException {
		backEnd.store.object("version").addProperty("latest_version", "2.2.0");
		device.launch();
		device.tap("升级");
		// The loop polls up to 50 times at 100 ms, about 5 s in all. settle runs the work posted
		// back to the app.
		for (int i = 0; i < 50 && device.outside.isEmpty(); i++) {
			Thread.sleep(100); // the download runs on a thread of its own
			device.settle();
		}

		// If no intent came out, the last toast is the failure message, to show why.
		assertFalse(Device.lastToast(), device.outside.isEmpty());
		Intent install = device.outside.get(0);
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the intent points at must match the server's package byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(BackEnd.defaultData(), "files/c2c-latest.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void forcedUpdateLeavesNoWayPast() {
		backEnd.store.object("version").addProperty("latest_version", "3.0");
		// is_forced is stored as the number 1, not a string.
		backEnd.store.object("version").addProperty("is_forced", 1);
		device.launch();
		String screen = device.screen();
		assertTrue(screen, screen.contains("\"升级\""));
		assertFalse(screen, screen.contains("暂不"));

		device.back();
		// Back on the forced dialog closes the app, leaving no current activity.
		assertNull(device.current());
	}
}
