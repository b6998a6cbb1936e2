/*
 * Opens the change center as a broker whose member_auth is 1 and picks goods that cost more than
 * the balance. The confirmation shows the shortfall text, and its recharge button opens
 * RechargeActivity. Back from there returns to the change center.
 */
package com.fenvonex.c2c.ui.homepage.change_center;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Goods dearer than the balance: the confirmation says so and leads to recharge. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCenterGoRechargeTest extends TestEnv {

	@Test
	public void dearerThanTheBalanceGoesToRecharge() {
		// Set before signedIn, because signedIn copies member_auth from the store into the saved
		// account.
		backEnd.store.find("brokers", "id", "1").addProperty("member_auth", "1");
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("btn_shop");
		device.tap("移动话费30元");

		assertEquals("房豆不足！", text("number"));
		device.tap("去充值");
		assertEquals(RechargeActivity.class, device.current().getClass());
		device.back();
		assertEquals(ChangeCenterActivity.class, device.current().getClass());
	}
}
