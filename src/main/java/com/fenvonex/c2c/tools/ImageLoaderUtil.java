/*
 * Wraps Glide image loading and disk-cache handling behind one eagerly created shared instance.
 * Every display method follows the same chain: load a URL, resource id or file, set an error
 * drawable, cross-fade in, cache both source and transformed results, then bind to the view. The
 * variants differ in source type, error drawable, fitCenter scaling and whether the load follows a
 * Context or a Fragment lifecycle. Cache size and clearing both work on Glide's photo cache
 * directory.
 */
package com.fenvonex.c2c.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.fenvonex.c2c.R;

import java.io.File;

/**
 * Glide图片加载工具
 */
public class ImageLoaderUtil {
    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil();

    public static ImageLoaderUtil getInstance() {
        return imageLoaderUtil;
    }

    /**
     * 计算缓存大小
     *
     * @param context
     * @return
     */
    public double calculateCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        return FileUtils.getDirSize(cacheDir);
    }

    /**
     * 清除磁盘缓存
     *
     * @param context
     */
    public void clearDiskCache(Context context) {
        // Glide requires clearDiskCache to run off the main thread, so call this from a background
        // thread; the same directory path is then passed to FileUtils for file deletion.
        Glide.get(context).clearDiskCache();
        FileUtils.delAllFileWithoutDir(Glide.getPhotoCacheDir(context).getAbsolutePath());
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        // Removes every "thumb/" occurrence before loading, e.g. "p/thumb/a.jpg" becomes
        // "p/a.jpg"; a null url throws NullPointerException here.
        String tempUrl = url.replace("thumb/", "");
        Glide.with(context)
                .load(tempUrl)
                .error(R.drawable.default_bg)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void displayImage(Context context, String url, ImageView imageView, RequestListener listener) {
        String tempUrl = url.replace("thumb/", "");
        // The listener hears about load success or failure; under Glide's contract, returning true
        // from it stops Glide from setting the result on the view.
        Glide.with(context)
                .load(tempUrl)
                .listener(listener)
                .error(R.drawable.default_bg)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void displayAvatar(Context context, String url, ImageView imageView) {

        // Unlike the URL variants above, the avatar URL is used unchanged and the image is scaled
        // with fitCenter.
        Glide.with(context)
                .load(url)
                .error(R.drawable.default_bg)
                .crossFade()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void displayImage(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .error(R.drawable.default_bg)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void displayImage(Context context, String uri, ImageView imageView, int defaultrDawableId) {

        Glide.with(context)
                .load(uri)
                .error(defaultrDawableId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void displayImage(Fragment context, String uri, ImageView imageView, int defaultrDawableId) {

        // Glide.with(Fragment) ties the request to that fragment's lifecycle, so it pauses and
        // clears along with the fragment.
        Glide.with(context)
                .load(uri)
                .fitCenter()
                .error(defaultrDawableId)
                .crossFade()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void displayFileImage(Context context, String filePath, ImageView imageView) {
        File file = new File(filePath);
        // The path is wrapped as a File, so a missing or unreadable file falls back to default_bg.
        Glide.with(context)
                .load(file)
                .error(R.drawable.default_bg)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void displayImageNoFit(Context context, String uri, ImageView imageView, int defaultrDawableId) {
        // Same chain as the Fragment variant but bound to a Context, and it still applies
        // fitCenter.
        Glide.with(context)
                .load(uri)
                .fitCenter()
                .error(defaultrDawableId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Callback type for receiving a loaded Bitmap.
     */
    public interface ImageLoaderCompleteListener {
        void onCompleteImageLoader(Bitmap bitmap);
    }
}
