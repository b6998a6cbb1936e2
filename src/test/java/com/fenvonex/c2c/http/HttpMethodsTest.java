/*
 * Calls HttpMethods.getHousesConfig against the test back end. The call uses an RxSubscribe that
 * stores either the parsed HouseConfig or the error message and type. It then idles the main
 * looper so the result is delivered before the asserts. City 2 has a config; the server refuses
 * city 99 with its own message.
 */
package com.fenvonex.c2c.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;

/** A server call through RxHelper: the envelope's data reaches _onNext, a refusal _onError. */
@RunWith(RobolectricTestRunner.class)
public class HttpMethodsTest extends TestEnv {

	private HouseConfig config;
	private String error;
	private int errorType;

	private void load(String cityId) {
		// RxSubscribe takes an activity, so a plain one is built and set up first.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HttpMethods.getInstance().getHousesConfig(new RxSubscribe<HouseConfig>(activity) {
			@Override
			protected void _onNext(HouseConfig houseConfig) {
				config = houseConfig;
			}

			@Override
			protected void _onError(String msg, int type) {
				error = msg;
				errorType = type;
			}
		}, cityId);
		// The result is posted to the main looper. Without idling it, both fields would still be
		// unset when the test reads them.
		ShadowLooper.shadowMainLooper().idle();
	}

	@Test
	public void envelopeDataReachesOnNext() {
		load("2");
		assertNull(error);
		// Checks the second district by index, so the order from the server must be kept.
		assertEquals("静安", config.getDistrict().get(1).getName());
	}

	@Test
	public void refusedResultReachesOnErrorWithServerMessage() {
		load("99");
		// config stays null, so _onNext never ran for the refused result.
		assertNull(config);
		assertEquals("该城市暂未开通", error);
		assertEquals(RxSubscribe.ERROR_TYPE_RESULT, errorType);
	}
}
