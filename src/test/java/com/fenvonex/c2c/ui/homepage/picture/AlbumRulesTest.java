/*
 * Drives a signed-in user from the Mine tab into the album. A zero-byte picture in Download and an
 * upload with nothing chosen each only raise a toast, leaving the album open and no uploads
 * stored.
 */
package com.fenvonex.c2c.ui.homepage.picture;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stub.phone.Device;

/** The album refuses an unreadable (empty) picture and an upload with nothing chosen. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRulesTest extends TestEnv {

	@Test
	public void emptyPictureAndEmptyChoiceAreRefused() throws IOException {
		// The picture is created here and truncated to zero bytes on the next line, so it exists
		// but holds nothing to decode.
		File broken = device.addPicture("Download", "broken.jpg");
		new FileOutputStream(broken).close();
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.tap("root_view");
		device.tap("is_auth");
		device.tap("upload");
		device.tap("从相册选择");
		device.tap("Download");

		device.tap("image");
		assertEquals("暂不支持此类型的图片，请重新选择。", Device.lastToast());
		// The label carries the chosen count, and 0 shows the empty picture was never added.
		device.tap("上传(0)");
		assertEquals("请至少选择一张图片", Device.lastToast());
		assertEquals(AlbumActivity.class, device.current().getClass());
		assertEquals(0, backEnd.store.list("uploads").size());
	}
}
