/*
 * Downloads one file over HTTP to a given path while a horizontal progress dialog shows the
 * percentage, and can then open the saved file as an installable package. downLoadFile builds the
 * dialog, sets the shared volatile downloading flag and starts a worker thread that runs download.
 * The worker and the dialog's back-key listener share that flag, so clearing it stops the copy
 * loop. The worker posts progress, success (onDownloadFinish) and failure (toast plus
 * downloadError) through a main-looper handler, so the dialog and toasts are updated on the main
 * thread. Subclasses supply onKeyBack and may override downloadError.
 */
package com.fenvonex.c2c.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.fenvonex.c2c.tools.Logs;
import com.fenvonex.c2c.tools.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件（升级安装包），带进度对话框
 * 下载在后台线程进行，进度和结果回到主线程；安装包下载完成后可直接打开安装界面。
 */
public abstract class Downloadhelper {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private Context mContext;
    /**
     * 下载完成后是否打开安装界面
     */
    private boolean installWhenDone;
    /**
     * 按返回键时是否取消下载；为 false 时下载在后台继续
     */
    private boolean cancel;
    /**
     * 下载循环在此为 false 时停止，已下载的部分文件会被删除
     */
    private volatile boolean downloading;

    /**
     * A new dialog is created on every downLoadFile call and replaces this reference.
     */
    public ProgressDialog mProgress;

    /**
     * Bound to the main looper, so runnables posted from the download thread run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public Downloadhelper(Context context, boolean installWhenDone) {
        this.mContext = context;
        this.installWhenDone = installWhenDone;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /**
     * 按返回键时调用（进度框正在显示）
     */
    public abstract void onKeyBack();

    /**
     * 下载失败时在主线程调用，默认不做处理
     */
    public void downloadError() {

    }

    /**
     * @param title    进度框标题
     * @param url      文件地址
     * @param filePath 保存路径
     */
    public void downLoadFile(String title, final String url, final String filePath) {
        mProgress = new ProgressDialog(mContext);
        mProgress.setTitle(title);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setMax(100);
        // With the dialog not cancellable, a back press does not close it and reaches the key
        // listener below instead.
        mProgress.setCancelable(false);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The listener sees both DOWN and UP for one press; acting only on UP handles each
                // press once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // When cancel is false, the flag stays true and the download carries on after
                    // onKeyBack.
                    if (cancel) {
                        downloading = false;
                    }
                    onKeyBack();
                    // Returning true consumes the back key, so the dialog does not handle it
                    // itself.
                    return true;
                }
                return false;
            }
        });
        mProgress.show();

        // Set before the thread starts, so the loop's first check sees true.
        downloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, filePath);
            }
        }).start();
    }

    private void download(String url, String filePath) {
        File file = new File(filePath);
        InputStream in = null;
        OutputStream out = null;
        Response response = null;
        try {
            File dir = file.getParentFile();
            // The parent folders must exist, or opening the FileOutputStream fails.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            response = OkHttpUtils.getInstance().download(url);
            ResponseBody body = response.body();
            // An HTTP error status or a missing body is turned into an IOException, so it takes
            // the catch path below.
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length; the total > 0 check then skips
            // progress updates.
            long total = body.contentLength();
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            // The flag is checked before each read, so clearing it stops the copy after at most
            // one more 8192-byte buffer.
            while (downloading && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (total > 0) {
                    // Example: 500,000 of 2,000,000 bytes gives 500,000 * 100 / 2,000,000 = 25;
                    // done is a long, so done * 100 does not overflow for large files.
                    final int percent = (int) (done * 100 / total);
                    // Posting only when the whole percent changes limits the UI work to about 101
                    // posts per download.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgress.setProgress(percent);
                            }
                        });
                    }
                }
            }
            out.flush();
            // The loop also ends at end of stream; a false flag here means it stopped early, so
            // the partial file is removed.
            if (!downloading) {
                // 取消了下载
                closeQuietly(out);
                // Nulling out makes the finally block skip a second close.
                out = null;
                file.delete();
                return;
            }
            // Cleared once the copy is complete.
            downloading = false;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onDownloadFinish(file);
                }
            });
        } catch (final Exception e) {
            // Catches any failure of the request, the reading or the writing; the partial file is
            // deleted before the user is told.
            Logs.info("下载失败：" + e);
            downloading = false;
            closeQuietly(out);
            out = null;
            file.delete();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mProgress != null) {
                        mProgress.dismiss();
                    }
                    Toast.makeText(mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    downloadError();
                }
            });
        } finally {
            // Runs on every path, including the early return after a cancel; closing the response
            // releases the HTTP connection.
            closeQuietly(in);
            closeQuietly(out);
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Runs on the main thread after a complete download; it dismisses the dialog whether or not an
     * install is asked for.
     */
    private void onDownloadFinish(File file) {
        if (mProgress != null) {
            mProgress.dismiss();
        }
        if (!installWhenDone) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The file is opened through a file Uri with the package MIME type, so the system offers
        // the installer for it.
        intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            // 没有可处理的安装程序，或系统不允许 file:// 地址
            Logs.info("无法打开安装包：" + e);
            Toast.makeText(mContext, "安装包已下载到：" + file.getPath(), Toast.LENGTH_LONG).show();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
