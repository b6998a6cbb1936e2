/*
 * Seeds the store with one exchanged and two collected authorised houses for broker 1, then reads
 * them back through two screens. The first is the exchanged list reached from the house list. The
 * second is the authorised tab of the attention page under Mine, with its rent filter and a tap
 * into a detail.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The broker's exchanged authorised houses (from the list) and collected ones (我的关注). */
@RunWith(RobolectricTestRunner.class)
public class AuthHouseMineListsTest extends TestEnv {

	/**
	 * Adds a row for broker 1 to the named store list. It is called before launch so that the
	 * screens load the row.
	 */
	private void record(String list, String houseId) {
		JsonObject r = new JsonObject();
		r.addProperty("broker_id", "1");
		r.addProperty("house_id", houseId);
		backEnd.store.list(list).add(r);
	}

	private static List<String> rows(AuthHouseAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(adapter.getItem(i).getCmt_name());
		}
		return names;
	}

	@Test
	public void exchangedAndCollectedHouses() {
		record("approve_exchanges", "2003");
		record("approve_collects", "2002");
		record("approve_collects", "3001");
		signedIn("1");
		device.launch();
		device.tap("认证房源");
		device.tap("已兑换房源");
		assertEquals("[西单华远小区]", rows(((ExchangedHouseActivity) device.current()).adapter).toString());
		device.back();
		// Two backs leave the exchanged list and the house list, returning to the main screen.
		device.back();

		device.tap("main_tab_mine");
		// Gets past the guide layer shown on the Mine tab.
		device.tap("root_view");
		device.tap("myattention");
		device.tap("认证房源");
		assertEquals(AuthHouseFragment.class, shownFragment(R.id.attention_house_fragment).getClass());
		// Two names, one for each collected record.
		assertEquals("[王府井大街公寓, 望京花园]", rows(AuthHouseFragment.getInstance().adapter).toString());
		device.tap("attention_filter_layout");
		device.tap("出租房源");
		assertEquals("[望京花园]", rows(AuthHouseFragment.getInstance().adapter).toString());
		device.tap("望京花园");
		// The rent house's detail labels its price 租金.
		assertEquals("租金", text("txt_price"));
	}
}
