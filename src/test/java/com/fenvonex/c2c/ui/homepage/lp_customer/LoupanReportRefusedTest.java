/*
 * Reports a customer who already has a report to the project and expects a toast, the form still
 * open and no new row in loupan_reports. It then starts from another project and adds the refused
 * project, and the submission must fail again. Removing that project with delete_imageview lets
 * the report through, raising the row count from 1 to 2.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** A customer already reported to the project is refused: no second report, the form stays; without that project the report goes through. */
@RunWith(RobolectricTestRunner.class)
public class LoupanReportRefusedTest extends TestEnv {

	@Test
	public void customerReportedTwiceIsRefused() {
		signedIn("1");
		device.launch();
		device.tap("btn_newhouse");
		device.tap("东单金茂府");
		device.tap("报备客户");
		device.tap("从客户列表选择");
		device.tap("王芳");
		device.tap("确认报备");

		assertEquals("该客户已报备过东单金茂府", Device.lastToast());
		assertEquals(LoupanCustomerReportActivity.class, device.current().getClass());
		assertEquals(1, backEnd.store.list("loupan_reports").size());

		// Two backs leave the form and the project detail so another project can be opened.
		device.back();
		device.back();
		device.tap("王府井壹号院");
		device.tap("报备客户");
		device.tap("从客户列表选择");
		device.tap("王芳");
		device.tap("添加楼盘");
		device.tap("东单金茂府");
		device.tap("确定");
		device.tap("确认报备");
		// One refused project fails the whole submission, and the other project is not reported on
		// its own either: the count stays 1.
		assertEquals(LoupanCustomerReportActivity.class, device.current().getClass());
		assertEquals(1, backEnd.store.list("loupan_reports").size());

		// With the added project removed, only the new project is left and the report passes.
		device.tap("delete_imageview");
		device.tap("确认报备");
		assertEquals(LoupanReportSuccessActivity.class, device.current().getClass());
		assertEquals(2, backEnd.store.list("loupan_reports").size());
	}
}
