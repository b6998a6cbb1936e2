package com.fenvonex.c2c.ui.homepage.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/**
 * The points shop: too few points and a sold-out item, neither can be exchanged; an item bought to
 * an address added on the way, then the records. Nothing in the app starts ShopActivity, so the test
 * opens it from the Mine tab (which caches the points).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends TestEnv {

	@Test
	public void buyWithAnAddressAndSeeTheRecord() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view");
		device.current().startActivity(new Intent(device.current(), ShopActivity.class));
		device.settle();
		device.tap("蓝牙音箱");
		device.tap("立即兑换");
		assertEquals("积分不足，无法兑换！", Device.lastToast());
		assertEquals(ShopDetailActivity.class, device.current().getClass());
		device.back();
		device.tap("房产经纪实务手册");
		assertNull(device.find("立即兑换"));
		assertEquals(0, backEnd.store.list("shop_records").size());
		device.back();

		device.tap("定制保温杯");
		device.tap("立即兑换");
		device.tap("确认兑换");
		assertEquals("请先填写收货地址", Device.lastToast());

		device.tap("modify");
		device.type("name", "张明");
		device.type("phone", "13800000001");
		device.type("code", "100010");
		device.type("address", "北京市东城区东单北大街1号");
		device.tap("保存");
		device.tap("确认兑换");
		assertEquals(OKActivity.class, device.current().getClass());
		device.tap("完成");
		device.back();
		assertEquals("40", text("jifen"));
		assertEquals(4, backEnd.store.find("shop_items", "shopid", "501").get("rest").getAsInt());

		device.tap("兑换记录");
		assertEquals("张明 北京市东城区东单北大街1号", text("account_textview"));
		assertEquals("-80房豆", text("score_textview"));
	}
}
