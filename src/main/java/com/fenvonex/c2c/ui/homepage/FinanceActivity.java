package com.fenvonex.c2c.ui.homepage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

/**
 * 金融：shows the finance web page in a WebViewFragment. The fragment's own top bar carries the
 * "进度" button (my customers) and the back button to the home page.
 */
public class FinanceActivity extends BaseActivity {

    /**
     * The fragment adds the scode, city_id and broker_id arguments to this address.
     */
    static final String FINANCE_URL = "http://m.housing.example/finance/";
    static final String FINANCE_TITLE = "金融";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_finance);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the restored fragment is kept.
        if (fm.findFragmentById(R.id.finance_content) == null) {
            fm.beginTransaction()
                    .add(R.id.finance_content, WebViewFragment.newInstance(FINANCE_URL, FINANCE_TITLE, false, null))
                    .commit();
        }
    }
}
