/*
 * Signs in broker 1 and opens listing 东单北大街小区. It then deletes that listing's row, house 1001,
 * from the stub back end's collect_houses and taps collect. The server refuses, the collect button
 * stays as it was, and no collect_marks row is written.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Collecting a listing taken down in the meantime shows the server's refusal and changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class CollectRefusedTest extends TestEnv {

	@Test
	public void listingTakenDown() {
		signedIn("1");
		device.launch();
		device.tap("采集房源");
		device.tap("东单北大街小区");
		// The row is removed only after the detail has loaded, so the screen still offers collect
		// while the server no longer has house 1001.
		backEnd.store.list("collect_houses").remove(backEnd.store.find("collect_houses", "house_id", "1001"));

		device.tap("collect");
		assertEquals("房源不存在或已下架", Device.lastToast());
		// Finding the collect view still proves the button was not swapped for uncollect.
		assertNotNull(device.find("collect"));
		assertNull(backEnd.store.find("collect_marks", "house_id", "1001"));
	}
}
