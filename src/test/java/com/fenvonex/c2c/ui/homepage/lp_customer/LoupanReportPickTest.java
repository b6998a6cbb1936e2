/*
 * Reports a customer chosen from the customer book to the project whose detail was opened, plus
 * one extra project. The project picker is opened twice. On the second visit the earlier pick must
 * already be ticked, and unticking it and ticking another replaces it. The store is then checked
 * for the number of reports for customer id 2 and for the report count of the project with id 3.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Reporting a customer picked from the book to the project and one more picked project (the picker keeps the project and the earlier picks ticked). */
@RunWith(RobolectricTestRunner.class)
public class LoupanReportPickTest extends TestEnv {

	@Test
	public void reportPickedCustomerToTwoProjects() {
		signedIn("1");
		device.launch();
		device.tap("btn_newhouse");
		device.tap("东单金茂府");
		device.tap("报备客户");
		device.tap("从客户列表选择");
		// Choosing from the list opens LoupanCustomerListActivity in front of the form.
		assertEquals(LoupanCustomerListActivity.class, device.current().getClass());
		device.tap("陈刚");
		// Choosing a customer fills the form's first phone field from the book.
		assertTrue(device.screen().contains("telphone1_editext EditText \"13700000012\""));

		device.tap("添加楼盘");
		device.tap("东单金茂府");
		// The project the form started from can't be unticked; the tap only raises a toast, so it
		// still counts in "已选2".
		assertEquals("默认报备楼盘不能取消勾选", Device.lastToast());
		device.tap("王府井壹号院");
		assertTrue(device.screen().contains("num_textview TextView \"已选2\""));
		device.tap("确定");

		device.tap("添加楼盘");
		// The dump must show the checkbox line immediately followed by the title line, indented by
		// eight spaces, so a change in the row layout's nesting breaks this match.
		assertTrue(device.screen().contains("checkbox CheckBox \"\" checked\n        title_textview TextView \"王府井壹号院\""));
		device.tap("王府井壹号院");
		device.tap("西单华府");
		device.tap("确定");
		device.tap("确认报备");
		String done = device.screen();
		assertTrue(done, done.contains("title_textview TextView \"西单华府\""));
		// The unticked project must not reach the success screen.
		assertFalse(done, done.contains("王府井壹号院"));

		int reports = 0;
		for (JsonElement e : backEnd.store.list("loupan_reports")) {
			// Filtering by customer id keeps other customers' seeded reports out of the count; 2
			// means the starting project plus the one added.
			if (e.getAsJsonObject().get("customer_id").getAsInt() == 2) {
				reports++;
			}
		}
		assertEquals(2, reports);
		// The project with id 3 must show one real report after this submission.
		assertEquals("1", backEnd.store.find("loupan_projects", "id", "3").get("real_report_count").getAsString());
	}
}
