package com.fenvonex.c2c.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that passes its scroll changes on to a callback.
 */
public class ObservableWebView extends WebView {

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            // dx and dy are the change since the last call: positive when the page moves towards
            // its end.
            onScrollChangedCallback.onScroll(l - oldl, t - oldt);
        }
    }

    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }
}
