/*
 * Broker 1 opens his first published house, row 8, and works it through close_layout. Closing
 * needs a reason; it sets is_share "0", stores the reason and closes cooperation row 8. The same
 * control then reopens the house with is_share "1", and delete returns to the list with is_delete
 * "1". The close_textview label switches between 打开 and 关闭 to name the next action.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/** My house's detail: close it with a reason (one is required; it ends its cooperation), reopen it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class ManageMyHouseTest extends TestEnv {

	@Test
	public void closeReopenDelete() {
		signedIn("1");
		device.launch();
		device.tap("btn_fabu");
		device.tap("content_view");
		// The house is fetched once and read after each step, so every check expects the back end
		// to update this object.
		JsonObject house = backEnd.store.find("cooperate_houses", "rowid", "8");

		device.tap("close_layout");
		device.tap("确定");
		assertEquals(StopCooperateReasonActivity.class, device.current().getClass());
		device.tap("submit_button");
		assertEquals("请选择其中一条原因", Device.lastToast());
		device.tap("业主不想租了");
		device.tap("submit_button");
		assertTrue(device.screen().contains("close_textview TextView \"打开\""));
		assertEquals("0", house.get("is_share").getAsString());
		assertEquals("业主不想租了", house.get("close_reason").getAsString());
		assertEquals("1", backEnd.store.find("cooperations", "rowid", "8").get("closed").getAsString());

		// The same close_layout now reopens the house, with no reason screen in between.
		device.tap("close_layout");
		device.tap("确定");
		assertTrue(device.screen().contains("close_textview TextView \"关闭\""));
		assertEquals("1", house.get("is_share").getAsString());

		device.tap("delete_layout");
		device.tap("确定");
		assertEquals(MyCooperationListActivity.class, device.current().getClass());
		assertEquals("1", house.get("is_delete").getAsString());
	}
}
