/*
 * Opens the camera from the Mine tab's upload button and checks that an image-capture intent
 * leaves the app. It then plays the camera result twice: a cancel stores nothing, and a taken shot
 * stores one non-empty upload and lands on BusinessCardActivity.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.mine.BusinessCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Taking a photo with the phone's camera for a screen that takes one, and its upload. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest extends TestEnv {

	@Test
	public void cancelledShotUploadsNothingTakenOneIsUploaded() {
		device.addPicture("Camera", "IMG_20240501_093000.jpg");
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.tap("root_view");
		device.tap("is_auth");
		device.tap("upload");
		device.tap("拍照");
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, device.outside.get(0).getAction());
		// false plays a cancelled shot, and the upload count staying at zero shows nothing was
		// sent.
		device.camera(false);
		assertEquals(0, backEnd.store.list("uploads").size());

		// The chooser must be opened again before the second shot.
		device.tap("upload");
		device.tap("拍照");
		device.camera(true);
		assertEquals(BusinessCardActivity.class, device.current().getClass());
		assertEquals(1, backEnd.store.list("uploads").size());
		// A size above zero shows the stored upload carried image bytes, not an empty file.
		assertTrue(backEnd.store.list("uploads").get(0).getAsJsonObject().get("size").getAsInt() > 0);
	}
}
