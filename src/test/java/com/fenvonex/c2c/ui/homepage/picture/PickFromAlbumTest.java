package com.fenvonex.c2c.ui.homepage.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.mine.BusinessCardActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Picking a photo from the phone's album folders for a screen that takes one, and its upload. */
@RunWith(RobolectricTestRunner.class)
public class PickFromAlbumTest extends TestEnv {

	@Test
	public void pickedPhotoIsUploadedWithinTheCallersLimit() {
		device.addPicture("Camera", "IMG_20240501_093000.jpg");
		device.addPicture("Camera", "IMG_20240502_151500.jpg");
		device.addPicture("Screenshots", "Screenshot_20240503.jpg");
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.tap("root_view");
		device.tap("is_auth");
		device.tap("upload");
		device.tap("从相册选择");

		String folders = device.screen();
		assertTrue(folders, folders.contains("\"Camera\"") && folders.contains("\"(2)\"") && folders.contains("\"Screenshots\""));
		device.tap("Camera");
		assertTrue(device.screen().contains("每次最多上传1张"));
		GridView grid = (GridView) device.find("gv_photo");
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		device.settle();
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		device.settle();
		assertEquals("最多选择1张图片", Device.lastToast());

		device.tap("上传(1)");
		assertEquals(BusinessCardActivity.class, device.current().getClass());
		JsonObject upload = backEnd.store.list("uploads").get(0).getAsJsonObject();
		assertEquals("2", upload.get("type").getAsString());
		assertTrue(upload.get("size").getAsInt() > 0);
	}
}
