/*
 * Drives the collected-listings screen through the sale and rent tabs and each filter popup,
 * reading the adapter's rows after every step through rows(). On the rent tab the price and area
 * filters add up: 5000元以上 leaves one row and 30-60平 then leaves none, which shows the empty
 * notice.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Browsing collected listings from the home screen: sale and rent tabs, region, price, area and more filters. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest extends TestEnv {

	/**
	 * Reads the adapter of the screen on top, so it works only while CollectionsActivity is
	 * current. The names come out in List.toString form, for example [望京花园], or [] when empty.
	 */
	private String rows() {
		CollectionsActivity screen = (CollectionsActivity) device.current();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < screen.adapter.getCount(); i++) {
			names.add(screen.adapter.getItem(i).getHouse_name());
		}
		return names.toString();
	}

	@Test
	public void browseSaleAndRentWithFilters() {
		signedIn("1");
		device.launch();
		device.tap("采集房源");
		assertEquals("[东单北大街小区, 望京花园]", rows());

		device.tap("btn_area");
		device.tap("朝阳");
		device.tap("望京");
		assertEquals("[望京花园]", rows());

		device.tap("出租");
		assertEquals("[中关村南路公寓, 金融街月坛小区]", rows());
		device.tap("btn_sell_price");
		String popup = device.screen();
		// Counts the quoted 不限 in the screen dump. split with limit -1 keeps trailing empty
		// pieces, so n matches give n+1 pieces; the answer 1 means the price popup lists 不限 only
		// once.
		assertEquals(popup, 1, popup.split("\"不限\"", -1).length - 1);
		device.tap("5000元以上");
		assertEquals("[金融街月坛小区]", rows());
		device.tap("btn_space");
		device.tap("30-60平");
		assertEquals("[]", rows());
		assertTrue(device.screen().contains("暂时没有找到房源！小房还在努力，换个条件看看吧！"));

		// Back on the sale tab, the more popup combines three rooms with the keyword 望京, and the
		// result is again only 望京花园.
		device.tap("出售");
		device.tap("btn_more");
		device.tap("三室");
		device.type("search_edittext", "望京");
		device.tap("确定");
		assertEquals("[望京花园]", rows());
	}
}
