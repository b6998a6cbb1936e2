/*
 * Broker 1, as the joining party of cooperation 4, opens the commission screen with the
 * publisher's numbers filled in and agrees, which moves esta to 16. He then appraises the partner.
 * The form checks its fields one at a time, information first and then attitude, and toasts for
 * the first missing one; the ratings are set straight on each RatingBar by rate(). The result is
 * stored twice: as judge_1 on the cooperation and as a mine_appraisals row for broker 2.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import com.fenvonex.c2c.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.Device;

/**
 * The joining broker loads the commission the publisher allotted and agrees to it, then appraises the
 * partner (ratings and text required).
 */
@RunWith(RobolectricTestRunner.class)
public class AppraiseTest extends TestEnv {

	@Test
	public void appraisePartner() {
		signedIn("1");
		device.launch();
		device.tap("btn_canyu");
		device.tap("content_view");
		device.tap("确认分佣");
		assertEquals(CommissionAllotActivity.class, device.current().getClass());
		String screen = device.screen();
		// Both filled fields are checked in one assertion, with the screen dump as the message so
		// a failure shows what was displayed.
		assertTrue(screen, screen.contains("fenyong_price_edittext EditText \"60000\"") && screen.contains("price_editext EditText \"1180\""));

		device.tap("agree_button");
		assertTrue(device.screen().contains("flow_item_title TextView \"已分佣\""));
		assertEquals(16, backEnd.store.find("cooperations", "cooperate_id", "4").get("esta").getAsInt());
		device.back();
		device.tap("content_view");
		device.tap("评价对方");
		assertEquals(CooperateApraiseActivity.class, device.current().getClass());
		device.tap("submit_button");
		assertEquals("请选择信息真实度", Device.lastToast());
		// With only the information rating set, the next refusal names attitude, which shows the
		// fields are checked in order.
		rate("info_ratingbar", 4);
		device.tap("submit_button");
		assertEquals("请选择态度满意度", Device.lastToast());

		rate("attitude_ratingbar", 3);
		rate("pro_ratingbar", 5);
		device.type("apraise_edittext", "李华很专业，配合顺利");
		device.tap("submit_button");
		assertTrue(device.screen().contains("flow_item_title TextView \"已评价\""));
		JsonObject judge = backEnd.store.find("cooperations", "cooperate_id", "4").getAsJsonObject("judge_1");
		// The three bars are stored as honesty, enthusiasm and ability, each as text.
		assertEquals("4", judge.get("honesty").getAsString());
		assertEquals("3", judge.get("enthusiasm").getAsString());
		assertEquals("5", judge.get("ability").getAsString());
		assertEquals("李华很专业，配合顺利", judge.get("content").getAsString());
		assertEquals("2", backEnd.store.find("mine_appraisals", "content", "李华很专业，配合顺利").get("broker_id").getAsString());
	}

	/** A finger on a rating bar's stars. */
	private void rate(String bar, int stars) {
		((RatingBar) device.find(bar)).setRating(stars);
		// settle runs what the rating change queued before the test goes on.
		device.settle();
	}
}
