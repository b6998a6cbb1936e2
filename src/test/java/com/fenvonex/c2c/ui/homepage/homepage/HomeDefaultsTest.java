/*
 * Launches signed out in city 2 and checks the home tab's defaults. The module grid keeps its
 * built-in 我的参与 title and shows no 海报, and the banner holds a single page. Tapping the message
 * button while signed out opens LoginActivity.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A city whose index carries no modules keeps the default grid; signed out, messages ask for a log-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDefaultsTest extends TestEnv {

	@Test
	public void signedOutHomeKeepsDefaultsAndMessagesAskForLogin() {
		// City 2's index carries no modules, so the grid keeps its built-in titles.
		signedOut("2");
		device.launch();

		String home = device.screen();
		assertTrue(home, home.contains("title_textview TextView \"我的参与\""));
		assertFalse(home, home.contains("海报"));
		// One banner page here, against five for city 1 in HomeTabTest.
		assertEquals(1, ((ViewPager) device.find("ad_pics")).getAdapter().getCount());

		// Signed out, messages are not opened; the app asks for a log-in instead.
		device.tap("btn_message");
		assertEquals(LoginActivity.class, device.current().getClass());
	}
}
