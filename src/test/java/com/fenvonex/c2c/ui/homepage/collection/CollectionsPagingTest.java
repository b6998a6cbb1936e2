package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The listing pages ten at a time; "load more" at the end of the list brings the next page. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsPagingTest extends TestEnv {

	@Test
	public void loadMoreAddsTheNextPage() {
		signedIn("1");
		BaseApplication.getInstans().setCityId("3");
		BaseApplication.getInstans().setCityName("广州");
		device.launch();
		device.tap("back"); // the city's splash ad
		device.tap("采集房源");
		CollectionsActivity screen = (CollectionsActivity) device.current();
		assertEquals(10, screen.adapter.getCount());

		device.tap("点击加载更多");
		assertEquals(11, screen.adapter.getCount());
		assertEquals("中山四路小区", screen.adapter.getItem(10).getHouse_name());
	}
}
