/*
 * Lists the user's exchange records with pull-to-refresh, reloading from the first page each time
 * the screen resumes. initData must create refreshInfo and listAdapter before onResume triggers
 * headerRefresh. Header and footer pulls only set refreshInfo.refresh and then share getMyExchage.
 * getMyExchage builds a ListViewSubscriber that is bound to the list, adapter, refreshInfo and an
 * empty view, and passes it to HttpMethods.myExchangeGoods.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.adapter.MyExchangeListAdapter;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.change_center.ChangeCenterActivity;
import com.fenvonex.c2c.ui.homepage.mine.bean.ExchageGoodsModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;

import java.util.List;

/**
 * 兑换记录
 */
public class ExchageListActivity extends BaseActivity {

    private Topbar topbar;
    private PullToRefreshListView refresh_listview;
    private TextView role_textview;
    private RefreshInfo refreshInfo;
    private MyExchangeListAdapter listAdapter;

    /**
     * Adds nothing beyond the base class's onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchagelist);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        role_textview = (TextView) findViewById(R.id.role_textview);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
        // The rules link opens in WebViewActivity with sharing turned off.
        role_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExchageListActivity.this, WebViewActivity.class);
                intent.putExtra("title", "兑换规则");
                intent.putExtra("path", "http://m.housing.example/about/ad3");
                intent.putExtra("isshare", false);
                startActivity(intent);
            }
        });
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
        topbar.setTitle("兑换记录");
        refreshInfo = new RefreshInfo();
        // The footer is turned off, so the list is set up for header refreshes only.
        refreshInfo.setHasFooter(false);
        listAdapter = new MyExchangeListAdapter(this);
        refresh_listview.setAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        headerRefresh();
    }

    private void headerRefresh() {
        // refresh = true marks a reload from the start; footerRefresh sets false to request the
        // next page.
        refreshInfo.refresh = true;
        getMyExchage();
    }

    private void footerRefresh() {
        refreshInfo.refresh = false;
        getMyExchage();
    }

    //我的兑换列表
    private void getMyExchage() {
        // Runs before the request so the list's loading state matches refreshInfo.
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        // A new empty view is built for every request; its button leads to ChangeCenterActivity.
        EmptyView emptyView = new EmptyView(ExchageListActivity.this, R.drawable.exchange_record,
                        "还没有任何记录，快去兑换吧！");
        emptyView.setEmptyButtonVisibility(View.VISIBLE);
        emptyView.setEmptyButtonText("去兑换");
        emptyView.setEmptyButtonTextColor(R.color.white);
        // Button size is converted from dp, 170 by 40, to pixels for this screen's density.
        emptyView.setEmptyButtonWidth(CommonUtils.dp2px(ExchageListActivity.this, 170));
        emptyView.setEmptyButtonHeight(CommonUtils.dp2px(ExchageListActivity.this, 40));
        emptyView.setEmptyButtonBackgroundResource(R.drawable.shape_orange_small_button);
        emptyView.setEmptyButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExchageListActivity.this, ChangeCenterActivity.class);
                startActivity(intent);
            }
        });
        subscriber = new ListViewSubscriber<List<ExchageGoodsModel>, ExchageGoodsModel>(ExchageListActivity.this,
                refresh_listview, listAdapter, refreshInfo, emptyView) {

            @Override
            protected void _onNext(List<ExchageGoodsModel> exchageGoodsModels) {
                // -1 is MATCH_PARENT for both width and height.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
                // An empty result removes the top gap so the empty view sits flush; a non-empty
                // list gets a 15dp top margin.
                if(CommonUtils.isEmpty(exchageGoodsModels)){
                    params.setMargins(0, 0, 0, 0);
                }else{
                    params.setMargins(0, CommonUtils.dp2px(ExchageListActivity.this, 15), 0, 0);
                }
                refresh_listview.setLayoutParams(params);
            }

            // Errors get no handling in this class.
            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().myExchangeGoods(subscriber, refreshInfo);
    }

}
