package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** The business card, from the Mine tab's verification mark: no card, upload one, under review. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest extends TestEnv {

	@Test
	public void uploadACard() {
		signedIn("1");
		device.addPicture("相机", "IMG_0001.jpg");
		device.addPicture("相机", "IMG_0002.jpg");
		device.addPicture("相机", "IMG_0003.jpg");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("is_auth");
		assertEquals(BusinessCardActivity.class, device.current().getClass());

		device.tap("提交审核");
		assertEquals("请上传名片", Device.lastToast());
		device.tap("upload");
		device.tap("从相册选择");
		device.tap("相机");
		device.tap("image");
		device.tap("btn_positive");
		device.tap("提交审核");

		JsonObject card = backEnd.store.find("mine_cards", "broker_id", "1");
		assertEquals("0", card.get("status").getAsString());
		assertTrue(card.get("cart").getAsString().startsWith(backEnd.url() + "files/"));
		device.tap("is_auth");
		assertTrue(device.find("名片审核中，请耐心等候").isShown());
	}
}
