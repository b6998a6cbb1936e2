/*
 * Opens settings and checks that about us loads HTML containing a phone number into the web view.
 * It then sends advice: an empty submit keeps SendAdviceActivity open, and a filled one toasts 成功,
 * returns to SetActivity and stores the text for broker 1.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

import static org.robolectric.Shadows.shadowOf;

/** Settings: about us shows the platform's text; advice is sent (an empty one is not). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestEnv {

	@Test
	public void aboutAndAdvice() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("设置");

		device.tap("关于我们");
		WebView web = (WebView) device.find("helper_webview");
		// Robolectric's shadow records the last loadDataWithBaseURL call, so the check reads the
		// HTML handed to the web view, not a rendered page.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("400-800-1234"));
		device.back();

		device.tap("意见反馈");
		device.tap("提交");
		// An empty submit is refused only by staying on the screen; no toast is checked here.
		assertEquals(SendAdviceActivity.class, device.current().getClass());
		device.type("et", "希望增加按地铁线找房");
		device.tap("提交");
		assertEquals("成功", Device.lastToast());
		assertEquals(SetActivity.class, device.current().getClass());
		JsonObject advice = backEnd.store.find("mine_feedback", "broker_id", "1");
		assertEquals("希望增加按地铁线找房", advice.get("content").getAsString());
	}
}
