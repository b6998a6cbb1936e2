/*
 * Keeps downloaded images as files in a fixed folder under external storage, naming each by the
 * last path segment of its URL. getLocalName and HasImage look that file up, while savePicture
 * fetches the URL through Glide as bytes and hands them to savaFileToSD, which writes the file and
 * reports its path to the listener. If storage is not mounted, lookups find nothing and saving
 * does nothing.
 */
package com.fenvonex.c2c.tools;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SD图片本地缓存类
 */
public class SDFileHelper {

    public static final String FOLDER = "/downFang100";

    /**
     * Takes the text after the last "/", e.g. "x/y/b.jpg" gives "b.jpg"; split drops trailing
     * empty parts, so "x/y/" gives "y", and any query string stays in the name.
     */
    private String getLocalNameFromUrl(String url) {
        String name = "";
        String[] s = url.split("/");
        name = s[s.length - 1];
        return name;
    }

    public String getLocalName(String url) {
        String filePath;
        String fileName = "";
        String name = getLocalNameFromUrl(url);
        // Returns the full path only when the file exists; unmounted storage, a missing file or an
        // IOException all yield "".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + FOLDER;
                fileName = filePath + "/" + name;
                File file = new File(fileName);
                if (file.exists()) {
                    return fileName;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public boolean HasImage(String url) {
        String filePath;
        String fileName = "";
        String name = getLocalNameFromUrl(url);
        boolean file_exit = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + FOLDER;
                fileName = filePath + "/" + name;
                File file = new File(fileName);
                if (file.exists()) {
                    file_exit = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file_exit;
    }

    //保存图片
    public void savePicture(Context context, String url, final DownLaodFinishLisner lisner) {
        final String fileName = getLocalNameFromUrl(url);
        // These checks only print to standard output; execution continues either way.
        if (TextUtils.isEmpty(url)) {
            System.out.println("url is null");
        }
        if (context == null) {
            System.out.println("context is null");
        }
        if (lisner == null) {
            System.out.println("lisner is null");
        }
        // toBytes re-encodes the decoded bitmap, so the saved bytes differ from the server's file;
        // Glide calls onResourceReady on the main thread, where the write then runs.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                        // Exceptions from the write are printed and swallowed, so the listener
                        // gets no call for a failed save.
                        try {
                            savaFileToSD(fileName, resource, lisner);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //写入

    public void savaFileToSD(String filename, byte[] bytes, final DownLaodFinishLisner lisner) throws Exception {
        // 如果手机已插入sd卡
        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().getCanonicalPath() + FOLDER;
            File img_filedir = new File(filePath);
            if (!img_filedir.exists()) {
                img_filedir.mkdirs();
            }

            filePath = filePath + "/" + filename;
            // Opening the stream overwrites any file of the same name, so two URLs ending in the
            // same segment share one file.
            FileOutputStream outputStream = new FileOutputStream(filePath);    //filename是文件名字，包含后缀名的   比如:abc.jpg
            try {
                outputStream.write(bytes);
            } finally {
                outputStream.close();
            }
            // Reached only after a clean write and close; when storage is not mounted the method
            // returns without calling the listener.
            lisner.downloadFinish(filePath);
        }

    }


    public interface DownLaodFinishLisner {
        void downloadFinish(String filePath);
    }

}
