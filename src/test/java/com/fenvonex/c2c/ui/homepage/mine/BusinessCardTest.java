/*
 * Seeds two pictures in one album folder and one in another. It opens the card screen through the
 * Mine tab's is_auth mark and checks that submitting with no card raises a toast. The folder list
 * must show both folders and the count of two. Inside a folder, a second pick past the one-picture
 * limit raises a toast, and the upload stores one record of type "2". Submitting then stores a
 * card with status "0" and a files URL, and the screen switches to its under-review text.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/**
 * The business card, from the Mine tab's verification mark: no card, upload one picked from the
 * phone's album folders (one picture at the most), under review.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest extends TestEnv {

	@Test
	public void uploadACard() {
		signedIn("1");
		device.addPicture("Camera", "IMG_20240501_093000.jpg");
		device.addPicture("Camera", "IMG_20240502_151500.jpg");
		device.addPicture("Screenshots", "Screenshot_20240503.jpg");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("is_auth");
		assertEquals(BusinessCardActivity.class, device.current().getClass());

		device.tap("提交审核");
		assertEquals("请上传名片", Device.lastToast());
		device.tap("upload");
		device.tap("从相册选择");
		String folders = device.screen();
		// Folder names and the (2) count are matched as quoted view texts.
		assertTrue(folders, folders.contains("\"Camera\"") && folders.contains("\"(2)\"") && folders.contains("\"Screenshots\""));
		device.tap("Camera");
		assertTrue(device.screen().contains("每次最多上传1张"));
		GridView grid = (GridView) device.find("gv_photo");
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		device.settle();
		// The second click comes after the first has settled, so the limit check sees one picture
		// already picked.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		device.settle();
		assertEquals("最多选择1张图片", Device.lastToast());

		// The label still reads 上传(1), which confirms the second pick was not added.
		device.tap("上传(1)");
		assertEquals(BusinessCardActivity.class, device.current().getClass());
		// Index 0 is read as this upload, and a size above zero shows that picture bytes were
		// sent.
		JsonObject upload = backEnd.store.list("uploads").get(0).getAsJsonObject();
		assertEquals("2", upload.get("type").getAsString());
		assertTrue(upload.get("size").getAsInt() > 0);
		device.tap("提交审核");

		JsonObject card = backEnd.store.find("mine_cards", "broker_id", "1");
		assertEquals("0", card.get("status").getAsString());
		assertTrue(card.get("cart").getAsString().startsWith(backEnd.url() + "files/"));
		device.tap("is_auth");
		// The under-review text is found by its wording, and isShown confirms it is visible rather
		// than only present.
		assertTrue(device.find("名片审核中，请耐心等候").isShown());
	}
}
