/*
 * Searches projects by name and checks that a match shows, and that a name with no project shows
 * the empty message.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A project name that matches nothing shows the list's no-match message. */
@RunWith(RobolectricTestRunner.class)
public class LoupanSearchTest extends TestEnv {

	@Test
	public void nameWithNoProjectShowsNoMatch() {
		signedIn("1");
		device.launch();
		device.tap("热销楼盘");
		device.type("search_edittext", "望京");
		assertTrue(device.screen().contains("title_textview TextView \"望京SOHO公寓\""));

		// Typing replaces the query, so the list is searched again with the new name.
		device.type("search_edittext", "陆家嘴");
		String screen = device.screen();
		assertTrue(screen, screen.contains("empty_title TextView \"暂无匹配的楼盘，换个搜索条件再试试\""));
	}
}
