/*
 * Publisher broker 1 confirms the deal on cooperation 3 and then allots the commission, in one
 * session. The photo picker is skipped: an ImageItem pointing at a drawable in the source tree
 * goes straight to uploadPictures, and settle lets the upload finish before submit. The stored
 * cooperation then holds the deal price and one picture, and after the allotment a commission of
 * 6000.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

import stub.phone.Device;

/**
 * The publisher confirms the deal (a contract photo is required) and then allots the commission.
 * The photo is handed to the screen's upload as the picture screens would hand it over.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDealTest extends TestEnv {

	@Test
	public void confirmDealThenAllotCommission() {
		signedIn("1");
		device.launch();
		device.tap("btn_fabu");
		device.tap("content_view");
		device.tap("李华");
		device.tap("确认成交");
		assertEquals(ConfirmTransactionActivity.class, device.current().getClass());
		device.type("zongjian_edittext", "11800");
		// A price alone is not enough; the photo check still refuses the submit.
		device.tap("submit_button");
		assertEquals("请上传成交合同照片", Device.lastToast());

		ImageItem photo = new ImageItem();
		// The path is relative to the working directory, so the file exists only when the test
		// runs from the module root.
		photo.setImagePath(new File("src/main/res/drawable/default_bg.png").getAbsolutePath());
		((ConfirmTransactionActivity) device.current()).uploadPictures(Collections.singletonList(photo));
		device.settle();
		device.tap("submit_button");
		assertTrue(device.screen().contains("flow_item_title TextView \"已成交\""));
		JsonObject coop = backEnd.store.find("cooperations", "cooperate_id", "3");
		assertEquals("11800", coop.getAsJsonObject("deal").get("deal_price").getAsString());
		assertEquals(1, coop.getAsJsonObject("deal").getAsJsonArray("pics").size());

		// Going back and reopening 李华 brings up the flow at its next step, 分配佣金.
		device.back();
		device.tap("李华");
		device.tap("分配佣金");
		assertEquals(CommissionAllotActivity.class, device.current().getClass());
		device.type("fenyong_price_edittext", "6000");
		device.tap("submit_button");
		assertTrue(device.screen().contains("flow_item_title TextView \"待确认分佣\""));
		// coop was fetched before the allotment and is read again here, so the check expects the
		// back end to update that same object.
		assertEquals("6000", coop.getAsJsonObject("commission").get("commission").getAsString());
	}
}
