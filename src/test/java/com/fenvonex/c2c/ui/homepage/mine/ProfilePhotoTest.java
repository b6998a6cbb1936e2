/*
 * Seeds three gallery pictures, picks one as the new profile photo and uploads it. It expects the
 * profile screen, a 成功 toast and a files URL as the broker's photo. A second visit to the same
 * folder then taps one picture, and the upload button must count one, so the first visit's pick
 * did not carry over.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** A new profile photo, picked from the phone's gallery: uploaded and kept as the broker's photo; the next album visit starts unmarked. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoTest extends TestEnv {

	@Test
	public void pickANewPhoto() {
		signedIn("1");
		device.addPicture("相机", "IMG_0001.jpg");
		device.addPicture("相机", "IMG_0002.jpg");
		device.addPicture("相机", "IMG_0003.jpg");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("个人资料");
		device.tap("btn_head");
		device.tap("从相册选择");
		device.tap("相机");
		device.tap("image");
		device.tap("btn_positive");

		assertEquals(PersonalActivity.class, device.current().getClass());
		assertEquals("成功", Device.lastToast());
		String photo = backEnd.store.find("brokers", "id", "1").get("photo").getAsString();
		assertTrue(photo, photo.startsWith(backEnd.url() + "files/"));

		device.tap("btn_head");
		device.tap("从相册选择");
		device.tap("相机");
		device.tap("image");
		// One tap gives 上传(1) only if the album opened with nothing marked.
		assertTrue(device.screen().contains("btn_positive TextView \"上传(1)\""));
	}
}
