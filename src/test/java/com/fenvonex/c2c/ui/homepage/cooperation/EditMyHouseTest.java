/*
 * Before launch the test changes house row 8 in the stub store: commission_source "2" with an
 * empty commission price, and two photo URLs on the stub back end. Broker 1 opens the house from
 * his published list, edits the price, deletes both photos and steps through the form pages. The
 * final checks read the house object fetched at the start, so they expect the back end to update
 * it in place.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing a published house from my houses: the form comes back filled in, the new price is kept and no commission stays none. */
@RunWith(RobolectricTestRunner.class)
public class EditMyHouseTest extends TestEnv {

	@Test
	public void editChangesPrice() {
		signedIn("1");
		JsonObject house = backEnd.store.find("cooperate_houses", "rowid", "8");
		house.addProperty("commission_source", "2"); // 客源方: no commission
		house.addProperty("commission_price", "");
		JsonArray pics = new JsonArray();
		// The URLs point at the stub back end's files path, so the edit form starts with two
		// existing pictures to delete.
		pics.add(backEnd.url() + "files/room1.jpg");
		pics.add(backEnd.url() + "files/room2.jpg");
		house.add("pic1", pics);
		device.launch();
		device.tap("btn_fabu");
		assertEquals(MyCooperationListActivity.class, device.current().getClass());
		device.tap("content_view");
		assertEquals(MyCooperateDetailActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("title_textview TextView \"丰汇园\""));

		device.tap("edit_layout");
		assertTrue(device.screen().contains("price_editext EditText \"12000\""));
		device.type("price_editext", "11500");
		device.tap("more_choose_layout"); // both room photos deleted
		// Each close_imageview tap removes one photo; the second tap finds the one left, so pic1
		// ends empty.
		device.tap("close_imageview");
		device.tap("close_imageview");
		device.tap("submit_button");
		// After submit the pages are passed with next_button. The commission page must show 客源方
		// for commission_source "2", and the second next_button saves and returns to the detail.
		device.tap("next_button");
		assertTrue(device.screen().contains("commission_source_textview TextView \"客源方\""));
		device.tap("next_button");

		assertEquals(MyCooperateDetailActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("11500元/月"));
		assertEquals("11500", house.get("price").getAsString());
		// An empty commission price must come back from the edit still empty, the case of a house
		// with no commission.
		assertEquals("", house.get("commission_price").getAsString());
		assertEquals(0, house.getAsJsonArray("pic1").size());
	}
}
