package com.fenvonex.c2c.ui.homepage.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Too few points and a sold-out item: neither can be exchanged. */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest extends TestEnv {

	@Test
	public void tooFewPointsAndSoldOut() {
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
	}
}
