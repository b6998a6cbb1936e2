/*
 * Clears the three share fields of broker 1's invitation data, then opens the share list and
 * cancels it, expecting no platform recorded. Sharing the empty invitation to a platform must then
 * toast failure and record an unsuccessful share.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import stub.phone.Device;

/** A share list closed with 取消 shares nothing; a share with nothing in it fails. */
@RunWith(RobolectricTestRunner.class)
public class ShareRefusedTest extends TestEnv {

	@Test
	public void cancelledListSharesNothingEmptyShareFails() {
		// The fields are changed before signedIn and launch, so the app loads the empty values.
		JsonObject yaoqing = backEnd.store.find("brokers", "id", "1").getAsJsonObject("yaoqing");
		yaoqing.addProperty("share_title", "");
		yaoqing.addProperty("share_content", "");
		yaoqing.addProperty("share_url", "");
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.tap("root_view");
		device.tap("btn_yaoqing");
		device.tap("share_imageview");
		device.tap("取消");
		// A null platform means the cancel reached no share at all.
		assertNull(ShareSDK.lastSharePlatform);

		device.tap("share_imageview");
		device.tap("朋友圈");
		assertEquals("分享失败", Device.lastToast());
		assertFalse(ShareSDK.lastShareSucceeded);
	}
}
