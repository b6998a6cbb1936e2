/*
 * Checks that a broker whose server record has is_auth set to 0 is sent to AuthActivity when
 * btn_canyu is tapped on the home tab.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.mine.AuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My cooperations need an authenticated broker: the server's broker info decides. */
@RunWith(RobolectricTestRunner.class)
public class HomeAuthCheckTest extends TestEnv {

	@Test
	public void unauthenticatedBrokerIsSentToAuth() {
		signedIn("1");
		// The record is changed after sign-in but before launch, so the launched app reads is_auth
		// as 0.
		backEnd.store.find("brokers", "id", "1").addProperty("is_auth", "0");
		device.launch();

		device.tap("btn_canyu");

		assertEquals(AuthActivity.class, device.current().getClass());
	}
}
