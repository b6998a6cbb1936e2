/*
 * Registers from the log-in screen. A phone that is already registered is refused and the screen
 * stays. A new phone with a referrer's number creates a broker, whose recommend field holds the
 * referrer, and signs it in.
 */
package com.fenvonex.c2c.ui.homepage.login;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Register from the log-in screen with a referrer; a phone already registered is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends TestEnv {

	@Test
	public void registerANewPhone() {
		signedOut("1");
		LoginScreen.open(device);
		device.tap("还没有账号？立即注册");

		device.type("phone", "13800000002");
		device.tap("获取验证码");
		device.type("code", backEnd.store.sentCode("13800000002"));
		device.tap("commit");
		// The refusal keeps the broker on the register screen with the form open.
		assertEquals("该手机号已注册，请直接登录", Device.lastToast());
		assertEquals(RegisteredActivity.class, device.current().getClass());

		device.type("phone", "13900000009");
		// The button is found by id, not label, because after the first send its label turns into
		// a count-down.
		device.tap("btn_send_sms");
		device.type("code", backEnd.store.sentCode("13900000009"));
		// The referrer is given by phone and kept as is in recommend.
		device.type("friend", "13800000001");
		device.tap("commit");

		assertEquals(MainActivity.class, device.current().getClass());
		JsonObject broker = backEnd.store.find("brokers", "phone", "13900000009");
		assertEquals("13800000001", broker.get("recommend").getAsString());
		// The new broker is signed in under the id the back end gave it.
		assertEquals(broker.get("id").getAsString(), BaseApplication.getInstans().getBroker_id());
	}
}
