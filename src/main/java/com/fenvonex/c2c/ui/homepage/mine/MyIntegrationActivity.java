/*
 * Shows the user's 房豆 credit balance above a pull-to-refresh list of records. It also links to
 * recharge, a help web page and the exchange list. Each time the activity resumes, headerRefresh
 * starts getMyIntegration from the first page. A footer pull calls footerRefresh, which sends the
 * same request with refreshInfo.refresh set to false. The request's subscriber sets the balance
 * text from the returned data model, and the subscriber itself is given the list view, adapter and
 * empty view.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.DataListSubscriber;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.ui.adapter.MyIntegrationListAdapter;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.change_center.RechargeActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.IntegrationModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyIntegrationDataModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;

public class MyIntegrationActivity extends BaseActivity implements View.OnClickListener {


    private TextView fangdou_textview;
    private TextView helper_textview;
    private TextView exchange_textview;
    private PullToRefreshListView refresh_listview;

    private MyIntegrationListAdapter listAdapter;
    private RefreshInfo refreshInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myintegration);

    }

    @Override
    protected void initView() {
        fangdou_textview = (TextView) findViewById(R.id.fangdou_textview);
        helper_textview = (TextView) findViewById(R.id.helper_textview);
        exchange_textview = (TextView) findViewById(R.id.exchange_textview);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        helper_textview.setOnClickListener(this);
        exchange_textview.setOnClickListener(this);
        // The listener is set in initView, but refreshInfo is only created in initData. A pull
        // before then would hit a null refreshInfo.
        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                headerRefresh();
            }

            @Override
            public void onFooterRefresh() {
                footerRefresh();
            }
        });
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_chongzhi).setOnClickListener(this);

    }

    @Override
    protected void initData() {

        refreshInfo = new RefreshInfo();
        // No footer means the records are expected to arrive as a single page.
        refreshInfo.setHasFooter(false);
        listAdapter = new MyIntegrationListAdapter(this);
        refresh_listview.setAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the start on every return to the foreground. For example, the balance is
        // fetched again after coming back from RechargeActivity. This relies on initData having
        // created refreshInfo and the adapter.
        headerRefresh();
    }

    private void headerRefresh() {
        refreshInfo.refresh = true;
        getMyIntegration();
    }

    /**
     * This is the only path that sends the request with refresh set to false.
     */
    private void footerRefresh() {
        refreshInfo.refresh = false;
        getMyIntegration();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_chongzhi:
                Intent go_chongzhi = new Intent(thisInstance, RechargeActivity.class);
                startActivity(go_chongzhi);
                break;
            case R.id.helper_textview://如何获取房豆
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "如何获取房豆");
                intent.putExtra("path", "http://m.demo-site.example/about/ad2");
                // The web page opens with sharing turned off.
                intent.putExtra("isshare",false);
                startActivity(intent);
                break;
            case R.id.exchange_textview:
                Intent exchange_listIntent = new Intent(this, ExchageListActivity.class);
                startActivity(exchange_listIntent);
                break;
        }
    }

    private void getMyIntegration() {
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "暂无记录");
        // The subscriber gets the whole MyIntegrationDataModel in _onNext, and also the list view,
        // adapter, refreshInfo and empty view. It replaces the inherited subscriber field on every
        // load.
        subscriber = new DataListSubscriber<MyIntegrationDataModel, IntegrationModel>(this, refresh_listview, listAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(MyIntegrationDataModel myIntegrationDataModel) {
                // A null or empty credit shows 0. Any other credit string is shown as it is; for
                // example "350" shows 350.
                if (!TextUtils.isEmpty(myIntegrationDataModel.getCredit())) {
                    fangdou_textview.setText("" + myIntegrationDataModel.getCredit());
                } else {
                    fangdou_textview.setText("0");
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().myIntegration(subscriber, refreshInfo);
    }
}
