/*
 * Walks a signed-in broker through the cooperation subscription flow. A save with nothing chosen
 * is refused with a toast. A 出售/住宅 subscription for 朝阳-望京 is stored for broker 1. The same button
 * then opens the subscribed house list. Cancelling from the edit screen returns to MainActivity
 * and empties cooperate_subscribes.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Setting a subscription (types, region), its house list, then cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest extends TestEnv {

	@Test
	public void subscribeSeeHousesAndCancel() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_cooperation");
		device.tap("root_view");
		device.tap("subscription_button");
		assertEquals(SetSubscribeActivity.class, device.current().getClass());
		// Nothing is chosen yet, so saving must stop at the trade-type check and show its toast.
		device.tap("ok_button");
		assertEquals("请至少选择一个择订阅交易类型", Device.lastToast());

		device.tap("出售");
		device.tap("住宅");
		device.tap("add_region_textview");
		device.tap("朝阳");
		device.tap("望京");
		device.tap("ok_button");
		JsonObject sub = backEnd.store.find("cooperate_subscribes", "broker_id", "1");
		// The region picked by name reaches the store as the street id 10302.
		assertEquals("10302", sub.get("street_id").getAsString());

		// Once a subscription exists, subscription_button opens SubscribeHouseListActivity instead
		// of the settings screen.
		device.tap("subscription_button");
		assertEquals(SubscribeHouseListActivity.class, device.current().getClass());
		String list = device.screen();
		assertTrue(list, list.contains("区域：朝阳-望京") && list.contains("望京西园三区"));

		device.tap("edit_imageview");
		device.tap("cancel_button");
		device.tap("是");
		assertEquals(MainActivity.class, device.current().getClass());
		// Confirming with 是 deletes the subscription row, so the list is left with zero entries.
		assertEquals(0, backEnd.store.list("cooperate_subscribes").size());
	}
}
