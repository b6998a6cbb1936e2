/*
 * Shows the news feed of one property listing in a pull-to-refresh list. initView reads the
 * listing id from the extra house_id, defaulting to 0, and registers the pull listener. initData
 * then builds refreshInfo and the adapter and makes the first header refresh. Each load wraps the
 * list, adapter, refreshInfo and an empty-state view in a DataListSubscriber and passes it with
 * the id to HttpMethods.getNewHouseDynamicList.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.os.Bundle;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.DataListSubscriber;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.ui.homepage.loupan.adapter.LoupanDynamicListAdapter;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDynamicListModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanDynamicModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.Topbar;

public class LoupanDynamicActivity extends BaseActivity {
    private Topbar topbar;

    private PullToRefreshListView refresh_listview;
    private LoupanDynamicListAdapter listAdapter;
    private RefreshInfo refreshInfo;

    private int houseId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_dynamic);
    }

    @Override
    protected void initView() {
        houseId = getIntent().getIntExtra("house_id", 0);
        topbar = (Topbar) findViewById(R.id.topbar);

        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        // Both callbacks read refreshInfo, which exists only once initData has run.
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
    }

    @Override
    protected void initData() {
        topbar.setTitle("楼盘动态");
        refreshInfo = new RefreshInfo();
        refreshInfo.setHasFooter(false);
        listAdapter = new LoupanDynamicListAdapter(this);
        refresh_listview.setAdapter(listAdapter);

        headerRefresh();
    }

    private void headerRefresh() {
        refreshInfo.refresh = true;
        getHouseDynamicList();
    }

    private void footerRefresh() {
        refreshInfo.refresh = false;
        getHouseDynamicList();
    }

    private void getHouseDynamicList() {
        // A new empty-state view with its image and message is built on each request and handed to
        // the subscriber.
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "暂无楼盘动态");
        // subscriber is a field not declared in this class; each request replaces it with a fresh
        // DataListSubscriber bound to the current list state.
        subscriber = new DataListSubscriber<LoupanDynamicListModel, LoupanDynamicModel>(this, refresh_listview, listAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(LoupanDynamicListModel houseDynamicListModel) {

            }

            @Override
            protected void _onError(String message, int type) {

            }


        };
        // The request receives the same refreshInfo the subscriber holds, with refresh already set
        // by headerRefresh or footerRefresh.
        HttpMethods.getInstance().getNewHouseDynamicList(subscriber, refreshInfo, houseId);
    }

}
