/*
 * Builds a pull-to-refresh list of the user's reported customers. Tapping a row with a positive
 * row id opens a cooperation detail screen. onCreateView finds the list view and wires its
 * listeners. onActivityCreated then creates the RefreshInfo and the adapter and starts the first
 * load, so both exist before any refresh runs. Header pulls and footer pulls both go through
 * getMyReport and differ only in the refresh flag they set on the shared RefreshInfo. That
 * RefreshInfo is handed, with the list view, the adapter and an empty-state view, to the
 * subscriber of the myReport request.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.ListViewSubscriber;
import com.fenvonex.c2c.model.MyCustomerModel;
import com.fenvonex.c2c.ui.adapter.MyCustomerListAdapter;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshBase;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;

import java.util.List;

/**
 * 我的报备客户
 */

public class MyReportCustomerFagment extends BaseFragment {


    /**
     * One static instance is kept for the class, so getInstance hands back the same fragment, with
     * its adapter and refresh state, until that fragment is destroyed.
     */
    private static MyReportCustomerFagment instance;         //本类唯一静态实例对象
    private PullToRefreshListView refresh_listview;         //我的报备listview
    private RefreshInfo refreshInfo;                        //刷新信息
    private MyCustomerListAdapter adapter;                  //我的报备客户适配器


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points at this fragment, so destroying an
        // older instance does not drop a newer one that getInstance has since handed out.
        if (instance == this)
            instance = null;
    }

    //获得本类唯一静态实例对象
    public static MyReportCustomerFagment getInstance() {
        // Created lazily on the first call; later calls return that same object until it is destroyed.
        if (instance == null)
            instance = new MyReportCustomerFagment();
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myreport_customer, container, false);
        // The list view and its listeners are set up here, before onActivityCreated sets the
        // adapter on it.
        initViews(view);            //初始化组件
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must exist before headRefresh below, because headRefresh writes its refresh flag and
        // getMyReport passes the same object to the request.
        refreshInfo = new RefreshInfo();                //初始化刷新信息
        refreshInfo.setHasFooter(false);     //我的报备客户没有脚页
        // The adapter is created and attached before the first load, so the subscriber built in
        // getMyReport receives a non-null adapter.
        adapter = new MyCustomerListAdapter(getActivity());
        refresh_listview.setAdapter(adapter);
        // The first load runs as a header refresh, that is, with refresh set to true.
        headRefresh();
    }


    //初始化组件
    private void initViews(View view) {
        refresh_listview = (PullToRefreshListView) view.findViewById(R.id.refresh_listview);
        refresh_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {                     //头部刷新
                headRefresh();
            }

            @Override
            public void onFooterRefresh() {                         //尾部加载更多
                footerRefresh();
            }
        });
        refresh_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes straight into the adapter's list. The model's row id
                // and cooperation type decide whether anything opens and with what.
                MyCustomerModel model = (MyCustomerModel) adapter.getList().get(position);
                int rowid = model.getRowid();
                int cooperate_type = model.getCooperate_type();
                // Rows with a row id of zero or less open nothing.
                if (rowid > 0) {
                    Intent intent = new Intent(getActivity(), CooperateHouseDetailActivity.class);
                    // Both values are sent as strings by concatenating with an empty string. For
                    // example, row id 42 becomes "42".
                    intent.putExtra("cooperate_type", "" + cooperate_type);
                    intent.putExtra("rowid", "" + rowid);
                    getActivity().startActivity(intent);
                }
            }
        });

    }


    //列表头部下拉刷新
    private void headRefresh() {
        // true marks a reload from the top; footerRefresh sets false to ask for more, and both
        // then share getMyReport.
        refreshInfo.refresh = true;
        getMyReport();
    }

    //列表脚部加载更多
    private void footerRefresh() {
        refreshInfo.refresh = false;
        getMyReport();
    }


    //获取我的报备
    public void getMyReport() {
        // A new empty-state view is built on every call, with a no-results image and the text
        // shown when no reported customers come back.
        EmptyView emptyView = new EmptyView(getActivity(), R.drawable.search_noresult, "暂无报备客户");
        //加载显示
        ViewUtil.onPreLoadingListData(refreshInfo, refresh_listview);
        //开始获取数据
        HttpMethods.getInstance().myReport(
                new ListViewSubscriber<List<MyCustomerModel>, MyCustomerModel>(getActivity(), refresh_listview, adapter, refreshInfo, emptyView) {
                    @Override
                    protected void _onNext(List<MyCustomerModel> myCustomerModels) {

                    }
                    @Override
                    protected void _onError(String msg, int errorType) {
                    }
                }, refreshInfo);
    }







}
