/*
 * Writes info messages to logcat under one fixed tag while the print flag is on.
 */
package com.fenvonex.c2c.tools;

import android.util.Log;

/**
 * 控制输出log
 */
public class Logs {
    public final static String TAG = "MLS_JJR";
    public static final boolean print = true;//设置是否输出log

    public static void info(String str) {
        if (print) Log.i(TAG, str);
    }
}
