package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import stub.phone.Device;

/** The Mine tab shows the broker's info; inviting shows who was invited and shares the app. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends TestEnv {

	@Test
	public void infoInvitationsAndShare() {
		signedIn("1");
		JsonObject invited = new JsonObject();
		invited.addProperty("id", 9);
		invited.addProperty("phone", "13900000009");
		invited.addProperty("username", "陈静");
		invited.addProperty("recommend", "13800000001");
		invited.addProperty("register_time", "2016-06-01");
		backEnd.store.list("brokers").add(invited);
		device.launch();
		device.tap("我的");
		assertEquals(FangdouGuideActivity.class, device.current().getClass());
		device.tap("root_view");

		assertEquals("张明", text("name"));
		assertEquals("120", text("jifen"));
		assertEquals("L98", text("level"));

		device.tap("btn_yaoqing");
		assertEquals("1", text("invite_num_textview"));
		device.tap("邀请记录");
		assertNotNull(device.find("陈静"));
		device.tap("close_imageview");
		device.tap("share_imageview");
		device.tap("微信");
		assertEquals("分享成功", Device.lastToast());
		assertEquals("http://m.housing.example/invite/1", ShareSDK.lastShareParams.get("url"));
		assertTrue(device.current() instanceof InviteFriendsActivity);
	}

	private String text(String id) {
		return ((TextView) device.find(id)).getText().toString();
	}
}
