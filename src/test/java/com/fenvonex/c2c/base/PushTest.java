package com.fenvonex.c2c.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.message.MessageDetailActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stub.phone.Device;

/** Pushes through the Umeng stand-in: the notification, and the screen a tap on it opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends TestEnv {

	private void push(String title, String type, String typeList) {
		UMessage msg = new UMessage();
		msg.title = title;
		msg.text = "您有一条新消息";
		msg.extra = new HashMap<>();
		msg.extra.put("type", type);
		msg.extra.put("type_list", typeList);
		msg.extra.put("cooperate_id", "1");
		msg.extra.put("rowid", "1");
		msg.extra.put("cooperate_type", "1");
		assertTrue(PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(msg));
		device.settle();
	}

	@Test
	public void notificationTapOpensMessages() {
		signedIn("1");
		device.launch();

		push("系统通知", "8", "4");
		assertEquals("[系统通知: 您有一条新消息]", device.notifications().toString());
		device.tapNotification("系统通知");

		assertEquals(MessageDetailActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("topbar_title TextView \"系统消息\""));
	}

	@Test
	public void customMessageShowsItsText() {
		signedIn("1");
		UMessage msg = new UMessage();
		msg.display_type = UMessage.DISPLAY_TYPE_CUSTOM;
		msg.custom = "您的认证已通过";
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(msg);
		device.settle();

		assertEquals("您的认证已通过", Device.lastToast());
		assertTrue(device.notifications().isEmpty());
	}

	@Test
	public void signedOutCooperationPushAsksForLogin() {
		push("合作申请", "1", "1");
		device.tapNotification("合作申请");

		assertEquals(LoginActivity.class, device.current().getClass());
	}
}
