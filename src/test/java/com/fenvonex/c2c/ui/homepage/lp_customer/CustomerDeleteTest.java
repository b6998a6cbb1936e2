/*
 * Deletes a customer through the info and edit menu and a confirm dialog. It checks that the list
 * opens without the customer, and that the store has no record with id 4.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.mine.CustomerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting a customer after the confirmation: back on the list without the customer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDeleteTest extends TestEnv {

	@Test
	public void deletedCustomerLeavesTheList() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("mycustomer");
		device.tap("新房客户");
		device.tap("刘洋");
		device.tap("编辑客户");
		device.tap("删除客户");
		// Nothing is deleted until the dialog is confirmed.
		device.tap("确定");

		assertEquals(CustomerActivity.class, device.current().getClass());
		assertFalse(device.screen().contains("刘洋"));
		// The customer tapped has id 4 in the store, and that record is gone.
		assertNull(backEnd.store.find("loupan_customers", "id", "4"));
	}
}
