/*
 * Exchanges data-flow goods for a number taken from the phone's contacts. The carrier label
 * follows the chosen number, and the 流量 tab offers that carrier's goods. Confirming leaves the new
 * balance and a shop record in the store.
 */
package com.fenvonex.c2c.ui.homepage.change_center;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The change center from the Mine tab: a contact's number picked from the phone, its flow goods, an exchange. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCenterTest extends TestEnv {

	@Test
	public void exchangeFlowForAPickedContact() {
		backEnd.store.find("brokers", "id", "1").addProperty("member_auth", "1");
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("btn_shop");
		assertEquals("中国移动", text("where"));

		device.tap("通讯录");
		device.pick("刘会计");
		device.tap("18601012345");
		// The label has switched from its starting value to match the picked number.
		assertEquals("中国联通", text("where"));
		device.tap("流量");
		device.tap("联通流量100M");
		device.tap("确认兑换");

		// From 120, the exchange leaves 70, both on screen and in the store.
		assertEquals("房豆总数: 70", text("number"));
		assertEquals(70, backEnd.store.find("brokers", "id", "1").get("credit").getAsInt());
		JsonObject record = backEnd.store.find("shop_records", "broker_id", "1");
		assertEquals("联通流量100M 18601012345", record.get("title").getAsString() + " " + record.get("account").getAsString());
	}
}
