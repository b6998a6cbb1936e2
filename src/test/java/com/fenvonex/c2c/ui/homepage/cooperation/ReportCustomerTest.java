/*
 * Broker 1 opens the verified new house 中关村壹号院 from the 新房 tab and reports a customer. The empty
 * form is refused for the missing name. The filled form returns to the house detail and adds
 * cooperate_reports row 4 with the customer's name and broker 1.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Reporting a customer on a verified new house; the name is required. */
@RunWith(RobolectricTestRunner.class)
public class ReportCustomerTest extends TestEnv {

	@Test
	public void reportCustomerOnNewHouse() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_cooperation");
		device.tap("root_view");
		device.tap("新房");
		device.tap("中关村壹号院");
		device.tap("report_button");
		device.tap("submit_button");
		// The name is the field checked here; the phone is typed as well, though this test only
		// shows the name to be required.
		assertEquals("请输入客户姓名", Device.lastToast());

		device.type("name_edittext", "王先生");
		device.type("telphone_editext", "13912345678");
		device.tap("submit_button");
		assertEquals(CooperateHouseDetailActivity.class, device.current().getClass());
		JsonObject report = backEnd.store.find("cooperate_reports", "rowid", "4");
		assertEquals("王先生", report.get("customer").getAsString());
		assertEquals("1", report.get("broker_id").getAsString());
	}
}
