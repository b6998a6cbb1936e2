/*
 * Opens a project's detail while signed in and checks its price, commission, news count and photo
 * indicator. It also checks the server-side view count. It then opens the big photo viewer and the
 * house-type plans. waitForPhotos holds the test until the pager's photos have loaded, because
 * taps before then do nothing.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A project's detail, its photos by type and its house-type plans. */
@RunWith(RobolectricTestRunner.class)
public class LoupanDetailTest extends TestEnv {

	/** A photo takes taps once its picture has come (from the network, in real time). */
	private void waitForPhotos() throws InterruptedException {
		// The last child is checked, so the wait ends once the last page has a picture.
		ViewPager pager = (ViewPager) device.find("photos_viewpager");
		// The wait is at most 50 rounds of 100 ms, about 5 s; settle lets loaded pictures reach
		// the views.
		for (int i = 0; i < 50 && ((ImageView) pager.getChildAt(pager.getChildCount() - 1)).getDrawable() == null; i++) {
			Thread.sleep(100);
			device.settle();
		}
	}

	@Test
	public void detailShowsProjectAndOpensPhotosByType() throws InterruptedException {
		signedIn("1");
		device.launch();
		device.tap("btn_newhouse");
		device.tap("东单金茂府");
		String detail = device.screen();
		assertTrue(detail, detail.contains("price_textview TextView \"均价125000元/m²\""));
		assertTrue(detail, detail.contains("yongjin_textview TextView \"佣金方案(2)\""));
		assertTrue(detail, detail.contains("vip_textview TextView \"VIP佣金2%/套\""));
		assertTrue(detail, detail.contains("dongtai_num_textview TextView \"3条动态\""));
		// Four photos in all, and the first is showing.
		assertTrue(detail, detail.contains("indicator TextView \"1/4\""));
		// Opening the detail raised the project's real_see_count to "1".
		assertEquals("1", backEnd.store.find("loupan_projects", "id", "1").get("real_see_count").getAsString());

		waitForPhotos();
		device.tap("photos_viewpager");
		assertEquals(ProjectBigPhotosActivity.class, device.current().getClass());
		device.swipe(true);
		device.swipe(true);
		String photos = device.screen();
		// Two swipes from the first photo reach the third of four.
		assertTrue(photos, photos.contains("num_textview TextView \"3/4\""));
		// The third photo is the only one of its type, so its type counter reads 1/1.
		assertTrue(photos, photos.contains("TextView \"实景图\t 1/1\""));
		device.back();

		device.tap("B户型");
		assertEquals(LoupanHuXingPhotosActivity.class, device.current().getClass());
		String plans = device.screen();
		// The B type's plan is the second of the two shown.
		assertTrue(plans, plans.contains("num_textview TextView \"2/2\""));
		assertTrue(plans, plans.contains("TextView \"4室2厅3卫\t180平米\""));
	}
}
