/*
 * Logs in from the Mine tab with the code the back end recorded for the phone. It checks the send
 * button's count-down, then what the log-in leaves behind. That covers the main screen, the broker
 * id and scode in BaseApplication, the IM user id derived from the stored im_token, and the chat
 * profile name.
 */
package com.fenvonex.c2c.ui.homepage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in from the Mine tab with the code the back end "sent". */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestEnv {

	@Test
	public void logInWithTheSentCode() {
		signedOut("1");
		LoginScreen.open(device);
		assertEquals(LoginActivity.class, device.current().getClass());
		device.type("phone", "13800000001");
		device.tap("获取验证码");
		TextView sms = (TextView) device.find("btn_send_sms");
		// About 3 s after sending, the button is still disabled.
		device.waitFor(3000);
		assertFalse(sms.isEnabled());
		// The label reads 重新获取 with a two-digit second count starting with 5, so 50 to 59 seconds
		// remain.
		assertTrue(sms.getText().toString().matches("重新获取\\(5\\ds\\)"));
		device.type("code", backEnd.store.sentCode("13800000001"));
		device.tap("commit");

		assertEquals(MainActivity.class, device.current().getClass());
		assertEquals("1", BaseApplication.getInstans().getBroker_id());
		// The session code copied into BaseApplication is the one stored for broker 1.
		assertEquals(backEnd.store.find("brokers", "id", "1").get("scode").getAsString(),
				BaseApplication.getInstans().getScode());
		String imToken = backEnd.store.find("brokers", "id", "1").get("im_token").getAsString();
		// The IM user id is the name-based UUID of the token's UTF-8 bytes.
		assertEquals(UUID.nameUUIDFromBytes(imToken.getBytes(StandardCharsets.UTF_8)).toString(),
				RongIMClient.getInstance().getCurrentUserId());
		assertTrue(device.screen().contains("name TextView \"张明\""));
		assertEquals("张明", RongIM.getInstance().getUserInfo("1").getName()); // the chat's own profile, read after the log-in
	}
}
