package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/**
 * Reporting a wrong collected listing from its detail: the reasons from the server, the checks of the
 * form, the report kept; the server refuses a second report and the detail shows why.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends TestEnv {

	@Test
	public void reportWithAReasonOfOwnWords() {
		signedIn("1");
		device.launch();
		device.tap("采集房源");
		device.tap("东单北大街小区");
		device.tap("report");
		assertEquals(ReportActivity.class, device.current().getClass());
		device.tap("commit");
		assertEquals("请选择举报理由", Device.lastToast());
		device.tap("其他");
		device.tap("commit");
		assertEquals("请输入举报理由", Device.lastToast());

		device.type("reason", "房东说已经卖掉了");
		device.tap("commit");
		assertEquals(CollectionDetailActivity.class, device.current().getClass());
		assertEquals("举报成功", Device.lastToast());
		JsonObject report = backEnd.store.find("collect_reports", "house_id", "1001");
		assertEquals("其他", report.get("reason").getAsString());
		assertEquals("房东说已经卖掉了", report.get("reason_text").getAsString());
		assertEquals("13911110001", report.get("r_tel").getAsString());

		device.tap("report");
		device.tap("电话打不通或是空号");
		device.tap("commit");
		assertEquals("您已举报过该房源，请耐心等待核实", Device.lastToast());
		assertEquals(CollectionDetailActivity.class, device.current().getClass());
		assertEquals(1, backEnd.store.list("collect_reports").size());
	}
}
