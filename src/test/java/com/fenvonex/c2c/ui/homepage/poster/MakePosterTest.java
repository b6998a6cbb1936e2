/*
 * Walks the second-hand poster flow from the home screen. An empty save is refused, and the filled
 * form renders a layout built from the room counts and the price. After a photo is picked, saving
 * opens the poster's display, stores it in the back end and lets it be shared to WeChat Moments.
 * The poster list then sits on top, and a single back reaches MainActivity.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.housebook.Album;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.sharesdk.framework.ShareSDK;
import stub.phone.Device;

/** Home -> posters -> a second-hand template: the form, the poster drawn with a photo, uploaded, shown and shared. */
@RunWith(RobolectricTestRunner.class)
public class MakePosterTest extends TestEnv {

	@Test
	public void makesAndSharesSecondHandPoster() {
		// Gives the phone storage so the photo picker below can open.
		Album.insertSdCard();
		signedIn("1");
		device.launch();
		device.tap("海报");
		device.tap("btn_create");
		device.tap("btn");
		device.tap("保存");
		// With every field empty, the refusal names the building name first.
		assertEquals("请输入楼盘名称", Device.lastToast());
		device.type("block_name", "东四花园小区");
		device.type("price", "650");
		device.type("room", "3");
		device.type("ting", "2");
		device.type("wei", "1");
		device.type("area", "98");
		device.type("selling_point", "满五唯一 南北通透");
		device.type("name", "张明");
		device.type("phone", "13800000001");
		device.tap("保存");

		String poster = device.screen();
		// The three counts join as 3室2厅1卫, and the price gets 万 appended, so 650 shows as 650万.
		assertTrue(poster, poster.contains("huxing TextView \"3室2厅1卫\""));
		assertTrue(poster, poster.contains("price TextView \"650万\""));
		device.tap("btn_upload");
		Album.pick(device, "house.jpg");
		// Once a photo is chosen, the upload button is gone from the screen.
		assertTrue(device.find("btn_upload") == null);
		device.tap("保存/分享");

		assertTrue(device.screen().contains("== PosterDisplayActivity"));
		// The new poster is expected under id 7, saved with type and house_type both "1" for the
		// second-hand template.
		JsonObject saved = backEnd.store.find("posters", "id", "7");
		assertEquals("1", saved.get("type").getAsString());
		assertEquals("1", saved.get("house_type").getAsString());
		assertEquals("东四花园小区", saved.get("title").getAsString());
		device.tap("tv_right1");
		device.tap("朋友圈");
		assertEquals("WechatMoments", ShareSDK.lastSharePlatform);
		// The share is handed a local image path, and the file there must exist.
		assertTrue(new File((String) ShareSDK.lastShareParams.get("imagePath")).isFile());

		String list = device.screen();
		assertTrue(list, list.contains("== PosterListActivity"));
		assertTrue(list, list.contains("title TextView \"东四花园小区\""));
		device.back(); // the screens above the list were closed
		assertEquals(MainActivity.class, device.current().getClass());
	}
}
