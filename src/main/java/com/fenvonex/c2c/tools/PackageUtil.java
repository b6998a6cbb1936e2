/*
 * Reads this app's versionName from the package manager, returning an empty string instead of null
 * or an exception.
 */
package com.fenvonex.c2c.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的包信息
 */
public class PackageUtil {

    /**
     * 应用的 versionName，例如 "2.1.0"；取不到时返回 ""。
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure maps to the same empty result as a missing versionName.
            return "";
        }
    }
}
