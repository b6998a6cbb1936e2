package com.fenvonex.c2c.ui.homepage.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.input.InputHouseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The add menu of the bottom bar: its arc of items, each opening its input screen. */
@RunWith(RobolectricTestRunner.class)
public class AddMenuTest extends TestEnv {

	@Test
	public void menuItemOpensItsInput() {
		signedIn("1");
		device.launch();

		device.tap("main_tab_publish");
		assertEquals(MenuActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("\"求租客户\""));

		device.tap("求购客户");
		device.waitFor(500);
		device.back(); // the input screen's first-time guide

		assertEquals(InputHouseActivity.class, device.current().getClass());
		assertTrue(device.current().getIntent().getBooleanExtra("isCustomer", false));
		device.back();
		assertEquals("MainActivity", device.current().getClass().getSimpleName());
	}
}
