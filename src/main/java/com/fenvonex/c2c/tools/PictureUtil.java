/*
 * Turns an image Uri into a filesystem path, and a path into its file name; null input gives null
 * or "" instead of an exception.
 */
package com.fenvonex.c2c.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片路径工具
 */
public class PictureUtil {

    /**
     * 把图片 Uri 转成文件路径：file:// 直接取路径，content:// 从媒体库查 DATA 列。
     * 查不到时返回 null。
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme, such as one parsed from "/sdcard/a.jpg", is treated as a plain
        // path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            // An empty cursor fails moveToFirst, and getColumnIndex gives -1 for an absent column;
            // both leave path null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index >= 0) {
                    path = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Any failure of the provider query also ends in null, and finally still closes the
            // cursor.
            path = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 路径中最后一个 "/" 之后的文件名，例如 "/sdcard/DCIM/a.jpg" 得 "a.jpg"。null 得 ""。
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int start = path.lastIndexOf('/');
        // With no slash the whole string is returned; a trailing slash gives "".
        return start >= 0 ? path.substring(start + 1) : path;
    }
}
