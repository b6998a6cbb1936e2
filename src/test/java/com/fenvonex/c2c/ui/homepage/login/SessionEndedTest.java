package com.fenvonex.c2c.ui.homepage.login;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A session the back end no longer knows: the account is cleared and "重新登录" opens the log-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionEndedTest extends TestEnv {

	@Test
	public void logInAgainAfterTheSessionEnded() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();
		backEnd.store.find("brokers", "id", "1").addProperty("scode", "signed-in-elsewhere");
		device.tap("个人资料");
		device.tap("重新登录");

		assertEquals(LoginActivity.class, device.current().getClass());
		assertEquals("0", BaseApplication.getInstans().getBroker_id());
	}
}
