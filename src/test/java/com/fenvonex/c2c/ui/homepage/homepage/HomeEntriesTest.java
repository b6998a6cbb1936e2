/*
 * Taps each home entry in turn and checks the screen it opens. One helper returns to the home tab
 * after every check, so each tap starts from the same place. The web entry 全城旅游 is checked by its
 * page title. 全城合作 is checked by the cooperation tab becoming selected on MainActivity.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.FinanceActivity;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.collection.CollectionDetailActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.MyCooperationListActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.SearchCooperateHouseActivity;
import com.fenvonex.c2c.ui.homepage.housebook.HouseBookListActivity;
import com.fenvonex.c2c.ui.homepage.loupan.LoupanListActivity;
import com.fenvonex.c2c.ui.homepage.poster.PosterListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each home entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeEntriesTest extends TestEnv {

	/**
	 * Taps entry and asserts the top activity's class, naming the entry in the failure message. It
	 * backs out unless the screen is MainActivity itself, then reselects the home tab so the next
	 * entry is on screen.
	 */
	private void opens(String entry, Class<?> screen) {
		device.tap(entry);
		assertEquals(entry, screen, device.current().getClass());
		// Entries that stay inside MainActivity are not backed out of, since back there would act
		// on the main screen itself.
		if (device.current().getClass() != MainActivity.class) {
			device.back();
		}
		device.tap("main_tab_home");
	}

	@Test
	public void entriesOpenTheirScreens() {
		signedIn("1");
		device.launch();

		opens("热销楼盘", LoupanListActivity.class);
		opens("金融", FinanceActivity.class);
		opens("海报", PosterListActivity.class);
		opens("房产宝", HouseBookListActivity.class);
		// btn_fabu and search_textview are view ids; the other entries are matched by their shown
		// text.
		opens("btn_fabu", MyCooperationListActivity.class);
		opens("search_textview", SearchCooperateHouseActivity.class);
		opens("东单北大街小区", CollectionDetailActivity.class);

		device.tap("全城旅游");
		assertEquals(WebViewActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("topbar_title TextView \"全城旅游\""));
		device.back();

		// After 全城合作 and a tap on root_view, the same cooperation-tab checks as in AdBannerTest
		// apply.
		device.tap("全城合作");
		device.tap("root_view");
		assertTrue(device.screen().contains("main_tab_cooperation"));
		assertTrue(device.find("main_tab_cooperation").isSelected());
	}
}
