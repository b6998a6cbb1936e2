/*
 * Loads the change center with the stored balance, then lowers the credit to 40 in the store only.
 * The app still holds the old balance when the exchange is confirmed, so it is the server that
 * refuses. The test expects the server's message as a toast, the buy screen still in front, and no
 * change to the credit or the shop records.
 */
package com.fenvonex.c2c.ui.homepage.change_center;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Points spent since the change center loaded: the server refuses the exchange with its message. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCenterRefusedTest extends TestEnv {

	@Test
	public void tooFewPointsOnTheServerAreRefused() {
		backEnd.store.find("brokers", "id", "1").addProperty("member_auth", "1");
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("btn_shop");
		// Changed after the shop loaded, so the balance on screen is now stale.
		backEnd.store.find("brokers", "id", "1").addProperty("credit", 40);
		device.tap("移动话费10元");
		device.tap("确认兑换");

		assertEquals("房豆不足，请先充值", Device.lastToast());
		assertEquals(BuyItemActivity.class, device.current().getClass());
		assertEquals(40, backEnd.store.find("brokers", "id", "1").get("credit").getAsInt());
		assertEquals(0, backEnd.store.list("shop_records").size());
	}
}
