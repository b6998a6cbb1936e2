/*
 * Broker 2 opens the cooperation he joined and adds a viewing record. A two-character text is
 * refused with a toast and a longer one is accepted. Afterwards the flow title counts the
 * viewings, and both the viewing list and the looks array of cooperation 3 hold the new record.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** The joining broker records a viewing (at least 10 characters) and finds it in the viewing list. */
@RunWith(RobolectricTestRunner.class)
public class AddShowTest extends TestEnv {

	@Test
	public void recordViewingAndListIt() {
		signedIn("2");
		device.launch();
		device.tap("btn_canyu");
		device.tap("content_view");
		device.tap("添加带看");
		assertEquals(AddShowActivity.class, device.current().getClass());
		// 看房 is two characters, under the ten required, so the submit below is refused.
		device.type("miaoshu_editext", "看房");
		device.tap("submit_button");
		assertEquals("请至少输入10个字符的带看记录", Device.lastToast());
		device.type("miaoshu_editext", "带租客赵女士看房，客户满意，准备签约");
		device.tap("submit_button");
		// The title says 2 because cooperation 3 already held one viewing, which matches the looks
		// size of 2 checked at the end.
		assertTrue(device.screen().contains("flow_item_title TextView \"已带看2次\""));

		device.tap("带看记录");
		assertEquals(ShowListActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("remark_textview TextView \"带租客赵女士看房，客户满意，准备签约\""));
		assertEquals(2, backEnd.store.find("cooperations", "cooperate_id", "3").getAsJsonArray("looks").size());
	}
}
