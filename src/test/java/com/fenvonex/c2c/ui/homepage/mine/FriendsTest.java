/*
 * Opens My friends with one fan listed and follows them back through a confirm dialog. The label
 * must turn into mutual follow, and the store must gain a follow row by broker 1. A remark is then
 * saved and shown, and the 关注 tab must list the same person as mutual.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** My friends: follow a fan back, then give them a remark. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends TestEnv {

	@Test
	public void followBackAndRemark() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("我的好友");
		assertEquals("李华", text("name_textview"));

		device.tap("加关注");
		device.tap("确认");
		assertEquals("互相关注", text("guanzhu_textview"));
		// Any follow row with follower_id 1 satisfies find; the broker who was followed is not
		// checked.
		assertNotNull(backEnd.store.find("mine_follows", "follower_id", "1"));

		device.tap("username_layout");
		device.type("remark_editext", "望京老李");
		device.tap("保存");
		assertEquals("修改备注成功", Device.lastToast());
		assertEquals("望京老李", text("remark_textview"));

		device.tap("关注");
		assertEquals("李华", text("name_textview"));
		assertEquals("互相关注", text("guanzhu_textview"));
	}
}
