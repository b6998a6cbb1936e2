package com.fenvonex.c2c.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * TextView for long descriptions: folded to a few lines with an ellipsis, a tap unfolds the whole
 * text and another tap folds it again. New text always starts folded.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    /**
     * Lines shown while folded.
     */
    private static final int MAX_COLLAPSED_LINES = 3;

    private boolean expanded = false;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        collapse();
        setOnClickListener(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // setText runs inside TextView's constructor before init, when expanded is still its
        // default false; folding then is harmless.
        if (expanded) {
            expanded = false;
            collapse();
        }
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            collapse();
        }
    }

    private void collapse() {
        setMaxLines(MAX_COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
