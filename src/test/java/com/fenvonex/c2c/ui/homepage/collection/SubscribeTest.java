package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/**
 * Subscribing to collected listings: with no condition at all it is refused with the server's message
 * and the form stays open; then places (one picked and dropped again) and rooms; the matching listings.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest extends TestEnv {

	@Test
	public void addSubscription() {
		signedIn("1");
		device.launch();
		device.tap("采集房源");
		device.tap("go_subscribe");
		device.tap("添加订阅");
		device.tap("commit");
		assertEquals("请至少设置一个订阅条件", Device.lastToast());
		assertEquals(SubscribeActivity.class, device.current().getClass());
		assertNull(backEnd.store.find("collect_sets", "broker_id", "1"));

		device.tap("region");
		device.tap("朝阳");
		device.tap("国贸");
		device.tap("国贸");
		device.tap("望京");
		device.tap("确定");
		assertEquals("朝阳-望京\t", text("region"));
		device.tap("room");
		device.tap("三室");
		device.tap("commit");

		assertEquals(SubscribeHouseActivity.class, device.current().getClass());
		assertEquals("朝阳-望京\t ", text("dist"));
		assertEquals("三室", text("room"));
		assertEquals("望京花园", ((SubscribeHouseActivity) device.current()).adapter.getItem(0).getHouse_name());
		JsonObject set = backEnd.store.find("collect_sets", "broker_id", "1");
		assertEquals("10302", set.get("street_id").getAsString());
		assertEquals("3", set.get("room").getAsString());
	}
}
