/*
 * Sets broker 1's credit in the store to 4 before sign-in, then asks to see a house's owner. The
 * app moves to WithFangdouActivity showing the shortfall. The credit and the exchange list are
 * left untouched, and recharge is offered.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.change_center.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A balance below the house's price exchanges nothing: the difference shows and recharge is offered. */
@RunWith(RobolectricTestRunner.class)
public class AuthHouseTooFewPointsTest extends TestEnv {

	@Test
	public void tooFewPointsOffersRecharge() {
		backEnd.store.find("brokers", "id", "1").addProperty("credit", 4);
		signedIn("1");
		device.launch();
		device.tap("认证房源");
		device.tap("东单北大街小区");
		device.tap("btn_look");

		assertEquals(WithFangdouActivity.class, device.current().getClass());
		// A price of 10 minus a balance of 4 gives the 6 shown.
		assertEquals("6", text("number"));
		assertEquals(4, backEnd.store.find("brokers", "id", "1").get("credit").getAsInt());
		assertTrue(backEnd.store.list("approve_exchanges").size() == 0);
		device.tap("去充值");
		assertEquals(RechargeActivity.class, device.current().getClass());
	}
}
