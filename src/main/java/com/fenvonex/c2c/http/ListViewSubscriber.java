package com.fenvonex.c2c.http;

import android.content.Context;

import com.fenvonex.c2c.model.DataListModel;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.views.EmptyView;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;
import com.fenvonex.c2c.views.PullTORefreshView.PullToRefreshListView;
import com.fenvonex.c2c.views.PullTORefreshView.RefreshInfo;
import com.fenvonex.c2c.views.PullTORefreshView.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 直接返回列表数据的订阅者
 * 数据交给列表适配器，分页和空页面在这里处理
 */
public abstract class ListViewSubscriber<T extends List<S>, S> extends Subscriber<T> {

    private PullToRefreshListView mRefreshListView;
    private BaseListAdapter<S> mAdapter;

    protected Context mContext;
    private RefreshInfo mRefreshInfo;
    /**
     * Passed in place of server rows when the server sends none.
     */
    private List<S> emptyList;

    private EmptyView mEmptyView;

    //统计访问耗时
    long startTime = 0;

    /*
     * @param context 上下文
     * @param mRefreshListView 列表
     * @param mAdapter  列表适配器
     * @param mRefreshInfo listview的分页使用的类
     * @param mEmptyView   列表无数据时展示的view
     *
     * */
    public ListViewSubscriber(Context context, PullToRefreshListView mRefreshListView, BaseListAdapter<S> mAdapter,
                              RefreshInfo mRefreshInfo, EmptyView mEmptyView) {
        mContext = context;
        this.mRefreshListView = mRefreshListView;
        this.mAdapter = mAdapter;
        this.mRefreshInfo = mRefreshInfo;
        this.mEmptyView = mEmptyView;
        emptyList = new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onCompleted() {
        long del = System.currentTimeMillis() - startTime;
        Logs.info("访问耗时ms：" + del);
    }

    @Override
    public void onNext(T t) {
        // An empty or missing list is handed on too: ViewUtil shows the empty view on the first
        // page, and _onNext still runs so the screen can adjust its layout.
        List<S> list = t;
        if (list == null) {
            list = emptyList;
        }
        ViewUtil.onListDataComplete(mContext, list, mRefreshInfo, mAdapter,
                mRefreshListView, mEmptyView);
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // Failures take DataListSubscriber's paths: no network, re-login, no data, other.
        new DataListSubscriber<DataListModel, S>(mContext, mRefreshListView, mAdapter, mRefreshInfo, mEmptyView) {
            @Override
            protected void _onNext(DataListModel model) {
            }

            @Override
            protected void _onError(String msg, int type) {
                ListViewSubscriber.this._onError(msg, type);
            }
        }.onError(e);
    }

    protected abstract void _onNext(T t);

    /*
     * @param msg   给用户的错误信息
     * @param type  出错类型，见 DataListSubscriber.ERROR_TYPE_*
     *
     * */
    protected abstract void _onError(String msg, int type);
}
