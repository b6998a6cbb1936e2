/*
 * Fragment form of the in-app web page. newInstance packs the url, title, share flag and share
 * model into arguments, and onCreate reads them and rewrites the query's scode, city_id and
 * broker_id to the application's current values. onCreateView then inflates the layout, wires the
 * top bar and configures the WebView with the rewritten url. The WebView setup matches the
 * activity's: JavaScript on, a "phone" script object, tel: links sent to the dialer, other hosts
 * sent out through a view intent, and same-host links loaded here. A page's file request stores
 * the pending callback and opens a picture dialog, and cancelling that dialog answers the callback
 * with null.
 */
package com.fenvonex.c2c.ui.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.BaseFragment;
import com.fenvonex.c2c.ui.homepage.homepage.JavaScriptObject;
import com.fenvonex.c2c.ui.homepage.mine.CustomerActivity;
import com.fenvonex.c2c.ui.homepage.picture.AlbumInitHelper;
import com.fenvonex.c2c.ui.homepage.picture.WebViewChoosePicDialog;
import com.fenvonex.c2c.ui.homepage.share.model.ShareModel;
import com.fenvonex.c2c.views.ObservableWebView;
import com.fenvonex.c2c.views.Topbar;
import com.fenvonex.c2c.views.UploadWebChomeClient;

public class WebViewFragment extends BaseFragment {

    public static final String DESC_URL = "path";
    public static final String WEB_TITLE = "title";
    public static final String IS_SHARE = "isshare";
    public static final String SHARE_MODEL = "share_model";
    private Topbar topbar;
    private ObservableWebView webview;
    private String desc_url;
    private String web_title;
    private boolean is_share;
    public ShareModel share_model;
    private ProgressBar web_progress;
    private ImageView share_imageview;
    private ValueCallback<Uri> mUploadMsg;//接受结果的ValueCallback
    private ValueCallback<Uri[]> mFilePathCallback;//接受结果的ValueCallback
    private String mImagePath;//临时保存照相路径
    /**
     * Holds the rewritten address built in onCreate. initDataView loads it later, and it stays
     * null when there were no arguments.
     */
    String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreate always runs before onCreateView in the fragment lifecycle, so url, web_title
        // and is_share are already set when initDataView reads them.
        View rootView = inflater.inflate(R.layout.activity_webview, container, false);
        initView(rootView);
        initDataView();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every field stays at its default: no title, no share icon (is_share
        // is false), and a null url that initDataView skips loading.
        if (getArguments() != null) {
            desc_url = getArguments().getString(DESC_URL);
            url = desc_url;

            if (url.contains("?")) {
                String newParams = "";
                String base = url.substring(0, url.indexOf("?") + 1);
                String[] pArray = url.substring(url.indexOf("?") + 1).split("&");
                for (String s : pArray) {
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
                url = base + newParams + BaseApplication.getInstans().getBaseHttpGetArgusWithout();
            } else {
                url = url + BaseApplication.getInstans().getBaseHttpGetArgus();
            }

            web_title = getArguments().getString(WEB_TITLE);
            is_share = getArguments().getBoolean(IS_SHARE, true);
            share_model = (ShareModel) getArguments().getSerializable(SHARE_MODEL);
        }
    }

    /**
     * Arguments set here survive fragment re-creation, and onCreate reads them back under the same
     * keys.
     */
    public static WebViewFragment newInstance(String url, String title, boolean is_share, ShareModel share) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(DESC_URL, url);
        args.putString(WEB_TITLE, title);
        args.putBoolean(IS_SHARE, is_share);
        args.putSerializable(SHARE_MODEL, share);
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View view) {
        topbar = (Topbar) view.findViewById(R.id.topbar);
        // The right-hand text item gets a label, an icon and an orange colour, and is made
        // visible.
        topbar.setRightTV1("进度");
        topbar.setRighTV1Image(R.drawable.query);
        topbar.getRightTV1().setTextColor(getResources().getColor(R.color.orange_ff7200));
        topbar.getRightTV1().setVisibility(View.VISIBLE);
        topbar.setRightTV1Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer screen opens only when isLogin() returns true.
                if (isLogin()) {
                    Intent  customer = new Intent(getActivity(), CustomerActivity.class);
                    startActivity(customer);
                }
            }
        });
        topbar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through web history first. With no history it starts MainActivity with
                // these extras instead of just closing.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("MainActivity.PageInfo", 0);
                    intent.putExtra("qiangzhi", true);
                    getActivity().startActivity(intent);
                }
            }
        });
        webview = (ObservableWebView) view.findViewById(R.id.webview);
        web_progress = (ProgressBar) view.findViewById(R.id.web_progress);
        share_imageview = (ImageView) view.findViewById(R.id.share_imageview);
        share_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareModel tmpModel = share_model;
                showShare(tmpModel);
            }
        });
    }

    protected void initDataView() {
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
        // JavaScriptObject is built with the host activity because the fragment is not itself a
        // Context.
        webview.addJavascriptInterface(new JavaScriptObject(getActivity()), "phone");
        // Both file-request forms keep their callback in its own field before selectPicture, so
        // the dialog can answer the one that is pending.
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
                // The progress bar is only ever hidden here, after the first page finishes.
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
                // The WebView never navigates on its own. Same-host pages load through the
                // explicit loadUrl.
                return true;
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    private void selectPicture() {
        AlbumInitHelper.init(getActivity());
        // Both callbacks go to the dialog. Only the one set by this page's request is non-null.
        WebViewChoosePicDialog dialogo = new WebViewChoosePicDialog(getActivity(), mUploadMsg, mFilePathCallback);
        // Cancelling answers the pending callback with null and clears it, so the page's file
        // input completes.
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

}
