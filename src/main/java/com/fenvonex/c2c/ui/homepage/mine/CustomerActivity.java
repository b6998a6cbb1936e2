/*
 * Hosts two customer tabs, the finance list at type 0 and the new-home list at type 1, in a single
 * fragment container. initData reads the starting tab from the "type" intent extra, and each tab
 * click sets type and calls updateView. updateView restyles both tabs and replaces the container
 * with the chosen fragment.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.lp_customer.LoupanCustomerFagment;
import com.fenvonex.c2c.views.Topbar;

public class CustomerActivity extends BaseActivity implements View.OnClickListener {


    Topbar topbar;
    View bg_jinrong,bg_xinfang;
    View line_jinrong,line_xinfang;
    TextView tv_jinrong,tv_xinfang;
    private FragmentManager fm;
    /**
     * A fresh transaction is started on every tab change because a FragmentTransaction can be
     * committed only once.
     */
    private FragmentTransaction transaction;
    /**
     * 0:金融    1:新房
     */
    int type;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customers);

        fm = getSupportFragmentManager();
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("我的客户");
        bg_jinrong = findViewById(R.id.bg_jinrong);
        bg_xinfang = findViewById(R.id.bg_xinfang);
        line_jinrong = findViewById(R.id.line_jinrong);
        line_xinfang = findViewById(R.id.line_xinfang);
        tv_jinrong = (TextView) findViewById(R.id.tv_jinrong);
        tv_xinfang = (TextView) findViewById(R.id.tv_xinfang);

        bg_xinfang.setOnClickListener(this);
        bg_jinrong.setOnClickListener(this);

    }

    @Override
    protected void initData() {
       // Without a "type" extra the screen opens on the finance tab.
       type = getIntent().getIntExtra("type", 0);
       updateView(type);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bg_jinrong:
                type = 0;
                updateView(type);
                break;
            case R.id.bg_xinfang:
                type = 1;
                updateView(type);
                break;
        }
    }

    /**
     * Styles the tab of flag (0 金融, 1 新房) and swaps in its fragment: FinanceCustomerFragment
     * or the instance from LoupanCustomerFagment.getInstance().
     */
    private void updateView(int flag){
        // Any flag other than 0 is styled and loaded as the second tab.
        tv_jinrong.setTextColor(getResources().getColor(flag == 0 ? R.color.orange_ff7200 : R.color.black_666666));
        line_jinrong.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
        tv_xinfang.setTextColor(getResources().getColor(flag == 0 ? R.color.black_666666 : R.color.orange_ff7200));
        line_xinfang.setVisibility(flag == 0 ? View.GONE : View.VISIBLE);
        transaction = fm.beginTransaction();
        if (flag == 0) {
            // FinanceCustomerFragment.getInstance returns the stored instance while one exists, so
            // switching back reuses it.
            transaction.replace(R.id.fragment, FinanceCustomerFragment.getInstance());
            transaction.commit();
            // Returning here keeps the finance branch from reaching the second replace and commit
            // below.
            return;
        }
        LoupanCustomerFagment fragment = LoupanCustomerFagment.getInstance();
        // The flag is set on the instance before it is attached, so it is already in place when
        // the fragment's view is built.
        fragment.isNeedAddButton = true;
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }

}
