package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** A subscription with no condition at all is refused with the server's message; the form stays open. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeEmptyTest extends TestEnv {

	@Test
	public void emptyFormIsRefused() {
		signedIn("1");
		device.launch();
		device.tap("采集房源");
		device.tap("go_subscribe");
		device.tap("btn_add");
		device.tap("commit");

		assertEquals("请至少设置一个订阅条件", Device.lastToast());
		assertEquals(SubscribeActivity.class, device.current().getClass());
		assertNull(backEnd.store.find("collect_sets", "broker_id", "1"));
	}
}
