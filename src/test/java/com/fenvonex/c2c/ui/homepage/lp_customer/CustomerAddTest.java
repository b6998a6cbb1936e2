/*
 * Adds a new-house customer from the customer list through the edit form. The form refuses a
 * missing name locally, and the server refuses a phone it already holds. Both refusals leave the
 * edit screen open and store nothing. The last save returns to the list, sorted under pinyin
 * headers, and stores the full record.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/**
 * A new customer from the customer list: without a name the form says so, a phone already in the
 * book is refused with the server's message, then it is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerAddTest extends TestEnv {

	@Test
	public void addCustomerAfterTheNameIsGiven() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("mycustomer");
		device.tap("新房客户");
		device.tap("新增客户");
		device.type("telphone1_editext", "13700000099");
		device.tap("保存");
		// The name is checked first, before any phone or server step.
		assertEquals("请输入客户姓名", Device.lastToast());
		assertEquals(LoupanCustomerEditActivity.class, device.current().getClass());

		device.type("customer_name_edittext", "陈先生");
		device.type("telphone1_editext", "13700000012");
		device.tap("保存");
		// The server's message names the customer who already has that phone.
		assertEquals("该电话的客户已存在：陈刚", Device.lastToast());
		assertEquals(LoupanCustomerEditActivity.class, device.current().getClass());
		// The refused save added no row; there are still 5.
		assertEquals(5, backEnd.store.list("loupan_customers").size());

		device.type("customer_name_edittext", "马超");
		device.type("telphone1_editext", "13700000099");
		device.type("telphone2_editext", "01088886666");
		device.tap("女士");
		device.tap("保存");
		String list = device.screen();
		assertTrue(list, list.contains("name_textview TextView \"马超\""));
		// The new name sits under the M header, after it in the list.
		assertTrue(list, list.indexOf("spell_header_text TextView \"M\"") < list.indexOf("马超"));
		JsonObject added = backEnd.store.find("loupan_customers", "phone_1", "13700000099");
		assertEquals("马超", added.get("name").getAsString());
		// Choosing 女士 stores sex as the number 2.
		assertEquals(2, added.get("sex").getAsInt());
		assertEquals("01088886666", added.get("phone_2").getAsString());
		assertEquals("1", added.get("broker_id").getAsString());
	}
}
