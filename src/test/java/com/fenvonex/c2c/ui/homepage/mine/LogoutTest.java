/*
 * Signs in, checks that the chat client has a current user, and logs out from settings. Afterwards
 * MainActivity is in front, the application holds broker id "0" and an empty scode, the chat
 * client has no current user, and the Mine tab shows the login entry.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;

/** Log out from the settings: the account is gone and the Mine tab offers to log in. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends TestEnv {

	@Test
	public void logOut() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();
		// This is checked before logout, so the later null shows that logging out cleared the user
		// and it was not simply never set.
		assertNotNull(RongIMClient.getInstance().getCurrentUserId());
		device.tap("设置");
		device.tap("退出登录");

		assertEquals(MainActivity.class, device.current().getClass());
		assertEquals("0", BaseApplication.getInstans().getBroker_id());
		assertEquals("", BaseApplication.getInstans().getScode());
		assertNull(RongIMClient.getInstance().getCurrentUserId());
		assertNotNull(device.find("登录/注册"));
	}
}
