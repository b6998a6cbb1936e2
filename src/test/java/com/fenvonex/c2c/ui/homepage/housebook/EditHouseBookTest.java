/*
 * Opens the saved house book 东四花园小区 from the list and enters edit mode. It checks that the region,
 * monthly payment and music are filled in from the stored book. It then changes the title, clears
 * the second selling point, removes the music and picks default cover 3. Finally it checks that
 * poster 1 in the store holds each change and that the preview screen comes back.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Preview -> edit (editLouShu): the form comes filled from the saved book, the changes reach the store. */
@RunWith(RobolectricTestRunner.class)
public class EditHouseBookTest extends TestEnv {

	@Test
	public void editsSavedHouseBook() {
		signedIn("1");
		device.launch();
		device.tap("房产宝");
		device.tap("东四花园小区");
		device.tap("edit_textview");
		String form = device.screen();
		assertTrue(form, form.contains("topbar_title TextView \"修改楼书\""));
		assertTrue(form, form.contains("region_textview TextView \"东城-东单\""));
		assertTrue(form, form.contains("monthpay_textview TextView \"24148.07元\""));
		assertTrue(form, form.contains("music_textview TextView \"预设音乐1.mp3\""));

		device.type("title_editext", "东四花园满五唯一三居");
		// Clearing the second selling point drops it, which leaves one entry in sellpoint below.
		device.type("sell2_editext", "");
		device.tap("editmusic_imageview");
		device.tap("无音乐");
		device.tap("finish_textview");
		device.tap("editcover_imageview");
		device.tap("默认3");
		device.tap("set_cover_textview");
		device.tap("next");

		JsonObject book = backEnd.store.find("posters", "id", "1");
		assertEquals("东四花园满五唯一三居", book.get("title").getAsString());
		assertEquals(1, book.getAsJsonArray("sellpoint").size());
		// With 无音乐 chosen, the stored book has no music field at all.
		assertFalse(book.has("music"));
		assertTrue(book.get("pic").getAsString().endsWith("cover3big.jpg"));
		// The edit touches no photos; the book still holds two pictures.
		assertEquals(2, book.getAsJsonArray("pics").size());
		assertTrue(device.screen().contains("== HouseBookPreviewActivity"));
	}
}
