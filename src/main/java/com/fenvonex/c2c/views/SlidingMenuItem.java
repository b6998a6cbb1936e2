package com.fenvonex.c2c.views;

import android.view.MotionEvent;

/**
 * The Interface SlidingMenuItem.
 * 该接口为左进右出动画设计的接口，在需要该效果的fragment上设置
 */
public interface SlidingMenuItem {

    /**
     * Check whether the fragment is in the top left of Horizontal ListView, if its in the top
     * right, don't intercept touch event.
     *
     * @param ev The motion event.
     * @return True if the image view is at the top left of ListView, false otherwise.
     */
    public boolean isCanSlidingItem(MotionEvent ev);

    /**
     * Check whether the fragment is in the top right of Horizontal ListView, if its in top right,
     * don't intercept touch event.
     *
     * @param ev    The motion event.
     * @param downX The x down on screen.
     * @return True if the image view is at the top right of ListView, false otherwise.
     */
    public boolean isCanSlidingNow(MotionEvent ev, float downX);

}
