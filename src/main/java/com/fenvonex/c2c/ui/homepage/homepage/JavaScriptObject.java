/*
 * Bridge object whose two @JavascriptInterface methods let page script open the login screen or
 * the change-center screen, each started from the context given at construction.
 */
package com.fenvonex.c2c.ui.homepage.homepage;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.fenvonex.c2c.ui.homepage.change_center.ChangeCenterActivity;
import com.fenvonex.c2c.ui.homepage.login.LoginActivity;

public class JavaScriptObject {
    Context mContxt;

    /** Instantiate the interface and set the context */
    public JavaScriptObject(Context mContxt) {
        super();
        this.mContxt = mContxt;
    }

    /**
     * 注册
     */
    @JavascriptInterface
    public void register() {
        Intent reg = new Intent(mContxt, LoginActivity.class);
        mContxt.startActivity(reg);
    }

    @JavascriptInterface
    public void go_vip() {
        // Same pattern as register: no data is passed to the screen it opens.
        Intent reg = new Intent(mContxt, ChangeCenterActivity.class);
        mContxt.startActivity(reg);
    }
}
