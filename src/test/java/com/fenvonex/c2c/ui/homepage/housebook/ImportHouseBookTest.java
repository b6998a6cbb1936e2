/*
 * Makes a house book from the broker's published house 新怡家园, which fills the form's name, region,
 * price and floor. The missing build year is demanded; then an address, year, title and one album
 * photo finish the book, and the stored poster is checked. A second run clears the house's street
 * and gives it thirteen photo URLs, and expects a blank region and only twelve photos. The private
 * helper holds the steps both runs share.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** House books -> from my published houses: the chosen house fills the form, then the book is made. */
@RunWith(RobolectricTestRunner.class)
public class ImportHouseBookTest extends TestEnv {

	@Test
	public void makesBookFromPublishedHouse() {
		// The album is used later, so the phone gets an SD card before launch.
		Album.insertSdCard();
		signedIn("1");
		device.launch();
		device.tap("房产宝");
		device.tap("cooperate_loushu_textview");
		device.tap("新怡家园");
		device.tap("flipstyle_imageview");
		String form = device.screen();
		assertTrue(form, form.contains("loupan_edittext EditText \"新怡家园\""));
		assertTrue(form, form.contains("region_textview TextView \"东城-东单\""));
		assertTrue(form, form.contains("totalprice_edittext EditText \"780\""));
		assertTrue(form, form.contains("current_floor_edittext EditText \"9\""));

		device.tap("next");
		// The imported house brings no build year, so 下一步 stops at this check.
		assertEquals("房龄不能为空", Device.lastToast());
		addressAgeAndTitleThenNext();
		device.tap("choose_button");
		Album.pick(device, "living.jpg");
		device.tap("next_textview");
		device.tap("save_button");
		String done = device.screen();
		assertTrue(done, done.contains("blockinfo_textview TextView \"3室1厅1卫 | 102m² | 780万\""));
		JsonObject book = backEnd.store.find("posters", "block_name", "新怡家园");
		assertEquals("1", book.get("broker_id").getAsString());
		// 2003 is the year typed by the helper, not a value taken from the house.
		assertEquals("2003", book.get("age").getAsString());
		assertEquals("学区房", book.get("tag").getAsString());

		device.back();
		String list = device.screen();
		assertTrue(list, list.contains("== HouseBookListActivity"));
		assertTrue(list, list.contains("title_textivew TextView \"新怡家园\""));

		// A house with no street and thirteen photos: the form is filled but for the region, and the
		// first twelve photos come along.
		JsonObject house = backEnd.store.find("cooperate_houses", "rowid", "3");
		// An empty street_id leaves the form with nothing to show as region while the other fields
		// still fill.
		house.addProperty("street_id", "");
		JsonArray pics = new JsonArray();
		// Thirteen URLs, room1.jpg to room13.jpg, served by the backEnd, one more than the form
		// takes.
		for (int i = 1; i <= 13; i++) {
			pics.add(backEnd.url() + "files/room" + i + ".jpg");
		}
		house.add("pic1", pics);
		device.tap("cooperate_loushu_textview");
		device.tap("新怡家园");
		device.tap("flipstyle_imageview");
		form = device.screen();
		assertTrue(form, form.contains("totalprice_edittext EditText \"780\""));
		// No 东城- prefix, so the region stays blank until it is chosen by hand as done next.
		assertFalse(form, form.contains("东城-"));
		device.tap("region_layout");
		device.tap("东城");
		device.tap("东单");
		addressAgeAndTitleThenNext();
		// Twelve of the thirteen photos come along; the thirteenth is left out.
		assertTrue(device.screen().contains("您已选择12张图片"));
	}

	/** The form's address (from the map search), build year and title, then 下一步. */
	private void addressAgeAndTitleThenNext() {
		// Picks 东四花园小区 from the map search for 东四 and confirms it with use_button.
		device.tap("address_layout");
		device.type("search_edittext", "东四");
		device.tap("东四花园小区");
		device.tap("use_button");
		device.type("buildyear_edittext", "2003");
		device.type("title_editext", "新怡家园三居室");
		device.tap("next");
	}
}
