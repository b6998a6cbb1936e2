package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** A customer whose phone is already in the book is refused with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAddRefusedTest extends TestEnv {

	@Test
	public void samePhoneTwiceIsRefused() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("mycustomer");
		device.tap("新房客户");
		device.tap("新增客户");
		device.type("customer_name_edittext", "陈先生");
		device.type("telphone1_editext", "13700000012");
		device.tap("保存");

		assertEquals("该电话的客户已存在：陈刚", Device.lastToast());
		assertEquals(LoupanCustomerEditActivity.class, device.current().getClass());
		assertEquals(5, backEnd.store.list("loupan_customers").size());
	}
}
