package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stub.phone.Device;

/** Sharing the invitation of the Mine tab to a platform picked from the share list. */
@RunWith(RobolectricTestRunner.class)
public class InviteShareTest extends TestEnv {

	@Test
	public void invitationIsSharedToWechat() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.tap("root_view");
		device.tap("btn_yaoqing");
		device.tap("share_imageview");
		assertTrue(device.screen().contains("\"分享到\""));

		device.tap("微信");
		assertEquals("分享成功", Device.lastToast());
		assertEquals(Wechat.NAME, ShareSDK.lastSharePlatform);
		assertEquals("邀请你加入经纪人合作平台", ShareSDK.lastShareParams.get("title"));
		assertEquals("房源共享，合作共赢", ShareSDK.lastShareParams.get("text"));
		assertEquals("http://m.housing.example/invite/1", ShareSDK.lastShareParams.get("url"));
	}
}
