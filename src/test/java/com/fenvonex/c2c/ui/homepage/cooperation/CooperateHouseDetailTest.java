/*
 * Broker 1 opens 望京西园三区 from the cooperation tab and, in one pass, follows it, applies, opens the
 * interested brokers and the owner's shop, going back to the detail between them. Each step that
 * writes is also checked in the stub store: the followers of house row 1, and cooperation row 1
 * with applicant 1 and owner 2.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.mine.MyShopActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A house's detail: follow it, apply for cooperation, see the interested brokers and the owner's shop. */
@RunWith(RobolectricTestRunner.class)
public class CooperateHouseDetailTest extends TestEnv {

	@Test
	public void followApplyAndSeeInterestedBrokers() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_cooperation");
		device.tap("root_view");
		device.tap("望京西园三区");
		assertTrue(device.screen().contains("name_textview TextView \"李华\""));

		device.tap("attention_imageview");
		JsonObject house = backEnd.store.find("cooperate_houses", "rowid", "1");
		// followers is a JSON array of broker ids as strings, so one follow gives ["1"].
		assertEquals("[\"1\"]", house.get("followers").toString());

		device.tap("submit_apply_button");
		String screen = device.screen();
		assertTrue(screen, screen.contains("title TextView \"参与成功\"") && screen.contains("Button \"已申请\""));
		JsonObject coop = backEnd.store.find("cooperations", "rowid", "1");
		assertEquals("1", coop.get("apply_broker_id").getAsString());
		// broker_id 2 is the owner applied to, the same broker whose own house this is in
		// ApplyRulesTest, while apply_broker_id is the signed-in broker.
		assertEquals("2", coop.get("broker_id").getAsString());

		device.back();
		device.tap("all_broker_view");
		assertEquals(AllCooperateBrokerActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("name_textview TextView \"张明\""));

		device.back();
		device.tap("broker_imageview");
		assertEquals(MyShopActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("国贸公寓"));
	}
}
