/*
 * View pager whose swiping can be switched off. When isScroll is false, both touch handling and
 * interception return false, so the pager neither consumes nor takes over touches and they go to
 * other views. setScroll changes this at runtime.
 */
package com.fenvonex.c2c.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenvonex.c2c.R;

public class ScrollViewPager extends ViewPagerCustomDuration {
    private boolean isScroll;

    public ScrollViewPager(Context context) {
        super(context);
        isScroll = true;
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewPager);
        // Index 0 of the ScrollViewPager styleable. Swiping stays enabled when the attribute is
        // absent, the same as with the one-argument constructor.
        isScroll = a.getBoolean(0, true);
        a.recycle();
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

}
