package com.fenvonex.c2c.ui.homepage.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.change_center.ChangeCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** A web page opened from home: its "phone" script object opens the change center; its file input takes a photo. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends TestEnv {

	@Test
	public void pageScriptAndFileInput() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		signedIn("1");
		device.launch();
		device.tap("全城旅游");
		WebView page = (WebView) device.find("webview");
		((JavaScriptObject) Shadows.shadowOf(page).getJavascriptInterface("phone")).go_vip();
		device.settle();
		assertEquals(ChangeCenterActivity.class, device.current().getClass());
		device.back();

		// A link to another site opens in the browser; the page with its "phone" object stays.
		String shown = Shadows.shadowOf(page).getLastLoadedUrl();
		Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://example.com/a.html");
		device.settle();
		assertEquals("http://example.com/a.html", device.outside.get(device.outside.size() - 1).getDataString());
		assertEquals(shown, Shadows.shadowOf(page).getLastLoadedUrl());

		final Uri[][] chosen = {{Uri.EMPTY}};
		Shadows.shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
		device.settle();
		device.tap("btn_cancel");
		assertNull(chosen[0]);

		Shadows.shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> chosen[0] = uris, null);
		device.settle();
		device.tap("btn_take_pic");
		device.camera(true);
		assertEquals(1, chosen[0].length);
		assertTrue(new File(chosen[0][0].getPath()).length() > 0);

		// Each later request is answered once: backing out of the album, and the dialog's 取消,
		// then leaving the page and coming back.
		final int[] answers = {0};
		Shadows.shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> answers[0]++, null);
		device.settle();
		device.tap("btn_album");
		device.back();
		assertEquals(WebViewActivity.class, device.current().getClass());
		assertEquals(1, answers[0]);
		Shadows.shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> answers[0]++, null);
		device.settle();
		device.tap("btn_cancel");
		((JavaScriptObject) Shadows.shadowOf(page).getJavascriptInterface("phone")).go_vip();
		device.settle();
		device.back();
		assertEquals(2, answers[0]);
	}
}
