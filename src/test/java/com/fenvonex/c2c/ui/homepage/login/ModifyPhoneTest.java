/*
 * Changes a signed-in broker's phone from the profile screen. The first new number belongs to
 * another broker and is refused. After the send button's count-down ends, a free number is
 * accepted. The new phone is then checked on the profile, in the brokers store and in
 * BaseApplication.
 */
package com.fenvonex.c2c.ui.homepage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.mine.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Change the account's phone from the profile; a phone another broker uses is refused. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneTest extends TestEnv {

	@Test
	public void changeThePhone() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		// The back closes the guide shown on the first visit to the Mine tab.
		device.back();
		device.tap("个人资料");
		device.tap("btn_phone");
		assertEquals(ModifyPhoneActivity.class, device.current().getClass());
		assertEquals("13800000001", text("phone1"));
		// Commit starts disabled on an empty form.
		assertFalse(device.find("commit").isEnabled());

		device.type("phone2", "13800000002");
		device.tap("获取验证码");
		device.type("code", backEnd.store.sentCode("13800000002"));
		device.tap("commit");
		// The number is already another broker's, so the server refuses it and the screen stays
		// open.
		assertEquals("该手机号已被使用", Device.lastToast());

		device.type("phone2", "13911112222");
		device.waitFor(60000); // the count-down gives the button back
		device.tap("获取验证码");
		device.type("code", backEnd.store.sentCode("13911112222"));
		device.tap("commit");

		// Success returns to the profile, and the new number shows there, in the store and in
		// BaseApplication.
		assertEquals(PersonalActivity.class, device.current().getClass());
		assertEquals("13911112222", text("phone"));
		assertEquals("13911112222", backEnd.store.find("brokers", "id", "1").get("phone").getAsString());
		assertEquals("13911112222", BaseApplication.getInstans().getPhone());
	}
}
