package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The joining broker loads the commission the publisher allotted and agrees to it. */
@RunWith(RobolectricTestRunner.class)
public class CommissionConfirmTest extends TestEnv {

	@Test
	public void joiningBrokerAgreesCommission() {
		signedIn("1");
		device.launch();
		device.tap("btn_canyu");
		device.tap("content_view");
		device.tap("确认分佣");
		assertEquals(CommissionAllotActivity.class, device.current().getClass());
		String screen = device.screen();
		assertTrue(screen, screen.contains("fenyong_price_edittext EditText \"60000\"") && screen.contains("price_editext EditText \"1180\""));

		device.tap("agree_button");
		assertTrue(device.screen().contains("flow_item_title TextView \"已分佣\""));
		assertEquals(16, backEnd.store.find("cooperations", "cooperate_id", "4").get("esta").getAsInt());
	}
}
