/*
 * Dialog built in code, with no layout file: a vertical layout on a translucent black background
 * holding a 40dp spinner and, when a string resource is given, a line of white text beneath it.
 */
package com.fenvonex.c2c.http.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonex.c2c.tools.CommonUtils;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class LoadingDialog extends Dialog {

    /**
     * String resource shown under the spinner; 0 shows the spinner alone.
     */
    private int msgResId;

    /**
     * Shows the spinner with no text.
     */
    public LoadingDialog(Context context, int theme) {
        this(context, theme, 0);
    }

    public LoadingDialog(Context context, int theme, int msgResId) {
        super(context, theme);
        this.msgResId = msgResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Sizes are given in dp and converted, so the dialog looks the same on screens of
        // different density.
        int padding = CommonUtils.dp2px(context, 20);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        // ARGB colour: alpha 0xCC (about 80% opaque) over black.
        layout.setBackgroundColor(0xCC000000);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(CommonUtils.dp2px(context, 40), CommonUtils.dp2px(context, 40)));

        TextView message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtils.dp2px(context, 10);
        // Only a positive resource id is used; 0 hides the text view so the spinner is centred
        // alone.
        if (msgResId > 0) {
            message.setText(msgResId);
        } else {
            message.setVisibility(View.GONE);
        }
        // The text view is added even when hidden; GONE makes it take no space.
        layout.addView(message, params);

        setContentView(layout);
        // Touching outside does nothing, but the dialog stays cancellable, so the back key can
        // still close it.
        setCanceledOnTouchOutside(false);
    }
}
