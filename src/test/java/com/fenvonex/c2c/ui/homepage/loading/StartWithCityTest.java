package com.fenvonex.c2c.ui.homepage.loading;

import static org.junit.Assert.assertEquals;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A later start, with a city already chosen, goes straight to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartWithCityTest extends TestEnv {

	@Test
	public void chosenCityGoesStraightToMainWithItsConfig() {
		signedOut("1");

		device.launch();

		assertEquals(MainActivity.class, device.current().getClass());
		assertEquals("东城", BaseApplication.houseConfig.getDistrict().get(0).getName());
	}
}
