/*
 * Drives the authorised house list and reads the adapter's community names after each step. The
 * steps are the first page and load more, an area and then a sub-area, a room filter, the rent
 * tab, and a search pick. rows casts the activity in front, so an AuthHouseListActivity must be
 * showing when it is called.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Browsing authorised houses from the home screen: paging, region and room filters, rent, search. */
@RunWith(RobolectricTestRunner.class)
public class AuthHouseListTest extends TestEnv {

	private List<String> rows() {
		AuthHouseAdapter adapter = ((AuthHouseListActivity) device.current()).adapter;
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).getCmt_name());
		}
		return names;
	}

	@Test
	public void browseFilterPageAndSearch() {
		signedIn("1");
		device.launch();
		device.tap("认证房源");
		assertEquals(10, rows().size());
		device.tap("点击加载更多");
		// The first page holds ten; load more adds the remaining two.
		assertEquals(12, rows().size());

		device.tap("btn_area");
		device.tap("朝阳");
		device.tap("望京");
		assertEquals("[望京花园, 望京西园三区, 望京新城]", rows().toString());
		device.tap("btn_space");
		device.tap("二室");
		assertEquals("[望京新城]", rows().toString());

		device.tap("出租");
		// Houses outside 望京 appear, so the earlier filters do not carry over to the rent tab.
		assertEquals("[望京花园, 东单北大街小区, 华清嘉园, 西单华远小区]", rows().toString());
		device.tap("search");
		device.type("search_edittext", "华清");
		device.tap("华清嘉园");
		assertEquals("[华清嘉园]", rows().toString());
	}
}
