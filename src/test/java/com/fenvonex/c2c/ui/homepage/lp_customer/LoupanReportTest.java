/*
 * Fills the report form for a new customer from a project's detail. It first submits without a
 * phone and expects a toast with the form still open. It then ticks an extra project and unticks
 * it on a second picker visit, so the form lists only the starting project. After submitting, it
 * finds the new customer in the store by phone and the report by that customer's id, then checks
 * the project id, step and sex.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Reporting a new customer to a project from its detail: the form's checks (a project picked, then unpicked, leaves the form), then the success screen. */
@RunWith(RobolectricTestRunner.class)
public class LoupanReportTest extends TestEnv {

	@Test
	public void reportNewCustomerToProject() {
		signedIn("1");
		device.launch();
		device.tap("btn_newhouse");
		device.tap("东单金茂府");
		device.tap("报备客户");
		device.type("customer_name_edittext", "周宁");
		device.tap("确认报备");
		assertEquals("第一个客户电话号码不能为空", Device.lastToast());
		assertEquals(LoupanCustomerReportActivity.class, device.current().getClass());

		device.type("telphone1_editext", "13700000066");
		// The second picker visit below unticks the project ticked in this one, which must drop it
		// from the form.
		device.tap("添加楼盘");
		device.tap("西单华府");
		device.tap("确定");
		device.tap("添加楼盘");
		device.tap("西单华府");
		device.tap("确定");
		// The absence check runs after a swipe, so rows lower in the form are also in the dump.
		device.swipeUp();
		assertFalse(device.screen().contains("西单华府"));
		// Tapping woman_textview is what makes the stored customer's sex 2 below.
		device.tap("woman_textview");
		device.tap("确认报备");
		assertEquals(LoupanReportSuccessActivity.class, device.current().getClass());
		String done = device.screen();
		assertTrue(done, done.contains("name_textview TextView \"周宁\""));
		assertTrue(done, done.contains("title_textview TextView \"东单金茂府\""));
		JsonObject customer = backEnd.store.find("loupan_customers", "phone_1", "13700000066");
		// The report is found through the id the store gave the new customer, read as a string for
		// the lookup.
		JsonObject report = backEnd.store.find("loupan_reports", "customer_id", customer.get("id").getAsString());
		assertEquals("1", report.get("cmt_id").getAsString());
		assertEquals("1", report.get("step").getAsString());
		assertEquals(2, customer.get("sex").getAsInt());

		device.tap("返回楼盘列表");
		// The class is compared by name, so LoupanListActivity needs no import here.
		assertEquals("com.fenvonex.c2c.ui.homepage.loupan.LoupanListActivity", device.current().getClass().getName());
	}
}
