/*
 * Paged list of houses the user has exchanged, fetched as sale or rental listings depending on the
 * "isSell" extra, with sale when it is absent. Header refresh restarts at page 1 and footer
 * refresh loads with the current page, both through getData, which builds a subscriber that
 * renders results into the adapter and handles errors by type. mRefeshInfo is shared by the
 * refresh callbacks, the subscriber and the request, carrying the page and whether a load replaces
 * or extends the list. Tapping a row opens AuthHouseDetailsActivity with the same isSell flag and
 * the row's house_id.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.homepage.authhouse.bean.AuthHouseItem;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExchangedHouseActivity extends BaseActivity {


    Topbar topbar;
    PullToRefreshListView listView;
    AuthHouseAdapter adapter;

    private RefreshInfo mRefeshInfo;

    boolean isSell = true;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_exchanged_house);
        isSell = getIntent().getBooleanExtra("isSell",true);
    }


    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("已兑换房源");
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        listView.setFooterViewVisible(View.VISIBLE);
        adapter = new AuthHouseAdapter(thisInstance);
        listView.setAdapter(adapter);
        mRefeshInfo = new RefreshInfo();
        mRefeshInfo.setHasFooter(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // refresh true marks a reload that replaces the list; page is reset to 1 before
                // the request is built so the first page is fetched.
                mRefeshInfo.refresh = true;
                mRefeshInfo.page = 1;
                getData(isSell);
            }

            @Override
            public void onFooterRefresh() {
                // This class never increments page; the footer load reuses whatever value
                // mRefeshInfo holds at that moment.
                mRefeshInfo.refresh = false;
                getData(isSell);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AuthHouseItem bean = adapter.getItem(position);
                // A null row opens nothing.
                if (bean!=null){
                    Intent intent = new Intent(thisInstance,AuthHouseDetailsActivity.class);
                    intent.putExtra("isSell",isSell);
                    intent.putExtra("house_id",bean.getHouse_id());
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void initData() {
        getData(isSell);
    }

    private void getData(boolean isSell){
        ViewUtil.onPreLoadingListData(mRefeshInfo, listView);
        // Assigned to the inherited subscriber field; each load replaces the previous subscriber
        // object.
        subscriber = new RxSubscribe<List<AuthHouseItem>>(this) {
            @Override
            protected void _onNext(List<AuthHouseItem> authHouseItems) {
                // A null result renders nothing; an empty list still goes to onListDataComplete
                // together with the empty-result image and message.
                if (authHouseItems != null) {
                    ViewUtil.onListDataComplete(context, authHouseItems, mRefeshInfo, adapter, listView,
                            R.drawable.search_noresult, "暂时没有找到房源！小房还在努力，换个条件看看吧！");
                }
            }

            @Override
            protected void _onError(String message, int type) {
                switch (type) {
                    // Type 3 is handled as an empty result: the state is reset to a first-page
                    // reload and the list shows the no-house view instead of an error toast.
                    case 3:
                        mRefeshInfo.refresh = true;
                        mRefeshInfo.page = 1;
                        ViewUtil.onListDataComplete(context, null, mRefeshInfo, adapter, listView,
                                R.drawable.search_noresult, "暂时没有房源！小房还在努力！");
                        break;
                    case 1:
                        // Type 1 gets its own handling only when offline; otherwise it falls through
                        // to default. On page 1 the list is emptied and a no-network view is shown.
                        // On a later page, page is stepped back by one and never below 1 (page 3
                        // becomes 2), so the next load retries it.
                        if (!DeviceUtil.isNetConnect(context)) {
                            if (mRefeshInfo.page == 1) {
                                EmptyView emptyView = new EmptyView(context, R.drawable.nowifi, "网络好像不给力哦");
                                ViewUtil.onListDataComplete(context, new ArrayList<>(), mRefeshInfo, adapter, listView, emptyView);
                            } else {
                                if (mRefeshInfo.page > 1) {
                                    mRefeshInfo.page -= 1;
                                }
                                if (mRefeshInfo.page <= 0) {
                                    mRefeshInfo.page = 1;
                                }
                                listView.onRefreshComplete();
                            }
                            break;
                        }
                    // Other errors step the page back when past the first, stop the refresh
                    // indicator and show the message. Example: a failed load on page 4 leaves page
                    // 3.
                    default:
                        if (mRefeshInfo.page > 1) {
                            mRefeshInfo.page -= 1;
                        }
                        listView.onRefreshComplete();
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
        // The isSell parameter picks the endpoint; both calls pass the new subscriber, mRefeshInfo
        // and an empty parameter map.
        if (isSell)
            HttpMethods.getInstance().getAuthExchangedHouseSell(subscriber, mRefeshInfo, new HashMap<>());
        else
            HttpMethods.getInstance().getAuthExchangedHouseRent(subscriber, mRefeshInfo, new HashMap<>());


    }
}
