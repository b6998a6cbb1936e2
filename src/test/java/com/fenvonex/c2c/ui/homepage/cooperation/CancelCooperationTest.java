/*
 * Broker 2 leaves cooperation 3 from its flow. A yes/no dialog leads to the reason screen, and one
 * reason is picked and submitted. The flow then shows the exit with a 退出原因 button, and the store
 * marks the cooperation closed with esta 9.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The joining broker leaves a cooperation under way, with a reason; the flow then shows it ended. */
@RunWith(RobolectricTestRunner.class)
public class CancelCooperationTest extends TestEnv {

	@Test
	public void joiningBrokerLeaves() {
		signedIn("2");
		device.launch();
		device.tap("btn_canyu");
		device.tap("content_view");
		device.tap("cancel_cooperate");
		device.tap("是");
		assertEquals(StopCooperateReasonActivity.class, device.current().getClass());
		device.tap("我不想合作了");
		device.tap("submit_button");

		String flow = device.screen();
		// The flow dump is the assertion message, so a missing title or button shows up in the
		// failure.
		assertTrue(flow, flow.contains("flow_item_title TextView \"参与方已退出合作\"") && flow.contains("Button \"退出原因\""));
		JsonObject coop = backEnd.store.find("cooperations", "cooperate_id", "3");
		assertEquals("1", coop.get("closed").getAsString());
		assertEquals(9, coop.get("esta").getAsInt());
	}
}
