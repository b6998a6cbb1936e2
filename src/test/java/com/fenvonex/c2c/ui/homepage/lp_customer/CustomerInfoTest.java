/*
 * Walks from the Mine tab into the new-house customer list, opens one customer and checks the
 * phone and remark rows, then opens the call dialog and picks a number other than the one on the
 * info. The last assertions read the first intent the device recorded as leaving the app, which
 * must be a dial intent for the picked number.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A customer's info, and a call to one of the customer's numbers chosen in the dialog. */
@RunWith(RobolectricTestRunner.class)
public class CustomerInfoTest extends TestEnv {

	@Test
	public void infoShowsCustomerAndCallsTheChosenNumber() {
		signedIn("1");
		device.launch();
		device.tap("main_tab_mine");
		// root_view dismisses the guide screen that the Mine tab shows first (MineTabTest checks
		// it is FangdouGuideActivity), so mycustomer can be reached.
		device.tap("root_view");
		device.tap("mycustomer");
		device.tap("新房客户");
		device.tap("赵丽");
		String info = device.screen();
		assertTrue(info, info.contains("telphone_textview TextView \"电话：13700000013\""));
		assertTrue(info, info.contains("beizhu_textview ExpandableTextView \"备注：周末方便看房\""));

		device.tap("call_imageview");
		String dialog = device.screen();
		// The dialog lists more numbers than the info row, including a landline, and the call goes
		// to whichever row is tapped.
		assertTrue(dialog, dialog.contains("phone_textview TextView \"01065001234\""));
		device.tap("13700000023");
		// Index 0 is read as the dial intent, so any earlier intent recorded in this flow would
		// break the check.
		Intent dial = device.outside.get(0);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000023", dial.getData().toString());
	}
}
