/*
 * Shows the paged list of viewing records for one cooperation, loaded by the cooperate_id and
 * enrypt taken from the launching Intent. initView finds the top bar and the pull-to-refresh list,
 * and initData, which needs those views, then sets up paging and the adapter and makes the first
 * request. Pull-down and pull-up both go through getShowList and differ only in the
 * refreshInfo.refresh flag each sets first. Each call builds a fresh ListViewSubscriber tied to
 * the list, adapter, refreshInfo and an empty view.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.os.Bundle;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.ui.adapter.ShowListAdapter;
import com.fenvonex.c2c.ui.homepage.cooperation.model.ShowModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;

import java.util.List;

/**
 * 房源被带看记录列表
 */
public class ShowListActivity extends BaseActivity {

    private Topbar topbar;
    private PullToRefreshListView refresh_listview;
    private ShowListAdapter adapter;
    private RefreshInfo refreshInfo;
    private String cooperate_id;
    private String enrypt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_list);
    }

    @Override
    protected void initView() {

        topbar = (Topbar) findViewById(R.id.topbar);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);
    }

    @Override
    protected void initData() {
        topbar.setTitle("带看记录");
        cooperate_id=getIntent().getStringExtra("cooperate_id");
        enrypt=getIntent().getStringExtra("enrypt");
        // Paging state shared by the refresh listener and each subscriber; avgpage is fixed at 20
        // and the footer starts off.
        refreshInfo = new RefreshInfo();
        refreshInfo.setAvgpage(20);
        refreshInfo.setHasFooter(false);
        adapter = new ShowListAdapter(this);
        refresh_listview.setAdapter(adapter);
        // Pull-down sets refresh to true and pull-up sets it to false, then both call the same
        // request, so that flag is all that tells the two apart.
        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshInfo.refresh = true;
                getShowList();
            }

            @Override
            public void onFooterRefresh() {
                refreshInfo.refresh = false;
                getShowList();
            }
        });
        getShowList();
    }

    private void getShowList() {
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "暂无带看数据");
        // Replaces the inherited subscriber field on every call. The list view, adapter,
        // refreshInfo and empty view passed here are its only inputs, since _onNext and _onError
        // add nothing of their own.
        subscriber = new ListViewSubscriber<List<ShowModel>, ShowModel>(this, refresh_listview, adapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(List<ShowModel> showModels) {

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getCooperateLook(subscriber, cooperate_id,enrypt);
    }
}
