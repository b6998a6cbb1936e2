/*
 * Seeds ten extra cooperation houses, searches 天通苑 from home, taps the 查看更多合作 row and checks that
 * the search hands over to MainActivity. The main screen must then show the cooperation tab's
 * region_layout, and the static MainActivity.keyword must be null.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A full page of search results ends in a "more" row that hands the search to the cooperation tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchMoreRowTest extends TestEnv {

	@Test
	public void fullPageMoreRowHandsSearchToCooperationTab() {
		// Ten copies of store row 3, named 天通苑北1区 to 天通苑北10区 with rowids 101 to 110, so that the
		// 天通苑 search can fill a whole page.
		for (int i = 1; i <= 10; i++) {
			// deepCopy keeps row 3 itself unchanged when rowid and block_name are overwritten on
			// the copy.
			JsonObject h = backEnd.store.find("cooperate_houses", "rowid", "3").deepCopy();
			h.addProperty("rowid", String.valueOf(100 + i));
			h.addProperty("block_name", "天通苑北" + i + "区");
			backEnd.store.list("cooperate_houses").add(h);
		}
		signedIn("1");
		device.launch();
		device.tap("search_textview");
		device.type("search_editext", "天通苑");
		device.tap("查看更多合作");
		device.tap("root_view");
		assertEquals(MainActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("region_layout"));
		// After the hand-off, MainActivity.keyword is left null.
		assertNull(MainActivity.keyword);
	}
}
