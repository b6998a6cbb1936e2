/*
 * Confirms a finished report by showing the customer's name and phone above a read-only list of
 * the reported properties, with two buttons below the list. initData reads every value from the
 * intent extras. The home button returns a close flag to the caller and finishes, while the
 * customer button opens the customer's info screen when a positive id was passed.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.loupan.adapter.LoupanReportHouseListAdapter;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘报备成功页面
 */
public class LoupanReportSuccessActivity extends BaseActivity implements View.OnClickListener{
    private Topbar topbar;
    private ListView listview;
    private View headerView;
    private View footerView;
    private LoupanReportHouseListAdapter listAdapter;
    // 客户信息
    private ImageView header_imageview;
    private TextView name_textview;
    private TextView telphone_textview;
    private TextView home_button;
    private TextView customer_button;
    // data
    private String customer_name;
    private String customer_phone;
    private int customer_id;
    private List<LoupanModel> reportHouseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_success);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        listview = (ListView) findViewById(R.id.listview);

        // Header and footer are inflated against the list without attaching, then added as rows
        // that cannot be selected and that scroll with the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.report_success_header_view, listview, false);
        footerView = LayoutInflater.from(this).inflate(R.layout.report_success_footer_view, listview, false);

        header_imageview = (ImageView) headerView.findViewById(R.id.header_imageview);
        name_textview = (TextView) headerView.findViewById(R.id.name_textview);
        telphone_textview = (TextView) headerView.findViewById(R.id.telphone_textview);

        home_button = (TextView) footerView.findViewById(R.id.home_button);
        customer_button = (TextView) footerView.findViewById(R.id.customer_button);

        listview.addHeaderView(headerView, null, false);
        listview.addFooterView(footerView, null, false);

        // The buttons live in the footer, so their listeners are set on views taken from
        // footerView rather than from the activity layout.
        home_button.setOnClickListener(this);
        customer_button.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        customer_name = getIntent().getStringExtra("customer_name");
        customer_phone = getIntent().getStringExtra("customer_phone");
        customer_id = getIntent().getIntExtra("customer_id", 0);
        // The list arrives as a Serializable extra and is cast without a check; the suppression on
        // this method covers that cast.
        reportHouseList = (ArrayList<LoupanModel>) getIntent().getSerializableExtra("reportHouseList");

        topbar.setTitle("报备客户");

        name_textview.setText("" + customer_name);
        telphone_textview.setText("" + customer_phone);

        listAdapter = new LoupanReportHouseListAdapter(this);
        // The shared adapter is shown read-only here: selection boxes, delete buttons and prices
        // are all hidden.
        listAdapter.setShowCheckBox(false);
        listAdapter.setShowDeleteButton(false);
        listAdapter.setShowPrice(false);
        listview.setAdapter(listAdapter);
        listAdapter.addAll(reportHouseList);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_button:
                // 带关闭标记返回结果并结束本页
                Intent result = new Intent();
                result.putExtra("is_close", true);
                // The caller receives result code 2002 with is_close set to true in
                // onActivityResult; this is the only result this screen sets.
                setResult(2002, result);
                finish();
                break;
            case R.id.customer_button:
                // customer_id is 0 when the extra is missing, and this guard then makes the button
                // do nothing.
                if (customer_id > 0) {
                    Intent customer = new Intent(LoupanReportSuccessActivity.this, LoupanCustomerInfoActivity.class);
                    customer.putExtra("customer_id", customer_id);
                    startActivity(customer);
                }
                break;
        }
    }
}
