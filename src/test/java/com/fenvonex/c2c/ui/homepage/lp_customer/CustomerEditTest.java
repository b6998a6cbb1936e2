/*
 * Edits a customer from the info screen: removes the third phone, adds a remark and renames them.
 * The saved values show on the info screen, in the store and, after a back, on the list.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Editing a customer from the info screen: the info and the book show the change. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditTest extends TestEnv {

	@Test
	public void editedCustomerShowsOnInfo() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("mycustomer");
		device.tap("新房客户");
		device.tap("赵丽");
		device.tap("编辑客户");
		device.tap("edit_customer");
		assertEquals(LoupanCustomerEditActivity.class, device.current().getClass());
		// Removing the third phone field stores phone_3 as an empty string, not as a missing key.
		device.tap("telphone3_delete_imageview");
		device.type("remark_editext", "只看东城三居");
		device.type("customer_name_edittext", "赵丽丽");
		device.tap("保存");

		assertEquals(LoupanCustomerInfoActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("beizhu_textview ExpandableTextView \"备注：只看东城三居\""));
		JsonObject customer = backEnd.store.find("loupan_customers", "id", "3");
		assertEquals("", customer.get("phone_3").getAsString());
		// The second phone, not touched in the form, keeps its value.
		assertEquals("13700000023", customer.get("phone_2").getAsString());
		assertEquals("只看东城三居", customer.get("remark").getAsString());

		device.back();
		// The list also shows the new name after the back.
		assertTrue(device.screen().contains("赵丽丽"));
	}
}
