/*
 * Broker 2 tries two applications from the cooperation tab. On his own house the server answers
 * with a toast. After his is_auth is set to "0" in the store, applying on another house opens
 * AuthActivity instead.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.mine.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Applying is refused on one's own house, and sends an unverified broker to verification first. */
@RunWith(RobolectricTestRunner.class)
public class ApplyRulesTest extends TestEnv {

	@Test
	public void ownHouseRefusedAndUnverifiedBrokerSentToVerify() {
		signedIn("2");
		device.launch();
		device.tap("main_tab_cooperation");
		device.tap("root_view");
		device.tap("望京西园三区");
		device.tap("submit_apply_button");
		assertEquals("不能参与自己的合作", Device.lastToast());

		device.back();
		// is_auth changes only after the first attempt, so the own-house refusal is checked with a
		// verified broker.
		backEnd.store.find("brokers", "id", "2").addProperty("is_auth", "0");
		device.tap("新怡家园");
		device.tap("submit_apply_button");
		assertEquals(AuthActivity.class, device.current().getClass());
		// The missing cooperations row with rowid 3 shows the second application never reached the
		// store.
		assertNull(backEnd.store.find("cooperations", "rowid", "3"));
	}
}
