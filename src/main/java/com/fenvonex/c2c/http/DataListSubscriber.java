/*
 * Abstract RxJava 1 subscriber for paged list requests that hands each response to
 * ViewUtil.onListDataComplete, together with a PullToRefreshListView, its adapter and an empty
 * view, and then passes the response to the subclass's _onNext. onNext uses the first non-empty
 * list among getList, getLists and getCustomer_list, and sends an ApiException into onError when
 * none has items. onError picks one of four ERROR_TYPE_* codes and reports to _onError. On page 1
 * it completes the list with an empty list; on later pages it steps the page counter back. The
 * RefreshInfo is passed in by the caller and its page field is changed here, so the caller sees
 * the corrected page.
 */
package com.fenvonex.c2c.http;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.Exception.ApiException;
import com.fenvonex.c2c.http.Exception.ResultException;
import com.fenvonex.c2c.model.DataListModel;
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
 * 列表返回数据的订阅者
 *
 */
public abstract class DataListSubscriber<T extends DataListModel,S> extends Subscriber<T> {


    // 出错类型：
    // 1. 没有网
    // 2. 没有数据
    // 3. 其它原因
    // 4. 服务器返回业务错误
    public final static int ERROR_TYPE_NET = 1;
    /**
     * ApiException maps to this type when the device is online, including the ApiException that
     * onNext raises for an empty response.
     */
    public final static int ERROR_TYPE_RESULT = 2;
    public final static int ERROR_TYPE_OTHER = 3;
    /**
     * Used for ResultException, the only path that also clears the account and shows the re-login
     * dialog.
     */
    public final static int ERROR_TYPE_SERVER = 4;


    private PullToRefreshListView mRefreshListView;
    private BaseListAdapter<S> mAdapter;

    protected Context mContext;
    /**
     * onError reads its page to choose between completing an empty first page and stepping back a
     * later page; correctRefreshPage writes it.
     */
    private RefreshInfo mRefreshInfo;
    /**
     * Never filled by this class: it is created in init and only passed to ViewUtil, so a failed
     * first page is completed with no items.
     */
    private List<S> emptyList;

    /**
     * Used for page-1 failures other than a lost network; that case gets its own no-wifi view
     * built in onError.
     */
    private EmptyView mEmptyView;

    //统计访问耗时
    long startTime =0;


    /*
     * @param context 上下文
     * @param mRefreshListView 列表
     * @param mAdapter  列表适配器
     * @param mRefreshInfo listview的分页使用的类
     * @param emptyImage  数据为空时的图标
     * @param emptyText 数据为空时的展示标题
     *
     * */
    public DataListSubscriber(Context context, PullToRefreshListView mRefreshListView, BaseListAdapter<S> mAdapter, RefreshInfo mRefreshInfo,
                              int emptyImage,String emptyText)
    {

        // Builds the empty view from an icon resource and a title; the other constructor takes a
        // ready-made view instead.
        mEmptyView = new EmptyView(context, emptyImage, emptyText);
        init(context, mRefreshListView, mAdapter, mRefreshInfo);
    }
    /*
     * @param context 上下文
     * @param mRefreshListView 列表
     * @param mAdapter  列表适配器
     * @param mRefreshInfo listview的分页使用的类
     * @param mEmptyView   为空的view  建议列表无数据时定制一个
     *
     * */
    public DataListSubscriber(Context context, PullToRefreshListView mRefreshListView, BaseListAdapter<S> mAdapter, RefreshInfo mRefreshInfo,
                              EmptyView mEmptyView)
    {
        this.mEmptyView = mEmptyView;
        init(context, mRefreshListView, mAdapter, mRefreshInfo);
    }

    private void init(Context context, PullToRefreshListView mRefreshListView, BaseListAdapter<S> mAdapter, RefreshInfo mRefreshInfo) {
        mContext = context;
        this.mAdapter = mAdapter;
        this.mRefreshListView = mRefreshListView;
        this.mRefreshInfo = mRefreshInfo;
        emptyList =new ArrayList<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Recorded so onCompleted can log the elapsed time; a stream that ends with onError logs
        // nothing, because Rx ends a stream with either onError or onCompleted.
        startTime = System.currentTimeMillis();

    }

    @Override
    public void onCompleted() {
        long del = System.currentTimeMillis()-startTime;
        // Integer division gives whole seconds: 1999 ms logs 1, and anything under a second logs
        // 0.
        long delTiem= del/1000;
        Logs.info("访问耗时："+delTiem);

    }

    @Override
    public void onNext(T t) {

        // The lists are checked in this order, and the first one that is non-null and non-empty is
        // used while the rest are ignored; a null t throws a NullPointerException here.
        if (null != t.getList() && t.getList().size() > 0) {
            ViewUtil.onListDataComplete(mContext, t.getList(), mRefreshInfo, mAdapter,
                    mRefreshListView, mEmptyView);
            _onNext(t);
        }else if (null != t.getLists() && t.getLists().size() > 0)
        {
            ViewUtil.onListDataComplete(mContext, t.getLists(), mRefreshInfo, mAdapter,
                    mRefreshListView, mEmptyView);
            _onNext(t);
        }else if (null != t.getCustomer_list() && t.getCustomer_list().size() > 0)
        {
            ViewUtil.onListDataComplete(mContext, t.getCustomer_list(), mRefreshInfo, mAdapter,
                    mRefreshListView, mEmptyView);
            _onNext(t);
        }else{
            // A missing or empty list is treated as a failure, so it goes through the same page-1
            // or later-page handling in onError instead of reaching _onNext.
            this.onError(new ApiException());
        }

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // Connectivity is checked before the exception type, so any error while offline, even a
        // ResultException, is reported as ERROR_TYPE_NET and does not clear the account.
        if (!DeviceUtil.isNetConnect(mContext)) {
            if (mRefreshInfo.page == 1) {
                // Page 1 gets a no-network empty view instead of mEmptyView; later pages step the
                // page back and show a toast instead.
                EmptyView emptyView = new EmptyView(mContext, R.drawable.nowifi, "网络好像不给力哦");
                ViewUtil.onListDataComplete(mContext, emptyList, mRefreshInfo, mAdapter,
                        mRefreshListView, emptyView);
            } else {
                correctRefreshPage();
                Toast.makeText(mContext, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
            }
            _onError("网络不可用", ERROR_TYPE_NET);
        } else if (e instanceof ResultException) {
            // A business error clears the stored account and offers re-login. The list is
            // completed here and the page counter is stepped back like the other error paths.
            if (mRefreshInfo.page == 1) {
                ViewUtil.onListDataComplete(mContext, emptyList, mRefreshInfo, mAdapter,
                        mRefreshListView, mEmptyView);
            } else {
                correctRefreshPage();
            }
            // The subclass is notified before clearAccount runs and before the dialog is shown.
            _onError(e.getMessage(), ERROR_TYPE_SERVER);
            //清除账户信息
            BaseApplication.getInstans().clearAccount();
            CustomDialogUtil.showCustomerDialog(mContext,
                    e.getMessage(),"","我知道了", "重新登录", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {

                        }
                        // Only this callback acts; onPositive is empty, so that button triggers
                        // nothing beyond the dialog's own behaviour.
                        @Override
                        public void onNegative(DialogInterface dialog) {
                            //页面跳转
                            Intent go_login = new Intent(mContext,LoginActivity.class);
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
            // Any other throwable is reported with a fixed message rather than its own message.
            _onError("请求失败，请稍后再试...", ERROR_TYPE_OTHER);
        }
    }

    /**
     * Steps the page counter back after a failed later page and tells the list view the refresh is
     * complete. Example: page 3 becomes 2; a page of 0 or below, which onError also sends here
     * because it is not 1, becomes 1.
     */
    final private void correctRefreshPage() {
        if (mRefreshInfo.page > 1) {
            mRefreshInfo.page--;
        }
        if (mRefreshInfo.page <= 0) {
            mRefreshInfo.page = 1;
        }
        mRefreshListView.onRefreshComplete();
    }


    /**
     * Called only after ViewUtil has received a non-empty list; it receives the whole response
     * model.
     */
    protected abstract void _onNext(T t);

    /*
    * @param msg   给用户的错误信息
    * @param type  出错类型，见 ERROR_TYPE_*
    *
    * */
    protected abstract void _onError(String msg, int type);
}
