package com.fenvonex.c2c.ui.homepage.loupan;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** The map of a project: places of a kind nearby as markers, a marker's name on a tap, none found. */
@RunWith(RobolectricTestRunner.class)
public class MapHouseTest extends TestEnv {

	@Test
	public void nearbyBanksShowAsMarkersAndNamesOnTap() {
		signedIn("1");
		device.launch();
		device.tap("btn_newhouse");
		device.tap("东单金茂府");
		device.tap("位置及周边");
		BaiduMap map = ((MapView) device.find("map")).getMap();
		assertEquals(1, map.getMarkers().size());
		assertEquals(39.9135, map.getMarkers().get(0).getPosition().latitude, 1e-6);

		device.tap("银行");
		// the bank at 东单 is near; the one at 西单 lies beyond the 3 km searched
		assertEquals(2, map.getMarkers().size());
		Marker bank = map.getMarkers().get(1);
		assertEquals("工商银行东单支行", bank.getExtraInfo().getString("name"));

		map.performMarkerClick(bank);
		assertEquals(3, map.getMarkers().size());
		assertEquals(bank.getPosition().longitude, map.getMarkers().get(2).getPosition().longitude, 1e-9);

		device.back();
		device.back();
		device.tap("望京绿地中心");
		device.tap("位置及周边");
		device.tap("医院");
		assertEquals("未找到结果", Device.lastToast());
	}
}
