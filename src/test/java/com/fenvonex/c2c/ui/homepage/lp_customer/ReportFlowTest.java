/*
 * Opens a customer's info and taps a project listed there, which opens the report's flow detail.
 * Step order is checked with indexOf on the dump, followed by the status and reason lines. 查看楼盘
 * must then open LoupanDetailActivity for the same project.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.loupan.LoupanDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Following a report's flow from the customer's info, and the project it went to. */
@RunWith(RobolectricTestRunner.class)
public class ReportFlowTest extends TestEnv {

	@Test
	public void reportFlowShowsStepsAndProgress() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("mycustomer");
		device.tap("新房客户");
		device.tap("王芳");
		device.tap("东单金茂府");

		assertEquals(LoupanReportFlowDetailActivity.class, device.current().getClass());
		String flow = device.screen();
		assertTrue(flow, flow.contains("loupan_textview TextView \"报备楼盘：东单金茂府\""));
		// The quotes are part of the search, so each match is the whole text of a view and not
		// part of a longer label.
		assertTrue(flow, flow.indexOf("\"报备成功\"") < flow.indexOf("\"带看成功\""));
		assertTrue(flow, flow.contains("status_textview TextView \"认购\""));
		assertTrue(flow, flow.contains("reseaon_textview TextView \"客户已到访，带看完成\""));

		device.tap("查看楼盘");
		assertEquals(LoupanDetailActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("title_textview TextView \"东单金茂府\""));
	}
}
