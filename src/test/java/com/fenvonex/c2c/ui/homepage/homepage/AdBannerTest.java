/*
 * Taps two banner ads on the home tab and checks the screen each one opens. It also checks the
 * click records the backEnd store keeps, one per tap in tap order. The first ad opens a web page
 * titled 经纪人合作季. The ad two swipes further on switches MainActivity to the cooperation tab.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on a banner ad is reported to the server and opens the page its click type names. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerTest extends TestEnv {

	@Test
	public void adClicksAreReportedAndRouted() {
		signedIn("1");
		device.launch();

		device.tapPage("ad_pics");
		assertEquals(WebViewActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("topbar_title TextView \"经纪人合作季\""));
		device.back();

		// Two forward swipes bring up the ad whose click is recorded below with ad_id 4.
		device.swipe(true);
		device.swipe(true);
		device.tapPage("ad_pics");
		device.tap("root_view");
		assertEquals(MainActivity.class, device.current().getClass());
		assertTrue(device.find("main_tab_cooperation").isSelected());

		JsonArray clicks = backEnd.store.list("ad_clicks");
		// Exactly two records, one per tap, and the second carries the signed-in broker's id 1.
		assertEquals(2, clicks.size());
		assertEquals("1", clicks.get(0).getAsJsonObject().get("ad_id").getAsString());
		assertEquals("4", clicks.get(1).getAsJsonObject().get("ad_id").getAsString());
		assertEquals("1", clicks.get(1).getAsJsonObject().get("broker_id").getAsString());
	}
}
