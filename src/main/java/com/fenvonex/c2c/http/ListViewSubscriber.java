package com.fenvonex.c2c.http;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.Exception.ApiException;
import com.fenvonex.c2c.http.Exception.ResultException;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;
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

    // 出错类型：
    // 1. 没有网
    // 2. 没有数据
    // 3. 其它原因
    // 4. 服务器返回业务错误
    public final static int ERROR_TYPE_NET = 1;
    public final static int ERROR_TYPE_RESULT = 2;
    public final static int ERROR_TYPE_OTHER = 3;
    public final static int ERROR_TYPE_SERVER = 4;

    private PullToRefreshListView mRefreshListView;
    private BaseListAdapter<S> mAdapter;

    protected Context mContext;
    private RefreshInfo mRefreshInfo;
    /**
     * Passed in place of server rows when the server sends none or a first-page request fails.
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
        e.printStackTrace();
        // As in DataListSubscriber, connectivity is checked before the exception type.
        if (!DeviceUtil.isNetConnect(mContext)) {
            if (mRefreshInfo.page == 1) {
                EmptyView emptyView = new EmptyView(mContext, R.drawable.nowifi, "网络好像不给力哦");
                ViewUtil.onListDataComplete(mContext, emptyList, mRefreshInfo, mAdapter,
                        mRefreshListView, emptyView);
            } else {
                correctRefreshPage();
                Toast.makeText(mContext, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
            }
            _onError("网络不可用", ERROR_TYPE_NET);
        } else if (e instanceof ResultException) {
            // 业务错误：清除账户信息并提示重新登录
            _onError(e.getMessage(), ERROR_TYPE_SERVER);
            BaseApplication.getInstans().clearAccount();
            CustomDialogUtil.showCustomerDialog(mContext,
                    e.getMessage(), "", "我知道了", "重新登录", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {

                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            Intent go_login = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(go_login);
                        }
                    });
        } else if (e instanceof ApiException) {
            if (mRefreshInfo.page == 1) {
                ViewUtil.onListDataComplete(mContext, emptyList, mRefreshInfo, mAdapter,
                        mRefreshListView, mEmptyView);
            } else {
                correctRefreshPage();
            }
            _onError(e.getMessage(), ERROR_TYPE_RESULT);
        } else {
            if (mRefreshInfo.page == 1) {
                ViewUtil.onListDataComplete(mContext, emptyList, mRefreshInfo, mAdapter,
                        mRefreshListView, mEmptyView);
            } else {
                correctRefreshPage();
            }
            _onError("请求失败，请稍后再试...", ERROR_TYPE_OTHER);
        }
    }

    /**
     * Steps the page counter back after a failed later-page load and keeps it at least 1.
     */
    private void correctRefreshPage() {
        if (mRefreshInfo.page > 1) {
            mRefreshInfo.page--;
        }
        if (mRefreshInfo.page <= 0) {
            mRefreshInfo.page = 1;
        }
        mRefreshListView.onRefreshComplete();
    }

    protected abstract void _onNext(T t);

    /*
     * @param msg   给用户的错误信息
     * @param type  出错类型，见 ERROR_TYPE_*
     *
     * */
    protected abstract void _onError(String msg, int type);
}
