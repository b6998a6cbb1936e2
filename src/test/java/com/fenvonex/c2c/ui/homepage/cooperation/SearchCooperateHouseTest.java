package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching cooperation houses from home by estate name. */
@RunWith(RobolectricTestRunner.class)
public class SearchCooperateHouseTest extends TestEnv {

	@Test
	public void searchFindsHouseAndOpensItsDetail() {
		signedIn("1");
		device.launch();
		device.tap("search_textview");
		device.type("search_editext", "望");
		device.type("search_editext", "望京");
		device.tap("望京西园三区");
		assertEquals(CooperateHouseDetailActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("customer_price_textview TextView \"560万\""));

		// Typed a letter at a time, the history keeps the keyword whose result was taken.
		device.back();
		device.tap("clear_imageview");
		String history = device.screen();
		assertTrue(history, history.contains("TextView \"望京\""));
		assertFalse(history, history.contains("TextView \"望\""));
	}
}
