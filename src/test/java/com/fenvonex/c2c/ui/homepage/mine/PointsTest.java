/*
 * From the Mine tab, opens the 房豆 screen, checks the balance and the sign-in task, and opens the
 * exchange records. It then opens the level screen, which must show the level, the points still
 * needed, the experience and a record item.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 房豆 balance and records, the exchange list, and the level with its records. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends TestEnv {

	@Test
	public void pointsAndLevel() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();

		device.tap("myintegration");
		assertEquals("120", text("fangdou_textview"));
		assertNotNull(device.find("每日签到"));
		device.tap("兑换记录");
		assertEquals(ExchageListActivity.class, device.current().getClass());
		device.back();
		// Two backs: one closes the exchange records, the other the points screen, so mylevel can
		// be tapped.
		device.back();

		device.tap("mylevel");
		assertEquals("L2", text("current_level_textview"));
		// The text is matched exactly, including the tab character before the number.
		assertEquals("升下一级还需要:\t40", text("next_level_textview"));
		assertEquals("160", text("myexperience_textview"));
		assertNotNull(device.find("合作成交"));
	}
}
