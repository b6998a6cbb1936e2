/*
 * Checks a signed-out visitor: the list and the detail show log-in prompts in place of
 * commissions, and reporting a customer opens the log-in screen.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without a sign-in the commissions stay hidden and reporting a customer asks for a log-in. */
@RunWith(RobolectricTestRunner.class)
public class LoupanDetailSignedOutTest extends TestEnv {

	@Test
	public void signedOutSeesNoCommissionAndMustLogInToReport() {
		signedOut("1");
		device.launch();
		device.tap("btn_newhouse");
		assertTrue(device.screen().contains("login_textview TextView \"请先登录查看佣金\""));

		device.tap("东单金茂府");
		String detail = device.screen();
		assertTrue(detail, detail.contains("login_textview TextView \"登录后查看佣金方案\""));
		// The commission count label is not shown at all when signed out.
		assertFalse(detail, detail.contains("佣金方案(2)"));

		device.tap("报备客户");
		// The report action goes to the log-in screen, not to the report form.
		assertEquals(LoginActivity.class, device.current().getClass());
	}
}
