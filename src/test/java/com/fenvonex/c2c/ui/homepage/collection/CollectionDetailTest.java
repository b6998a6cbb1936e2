/*
 * Walks broker 1 through listing 1001's detail in one continuous session and checks each tap both
 * on screen and in the stub back end's store, where collect_marks and collect_contacts gain rows
 * with broker_id 1. Later taps act on the detail as the earlier ones left it, so the order of
 * steps matters.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.mine.BusinessCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** A collected listing's detail: collect, mark as contacted, call its phone, the card link. */
@RunWith(RobolectricTestRunner.class)
public class CollectionDetailTest extends TestEnv {

	@Test
	public void collectMarkCallAndCard() {
		signedIn("1");
		device.launch();
		device.tap("采集房源");
		device.tap("东单北大街小区");

		device.tap("collect");
		assertEquals("收藏成功", Device.lastToast());
		// After a successful collect the button is replaced, so the view id uncollect must now
		// exist.
		assertNotNull(device.find("uncollect"));
		assertEquals("1", backEnd.store.find("collect_marks", "house_id", "1001").get("broker_id").getAsString());

		device.tap("mark");
		assertNotNull(device.find("unmark"));
		assertEquals("1", backEnd.store.find("collect_contacts", "house_id", "1001").get("broker_id").getAsString());

		// make_phone fills txt_phone with the listing's number. The call tap then records an
		// ACTION_DIAL intent in device.outside instead of starting a screen, and the test expects
		// it as the first entry there.
		device.tap("make_phone");
		assertEquals("13911110001", text("txt_phone"));
		device.tap("call");
		Intent dial = device.outside.get(0);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13911110001", dial.getDataString());

		device.tap("auth");
		assertEquals(BusinessCardActivity.class, device.current().getClass());
	}
}
