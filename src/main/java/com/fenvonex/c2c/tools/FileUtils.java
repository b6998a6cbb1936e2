/*
 * File helpers for the app's folder on external storage: creating it, adding up the bytes under a
 * path, turning a byte count into readable text, and emptying a folder while keeping it.
 */
package com.fenvonex.c2c.tools;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用目录、目录大小与清理
 */
public class FileUtils {

    /**
     * 应用在外部存储上的目录名
     */
    private static final String APP_DIR = "com.fenvonex.c2c";

    public static boolean isSDCARDMounted() {
        return FileUtil.isSDCARDMounted();
    }

    /**
     * 外部存储根目录下的应用目录，不存在时创建。结尾不带 "/"。
     */
    public static String getAppSDPath() {
        // The result of mkdirs is not checked, so the path is returned even if the folder could
        // not be made.
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 文件或目录（含所有子目录）的总字节数；不存在时为 0。
     */
    public static double getDirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file is its own size; folders are summed by recursing into every child.
        if (!file.isDirectory()) {
            return file.length();
        }
        double size = 0;
        // listFiles returns null when the folder cannot be read; that folder then adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成带单位的文字，保留两位小数：例如 512 得 "512B"，1536 得 "1.50KB"，
     * 3145728 得 "3.00MB"。
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds are checked from largest down, so each size uses the biggest unit it reaches;
        // 1048575 bytes is still below mb and shows as "1024.00KB" after rounding.
        if (size >= gb) {
            return df.format((double) size / gb) + "GB";
        } else if (size >= mb) {
            return df.format((double) size / mb) + "MB";
        } else if (size >= kb) {
            return df.format((double) size / kb) + "KB";
        } else {
            // Below 1024 the byte count is shown whole, with no decimals.
            return size + "B";
        }
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留。path 不是目录时什么也不做。
     */
    public static void delAllFileWithoutDir(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A folder is emptied first because delete() only removes empty folders.
            if (child.isDirectory()) {
                delAllFileWithoutDir(child.getAbsolutePath());
            }
            child.delete();
        }
    }
}
