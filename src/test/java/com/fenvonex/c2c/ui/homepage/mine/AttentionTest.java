package com.fenvonex.c2c.ui.homepage.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.authhouse.AuthHouseFragment;
import com.fenvonex.c2c.ui.homepage.collection.CollectFragment;
import com.fenvonex.c2c.ui.homepage.cooperation.AttentionHousesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Followed houses: the three tabs show the followed cooperation, collected and authorised houses. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTest extends TestEnv {

	@Test
	public void switchTabs() {
		signedIn("1");
		device.launch();
		device.tap("我的");
		device.back();
		device.tap("我关注的房源");

		assertEquals(AttentionHousesFragment.class, shown().getClass());
		assertTrue(device.find("attention_filter_layout").isShown());
		device.tap("采集房源");
		assertEquals(CollectFragment.class, shown().getClass());
		device.tap("认证房源");
		assertEquals(AuthHouseFragment.class, shown().getClass());
	}

	private Fragment shown() {
		return ((FragmentActivity) device.current()).getSupportFragmentManager()
				.findFragmentById(com.fenvonex.c2c.R.id.attention_house_fragment);
	}
}
