/*
 * Lists commission plans handed over by the caller: initData reads a serialized list of
 * CommissionPlanModel from the extra "planModels", gives it to a CommissionPlanListAdapter on the
 * ListView and sets the page title.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.os.Bundle;
import android.widget.ListView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.loupan.adapter.CommissionPlanListAdapter;
import com.fenvonex.c2c.ui.homepage.loupan.model.CommissionPlanModel;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

public class LoupanCommissionPlanActivity extends BaseActivity {
    private Topbar topbar;
    private ListView commission_listview;
    private CommissionPlanListAdapter listAdapter;
    private List<CommissionPlanModel> planModels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commission_plan);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        commission_listview = (ListView) findViewById(R.id.commission_listview);
    }

    @Override
    protected void initData() {
        // The extra must have been stored as a Serializable ArrayList for this cast to succeed; if
        // the extra is missing, null is what reaches setList.
        planModels = (ArrayList<CommissionPlanModel>) getIntent().getSerializableExtra("planModels");
        topbar.setTitle("佣金详情");
        listAdapter = new CommissionPlanListAdapter(this);
        commission_listview.setAdapter(listAdapter);

        listAdapter.setList(planModels);
        listAdapter.notifyDataSetChanged();

    }
}
