/*
 * Lets the user adjust a mortgage estimate for a fixed total price passed in by the caller.
 * First-payment ratio, loan term and interest rate are each chosen in HouseBookConfigListActivity
 * and come back through onActivityResult. Every change recomputes the first payment and loan
 * amount from the total and writes them into the read-only fields. It then calls calculate, which
 * reads those displayed values back and shows the monthly payment. The three chosen KeyValue
 * objects are the shared state: save hands them back to the caller, and reset restores the
 * defaults from LouShuLoanUtil.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.LouShuLoanUtil;
import com.fenvonex.c2c.views.Topbar;

import java.math.BigDecimal;
import java.util.ArrayList;

public class LoanCalculatorActivity extends BaseActivity implements View.OnClickListener {
	private Topbar topbar;
	private TextView rest_textview, loanprice_textview, loanyear_textview,
			loanratio_textview, monthpay_textview, fristpay_ratio_textview,
			totalprice_edittext, fristpay_edittext;
	private View loanyear_layout, loanratio_layout;
	private Button save_button;

	/**
	 * These extra keys are used both for the incoming Intent and for the result Intent built on
	 * save, so a caller can pass the returned values straight back on its next launch.
	 */
	public static final String TOTAL_PRICE = "total_price";// 总房价
	public static final String SELECTED_FIRST_PAY = "selected_first_pay";// 首付比例
	public static final String SELECTED_LOAN_RATIO = "selected_loan_ratio";// 贷款比例
	public static final String SELECTED_LOAN_YEAR = "selected_loan_year";// 贷款年限

	private String totalPrice;
	/**
	 * Current selections, each kept in step with a string copy of its key in the fields below;
	 * that string is what a picker receives as its preselected key.
	 */
	private KeyValue selectedFirstPayKv;
	private KeyValue selectedLoanYearKv;
	private KeyValue selectedLoanRatioKv;

	private String selectedFirstPayKey;
	private String selectedLoanYearKey;
	private String selectedLoanRatioKey;

	/**
	 * Request codes that tell onActivityResult which of the three pickers is returning.
	 */
	private static final int FRISTPAY_RESULT = 0x3e9;
	private static final int LOANYEAR_RESULT = 0x3ea;
	private static final int LOANRATIO_RESULT = 0x3eb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_loan_calculator);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		// data fields
		rest_textview = (TextView) findViewById(R.id.rest_textview);
		loanprice_textview = (TextView) findViewById(R.id.loanprice_textview);
		loanyear_textview = (TextView) findViewById(R.id.loanyear_textview);
		loanratio_textview = (TextView) findViewById(R.id.loanratio_textview);
		monthpay_textview = (TextView) findViewById(R.id.monthpay_textview);
		fristpay_ratio_textview = (TextView) findViewById(R.id.fristpay_ratio_textview);

		// edit views
		totalprice_edittext = (TextView) findViewById(R.id.totalprice_edittext);
		fristpay_edittext = (TextView) findViewById(R.id.fristpay_edittext);

		// edit layout
		loanyear_layout = findViewById(R.id.loanyear_layout);
		loanratio_layout = findViewById(R.id.loanratio_layout);

		// bt
		save_button = (Button) findViewById(R.id.save_button);

		// set default
		loanratio_textview.setTag("4.9");

		// click listeners
		rest_textview.setOnClickListener(this);
		fristpay_ratio_textview.setOnClickListener(this);
		loanyear_layout.setOnClickListener(this);
		loanratio_layout.setOnClickListener(this);
		save_button.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		topbar.setTitle("贷款修改");

		//不可编辑
		totalprice_edittext.setEnabled(false);

		//获取传递的参数
		totalPrice = getIntent().getStringExtra(TOTAL_PRICE);
		selectedFirstPayKv = (KeyValue) getIntent().getSerializableExtra(
				SELECTED_FIRST_PAY);
		selectedLoanRatioKv = (KeyValue) getIntent().getSerializableExtra(
				SELECTED_LOAN_RATIO);
		selectedLoanYearKv = (KeyValue) getIntent().getSerializableExtra(
				SELECTED_LOAN_YEAR);
		totalprice_edittext.setText(totalPrice);

		// 设置默认值
		if( selectedFirstPayKv == null || selectedLoanRatioKv == null || selectedLoanYearKv == null) {
			setDefault() ;
		}else {
			selectedFirstPayKey = selectedFirstPayKv.getKey() + "";
			selectedLoanYearKey = selectedLoanYearKv.getKey() + "";
			selectedLoanRatioKey = selectedLoanRatioKv.getKey() + "";
			
			//按照传送过来的设置值
			fristpay_ratio_textview.setText(selectedFirstPayKv.getName());
			loanyear_textview.setText(selectedLoanYearKv.getKey() + "");
			loanratio_textview.setText(selectedLoanRatioKv.getShowText());
			loanratio_textview.setTag(selectedLoanRatioKv.getName());
		}
			
			// Runs after either branch: first payment = total × key / 100, rounded to one decimal
			// with BigDecimal rounding mode 4 (half-up). Example: a total of 150 with a key of 30
			// gives 45.0 and a loan amount of 105.0; a non-positive result shows "0".
			double total_price = CommonUtils.getDouble(totalprice_edittext
					.getText().toString().trim());
			double total_firstpay = total_price
					* (selectedFirstPayKv.getKey() / 100.00);
			if (total_firstpay > 0) {
				total_firstpay = new BigDecimal(total_firstpay).setScale(1, 4)
						.doubleValue();
				fristpay_edittext.setText(total_firstpay + "");
			} else {
				fristpay_edittext.setText("0");
			}
			// 不可编辑
			fristpay_edittext.setEnabled(false);
			totalprice_edittext.setText(totalPrice);
			loanprice_textview.setText(total_price - total_firstpay + "");
		
		// This must come after the fields above are filled, because calculate parses the displayed
		// texts and the rate tag rather than the KeyValue fields.
		calculate();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_button:
			// Returns only the three current KeyValue selections; no computed amounts are sent
			// back.
			Intent data = new Intent();
			data.putExtra(SELECTED_FIRST_PAY, selectedFirstPayKv);
			data.putExtra(SELECTED_LOAN_YEAR, selectedLoanYearKv);
			data.putExtra(SELECTED_LOAN_RATIO, selectedLoanRatioKv);
			setResult(RESULT_OK,data);
			finish();
			break;
		case R.id.rest_textview:
			// 判断数据是否正常
			if (CommonUtils.getDouble(totalprice_edittext.getText().toString()
					.trim()) > 0) {
				//重置默认值
				setDefault();

				double total_price = CommonUtils.getDouble(totalprice_edittext
						.getText().toString().trim());
				double total_firstpay = total_price
						* (selectedFirstPayKv.getKey() / 100.00);
				if (total_firstpay > 0) {
					total_firstpay = new BigDecimal(total_firstpay).setScale(1,
							4).doubleValue();
					fristpay_edittext.setText(total_firstpay + "");
				} else {
					fristpay_edittext.setText("0");
				}

				loanprice_textview.setText(total_price - total_firstpay + "");
				loanratio_textview.setText(LouShuLoanUtil.defaultLaonRatio()
						.getShowText());
				loanratio_textview.setTag(LouShuLoanUtil.defaultLaonRatio()
						.getName());

				// 不可编辑
				fristpay_edittext.setEnabled(false);

				calculate();
			}

			break;
		case R.id.fristpay_ratio_textview:
			//首付比例列表
			Intent fp = new Intent(this, HouseBookConfigListActivity.class);
			// Each picker gets the full option list plus the current key as a string, and replies
			// with a KeyValue under "selected_item".
			fp.putExtra("options_list",
					(ArrayList<KeyValue>) LouShuLoanUtil.getFristPayRatioList());
			fp.putExtra("selected_key",
					selectedFirstPayKey);
			startActivityForResult(fp, FRISTPAY_RESULT);
			break;
		case R.id.loanyear_layout:
			//显示贷款年限list
			Intent ip = new Intent(this, HouseBookConfigListActivity.class);
			ip.putExtra("options_list",
					(ArrayList<KeyValue>) LouShuLoanUtil.getLoanYearList());
			ip.putExtra("selected_key",
					selectedLoanYearKey);
			startActivityForResult(ip, LOANYEAR_RESULT);
			break;
		case R.id.loanratio_layout:
			//贷款比例list
			Intent rp = new Intent(this, HouseBookConfigListActivity.class);
			rp.putExtra("options_list",
					(ArrayList<KeyValue>) LouShuLoanUtil.getLoanRatioList());
			rp.putExtra("selected_key",
					selectedLoanRatioKey);
			// Only the rate picker is asked to show each option's display text.
			rp.putExtra("show_text", true);
			startActivityForResult(rp, LOANRATIO_RESULT);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If the picker returns nothing, the current selection and displayed figures stay as they
		// were.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case FRISTPAY_RESULT:
			selectedFirstPayKv = (KeyValue) data
					.getSerializableExtra("selected_item");
			selectedFirstPayKey = selectedFirstPayKv.getKey() + "";

			// 首付比例改变
			double total_price = CommonUtils.getDouble(totalprice_edittext
					.getText().toString().trim());
			double total_firstpay = total_price
					* (selectedFirstPayKv.getKey() / 100.00);
			if (total_firstpay > 0) {
				total_firstpay = new BigDecimal(total_firstpay).setScale(1, 4)
						.doubleValue();
				fristpay_edittext.setText(total_firstpay + "");
			} else {
				fristpay_edittext.setText("0");
			}
			loanprice_textview.setText(total_price - total_firstpay + "");

			fristpay_edittext.setEnabled(false);
			fristpay_ratio_textview.setText(selectedFirstPayKv.getName());

			// 重新计算月供
			calculate();
			break;
		case LOANYEAR_RESULT:
			selectedLoanYearKv = (KeyValue) data
					.getSerializableExtra("selected_item");
			selectedLoanYearKey = selectedLoanYearKv.getKey() + "";
			// calculate parses the term from this text as an int, so the year key is shown rather
			// than a name.
			loanyear_textview.setText(selectedLoanYearKv.getKey() + "");
			calculate();
			break;
		case LOANRATIO_RESULT:
			selectedLoanRatioKv = (KeyValue) data
					.getSerializableExtra("selected_item");
			selectedLoanRatioKey = selectedLoanRatioKv.getKey() + "";
			loanratio_textview.setVisibility(View.VISIBLE);
			loanratio_textview.setText(selectedLoanRatioKv.getShowText());
			// The rate's name goes into the tag and is what calculate parses; getShowText is only
			// for display.
			loanratio_textview.setTag(selectedLoanRatioKv.getName());
			calculate();
			break;
		default:
			break;
		}
	}

	/**
	 * Total and first payment are multiplied by 10000, the term comes from the year text and the
	 * rate from the label's tag. LouShuLoanUtil.interest then gets total minus first payment, the
	 * rate and the years. Example: a total of 150 and a first payment of 45.0 pass a principal of
	 * 1,050,000. If the total, term or rate is not positive, or the first payment is negative, it
	 * shows "0".
	 */
	private void calculate() {
		double price = CommonUtils.getDouble(totalprice_edittext.getText()
				.toString().trim()) * 10000;
		double firstpay_price = CommonUtils.getDouble(fristpay_edittext
				.getText().toString().trim()) * 10000;
		int year = CommonUtils.getInt(loanyear_textview.getText().toString()
				.trim());
		double ratio = CommonUtils.getDouble(loanratio_textview.getTag()
				.toString());
		if (price > 0 && firstpay_price >= 0 && year > 0 && ratio > 0) {
			double month_pay = LouShuLoanUtil.interest(price
					- firstpay_price, ratio, year);
			monthpay_textview.setText(month_pay + "");
		} else {
			monthpay_textview.setText("0");
		}
	}

	//设置默认值
	private void setDefault() {
		// Keys are also kept as strings so the pickers can preselect the current option.
		selectedFirstPayKv = LouShuLoanUtil.defaultFirstPayRatio() ;
		selectedFirstPayKey = selectedFirstPayKv.getKey() + "";
		selectedLoanYearKv = LouShuLoanUtil.defaultLoanYear() ;
		selectedLoanYearKey = selectedLoanYearKv.getKey() + "";
		selectedLoanRatioKv = LouShuLoanUtil.defaultLaonRatio() ;
		selectedLoanRatioKey = selectedLoanRatioKv.getKey() + "";

		fristpay_ratio_textview.setText(LouShuLoanUtil.defaultFirstPayRatio()
				.getName());
		loanyear_textview.setText(LouShuLoanUtil.defaultLoanYear().getKey()
				+ "");
		loanratio_textview.setText(LouShuLoanUtil.defaultLaonRatio().getShowText());
		// The tag gets the rate's name here.
		loanratio_textview.setTag(LouShuLoanUtil.defaultLaonRatio()
				.getName());
	}

}
