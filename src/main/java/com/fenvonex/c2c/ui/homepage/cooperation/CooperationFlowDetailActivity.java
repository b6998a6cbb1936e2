/*
 * Hosts the cooperation flow screen. It titles the top bar, reads the row id, cooperation id and
 * cooperation type from the launching intent, and hands them to a CooperateFlowFragment placed in
 * the cooperate_flow_view container. initData uses the top bar, so the lookup in initView must run
 * before it.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.views.Topbar;

public class CooperationFlowDetailActivity extends BaseActivity implements View.OnClickListener {

	public static final String ENRYPT = "enrypt";
	//流程详情界面刷新
	public static final String REFRESH = "refresh";
	private Topbar topbar;
	private FragmentManager fm;
	private FragmentTransaction transaction;
	private int rowid;
	private String cooperate_id;
	private int cooperate_type;
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cooperation_flow_detail);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
	}
	
	@Override
	protected void initData() {
		topbar.setTitle("合作流程");
		// Missing int extras default to 0 and a missing cooperate_id gives null. The values are
		// copied onto the fragment's fields before commit, so they are already set when the
		// transaction adds the fragment.
		rowid = getIntent().getIntExtra("rowid", 0);
		cooperate_id = getIntent().getStringExtra("cooperate_id");
		cooperate_type = getIntent().getIntExtra("cooperate_type", 0);
		fm = getSupportFragmentManager();
		transaction=fm.beginTransaction();
		CooperateFlowFragment detailfragment = CooperateFlowFragment.getInstance();
		detailfragment.rowid = rowid;
		detailfragment.cooperate_id = cooperate_id;
		detailfragment.cooperate_type = cooperate_type;
		// replace swaps out any fragment already in the container instead of stacking a second one
		// on top.
		transaction.replace(R.id.cooperate_flow_view, detailfragment);
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
	}
}
