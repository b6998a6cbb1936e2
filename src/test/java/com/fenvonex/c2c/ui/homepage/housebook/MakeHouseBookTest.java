/*
 * Drives the whole making of an old-house book from the home screen. It covers the form and its
 * validation toasts, region, map address, features, album photos, a default cover and background
 * music. It then checks the stored poster, a share to 微信 and the list afterward. For the music
 * step it hooks Robolectric's MediaPlayer shadow to record each requested data source and the last
 * player created.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import stub.phone.Device;

/** Home -> house books -> make an old-house book: form, region, map search, features, photos, cover, music, submit. */
@RunWith(RobolectricTestRunner.class)
public class MakeHouseBookTest extends TestEnv {

	@Test
	public void makesOldHouseBook() {
		Album.insertSdCard();
		signedIn("1");
		device.launch();
		HouseBookForm.open(device, "二手房", "flipstyle_imageview");
		// The empty form is refused at its first check, the building name.
		device.tap("next");
		assertEquals("请输入楼盘名称", Device.lastToast());
		device.type("loupan_edittext", "东四花园");
		device.tap("region_layout");
		device.tap("东城");
		device.tap("东单");
		device.tap("address_layout");
		device.type("search_edittext", "东四");
		device.tap("东四花园小区");
		device.tap("use_button");
		device.tap("propertytype_layout");
		device.tap("住宅");
		device.type("totalprice_edittext", "600");
		device.type("area_editext", "90");
		device.type("room_edittext", "3");
		device.type("hall_editext", "2");
		device.type("toail_editext", "1");
		device.type("current_floor_edittext", "19");
		// A current floor of 19 against a total of 18 is set up to fail the floor check; 6 is
		// typed later to pass it.
		device.type("total_floor_edittext", "18");
		device.type("buildyear_edittext", "2005");
		device.tap("feature_layout");
		device.tap("学区房");
		device.tap("近地铁");
		device.tap("submit_button");
		device.type("title_editext", "东四花园三居室");
		device.type("sell1_editext", "南北通透，采光好");
		device.tap("next");
		assertEquals("当前楼层不能超过总楼层", Device.lastToast());
		device.type("current_floor_edittext", "6");
		device.tap("next");

		device.tap("next_textview");
		// The photo step won't move on without at least one picture.
		assertEquals("请添加图片", Device.lastToast());

		device.tap("choose_button");
		Album.pick(device, "living.jpg", "bedroom.jpg");
		assertTrue(device.screen().contains("您已选择2张图片"));
		device.tap("next_textview");

		// A custom cover with no photo taken is refused, so a default cover is picked instead.
		device.tap("custom_cover_textview");
		device.tap("save_button");
		assertEquals("请上传自定义拍照图片", Device.lastToast());
		device.tap("more_cover_textview");
		device.tap("默认2");
		device.tap("set_cover_textview");
		device.tap("more_music_textview");
		// The first track is still loading when the second row is tapped: the player takes the second.
		List<DataSource> asked = new ArrayList<>();
		MediaPlayer[] player = {null};
		// Each requested source is recorded and given a 180000 ms duration with a 5000 ms
		// preparation delay, so the first track is still preparing when the second is tapped.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			asked.add(source);
			return new ShadowMediaPlayer.MediaInfo(180000, 5000);
		});
		// Keeps the most recently created player, so the check below reads the player in use at
		// the end.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> {
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a phone's player
			player[0] = created;
		});
		device.tap("预设音乐1");
		device.tap("预设音乐2");
		// Both taps reached the player, and the player left holds the second track's source.
		assertEquals(2, asked.size());
		assertEquals(asked.get(1), Shadows.shadowOf(player[0]).getDataSource());
		device.tap("finish_textview");
		device.tap("save_button");

		String done = device.screen();
		assertTrue(done, done.contains("== HouseBookInputFinishActivity"));
		assertTrue(done, done.contains("blockinfo_textview TextView \"3室2厅1卫 | 90m² | 600万\""));
		JsonObject book = backEnd.store.find("posters", "block_name", "东四花园");
		assertEquals("1", book.get("broker_id").getAsString());
		assertEquals("2", book.get("type").getAsString());
		assertEquals("东城区东四北大街96号", book.get("address").getAsString());
		assertEquals("学区房,近地铁", book.get("tag").getAsString());
		// The loan total is 70% of the 600万 price: 420.0.
		assertEquals("420.0", book.getAsJsonObject("loan").get("loan_total").getAsString());
		// Cover and music files follow the choices 默认2 and 预设音乐2.
		assertTrue(book.get("pic").getAsString().endsWith("cover2big.jpg"));
		assertTrue(book.get("music").getAsString().endsWith("music2.mp3"));
		JsonArray pics = book.getAsJsonArray("pics");
		assertEquals(2, pics.size());

		device.tap("share_textview");
		device.tap("微信");
		// The share title is 楼书分享： followed by the building name.
		assertEquals("楼书分享：东四花园", ShareSDK.lastShareParams.get("title"));
		assertEquals("分享成功", Device.lastToast());

		// Backing out of the finish screen lands on HouseBookListActivity with the new book
		// listed.
		device.back();
		String list = device.screen();
		assertTrue(list, list.contains("== HouseBookListActivity"));
		assertTrue(list, list.contains("title_textivew TextView \"东四花园\""));
	}
}
