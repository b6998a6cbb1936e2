/*
 * Broker 2 already has a subscription, collect_sets row 1, so go_subscribe shows its matching
 * listings. modify opens the form with the stored values, and commit returns to that listing
 * screen with the new price.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing a saved subscription: the form opens filled in, the change is kept and shown. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeModifyTest extends TestEnv {

	@Test
	public void modifySubscription() {
		signedIn("2");
		device.launch();
		device.tap("采集房源");
		device.tap("go_subscribe");
		// The district label ends in a tab and a space, and the expected text keeps both.
		assertEquals("朝阳-望京\t ", text("dist"));
		device.tap("modify");
		assertEquals("三室", text("room"));
		device.tap("price");
		device.tap("500万以上");
		device.tap("commit");

		assertEquals(SubscribeHouseActivity.class, device.current().getClass());
		assertEquals("500万以上", text("price"));
		JsonObject set = backEnd.store.find("collect_sets", "id", "1");
		// The chosen 500万以上 is stored as "5", while street_id 10302 keeps its earlier value.
		assertEquals("5", set.get("price").getAsString());
		assertEquals("10302", set.get("street_id").getAsString());
	}
}
