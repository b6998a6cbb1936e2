/*
 * Shows an about page by fetching an HTML fragment from the server and rendering it in a WebView.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.mine.bean.ProtocolModel;
import com.fenvonex.c2c.views.Topbar;

/**
 * Description : 关于我们
 */
public class AboutMeActivity extends BaseActivity {

    private Topbar topbar;
    private WebView webview;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_me);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        webview = (WebView) findViewById(R.id.helper_webview);
        topbar.setTitle("关于我们");
    }

    @Override
    protected void initData() {
        // The callback writes into webview, so initView must have run before any response arrives.
        // The result's getData() is dereferenced without a check.
        subscriber = new RxSubscribe<HasHeadResult<ProtocolModel>>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult<ProtocolModel> hasHeadResult) {
                // loadDataWithBaseURL lets relative links and resources in the fragment resolve
                // against the fixed base URL; the last argument is the history URL.
                webview.loadDataWithBaseURL("https://broker.example/", hasHeadResult.getData().getProtocol(), "text/html", "utf-8", "");
            }

            @Override
            protected void _onError(String message, int accessError) {

            }
        };
        HttpMethods.getInstance().getAbout(subscriber);

    }
}
