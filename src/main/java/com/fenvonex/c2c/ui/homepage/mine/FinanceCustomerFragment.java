/*
 * Shows the user's finance customers in a paged pull-to-refresh list, kept as one shared instance
 * that CustomerActivity reuses across tab switches. Each onCreateView builds a new RefreshInfo and
 * adapter, wires the header and footer pulls to getData, and loads the first page. getData primes
 * the list's loading state, then requests data with a loading indicator. It passes the result to
 * ViewUtil.onListDataComplete, which receives the adapter, refreshInfo and the empty-state image
 * and text.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.mine.bean.FinanceCustomerBean;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;

import java.util.List;

public class FinanceCustomerFragment extends BaseFragment {

    /**
     * Created lazily on first getInstance and then returned on every call until it is destroyed.
     * This is not synchronized, so it relies on being called from the main thread.
     */
    private static FinanceCustomerFragment instance;
    PullToRefreshListView listView;
    FinanceCustomerAdapter adapter;
    private RefreshInfo refreshInfo;

    public static FinanceCustomerFragment getInstance(){
        if(instance == null){
            instance =  new FinanceCustomerFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this fragment, so destroying an
        // older instance cannot drop a newer one.
        if(instance == this){
            instance = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finance_custmer, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.listview);
        // A new RefreshInfo per view means paging restarts whenever the view is recreated.
        refreshInfo = new RefreshInfo();
        refreshInfo.setHasFooter(true);
        listView.setFooterViewVisible(View.VISIBLE);
        adapter = new FinanceCustomerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // Header pulls set refresh to true and footer pulls set it to false before the
                // same getData call.
                refreshInfo.refresh = true;
                getData();
            }

            @Override
            public void onFooterRefresh() {
                refreshInfo.refresh = false;
                getData();
            }
        });

        getData();
        return view;
    }

    private void getData(){
        new EmptyView(getActivity(), R.drawable.search_noresult,"暂无报备客户");
        ViewUtil.onPreLoadingListData(refreshInfo, listView);
        subscriber = new RxSubscribe<List<FinanceCustomerBean>>(getActivity(), R.string.loading) {
            @Override
            protected void _onNext(List<FinanceCustomerBean> financeCustomerBeen) {
                // A null list skips onListDataComplete, so the list stays in whatever state the
                // pre-loading call left it.
                if(financeCustomerBeen!=null){
                    ViewUtil.onListDataComplete(getActivity(), financeCustomerBeen, refreshInfo,
                        adapter, listView, R.drawable.search_noresult,"暂无报备客户");
                }
            }

            @Override
            protected void _onError(String message, int type) {
                // Unlike the activities' subscribers, errors here are shown to the user as a
                // toast.
                showToast(message);
            }
        };
        HttpMethods.getInstance().getFinanceCustomer(subscriber, refreshInfo);
    }
}
