/*
 * Adds an invited broker record, then opens the Mine tab, which first shows the guide screen. It
 * checks the name, points and level, then opens the invitation screen, where the count and the
 * record list include the added broker. It shares to one platform, and the share library's last
 * platform and params are compared with the expected title, text and link; the invite screen must
 * still be in front.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stub.phone.Device;

/**
 * The Mine tab shows the broker's info; inviting shows who was invited and shares the invitation to
 * a platform picked from the share list.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends TestEnv {

	@Test
	public void infoInvitationsAndShare() {
		signedIn("1");
		JsonObject invited = new JsonObject();
		invited.addProperty("id", 9);
		invited.addProperty("phone", "13900000009");
		invited.addProperty("username", "陈静");
		// The recommend value links this record to the inviter, and the invite count of 1 below
		// depends on it.
		invited.addProperty("recommend", "13800000001");
		invited.addProperty("register_time", "2016-06-01");
		// The record is added before launch, so the first load already includes it.
		backEnd.store.list("brokers").add(invited);
		device.launch();
		device.tap("我的");
		assertEquals(FangdouGuideActivity.class, device.current().getClass());
		device.tap("root_view");

		assertEquals("张明", text("name"));
		assertEquals("120", text("jifen"));
		assertEquals("L2", text("level"));

		device.tap("btn_yaoqing");
		assertEquals("1", text("invite_num_textview"));
		device.tap("邀请记录");
		assertNotNull(device.find("陈静"));
		device.tap("close_imageview");
		device.tap("share_imageview");
		assertTrue(device.screen().contains("\"分享到\""));
		device.tap("微信");
		assertEquals("分享成功", Device.lastToast());
		assertEquals(Wechat.NAME, ShareSDK.lastSharePlatform);
		assertEquals("邀请你加入经纪人合作平台", ShareSDK.lastShareParams.get("title"));
		assertEquals("房源共享，合作共赢", ShareSDK.lastShareParams.get("text"));
		assertEquals("http://m.housing.example/invite/1", ShareSDK.lastShareParams.get("url"));
		// Sharing must leave the invitation screen in front rather than closing it.
		assertTrue(device.current() instanceof InviteFriendsActivity);
	}
}
