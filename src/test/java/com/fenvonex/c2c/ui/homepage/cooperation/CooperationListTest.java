/*
 * Broker 1 opens the cooperation tab for the first time, so CooperateFirstGuideActivity shows
 * first and a tap on root_view returns to MainActivity. The list is then checked through screen
 * dumps. The region filter 朝阳 望京 keeps only 望京西园三区 and renames its button, and 不限 clears it again.
 * The more filter with three rooms drops that house, and the 出租 and 新房 tabs show their own houses.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cooperation tab: its first-use guide, the sale list, the region, more and rent filters. */
@RunWith(RobolectricTestRunner.class)
public class CooperationListTest extends TestEnv {

	@Test
	public void guideThenListFilteredByRegionMoreAndTab() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_cooperation");
		assertEquals(CooperateFirstGuideActivity.class, device.current().getClass());
		device.tap("root_view");
		assertEquals(MainActivity.class, device.current().getClass());
		String list = device.screen();
		assertTrue(list, list.contains("望京西园三区") && list.contains("新怡家园"));
		assertTrue(list, list.contains("tag_textview TextView \"求购\""));

		device.tap("region_layout");
		device.tap("朝阳");
		device.tap("望京");
		list = device.screen();
		assertTrue(list, list.contains("region_textview TextView \"望京\"") && list.contains("望京西园三区"));
		assertFalse(list, list.contains("新怡家园"));
		device.tap("region_layout");
		device.tap("不限");
		list = device.screen();
		assertTrue(list, list.contains("region_textview TextView \"区域\"") && list.contains("新怡家园"));

		device.tap("more_layout");
		device.tap("三室");
		device.tap("submit_button");
		// The region is unrestricted again at this point, so only the three-room condition removes
		// 望京西园三区.
		assertFalse(device.screen().contains("望京西园三区"));

		device.tap("出租");
		list = device.screen();
		assertTrue(list, list.contains("国贸公寓") && list.contains("丰汇园"));

		device.tap("新房");
		list = device.screen();
		assertTrue(list, list.contains("中关村壹号院") && list.contains("house_type_imageview TextView \"认证\"")); // houseauth 1
	}
}
