/*
 * Takes the same path to the upload button with no storage set up, and expects the no-SD-card
 * toast and no camera option on screen.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** A phone without storage gets the message instead of the picture chooser. */
@RunWith(RobolectricTestRunner.class)
public class NoStorageTest extends TestEnv {

	@Test
	public void phoneWithoutStorageOffersNoChooser() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.tap("root_view");
		device.tap("is_auth");
		device.tap("upload");
		// Nothing here provides storage before launch, so the upload tap stops at the storage
		// check.
		assertEquals("没有SD卡", Device.lastToast());
		assertNull(device.find("拍照"));
	}
}
