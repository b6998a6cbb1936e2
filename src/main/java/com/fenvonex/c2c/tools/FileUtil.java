/*
 * Checks whether external storage is mounted and extracts a file name from a url.
 */
package com.fenvonex.c2c.tools;

import android.os.Environment;

/**
 * 文件名、存储卡状态
 */
public class FileUtil {

    /**
     * 外部存储是否已挂载可写。
     */
    public static boolean isSDCARDMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 取 url 最后一个 "/" 之后的部分作文件名，去掉 "?" 或 "#" 之后的参数。
     * 例如 "http://a.com/d/app_1.2.apk?t=1" 得 "app_1.2.apk"。
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        // The query is cut before looking for the last "/", since a query can contain slashes:
        // "a/app.apk?next=/x" would otherwise give "x".
        int end = name.indexOf('?');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        end = name.indexOf('#');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        // A url ending in "/" gives an empty name; one with no "/" is returned whole.
        int start = name.lastIndexOf('/');
        if (start >= 0) {
            name = name.substring(start + 1);
        }
        return name;
    }
}
