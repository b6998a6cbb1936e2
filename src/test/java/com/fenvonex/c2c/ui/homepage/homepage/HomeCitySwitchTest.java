/*
 * Switches the home tab's city to 上海. It then checks that the app's city id becomes 2 and that the
 * city button shows the new name. The collected-listing counter must match the store's rows for
 * city 2, and 东单北大街小区 and the 海报 module must be gone.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city switch on the home tab: another city's listings and modules. */
@RunWith(RobolectricTestRunner.class)
public class HomeCitySwitchTest extends TestEnv {

	@Test
	public void switchingCityReloadsHome() {
		signedIn("1");
		device.launch();

		device.tap("btn_choose_city");
		device.tap("上海");

		assertEquals(MainActivity.class, device.current().getClass());
		assertEquals("2", BaseApplication.getInstans().getCity_id());
		String home = device.screen();
		assertTrue(home, home.contains("btn_choose_city TextView \"上海\""));
		// Counts collect_houses rows whose city_id is 2, so the counter check follows the store's
		// data rather than a fixed number.
		int shanghai = 0;
		for (com.google.gson.JsonElement h : backEnd.store.list("collect_houses")) {
			shanghai += "2".equals(h.getAsJsonObject().get("city_id").getAsString()) ? 1 : 0;
		}
		assertTrue(home, home.contains("number TextView \"" + shanghai + "\""));
		// Both 东单北大街小区 and 海报 appear on city 1's home in HomeTabTest; neither may remain after the
		// switch.
		assertFalse(home, home.contains("东单北大街小区"));
		assertFalse(home, home.contains("海报"));
	}
}
