/*
 * Broker 2 in city 3 opens one listing and returns, then checks the read list. That listing must
 * come first, and the list pages through the stored history ten rows at a time; the second page
 * adds two for twelve in all.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Listings a broker has opened show under 已读房源, the last opened first, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsReadTest extends TestEnv {

	@Test
	public void openedListingsPageByPage() {
		signedIn("2");
		// The city is set before launch so the app starts in city 3, whose listings the rest of
		// the test names.
		BaseApplication.getInstans().setCityId("3");
		BaseApplication.getInstans().setCityName("广州");
		device.launch();
		device.tap("back"); // the city's splash ad
		device.tap("采集房源");
		device.tap("珠江新城花园");
		device.back();

		device.tap("已读房源");
		CollectionsReadActivity read = (CollectionsReadActivity) device.current();
		// The listing opened moments ago is expected at index 0, since the list puts the last
		// opened first.
		assertEquals("珠江新城花园", read.adapter.getItem(0).getHouse_name());
		assertEquals(10, read.adapter.getCount());
		device.tap("点击加载更多");
		assertEquals(12, read.adapter.getCount());
		assertEquals("天河公园小区", read.adapter.getItem(11).getHouse_name());
	}
}
