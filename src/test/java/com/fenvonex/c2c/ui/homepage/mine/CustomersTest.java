package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My customers: the finance customers reported, and the new-house tab. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest extends TestEnv {

	@Test
	public void financeThenNewHouseCustomers() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("我的客户");

		assertNotNull(device.find("王建国"));
		assertNotNull(device.find("已放款"));
		assertNull(device.find("孙伟"));
		device.tap("bg_xinfang");
		assertNull(device.find("王建国"));
		assertNotNull(device.find("customer_listview"));
	}
}
