/*
 * Opens a fan's shop from My friends by tapping the avatar, checks the name and the first house's
 * title and summary, then opens the appraisal tab. Following and unfollowing each go through a
 * confirm dialog. The label flips between 关注 and 已关注, and a follow row by broker 1 appears in the
 * store and then disappears.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Another broker's shop page, opened from my fans: houses, appraisals, follow and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends TestEnv {

	@Test
	public void visitFollowAndUnfollow() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("我的好友");
		device.tap("header_imageview");

		assertEquals(MyShopActivity.class, device.current().getClass());
		assertEquals("李华", text("name_textview"));
		assertEquals("望京西园三区", text("title_textview"));
		// The summary joins rooms, area and price on one line, separated by spaces.
		assertEquals("2室1厅1卫 89平米 560万", text("content_textview"));
		device.tap("评价");
		device.tap("客户跟进到位。");
		assertNotNull(device.find("客户跟进到位。"));

		assertEquals("关注", text("follow_textview"));
		device.tap("guanzhu_layout");
		device.tap("确认");
		assertEquals("已关注", text("follow_textview"));
		assertNotNull(backEnd.store.find("mine_follows", "follower_id", "1"));
		device.tap("guanzhu_layout");
		device.tap("确认");
		assertEquals("关注", text("follow_textview"));
		// Unfollowing deletes the row, so find returns null.
		assertNull(backEnd.store.find("mine_follows", "follower_id", "1"));
	}
}
