/*
 * Checks two refusals on the log-in screen: asking for a code with no phone, and committing a code
 * that is not the one sent. The account stays signed out throughout.
 */
package com.fenvonex.c2c.ui.homepage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** The log-in screen's checks: no phone, no code sent; a wrong code is refused by the back end. */
@RunWith(RobolectricTestRunner.class)
public class LoginRefusedTest extends TestEnv {

	@Test
	public void emptyPhoneThenWrongCode() {
		signedOut("1");
		LoginScreen.open(device);

		// The phone field is still empty here.
		device.tap("获取验证码");
		assertEquals("手机号不能为空", Device.lastToast());

		device.type("phone", "13800000001");
		device.tap("获取验证码");
		String sent = backEnd.store.sentCode("13800000001");
		// The code typed always differs from the one sent: 111111 if the sent code is 000000,
		// otherwise 000000.
		device.type("code", sent.equals("000000") ? "111111" : "000000");
		device.tap("commit");

		assertEquals("验证码错误", Device.lastToast());
		assertEquals(LoginActivity.class, device.current().getClass());
		// A broker_id of "0" means no one is signed in.
		assertEquals("0", BaseApplication.getInstans().getBroker_id());
	}
}
