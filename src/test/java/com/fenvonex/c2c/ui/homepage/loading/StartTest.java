/*
 * Covers a first launch with no account set up. The guide is swiped through, then the city list is
 * filled from the server. Picking a city opens the main screen and loads that city's id and
 * district config into BaseApplication.
 */
package com.fenvonex.c2c.ui.homepage.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.login.CitySelecterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start: the guide, the city list from the server, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends TestEnv {

	@Test
	public void firstRunShowsGuideThenCitiesThenMain() {
		// No signedIn or signedOut call comes before launch, so the app starts as on a first run.
		device.launch();
		assertEquals(UserGuideActivity.class, device.current().getClass());
		device.swipe(true);
		device.swipe(true);
		device.swipe(true);
		// Three swipes reach the guide's last page, where the start button is.
		device.tap("立即体验");

		assertEquals(CitySelecterActivity.class, device.current().getClass());
		String cities = device.screen();
		// The located city and the server's city rows both show on the list.
		assertTrue(cities, cities.contains("location_city_textview TextView \"北京\""));
		assertTrue(cities, cities.contains("city_name_textview TextView \"成都\""));

		device.tap("上海");
		assertEquals(MainActivity.class, device.current().getClass());
		String main = device.screen();
		assertTrue(main, main.contains("main_tab_cooperation TextView \"合作\""));
		assertEquals("2", BaseApplication.getInstans().getCity_id());
		// Picking the city sets city_id to "2" and replaces the district config, whose first entry
		// is then that city's own district.
		assertEquals("黄浦", BaseApplication.houseConfig.getDistrict().get(0).getName());
	}
}
