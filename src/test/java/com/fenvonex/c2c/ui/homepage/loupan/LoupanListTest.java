/*
 * Goes through the city's project list from the home screen: first the next page, then a region
 * and area filter, then a property type filter added on top. Each step checks a project that must
 * show and one that must not.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The projects of the city from the home screen: the next page, then the region and type filters. */
@RunWith(RobolectricTestRunner.class)
public class LoupanListTest extends TestEnv {

	@Test
	public void pagesThenFiltersByRegionAndType() {
		signedIn("1");
		device.launch();
		device.tap("btn_newhouse");
		assertTrue(device.screen().contains("title_textview TextView \"东单金茂府\""));

		device.tap("点击加载更多");
		// The load-more row adds a project that is not on the first page.
		assertTrue(device.screen().contains("title_textview TextView \"西山壹号院\""));

		device.tap("区域");
		device.tap("朝阳");
		device.tap("国贸");
		String region = device.screen();
		assertTrue(region, region.contains("region_textview TextView \"国贸\""));
		assertTrue(region, region.contains("title_textview TextView \"朝阳公园天著\""));
		// The area filter drops projects outside it.
		assertFalse(region, region.contains("东单金茂府"));

		device.tap("物业类型");
		device.tap("公寓");
		String both = device.screen();
		assertTrue(both, both.contains("title_textview TextView \"国贸天阶公寓\""));
		// The type filter narrows the area result, so both filters hold at once.
		assertFalse(both, both.contains("朝阳公园天著"));
	}
}
