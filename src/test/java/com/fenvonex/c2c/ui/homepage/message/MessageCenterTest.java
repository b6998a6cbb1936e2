/*
 * Opens the message center and checks the unread counters and the latest system message. It then
 * works through the system list: the first row's detail opens a web page and marks message 3 read
 * in the store, and deleting that row removes it from the store and the screen. The next row's
 * detail leads to the cooperation tab of MainActivity. Back in the center, the system counter is
 * gone from the dump and the latest content is the remaining message.
 */
package com.fenvonex.c2c.ui.homepage.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message center: unread counts, a category's list, read, delete and the page a message points to. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends TestEnv {

	@Test
	public void readDeleteAndOpenSystemMessages() {
		signedIn("1");
		device.launch();
		device.tap("btn_message");

		String center = device.screen();
		assertTrue(center, center.contains("cooper_num TextView \"1\""));
		assertTrue(center, center.contains("system_num TextView \"2\""));
		assertTrue(center, center.contains("system_content TextView \"平台公告\""));

		device.tap("system_layout");
		assertTrue(device.screen().contains("topbar_title TextView \"系统消息\""));
		device.tap("查看详情"); // the first row: 平台公告, a web page
		assertEquals(WebViewActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("topbar_title TextView \"平台公告\""));
		// is_read is already "1" while the web page is open, before any back press.
		assertEquals("1", backEnd.store.find("messages", "id", "3").get("is_read").getAsString());
		device.back();

		// The delete is confirmed in a dialog, and it removes the first row, so the next 查看详情 tap
		// hits the row that moved up.
		device.tap("删除");
		device.tap("确定");
		assertNull(backEnd.store.find("messages", "id", "3"));
		assertFalse(device.screen().contains("平台公告"));

		device.tap("查看详情"); // now 好友发起合作: the cooperation tab, after its first-use guide
		device.tap("root_view");
		assertEquals(MainActivity.class, device.current().getClass());
		assertTrue(device.find("main_tab_cooperation").isSelected());

		device.tap("main_tab_home");
		device.tap("btn_message");
		center = device.screen();
		// Once no unread system message is left, the counter does not appear in the dump at all.
		assertFalse(center, center.contains("system_num"));
		assertTrue(center, center.contains("system_content TextView \"好友发起合作\""));
	}
}
