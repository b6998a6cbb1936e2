/*
 * Settings screen that shows the image cache size, clears that cache, toggles push notifications
 * and signs out. The cache size is worked out on an AsyncTask and posted to the label. Clearing
 * runs on a plain thread that reports back through the handler, which dismisses the loading
 * dialog, shows a toast and recalculates the size. The push switch and the sign-out button both
 * act on the application singleton.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.dialog.LoadingDialog;
import com.fenvonex.c2c.tools.FileUtils;
import com.fenvonex.c2c.tools.ImageLoaderUtil;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;
import com.fenvonex.c2c.views.Switch;
import com.fenvonex.c2c.views.Topbar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 功能描述 :设置
 */
public class SetActivity extends BaseActivity implements View.OnClickListener, Switch.OnCheckedChangeListener {

    /**
     * Message code that the clearing thread sends and handleMessage matches.
     */
    private static final int MSG_CLEAR_CACHE_OK = 1001;

    Topbar topbar;
    TextView cache_size;
    /**
     * Loading dialog shown while the disk cache is cleared; it is created in initView, so
     * clearCache depends on initView having run.
     */
    private LoadingDialog dialog;
    Switch switch_push_notify;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("设置");
        // The exit button is hidden when the application's scode is empty.
        if (TextUtils.isEmpty(BaseApplication.getInstans().getScode())) {
            findViewById(R.id.exit).setVisibility(View.GONE);
        }
        findViewById(R.id.exit).setOnClickListener(this);
        findViewById(R.id.btn_fankui).setOnClickListener(this);
        findViewById(R.id.btn_about).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        cache_size = (TextView) findViewById(R.id.cache_size);
        dialog = new LoadingDialog(this, R.style.dialog,
                R.string.dialog_deleting);
        switch_push_notify = (Switch) findViewById(R.id.switch_push_notify);
        // The saved state is applied before the listener is attached, so restoring it does not
        // call onCheckedChanged and restart or stop push.
        boolean isChecked = BaseApplication.getInstans().isEnablePushNotification();
        switch_push_notify.setChecked(isChecked);
        switch_push_notify.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        calculateCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fankui:
                Intent fankui = new Intent(SetActivity.this, SendAdviceActivity.class);
                startActivity(fankui);
                break;
            case R.id.btn_about:
                Intent about = new Intent(SetActivity.this, AboutMeActivity.class);
                startActivity(about);
                break;
            case R.id.btn_clear:
                // The cache is cleared only after the confirm button; either button dismisses the
                // dialog.
                CustomDialogUtil.showCustomerDialog(SetActivity.this,
                        R.string.confirm_exit_clear_cache_info, R.string.confirm_exit_clear_cache_info_1,
                        R.string.confirm_exit_clear_cache_ok, R.string.cancel, new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                clearCache();
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        }
                );
                break;
            case R.id.exit:
                // Sign-out order: disconnect and log out the messaging client, stop push, clear
                // the stored account, then open MainActivity.
                RongIMClient.getInstance().disconnect();
                RongIM.getInstance().logout();
                BaseApplication.getInstans().stopUmengPush();
                BaseApplication.getInstans().clearAccount();
                Intent home = new Intent(SetActivity.this, MainActivity.class);
                startActivity(home);
                break;
        }
    }

    private void calculateCacheSize() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Any failure while measuring leaves an empty string, so the label is blanked
                // rather than showing an error.
                String sizeText = "";
                try {
                    // The size is cast to long before formatting, which drops any fraction.
                    double imagesize = ImageLoaderUtil.getInstance().calculateCacheSize(thisInstance);
                    sizeText = (FileUtils.convertFileSize((long) imagesize)) + "";
                } catch (Exception e) {
                }
                return sizeText;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, so the label can be set here.
                cache_size.setText(result.toString());
            }

        }.execute();
    }

    private void clearCache() {
        dialog.show();
        // Disk clearing runs off the main thread, and its result goes back through the handler
        // because views must not be touched from this thread.
        new Thread() {
            public void run() {
                ImageLoaderUtil.getInstance().clearDiskCache(SetActivity.this);
                Message msg = Message.obtain();
                msg.what = MSG_CLEAR_CACHE_OK;
                handler.sendMessage(msg);
            }

            ;
        }.start();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so handleMessage can update views.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CLEAR_CACHE_OK:
                    dialog.dismiss();
                    SetActivity.this.showToast("清除成功");
                    // Recalculates the size so that the label reflects the emptied cache.
                    calculateCacheSize();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(Switch switchView, boolean isChecked) {
        // The preference is stored first, then the push service is started or stopped to match it.
        BaseApplication.getInstans().enablePushNotification(isChecked);
        if (isChecked) {
            BaseApplication.getInstans().startUmengPush();
        } else {
            BaseApplication.getInstans().stopUmengPush();
        }
    }
}
