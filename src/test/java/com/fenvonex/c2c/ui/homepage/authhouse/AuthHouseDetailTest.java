/*
 * Takes a signed-in broker from the home screen to one authorised house's detail. It checks the
 * screen before and after the broker spends points to see the owner. The door number is masked at
 * first, then shown, and the broker's credit in the store drops. It then checks the collect record
 * written to the store and the report screen.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.collection.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An authorised house's detail: photos and data, the owner's contact for points, collect, report. */
@RunWith(RobolectricTestRunner.class)
public class AuthHouseDetailTest extends TestEnv {

	@Test
	public void exchangeCollectAndReport() {
		signedIn("1");
		device.launch();
		device.tap("认证房源");
		device.tap("东单北大街小区");
		assertEquals("1/2", text("indicator"));
		assertEquals("***", text("door"));
		assertEquals("查看房东电话（10房豆）", text("btn_chakan"));

		device.tap("btn_look");
		assertEquals("602", text("door"));
		assertEquals("联系业主", text("btn_call"));
		// Starting from 120, the 10 房豆 shown on the button leave 110.
		assertEquals(110, backEnd.store.find("brokers", "id", "1").get("credit").getAsInt());

		device.tap("btn_collect");
		assertEquals("2001", backEnd.store.find("approve_collects", "broker_id", "1").get("house_id").getAsString());
		device.tap("btn_report");
		assertEquals(ReportActivity.class, device.current().getClass());
	}
}
