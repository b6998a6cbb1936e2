/*
 * Opens My appraisals and reads the three header scores. It then taps one appraisal and checks its
 * rating label, while another appraisal stays on screen.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My appraisals: the score header above every appraisal received, the newest first. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateTest extends TestEnv {

	@Test
	public void scoresAndAppraisals() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("我的评价");

		assertEquals("100", text("goodratio_textview"));
		assertEquals("75", text("coop_success_textview"));
		assertEquals("4.8", text("info_score_textview"));
		// The tapped appraisal's rating label must read 好评.
		device.tap("沟通顺畅，佣金分配爽快。");
		assertEquals("好评", text("pingjia_textview"));
		assertNotNull(device.find("房源信息真实，带看很及时，合作愉快！"));
	}
}
