/*
 * Makes a new-house poster. The form is refused until the discount is filled, and only complete
 * units reach the layout. A building photo and a separate QR image are picked, and the saved
 * poster records house_type "3".
 */
package com.fenvonex.c2c.ui.homepage.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.housebook.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** The new-house tab: its form (units 2 and 3 optional), its editor with photo and own QR image. */
@RunWith(RobolectricTestRunner.class)
public class NewHousePosterTest extends TestEnv {

	@Test
	public void makesNewHousePosterWithTwoUnits() {
		Album.insertSdCard();
		signedIn("1");
		device.launch();
		device.tap("海报");
		device.tap("btn_create");
		// Switches to the new-house tab, whose form has the discount and the numbered unit fields.
		device.tap("新房");
		device.tap("btn");
		device.type("block_name", "王府井国际公寓");
		device.type("price", "98000");
		device.tap("保存");
		// With the name and price given, the next required field checked is the discount.
		assertEquals("请输入优惠信息", Device.lastToast());
		device.type("discount", "首付分期");
		device.type("room1", "2");
		device.type("ting1", "1");
		device.type("wei1", "1");
		device.type("area1", "89");
		device.type("room2", "3");
		device.type("ting2", "2");
		device.type("wei2", "2");
		device.type("area2", "120");
		// Unit 3 gets only a room count, and the layout below leaves it out, so a partly filled
		// unit is dropped rather than refused.
		device.type("room3", "4");
		device.type("selling_point", "地铁口 精装交付");
		device.type("name", "张明");
		device.type("phone", "13800000001");
		device.tap("保存");

		String poster = device.screen();
		// Each complete unit renders as area㎡/rooms, e.g. 89㎡/2室1厅1卫, and the units are joined by
		// a tab on one huxing line.
		assertTrue(poster, poster.contains("huxing TextView \"89㎡/2室1厅1卫\t120㎡/3室2厅2卫\""));
		assertTrue(poster, !poster.contains("huxing1"));
		// The new-house price is per square metre, shown with 元/平米 instead of 万.
		assertTrue(poster, poster.contains("price TextView \"98000元/平米\""));
		device.tap("btn_upload");
		Album.pick(device, "building.jpg");
		// Tapping the QR view opens the picker again, so the poster gets its own QR image.
		device.tap("qrcode");
		Album.pick(device, "myqr.png");
		device.tap("保存/分享");

		assertTrue(device.screen().contains("== PosterDisplayActivity"));
		assertEquals("3", backEnd.store.find("posters", "id", "7").get("house_type").getAsString());
	}
}
