/*
 * Vibrates for the given number of milliseconds through the system vibrator service. It does
 * nothing when the service is missing or the device has no vibrator.
 */
package com.fenvonex.c2c.views.recyclerview;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动工具（需要 android.permission.VIBRATE 权限）
 */
public class VibratorUtil {

    /**
     * 震动 milliseconds 毫秒
     */
    public static void Vibrate(final Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
