package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** A broker reports a listing once; the server refuses a second report and the detail shows why. */
@RunWith(RobolectricTestRunner.class)
public class ReportTwiceTest extends TestEnv {

	@Test
	public void secondReportIsRefused() {
		signedIn("1");
		device.launch();
		device.tap("采集房源");
		device.tap("东单北大街小区");
		device.tap("report");
		device.tap("房源已售出");
		device.tap("commit");

		device.tap("report");
		device.tap("电话打不通或是空号");
		device.tap("commit");
		assertEquals("您已举报过该房源，请耐心等待核实", Device.lastToast());
		assertEquals(CollectionDetailActivity.class, device.current().getClass());
		assertEquals(1, backEnd.store.list("collect_reports").size());
	}
}
