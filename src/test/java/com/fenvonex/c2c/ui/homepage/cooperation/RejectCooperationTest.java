/*
 * Publisher broker 1 opens 李华's application on cooperation 1 and picks 拒绝 in the confirm dialog,
 * which opens the shared reason screen. Submitting without a reason is refused; with one it
 * returns to the flow. The flow then shows the rejection with a 拒绝原因 button, and the store closes
 * the cooperation and records the reason in its steps.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** The publisher rejects an application, giving a reason (one is required). */
@RunWith(RobolectricTestRunner.class)
public class RejectCooperationTest extends TestEnv {

	@Test
	public void publisherRejectsWithReason() {
		signedIn("1");
		device.launch();
		device.tap("btn_fabu");
		device.tap("发布的客源");
		device.tap("content_view");
		device.tap("李华");
		device.tap("确认合作");
		device.tap("拒绝");
		assertEquals(StopCooperateReasonActivity.class, device.current().getClass());
		device.tap("submit_button");
		assertEquals("请选择其中一条原因", Device.lastToast());
		device.tap("客户已经买到房了");
		device.tap("submit_button");

		assertEquals(CooperationFlowDetailActivity.class, device.current().getClass());
		String flow = device.screen();
		assertTrue(flow, flow.contains("flow_item_title TextView \"已拒绝合作\"") && flow.contains("Button \"拒绝原因\""));
		JsonObject coop = backEnd.store.find("cooperations", "cooperate_id", "1");
		assertEquals("1", coop.get("closed").getAsString());
		// The reason is searched in the serialized steps JSON, so its position within steps does
		// not matter.
		assertTrue(coop.get("steps").toString().contains("客户已经买到房了"));
	}
}
