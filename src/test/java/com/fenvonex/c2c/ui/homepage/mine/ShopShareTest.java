/*
 * Opens the broker's own shop from the Mine tab and shares it to QQ. It then checks the success
 * toast, the recorded platform, the title built from the broker's name, and a link that starts
 * with the shop path for broker 1 and ends with the session's scode.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stub.phone.Device;

/** Sharing one's own shop page from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopShareTest extends TestEnv {

	@Test
	public void shopPageIsSharedToQq() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.tap("root_view");
		device.tap("myshop");
		device.tap("share_imageview");
		device.tap("QQ");

		assertEquals("分享成功", Device.lastToast());
		assertEquals(QQ.NAME, ShareSDK.lastSharePlatform);
		assertEquals("张明的个人主页", ShareSDK.lastShareParams.get("title"));
		assertTrue(((String) ShareSDK.lastShareParams.get("url")).startsWith("http://m.housing.example/shop/1"));
		// Only the link's prefix and its ending scode query are fixed; whatever lies between is
		// left unchecked.
		assertTrue(((String) ShareSDK.lastShareParams.get("url")).endsWith("scode=session-1"));
	}
}
