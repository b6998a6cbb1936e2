/*
 * Launches city 1 for signed-in broker 1 and checks the home tab against the backEnd store: five
 * banner pages, the 海报 and 房产宝 module titles, and both broker counters. It also checks the
 * collected-listing preview, the banner's automatic turning, and the message entry. The count
 * helper derives the expected counters from the store, so they follow whatever rows the test adds.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.message.MessageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: banner, module grid, badges and the collected-listing preview from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends TestEnv {

	/**
	 * Returns how many rows of the named store list have brokerField equal to 1, the signed-in
	 * broker's id.
	 */
	private int count(String list, String brokerField) {
		int n = 0;
		for (JsonElement row : backEnd.store.list(list)) {
			n += "1".equals(row.getAsJsonObject().get(brokerField).getAsString()) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void homeShowsIndexOfTheCity() {
		signedIn("1");
		// A bare house owned by broker 1 is added before launch, so fabu_number must include a row
		// added at run time.
		JsonObject house = new JsonObject();
		house.addProperty("broker_id", "1");
		backEnd.store.list("cooperate_houses").add(house);
		device.launch();

		String home = device.screen();
		assertEquals(5, ((ViewPager) device.find("ad_pics")).getAdapter().getCount());
		assertTrue(home, home.contains("btn_choose_city TextView \"北京\""));
		assertTrue(home, home.contains("title_textview TextView \"海报\""));
		assertTrue(home, home.contains("title_textview TextView \"房产宝\""));
		assertTrue(home, home.contains("fabu_number TextView \"" + count("cooperate_houses", "broker_id") + "\""));
		assertTrue(home, home.contains("canyu_number TextView \"" + count("cooperations", "apply_broker_id") + "\""));
		// The collected-listing counter for city 1 is checked as a fixed 4.
		assertTrue(home, home.contains("number TextView \"4\""));
		assertTrue(home, home.contains("name TextView \"东单北大街小区\""));
		assertTrue(home, home.contains("danwei TextView \"元/月\""));

		// the banner turns every 4 seconds through all five ads, then starts again
		ViewPager banner = (ViewPager) device.find("ad_pics");
		// Four turns of 4000 ms put the pager on the last of five pages, index 4; one more turn
		// wraps it back to 0.
		device.waitFor(4 * 4000);
		assertEquals(4, banner.getCurrentItem());
		device.waitFor(4000);
		assertEquals(0, banner.getCurrentItem());

		device.tap("btn_message");
		assertEquals(MessageActivity.class, device.current().getClass());
	}
}
