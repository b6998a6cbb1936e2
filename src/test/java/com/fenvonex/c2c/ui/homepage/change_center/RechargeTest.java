/*
 * Opens recharge from the Mine tab and first checks that paying with no package chosen only warns.
 * It then orders 500 房豆 with 微信支付 and reads the order back from the store. The order stays unpaid,
 * its toast names the order number, and the balance keeps its 120.
 */
package com.fenvonex.c2c.ui.homepage.change_center;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Recharge from the Mine tab: the packages, a pick, an order that stays unpaid (billing), no points added. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends TestEnv {

	@Test
	public void orderStaysUnpaid() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.tap("btn_chongzhi");
		assertEquals("房豆余额: 120", text("recharge_credit"));
		device.tap("btn_pay");
		// No package has been chosen yet, so nothing is ordered.
		assertEquals("请选择充值套餐", Device.lastToast());

		device.tap("500房豆");
		device.tap("微信支付");
		device.tap("btn_pay");
		JsonObject order = backEnd.store.find("pay_orders", "broker_id", "1");
		// Status, credit and pay type are joined into one string so a single assert shows all
		// three.
		assertEquals("unpaid 500 2", order.get("status").getAsString() + " " + order.get("credit").getAsString()
				+ " " + order.get("pay_type").getAsString());
		assertEquals("订单" + order.get("order_sn").getAsString() + "支付未完成", Device.lastToast());
		assertEquals(120, backEnd.store.find("brokers", "id", "1").get("credit").getAsInt());
	}
}
