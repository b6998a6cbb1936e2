/*
 * Opens the attention page from the Mine tab and switches to its 采集房源 tab. It reads house names
 * from the adapter of the CollectFragment returned by getInstance. It reads them first for all
 * listings, then after switching the filter from 全部房源 to 出租房源.
 */
package com.fenvonex.c2c.ui.homepage.collection;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The collected listings a broker keeps, under 采集房源 in "my attention", by all, sale or rent. */
@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest extends TestEnv {

	private String rows() {
		// Goes through getInstance, so the rows come from whatever fragment that returns. The
		// assert on shownFragment checks that the shown fragment has the same class.
		CollectFragment fragment = CollectFragment.getInstance();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < fragment.adapter.getCount(); i++) {
			names.add(fragment.adapter.getItem(i).getHouse_name());
		}
		return names.toString();
	}

	@Test
	public void collectedListingsByKind() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		device.tap("root_view"); // the 房豆 guide
		device.tap("myattention");
		device.tap("采集房源");
		assertEquals(CollectFragment.class, shownFragment(R.id.attention_house_fragment).getClass());
		assertEquals("[中关村南路公寓, 望京花园]", rows());

		// The first tap on the filter's current label opens its choices, and the second tap picks
		// the rent choice.
		device.tap("全部房源");
		device.tap("出租房源");
		assertEquals("[中关村南路公寓]", rows());
	}
}
