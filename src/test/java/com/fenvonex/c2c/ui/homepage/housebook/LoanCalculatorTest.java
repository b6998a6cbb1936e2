/*
 * Types a total price of 100 into a new old-house book form and checks the loan and monthly
 * payment derived from it. It then changes the loan's years and rate in the calculator, and checks
 * that the form shows the saved values afterward.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import static org.junit.Assert.assertTrue;

import com.fenvonex.c2c.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loan of an old-house book: the total price gives the loan, the calculator changes years and rate. */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorTest extends TestEnv {

	/**
	 * Fails with the whole screen dump as the message, so a mismatch shows what was on screen.
	 */
	private void assertShows(String text) {
		String screen = device.screen();
		assertTrue(screen, screen.contains(text));
	}

	@Test
	public void changesYearsAndRateOfLoan() {
		signedIn("1");
		device.launch();
		HouseBookForm.open(device, "二手房", "flipstyle_imageview");
		device.type("totalprice_edittext", "100");
		// The loan is 70% of the total: 100 gives 70万, as 600 gives 420.0 in MakeHouseBookTest.
		assertShows("loan_textview TextView \"70万\"");
		assertShows("monthpay_textview TextView \"3715.09元\"");

		device.tap("edit_loan_imageview");
		// The calculator opens with the form's payment, shown without the 元 unit.
		assertShows("monthpay_textview TextView \"3715.09\"");
		device.tap("loanyear_layout");
		device.tap("20年");
		assertShows("monthpay_textview TextView \"4581.11\"");
		device.tap("loanratio_layout");
		device.tap("商业贷款利率下浮30%");
		assertShows("loanratio_textview TextView \"商业贷款利率下浮30%\"");
		// The 30% lower commercial rate brings the 20-year payment down from 4581.11 to 4034.58.
		assertShows("monthpay_textview TextView \"4034.58\"");
		device.tap("save_button");

		// After saving, the form carries the chosen 20 years and the recomputed payment, with 元
		// again.
		assertShows("years_textview TextView \"20年\"");
		assertShows("monthpay_textview TextView \"4034.58元\"");
	}
}
