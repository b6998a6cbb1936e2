/*
 * Shows a web page inside the app from intent extras, with a title bar, an optional share button
 * and a progress bar that is hidden once a page finishes. initData rewrites the URL query so that
 * scode, city_id and broker_id carry the application's current values. It then turns on
 * JavaScript, binds a script object as "phone" and routes links: tel: links go to the dialer,
 * other hosts go out through a view intent, and same-host links stay here. When the page asks for
 * a file, the pending WebView callback is stored and a picture dialog opens, and a chosen image
 * comes back through the overridden picture hooks into getPic. Each pending callback is answered
 * once, with the file or with null on cancel or in onResume when nothing was chosen, and then
 * cleared.
 */
package com.fenvonex.c2c.ui.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.homepage.JavaScriptObject;
import com.fenvonex.c2c.ui.homepage.picture.AlbumInitHelper;
import com.fenvonex.c2c.ui.homepage.picture.BaseEditPictureActivity;
import com.fenvonex.c2c.ui.homepage.picture.ImageItem;
import com.fenvonex.c2c.ui.homepage.picture.WebViewChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.fenvonex.c2c.views.ObservableWebView;
import com.fenvonex.c2c.views.Topbar;
import com.fenvonex.c2c.views.UploadWebChomeClient;

import java.io.File;
import java.util.List;

public class WebViewActivity extends BaseEditPictureActivity {

    /**
     * Intent extra keys read in initData. IS_SHARE counts as true when the extra is absent.
     */
    public static final String DESC_URL = "path";
    public static final String WEB_TITLE = "title";
    public static final String IS_SHARE = "isshare";
    public static final String SHARE_MODEL = "share_model";
    private Topbar topbar;
    private ObservableWebView webview;
    private String desc_url;
    private String web_title;
    private boolean is_share;
    /**
     * Handed to showShare when the share icon is tapped. It is null when the SHARE_MODEL extra was
     * not supplied.
     */
    public ShareModel share_model;
    private ProgressBar web_progress;
    private ImageView share_imageview;
    /**
     * Holds the single-Uri chooser callback, and is non-null only from the page's file request
     * until it is answered.
     */
    private ValueCallback<Uri> mUploadMsg;//接受结果的ValueCallback
    /**
     * Holds the chooser callback in the FileChooserParams form, which takes a Uri array. Its
     * lifecycle matches mUploadMsg.
     */
    private ValueCallback<Uri[]> mFilePathCallback;//接受结果的ValueCallback
    /**
     * selectPicture clears this and getPic sets it, so onResume can tell whether a picture arrived
     * while the picker was open.
     */
    private String mImagePath;//临时保存照相路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 未选到图片时回传空结果
        if (mUploadMsg != null && TextUtils.isEmpty(mImagePath)) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mFilePathCallback != null && TextUtils.isEmpty(mImagePath)) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }

    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        // Back in the top bar walks the web history first and closes the screen only when there is
        // no earlier page.
        topbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        webview = (ObservableWebView) findViewById(R.id.webview);
        web_progress = (ProgressBar) findViewById(R.id.web_progress);
        share_imageview = (ImageView) findViewById(R.id.share_imageview);
        share_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareModel tmpModel = share_model;
                showShare(tmpModel);
            }
        });
    }

    @Override
    protected void initData() {
        // The raw extra is kept in desc_url because shouldOverrideUrlLoading compares link hosts
        // against it. initData relies on initView having already set topbar, share_imageview and
        // webview.
        desc_url = getIntent().getStringExtra(DESC_URL);
        String url = desc_url;
        if (url.contains("?")) {
            String newParams = "";
            String base = url.substring(0, url.indexOf("?") + 1);
            String[] pArray = url.substring(url.indexOf("?") + 1).split("&");
            for (int index = 0; index < pArray.length; index++) {
                String s = pArray[index];
                // The match is on the prefix, so any parameter whose name begins with "scode" is
                // replaced as a whole with the current value.
                if (s.startsWith("scode")) {
                    newParams += "scode=" + BaseApplication.getInstans().getScode() + "&";
                } else if (s.startsWith("city_id")) {
                    newParams += "city_id=" + BaseApplication.getInstans().getCity_id() + "&";
                } else if (s.startsWith("broker_id")) {
                    newParams += "broker_id=" + BaseApplication.getInstans().getBroker_id() + "&";
                } else {
                    newParams += s + "&";
                }
            }
            // Every kept parameter ends in "&", so the base arguments are appended straight after
            // the last separator.
            url = base + newParams + BaseApplication.getInstans().getBaseHttpGetArgusWithout();
        } else {
            // With no query part, the base arguments are appended to the URL as they are.
            url = url + BaseApplication.getInstans().getBaseHttpGetArgus();
        }

        web_title = getIntent().getStringExtra(WEB_TITLE);
        is_share = getIntent().getBooleanExtra(IS_SHARE, true);
        share_model = (ShareModel) getIntent().getSerializableExtra(SHARE_MODEL);
        if (!TextUtils.isEmpty(web_title)) {
            topbar.setTitle(web_title);
        }
        if (is_share) {
            share_imageview.setVisibility(View.VISIBLE);
        }
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        webview.getSettings().setDomStorageEnabled(true);
        // addJavascriptInterface exposes JavaScriptObject's annotated methods to page scripts as
        // window.phone.
        webview.addJavascriptInterface(new JavaScriptObject(this), "phone");
        // Both file-request forms store their callback in its own field before selectPicture, so
        // the dialog and getPic can answer the one that is pending.
        webview.setWebChromeClient(new UploadWebChomeClient(new UploadWebChomeClient.OpenFileChooserCallBack() {
            @Override
            public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
                mUploadMsg = uploadMsg;
                selectPicture();
            }

            @Override
            public void openFileChooserCallBack(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mFilePathCallback = filePathCallback;
                selectPicture();
            }
        }));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Nothing in this class shows the bar again, so it stays hidden after the first
                // page finishes.
                web_progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    String telPhone = url.replace("//", "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telPhone));
                    startActivity(intent);
                } else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(desc_url).getHost())) {
                    // A page on another site opens in the browser, away from the "phone" script object.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    webview.loadUrl(url);
                }
                // Returning true stops the WebView from navigating on its own. Same-host pages
                // load only through the explicit loadUrl.
                return true;
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    private void selectPicture() {
        // Reset before the picker opens, so onResume can detect that no picture came back.
        mImagePath = null;
        AlbumInitHelper.init(this);
        WebViewChoosePicDialog dialogo = new WebViewChoosePicDialog(this, mUploadMsg, mFilePathCallback);
        // Cancelling the dialog answers whichever callback is pending with null, so the page's
        // request completes.
        dialogo.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }
        });
        dialogo.setPictureSize(1);
        dialogo.show();
    }

    /**
     * 回传图片地址
     *
     * @param mImagePath
     */
    public void getPic(String mImagePath) {
        // Recording the path stops onResume from later answering with null.
        this.mImagePath = mImagePath;
        Uri uri = Uri.fromFile(new File(mImagePath));
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(uri);
            mUploadMsg = null;
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(new Uri[]{uri});
            mFilePathCallback = null;
        }

    }

    @Override
    protected void afterTakePicture(ImageItem imageItem) {
        getPic(imageItem.getImagePath());
    }

    @Override
    protected void afterGetPicture(List<ImageItem> imageItems) {
        // Only the first picture is sent to the page. A null or empty list leaves the callback
        // pending for onResume to answer.
        if (imageItems != null && imageItems.size() > 0) {
            getPic(imageItems.get(0).getImagePath());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The hardware back key also steps through web history before the default handling closes
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        // The page is reloaded on every pause unless a file request is waiting, so leaving for the
        // picker does not reload the page that expects the result.
        if (mUploadMsg == null && mFilePathCallback == null) {
            webview.reload();
        }
        super.onPause();
    }
}
