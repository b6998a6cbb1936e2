/*
 * Broker 1 opens 我的收藏 from the mine tab. The followed-houses fragment lists 华清嘉园 marked as
 * delisted. Deleting it with confirmation empties both the list and the followers array of house
 * row 7.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Followed houses under 我的收藏: a delisted one is shown as such and can be unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class AttentionHousesTest extends TestEnv {

	@Test
	public void delistedFollowedHouseIsUnfollowed() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("myattention");
		// shownFragment returns whatever fills the attention_house_fragment container, so this
		// check proves the followed-houses fragment is the one shown.
		assertEquals(AttentionHousesFragment.class, shownFragment(R.id.attention_house_fragment).getClass());
		assertTrue(device.find("attention_filter_layout").isShown());
		String list = device.screen();
		assertTrue(list, list.contains("华清嘉园") && list.contains("该合作已下架"));

		// The list holds a single house, as the empty notice afterwards confirms, so this
		// delete_textview belongs to the delisted one.
		device.tap("delete_textview");
		device.tap("确定");
		assertTrue(device.screen().contains("您还未收藏任何合作"));
		assertEquals("[]", backEnd.store.find("cooperate_houses", "rowid", "7").get("followers").toString());
	}
}
