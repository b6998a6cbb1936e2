/*
 * Opens a new-house customer's info, ticks one project in the recommend picker and confirms. It
 * expects the info screen back, showing that project and its on-site manager. The store must then
 * hold a report for project id 2 that points at customer id 1.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recommending projects to a customer from the customer's info: the reports join the info. */
@RunWith(RobolectricTestRunner.class)
public class RecommendLoupanTest extends TestEnv {

	@Test
	public void recommendedProjectsShowOnCustomerInfo() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("mycustomer");
		device.tap("新房客户");
		device.tap("王芳");
		device.tap("推荐楼盘");
		device.tap("王府井壹号院");
		device.swipeUp(); // rows bound after a pick
		// A single tap must bring the picker's counter to one selected.
		assertTrue(device.screen().contains("num_textview TextView \"已选1\""));
		device.tap("确定");

		assertEquals(LoupanCustomerInfoActivity.class, device.current().getClass());
		String info = device.screen();
		assertTrue(info, info.contains("title_textview TextView \"王府井壹号院\""));
		assertTrue(info, info.contains("manager_textview TextView \"驻场经理：吴经理\""));
		// The report is looked up by project id, and its customer_id ties it to the customer
		// opened above.
		JsonObject report = backEnd.store.find("loupan_reports", "cmt_id", "2");
		assertEquals(1, report.get("customer_id").getAsInt());
	}
}
