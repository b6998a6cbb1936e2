/*
 * Publisher broker 1 opens his published customers, picks 李华's application and agrees through the
 * confirm dialog. The flow title moves from 待确认合作 to 已同意合作, and cooperation 1 gets esta 5 and
 * waiting 待带看 in the store.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The publisher agrees to a broker's application from the cooperation's flow. */
@RunWith(RobolectricTestRunner.class)
public class AgreeCooperationTest extends TestEnv {

	@Test
	public void publisherAgreesApplication() {
		signedIn("1");
		device.launch();
		device.tap("btn_fabu");
		device.tap("发布的客源");
		device.tap("content_view");
		device.tap("李华");
		assertEquals(CooperationFlowDetailActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("flow_item_title TextView \"待确认合作\""));

		device.tap("确认合作");
		device.tap("同意");
		assertTrue(device.screen().contains("flow_item_title TextView \"已同意合作\""));
		JsonObject coop = backEnd.store.find("cooperations", "cooperate_id", "1");
		// esta is read as an integer and waiting as text, so each check needs the stored field in
		// that form.
		assertEquals(5, coop.get("esta").getAsInt());
		assertEquals("待带看", coop.get("waiting").getAsString());
	}
}
