/*
 * Abstract RxJava 1 subscriber for single-result requests. It can show a loading dialog, hands
 * each result to _onNext, and turns failures into a message plus an ERROR_TYPE_* code for
 * _onError. The dialog is used only when loadingresid is positive: onStart shows it, onNext and
 * onError dismiss it after calling the subclass, and onCompleted only logs the elapsed
 * milliseconds. A ResultException also clears the stored account and shows a dialog whose
 * onNegative callback opens LoginActivity.
 */
package com.fenvonex.c2c.http;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.Exception.ApiException;
import com.fenvonex.c2c.http.Exception.ResultException;
import com.fenvonex.c2c.http.dialog.LoadingDialog;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;

import rx.Subscriber;

/**
 * 订阅的观察者
 * 普通数据返回使用此方法
 */
public abstract class RxSubscribe<T> extends Subscriber<T> {

    // 出错类型：
    // 1. 没有网
    // 2. 没有数据
    // 3. 其它原因
    // 4. 服务器返回业务错误
    public final static int ERROR_TYPE_NET = 1;
    public final static int ERROR_TYPE_RESULT = 2;
    public final static int ERROR_TYPE_OTHER = 3;
    public final static int ERROR_TYPE_SERVER = 4;


    protected Context context;
    /**
     * Layout resource passed to LoadingDialog; 0, the value left by the one-argument constructor,
     * turns the loading dialog off entirely.
     */
    protected int loadingresid;

    LoadingDialog loadingDialog;

    //统计访问耗时
    long startTime =0;

    public RxSubscribe(Context context) {
        this.context = context;
    }

    public RxSubscribe(Context context, int loadingresid) {
        this.context = context;
        this.loadingresid = loadingresid;
    }
    /**
     * Creates the dialog on the first call and reuses it afterwards; because the dialog is
     * cancelable, cancelling it runs onDialogCancel.
     */
    public LoadingDialog getLoadingDialog()
    {
        if(null ==loadingDialog)
        {
            loadingDialog =new LoadingDialog(context, R.style.dialog, loadingresid);
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onDialogCancel();
                }
            });
        }
        return loadingDialog;
    }

    /**
     * Hook for subclasses when the user cancels the loading dialog; by default it does nothing and
     * does not unsubscribe.
     */
    protected void onDialogCancel() {

    }



    @Override
    public void onStart() {
        super.onStart();

        startTime = System.currentTimeMillis();

        //展示 loadingDialog
        if(loadingresid>0 && null != getLoadingDialog())
        {
            getLoadingDialog().show();
        }

    }

    @Override
    public void onCompleted() {
        long del = System.currentTimeMillis()-startTime;
        long delTiem= del;
        // Logged in milliseconds, unlike DataListSubscriber, which logs whole seconds.
        Logs.info("访问耗时ms："+delTiem);
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
        // The dialog is dismissed after _onNext, so in a stream with several items it is hidden
        // after the first one.
        if(loadingresid>0 ) {
            getLoadingDialog().dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();

        // Offline is checked first, so any error without a network, including a ResultException,
        // is reported as ERROR_TYPE_NET and does not clear the account.
        if (!DeviceUtil.isNetConnect(context)) {
            _onError("当前网络不可用，请检查网络", ERROR_TYPE_NET);
        } else if (e instanceof ApiException) {
            _onError(e.getMessage(), ERROR_TYPE_RESULT);
        }  else if (e instanceof ResultException) {
            // The subclass is told about the error before the account is cleared and the re-login
            // dialog is shown.
            _onError(e.getMessage(), ERROR_TYPE_SERVER);
            //清除账户信息
            BaseApplication.getInstans().clearAccount();
            CustomDialogUtil.showCustomerDialog(context,
                    e.getMessage(),"","我知道了", "重新登录", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {

                        }
                        @Override
                        public void onNegative(DialogInterface dialog) {
                            //页面跳转
                            Intent go_login = new Intent(context,LoginActivity.class);
                            context.startActivity(go_login);
                        }

                    });

        } else {
            _onError("请求失败，请稍后再试...", ERROR_TYPE_OTHER);
        }
//取消展示 loadingDialog
        if(loadingresid>0 ) {
            getLoadingDialog().dismiss();
        }

    }

    protected abstract void _onNext(T t);
    protected abstract void _onError(String msg, int type);
}
