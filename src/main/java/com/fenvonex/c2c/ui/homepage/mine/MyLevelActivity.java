/*
 * Shows the user's trust level, the amount still needed for the next level, and their current
 * trust above a pull-to-refresh list of level records. onResume calls headerRefresh, which sets
 * refreshInfo.refresh to true and calls getMyLevel. A footer pull does the same with the flag set
 * to false. The subscriber built in getMyLevel fills the three header text views from the returned
 * MyLevelDataModel. It also receives the list view, adapter, refreshInfo and empty view.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.DataListSubscriber;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.ui.adapter.MyLevelListAdapter;
import com.fenvonex.c2c.ui.homepage.mine.bean.LevelModel;
import com.fenvonex.c2c.ui.homepage.mine.bean.MyLevelDataModel;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;

public class MyLevelActivity extends BaseActivity {


    private Topbar topbar;
    private ImageView header_imageview;
    private TextView current_level_textview;
    private TextView next_level_textview;
    private TextView myexperience_textview;
    private PullToRefreshListView refresh_listview;
    private MyLevelListAdapter listAdapter;

    private RefreshInfo refreshInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylevel);

    }

    @Override
    protected void initView() {

        topbar = (Topbar) findViewById(R.id.topbar);
        header_imageview = (ImageView) findViewById(R.id.header_imageview);
        current_level_textview = (TextView) findViewById(R.id.current_level_textview);
        next_level_textview = (TextView) findViewById(R.id.next_level_textview);
        myexperience_textview = (TextView) findViewById(R.id.myexperience_textview);
        refresh_listview = (PullToRefreshListView) findViewById(R.id.refresh_listview);

        // The refresh listener only changes the refresh flag. Both pulls go through getMyLevel, so
        // the header and list reload together.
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
        topbar.setTitle("我的等级");
        refreshInfo = new RefreshInfo();
        // Without a footer the level records are treated as one page.
        refreshInfo.setHasFooter(false);
        listAdapter = new MyLevelListAdapter(this);
        refresh_listview.setAdapter(listAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the level current after the user leaves and comes back.
        // refreshInfo must already exist, and initData creates it.
        headerRefresh();
    }

    private void headerRefresh() {
        refreshInfo.refresh = true;
        getMyLevel();
    }

    private void footerRefresh() {
        refreshInfo.refresh = false;
        getMyLevel();
    }

    private void getMyLevel() {
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        EmptyView emptyView = new EmptyView(this, R.drawable.search_noresult, "暂无记录");
        // Replaces the inherited subscriber field each time a load starts. The EmptyView built
        // above is passed in for the case where there are no records.
        subscriber = new DataListSubscriber<MyLevelDataModel, LevelModel>(this, refresh_listview, listAdapter, refreshInfo, emptyView) {
            @Override
            protected void _onNext(MyLevelDataModel myLevelDataModel) {
                // The level is shown with an L prefix, so "3" shows as L3. A null or empty level
                // shows L0.
                if (!TextUtils.isEmpty(myLevelDataModel.getTrust_level())) {
                    current_level_textview.setText("L" + myLevelDataModel.getTrust_level());
                } else {
                    current_level_textview.setText("L0");
                }
                // A tab separates the label from the value. For example, a next_trust of 120 gives
                // the label, a tab, then 120.
                next_level_textview.setText("升下一级还需要:\t" + myLevelDataModel.getNext_trust());
                // The "" + turns the trust value into text before setText, so it is not read as a
                // resource id.
                myexperience_textview.setText("" + myLevelDataModel.getTrust());
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().myLevel(subscriber, refreshInfo);
    }
}
