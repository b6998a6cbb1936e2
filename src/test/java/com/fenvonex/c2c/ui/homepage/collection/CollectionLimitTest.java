package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A broker past his daily number of listings sees the limit notice instead of the listing, and no phone. */
@RunWith(RobolectricTestRunner.class)
public class CollectionLimitTest extends TestEnv {

	@Test
	public void dailyLimitHidesTheListing() {
		signedIn("1");
		backEnd.store.find("brokers", "id", "1").addProperty("collect_limit", 0);
		device.launch();
		device.tap("采集房源");
		device.tap("东单北大街小区");

		assertTrue(device.screen().contains("今日可查看的房源已达上限"));
		device.tap("make_phone");
		assertEquals("", text("txt_phone"));
	}
}
