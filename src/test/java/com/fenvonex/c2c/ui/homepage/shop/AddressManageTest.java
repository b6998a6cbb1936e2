/*
 * Opens ShopActivity directly and adds an address. The save is refused first for a missing phone,
 * then for a four-digit postcode. The address is then saved and edited, with the change checked
 * both on screen and in broker 1's shop_addresses row.
 */
package com.fenvonex.c2c.ui.homepage.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** The shop's address: an empty field and a wrong postcode are refused with their messages, then it is saved and edited. */
@RunWith(RobolectricTestRunner.class)
public class AddressManageTest extends TestEnv {

	@Test
	public void addAndEditTheAddress() {
		signedIn("1");
		device.launch();
		// The shop is started by hand from the current activity, and settle lets it come up before
		// the taps.
		device.current().startActivity(new Intent(device.current(), ShopActivity.class));
		device.settle();
		device.tap("收货地址");
		device.tap("新增收货地址");
		device.type("name", "张明");
		device.tap("保存");
		assertEquals("请填写您的手机号", Device.lastToast());
		device.type("phone", "13800000001");
		// Four digits fail the postcode check below and keep AddAddressActivity open, while the
		// six-digit code later passes.
		device.type("code", "1000");
		device.type("address", "北京市东城区东单北大街1号");
		device.tap("保存");
		assertEquals("邮编格式不正确", Device.lastToast());
		assertEquals(AddAddressActivity.class, device.current().getClass());

		device.type("code", "100010");
		device.tap("保存");
		// After a valid save, the address screen shows the saved text in its address field.
		assertEquals("北京市东城区东单北大街1号", text("address"));
		device.tap("modify");
		device.type("address", "北京市朝阳区望京街9号");
		device.tap("保存");
		assertEquals("北京市朝阳区望京街9号", text("address"));
		// The edit must reach the back end as well as the screen.
		assertEquals("北京市朝阳区望京街9号", backEnd.store.find("shop_addresses", "broker_id", "1").get("address").getAsString());
	}
}
