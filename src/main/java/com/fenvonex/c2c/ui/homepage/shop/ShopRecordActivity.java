/*
 * Fetches the shop's redemption records and shows them in a list. initView creates the title bar,
 * the ListView and a RecordAdapter, and initData then sends one request through HttpMethods whose
 * result is added to that adapter. The adapter must exist before the response callback runs,
 * because _onNext writes straight into it.
 */
package com.fenvonex.c2c.ui.homepage.shop;

import android.os.Bundle;
import android.widget.ListView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.shop.adapter.RecordAdapter;
import com.fenvonex.c2c.ui.homepage.shop.bean.RecordBean;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

public class ShopRecordActivity extends BaseActivity {

    Topbar topbar;
    ListView listView;
    RecordAdapter adapter;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_record);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("兑换记录");
        listView = (ListView) findViewById(R.id.listview);
        adapter = new RecordAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getRecore();
    }

    private void getRecore() {
        // The subscriber is kept in the inherited field and gets this activity and the loading
        // string resource; the request itself is only sent by the getShopRecord call below.
        subscriber = new RxSubscribe<List<RecordBean>>(this, R.string.loading) {
            @Override
            protected void _onNext(List<RecordBean> bean) {
                // A null result becomes an empty list, so addAll is always given a list, and the
                // refresh below runs in both cases.
                if (null != bean) {
                    adapter.addAll(bean);
                }else {
                    adapter.addAll(new ArrayList<RecordBean>());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String message, int errorCode) {

            }
        };
        HttpMethods.getInstance().getShopRecord(subscriber);
    }
}
