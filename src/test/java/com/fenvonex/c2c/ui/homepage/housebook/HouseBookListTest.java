/*
 * Walks broker 1's house-book list. All of the broker's books show and 望京花园 does not. Filtering by
 * 出租 hides the sale book, and a rental book's preview shows its summary line. Deleting that book
 * from edit mode removes it from the store and leaves the filtered list empty.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** The broker's house books: list by type, preview one (poster/info), delete one (poster/del). */
@RunWith(RobolectricTestRunner.class)
public class HouseBookListTest extends TestEnv {

	@Test
	public void listsFiltersPreviewsAndDeletes() {
		signedIn("1");
		device.launch();
		device.tap("房产宝");
		String all = device.screen();
		assertTrue(all, all.contains("\"东四花园小区\"") && all.contains("\"金鱼胡同公寓\""));
		// 望京花园 must not be listed among this broker's books.
		assertFalse(all, all.contains("望京花园"));

		// The title doubles as the type filter; after choosing 出租 it shows that type.
		device.tap("title_textview");
		device.tap("出租");
		String rent = device.screen();
		assertTrue(rent, rent.contains("title_textview TextView \"出租\""));
		assertFalse(rent, rent.contains("东四花园小区"));

		device.tap("金鱼胡同公寓");
		String preview = device.screen();
		assertTrue(preview, preview.contains("== HouseBookPreviewActivity"));
		// The summary line is rooms, area and monthly rent, joined by " | ".
		assertTrue(preview, preview.contains("blockinfo_textview TextView \"1室1厅1卫 | 52m² | 7500元/月\""));
		device.back();

		device.tap("edit_textview");
		device.tap("delete_imageview");
		device.tap("确定");
		assertEquals("删除成功！", Device.lastToast());
		assertNull(backEnd.store.find("posters", "block_name", "金鱼胡同公寓"));
		// 金鱼胡同公寓 was the rental filter's last book, so the list falls back to its empty view.
		assertTrue(device.screen().contains("empty_view TextView"));
	}
}
