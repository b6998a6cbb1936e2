/*
 * Drives a signed-in broker through the new-house book form from start to save, then checks both
 * the finished screen and the record the back end stored. The form has several steps, and the test
 * fills them in order: project and region, address search, property type, price, offer and title.
 * It then adds one main unit with a plan photo, picks a view photo and saves. Two toasts along the
 * way show that a missing main unit and a missing room count each stop the flow.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** A new-house book: average price, offer and a main unit (AddMainUnitActivity, MainUnitView) with its plan photo. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseBookTest extends TestEnv {

	@Test
	public void makesNewHouseBookWithMainUnit() {
		// The card goes in before launch, because later steps pick plan.jpg and view.jpg from the
		// album.
		Album.insertSdCard();
		signedIn("1");
		device.launch();
		HouseBookForm.open(device, "新房", "flowstyle_imageview");

		device.type("loupan_edittext", "王府井国际公寓");
		device.tap("region_layout");
		device.tap("东城");
		device.tap("王府井");
		device.tap("address_layout");
		device.type("search_edittext", "王府井");
		device.tap("王府井百货大楼");
		device.tap("use_button");
		device.tap("propertytype_layout");
		device.tap("住宅");
		device.type("avgprice_edittext", "98000");
		device.type("concessions_edittext", "首付分期，总价优惠2%");
		device.type("title_editext", "王府井核心地段精装公寓");
		device.type("sell1_editext", "地铁口");
		// Every other field on this page is filled, so the main unit is the only thing that can be
		// missing here.
		device.tap("next");
		assertEquals("请添加主力户型", Device.lastToast());

		device.tap("mainhousetype_layout");
		device.tap("save_textview");
		// An empty unit form is refused on its first field, the room count of unit one.
		assertEquals("请填写主力户型一的室", Device.lastToast());
		device.type("room_edittext", "2");
		device.type("hall_editext", "1");
		device.type("toail_editext", "1");
		device.type("area_editext", "89");
		device.type("discription_editext", "南北通透两居");
		device.tap("photos_layout");
		Album.pick(device, "plan.jpg");
		device.tap("save_textview");
		// After a save the row counts its units, here one.
		assertTrue(device.screen().contains("mainhousetype_textview TextView \"已添加1个\""));

		device.tap("next");
		device.tap("choose_button");
		Album.pick(device, "view.jpg");
		device.tap("next_textview");
		device.tap("save_button");

		String done = device.screen();
		// The summary joins the unit's 2 rooms, 1 hall, 1 toilet and 89 m² with the 98000 average
		// price typed on the first page.
		assertTrue(done, done.contains("blockinfo_textview TextView \"2室1厅1卫 | 89m² | 98000元/m²\""));
		JsonObject book = backEnd.store.find("posters", "block_name", "王府井国际公寓");
		// The back end keeps these two values as strings, so they are compared as "3" and "2".
		assertEquals("3", book.get("house_type").getAsString());
		assertEquals("2", book.get("template_id").getAsString());
		assertEquals("首付分期，总价优惠2%", book.get("discount").getAsString());
		JsonObject unit = book.getAsJsonArray("roompic").get(0).getAsJsonObject();
		assertEquals("南北通透两居", unit.get("mainunit_remark").getAsString());
		// The key is spelled mianunit_pics as stored, and it holds the single plan photo picked
		// for the unit.
		assertEquals(1, unit.getAsJsonArray("mianunit_pics").size());
	}
}
