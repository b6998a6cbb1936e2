/*
 * Publishes a house for sale through the publish menu's three-step flow: project, details and
 * commission terms. The first step is refused until a project is chosen, and the last until a
 * commission amount is typed. The test then checks the cooperation list that opens, the stored
 * cooperate_houses record, and the cooperation tab. The pick helper does each picker row's three
 * taps.
 */
package com.fenvonex.c2c.ui.homepage.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.fenvonex.c2c.ui.homepage.cooperation.MyCooperationListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** Publishing a house for sale from the publish menu; it shows in my houses and the cooperation list. */
@RunWith(RobolectricTestRunner.class)
public class PublishHouseTest extends TestEnv {

	@Test
	public void publishSaleHouse() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_publish");
		device.tap("出售房源");
		assertEquals(InputFirstGuideActivity.class, device.current().getClass());
		// The first tap leaves the guide screen; the next_button tap then meets an empty form.
		device.tap("root_view");
		device.tap("next_button");
		assertEquals("请选择楼盘", Device.lastToast());

		device.tap("loupan_layout");
		device.type("search_edittext", "望京花家地");
		device.tap("望京花家地北里");
		device.type("price_editext", "480");
		device.type("area_editext", "76");
		pick("type_layout", "住宅");
		device.type("room_editext", "2");
		device.type("hall_editext", "1");
		device.type("toail_editext", "1");
		device.type("current_editext", "4");
		device.type("zong_editext", "6");
		pick("fitment_layout", "精装");
		device.tap("more_choose_layout");
		device.type("discription_editext", "花家地北里南北通透两居，业主急售");
		// This extra tag is set in the "more" section before it is submitted.
		device.tap("满五唯一");
		device.tap("submit_button");
		device.tap("next_button");

		pick("commission_source_layout", "房源方");
		pick("daikanfang_layout", "随时看房");
		pick("qianyuefang_layout", "房源方签约");
		device.tap("next_button");
		// All three pickers are set, so only the missing amount can stop this step.
		assertEquals("请输入分佣金额", Device.lastToast());
		device.type("commission_price_editext", "30000");
		device.tap("next_button");

		assertEquals(MyCooperationListActivity.class, device.current().getClass());
		assertTrue(device.screen().contains("title_textview TextView \"望京花家地北里\""));
		JsonObject house = backEnd.store.find("cooperate_houses", "block_name", "望京花家地北里");
		assertEquals("1", house.get("broker_id").getAsString());
		assertEquals("1", house.get("tag").getAsString());
		// The 30000 typed is kept as 3.0, a scale of 10000 to 1.
		assertEquals("3.0", house.get("commission_price").getAsString());

		device.back();
		device.tap("main_tab_cooperation");
		device.tap("root_view");
		// The house also shows on the cooperation tab, not only in the list opened after
		// publishing.
		assertTrue(device.screen().contains("title_textview TextView \"望京花家地北里\""));
	}

	/**
	 * Each picker in this flow is opened by its row, set by the option's label and closed with
	 * ok_textview. Without the last tap the choice is not confirmed.
	 */
	private void pick(String row, String option) {
		device.tap(row);
		device.tap(option);
		device.tap("ok_textview");
	}
}
