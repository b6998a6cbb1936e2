/*
 * Picks one camera picture and opens the full-screen preview, which shows its name and position.
 * Moving right past the last photo only raises a toast, and a confirmed delete returns to the
 * album with the upload count at zero.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Viewing the picked photos full screen and taking one out of the choice. */
@RunWith(RobolectricTestRunner.class)
public class ViewPickedPhotosTest extends TestEnv {

	@Test
	public void pickedPhotoIsShownAndDeleted() {
		device.addPicture("Camera", "IMG_20240501_093000.jpg");
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.tap("root_view");
		device.tap("is_auth");
		device.tap("upload");
		device.tap("从相册选择");
		device.tap("Camera");
		device.tap("image");

		device.tap("预览");
		String shown = device.screen();
		// screen() is the view tree as text with labels in quotes, and passing it as the message
		// prints the whole dump on failure.
		assertTrue(shown, shown.contains("\"IMG_20240501_093000.jpg\"") && shown.contains("\"1/1\""));
		// With one photo, 1/1 is both first and last, so the right arrow has nowhere to go.
		device.tap("iv_right");
		assertEquals("已经是最后一张了", Device.lastToast());

		device.tap("btn_delete");
		device.tap("确定");
		assertEquals(AlbumActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("\"上传(0)\""));
	}
}
