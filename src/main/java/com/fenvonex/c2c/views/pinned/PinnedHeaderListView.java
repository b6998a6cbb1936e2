/*
 * Draws a section header over the top of the list without making it a child. onMeasure measures
 * it, onLayout places it at the top and then calls configureHeaderView, and dispatchDraw paints it
 * after the rows so it covers them. configureHeaderView is also called from the adapter's
 * onScroll: it asks the BaseSectionListAdapter for the state at the first visible position and
 * moves and fades the header to match. mHeaderViewVisible carries that result to drawing.
 */
package com.fenvonex.c2c.views.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的 ListView：当前分组的标题固定在列表顶部，下一个分组到来时把它推上去。
 * 吸顶标题由 {@link #setPinnedHeaderView(View)} 设置，标题的状态和内容由
 * {@link BaseSectionListAdapter} 提供。
 */
public class PinnedHeaderListView extends ListView {

    private static final int PINNED_HEADER_GONE = 0;
    private static final int PINNED_HEADER_VISIBLE = 1;
    private static final int PINNED_HEADER_PUSHED_UP = 2;
    private static final int MAX_ALPHA = 255;

    private BaseSectionListAdapter mAdapter;
    private View mHeaderView;
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置吸顶的标题 View（不加入列表，由列表自己测量、摆放和绘制）
     */
    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // measureChild reads the layout params, so a header without them gets full width and
            // its own height.
            if (mHeaderView.getLayoutParams() == null) {
                mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // 标题盖在列表上，不要顶部的渐隐
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter leaves mAdapter null, and configureHeaderView then never shows the
        // header.
        mAdapter = adapter instanceof BaseSectionListAdapter ? (BaseSectionListAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * 按第一个可见行 position 更新吸顶标题的内容和位置
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        int state = mAdapter.getPinnedHeaderState(position);
        switch (state) {
            case PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                // Lays the header out again only when it has moved, for example back from a
                // push-up, rather than on every scroll.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // An empty list has no row to push against, so the header is hidden.
                if (firstView == null) {
                    mHeaderViewVisible = false;
                    break;
                }
                // 第一行的底边进入标题高度内时，标题随之上移并变淡
                int bottom = firstView.getBottom();
                int headerHeight = mHeaderView.getHeight();
                int y;
                int alpha;
                // Example: a 40px header and a first row ending at 30 give y = -10 and alpha 255 *
                // 30 / 40 = 191; a headerHeight of 0 before the first layout skips the division.
                if (headerHeight > 0 && bottom < headerHeight) {
                    y = bottom - headerHeight;
                    alpha = MAX_ALPHA * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            // Unknown states leave the header's visibility as it was.
            default:
                break;
        }
        // Redraws so dispatchDraw picks up the new position or visibility.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super, so it lies above the rows.
        if (mHeaderViewVisible && mHeaderView != null) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
