package com.fenvonex.c2c.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenvonex.c2c.ui.homepage.login.LoginActivity;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.mob.MobSDK;

import rx.Subscriber;

/**
 * Base of the app's activities. onCreate runs the three hooks in order: preparedCreate (reads the
 * intent and sets the content view), initView (looks the views up and sets listeners), then
 * initData (fills the views and starts the first requests).
 * Only the latest request's subscriber is kept. It is cancelled when the activity is destroyed.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Subscriber subscriber;

    /**
     * Set at construction, so field initialisers of subclasses can already use it as a Context.
     */
    protected BaseActivity thisInstance = this;

    /**
     * Finishes this activity when a BaseValues.ACTION_APP_FINISH broadcast is sent (on leaving
     * the app from the main screen).
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,
                new IntentFilter(BaseValues.ACTION_APP_FINISH));
        preparedCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * First hook of onCreate: reads the extras and calls setContentView.
     */
    protected abstract void preparedCreate(Bundle savedInstanceState);

    /**
     * Second hook: finds the views of the content view and sets their listeners.
     */
    protected abstract void initView();

    /**
     * Last hook: fills the views and starts loading.
     */
    protected abstract void initData();

    @Override
    protected void onDestroy() {
        // Stops results from reaching a destroyed activity. Each new request replaces the field,
        // so only the latest one is cancelled.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected boolean isLogin() {
        // A broker id of "0" means not logged in. This opens the login screen and returns false.
        if (BaseApplication.getInstans().getBroker_id().equals("0")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    protected void showShare(ShareModel bean) {
        showShare(bean, null, null);
    }

    /**
     * Opens the share panel for the model. A non-empty imagePath shares that local image instead
     * of the model's image url; a non-null listener hears how the share ended.
     */
    protected void showShare(ShareModel bean, String imagePath, PlatformActionListener listener) {
        showShare(this, bean, imagePath, listener);
    }

    /** The share panel for screens and fragments alike (BaseFragment.showShare comes here too). */
    static void showShare(Context context, ShareModel bean, String imagePath, PlatformActionListener listener) {
        // The SDK is initialised again on every share call.
        MobSDK.init(context, "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(bean.getShare_title());
        // titleUrl是标题的网络链接
        oks.setTitleUrl("");
        // text是分享文本
        oks.setText(bean.getShare_text());
        // url是分享链接
        oks.setUrl(bean.getShare_url());
        // comment是我对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite("");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("");
        if (imagePath != null && imagePath.length() > 0) {
            // 分享本地图片
            oks.setImagePath(imagePath);
        } else {
            oks.setImageUrl(bean.getShare_image_url());
        }
        if (listener != null) {
            oks.setCallback(listener);
        }

        // 启动分享GUI
        oks.show(context);
    }

}
