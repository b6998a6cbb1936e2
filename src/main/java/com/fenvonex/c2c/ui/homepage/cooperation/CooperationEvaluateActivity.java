/*
 * Shows the cooperation evaluation screen by setting its layout in preparedCreate; initView and
 * initData do nothing, and onCreate only passes the call on to BaseActivity.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.os.Bundle;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

public class CooperationEvaluateActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cooperation_evaluate);
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {

	}
}
