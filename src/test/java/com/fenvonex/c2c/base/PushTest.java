/*
 * Checks push handling on a Device. device.push and tapNotification drive a notification and a tap
 * on it. The assertions look at the notification list, the screen in front, or the last toast. A
 * signed-in broker lands on message detail. A custom message becomes a toast and no notification.
 * Two push kinds tapped while signed out land on LoginActivity.
 */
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

import stub.phone.Device;

/** Pushes through the Umeng stand-in: the notification, and the screen a tap on it opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends TestEnv {

	@Test
	public void notificationTapOpensMessages() {
		signedIn("1");
		device.launch();

		device.push("系统通知", "8", "4");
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
		// Delivered straight through PushAgent rather than device.push, so that the message can
		// carry the custom display type.
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(msg);
		// The toast and the notification list are read only after settle.
		device.settle();

		assertEquals("您的认证已通过", Device.lastToast());
		assertTrue(device.notifications().isEmpty());
	}

	@Test
	public void signedOutCooperationPushAsksForLogin() {
		// No sign-in comes before this push, so no account has been saved.
		device.push("合作申请", "1", "1");
		device.tapNotification("合作申请");

		assertEquals(LoginActivity.class, device.current().getClass());
	}

	@Test
	public void signedOutReportPushWithoutListAsksForLogin() {
		// The null last argument is the case this test names: a report push with no list.
		device.push("报备进度", "9", null);
		device.tapNotification("报备进度");

		assertEquals(LoginActivity.class, device.current().getClass());
	}
}
