/*
 * Edits the profile. A name with a digit is refused with a toast, and a Chinese name is saved and
 * shown. An area is picked as district then street and shown joined by a dash, and the company is
 * typed and saved. All four values are then read back from broker 1 in the store.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Profile: a new name (only Chinese or English letters pass), the main area and the company. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends TestEnv {

	@Test
	public void changeNameAreaAndCompany() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("个人资料");

		device.tap("btn_name");
		// The digit makes the name fail the letters-only check, and the same field is retyped
		// below.
		device.type("name", "张明1");
		device.tap("保存");
		assertEquals("昵称仅支持中英文", Device.lastToast());
		device.type("name", "张小明");
		device.tap("保存");
		assertEquals("张小明", text("user_name"));

		device.tap("qushu");
		device.tap("朝阳");
		device.tap("望京");
		device.tap("确定");
		// The screen joins district and street with '-', while the store keeps them in separate
		// fields.
		assertEquals("朝阳-望京", text("qushu_string"));

		device.type("gongsi", "链家地产望京店");
		device.tap("保存");

		JsonObject me = backEnd.store.find("brokers", "id", "1");
		assertEquals("张小明", me.get("username").getAsString());
		assertEquals("朝阳", me.get("district_name").getAsString());
		assertEquals("望京", me.get("street_name").getAsString());
		assertEquals("链家地产望京店", me.get("company_name").getAsString());
	}
}
