package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer already reported to the project is refused: no second report, the form stays. */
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

		assertEquals(LoupanCustomerReportActivity.class, device.current().getClass());
		assertEquals(1, backEnd.store.list("loupan_reports").size());
	}
}
