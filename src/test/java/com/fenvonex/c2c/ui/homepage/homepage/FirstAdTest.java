package com.fenvonex.c2c.ui.homepage.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A city with a splash ad: shown once, closed only by its own button; the corner icon reopens it. */
@RunWith(RobolectricTestRunner.class)
public class FirstAdTest extends TestEnv {

	@Test
	public void splashAdShowsOnceAndCornerIconOpensIt() {
		signedIn("1");
		device.launch();
		device.tap("btn_choose_city");
		device.tap("广州");

		assertEquals(FirstAdActivity.class, device.current().getClass());
		device.back();
		assertEquals(FirstAdActivity.class, device.current().getClass());
		device.tap("back");
		assertEquals(MainActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("ad ImageView"));

		device.tap("ad");
		device.tap("pic");
		assertEquals(WebViewActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("\"广州经纪人开放日\""));
		device.back();

		// back on the home page the splash doesn't come again
		assertEquals(MainActivity.class, device.current().getClass());
		device.tap("main_tab_home");
		assertEquals(MainActivity.class, device.current().getClass());
	}
}
