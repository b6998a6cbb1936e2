/*
 * Checks the broker's customer screen. It opens on the finance list, and the new-house tab
 * replaces it with a list grouped under pinyin letter headers. Order is checked by comparing
 * indexOf positions in the screen dump. A touch on the side bar must scroll to a letter further
 * down, and typing into the search box must narrow the list.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The broker's customers from the Mine tab: the finance customers reported first, then the new-house
 * tab in pinyin order under letter headers, the side bar, a search.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest extends TestEnv {

	@Test
	public void financeThenNewHouseCustomersByPinyinWithSideBarAndSearch() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("mycustomer");
		// The finance tab comes first: a finance customer and its loan status are shown, and a
		// new-house-only customer is not.
		assertNotNull(device.find("王建国"));
		assertNotNull(device.find("已放款"));
		assertNull(device.find("孙伟"));

		device.tap("新房客户");
		assertNull(device.find("王建国"));
		assertNotNull(device.find("customer_listview"));
		String list = device.screen();
		// Header C comes before its customer, and that customer comes before header L, so each
		// name sits under its own initial.
		assertTrue(list, list.indexOf("spell_header_text TextView \"C\"") < list.indexOf("name_textview TextView \"陈刚\""));
		assertTrue(list, list.indexOf("name_textview TextView \"陈刚\"") < list.indexOf("spell_header_text TextView \"L\""));
		assertTrue(list, list.indexOf("name_textview TextView \"刘洋\"") < list.indexOf("name_textview TextView \"王芳\""));
		// Customers filed under later letters are absent from the first screen; the side-bar touch
		// below brings the Z customer into the dump.
		assertFalse(list, list.contains("孙强"));
		assertFalse(list, list.contains("赵丽"));

		// a finger on "Z", the 26th of the 27 letters A-Z and #
		View sideBar = device.find("side_bar");
		long now = SystemClock.uptimeMillis();
		// The y value is the centre of the 26th of 27 equal slots. For a bar 270 px high, 270 *
		// 25.5 / 27 = 255, which falls inside the Z slot from 250 to 260.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, sideBar.getHeight() * 25.5f / 27, 0));
		// settle lets the scroll started by the touch run before the screen is read.
		device.settle();
		assertTrue(device.screen().contains("name_textview TextView \"赵丽\""));

		// One typed character filters by name: a customer whose name has it stays, and one without
		// it is gone.
		device.type("search_edittext", "王");
		String found = device.screen();
		assertTrue(found, found.contains("name_textview TextView \"王芳\""));
		assertFalse(found, found.contains("陈刚"));
	}
}
