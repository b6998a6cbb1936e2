/*
 * Small device helpers: one reports whether a network connection is active, the other opens the
 * phone's dialler with a number filled in.
 */
package com.fenvonex.c2c.tools;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * 设备相关工具：网络状态、拨号
 */
public class DeviceUtil {

    /**
     * 当前是否有已连接的网络。拿不到 ConnectivityManager 时按无网络处理。
     */
    public static boolean isNetConnect(Context context) {
        if (context == null) {
            return false;
        }
        // Goes through the application context, so the service lookup does not hold on to an
        // activity.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * 打开拨号界面并填好号码，由用户自己按拨出，所以不需要拨打电话权限。
     */
    public static void callDial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity needs NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
