/*
 * Stacks a header strip, normally zero tall, above a wrapper that holds the content view from
 * createRefreshableView. When a listener is set and the subclass reports the content at its top, a
 * downward drag past the touch slop is taken from the content. The header then grows by half the
 * drag distance and switches between the pull and release states at its full height. Lifting the
 * finger in the release state holds the header open while refreshing and calls onHeaderRefresh;
 * any other end of the drag collapses it. Pulls are refused until onRefreshComplete ends the
 * refreshing state.
 */
package com.fenvonex.c2c.views.PullTORefreshView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonex.c2c.tools.CommonUtils;

/**
 * 下拉刷新控件基类：上面是下拉时露出的刷新头，下面是可刷新的内容 View（放在一个 FrameLayout 里，
 * 空数据时的 View 也放在那里）。
 * <p>
 * 内容已滚到顶部时向下拖动，刷新头随手指露出；拖过刷新头高度后松手即进入刷新状态并回调
 * {@link OnRefreshListener#onHeaderRefresh()}，数据回来后调用 {@link #onRefreshComplete()} 收起。
 * 加载更多由子类触发（{@link OnRefreshListener#onFooterRefresh()}）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新回调
     */
    public interface OnRefreshListener {
        /**
         * 下拉刷新（重新加载第一页）
         */
        void onHeaderRefresh();

        /**
         * 加载更多（下一页）
         */
        void onFooterRefresh();
    }

    /**
     * mState goes from reset to pull or release while dragging, then to refreshing on release, and
     * back to reset. setState also sets the header text and spinner for each state.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL_TO_REFRESH = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    /**
     * 手指移动距离与刷新头露出高度之比
     */
    private static final float FRICTION = 2.0f;
    /**
     * 刷新头高度（dp）
     */
    private static final int HEADER_HEIGHT_DP = 60;

    protected T mRefreshableView;
    /**
     * 包着内容 View 和空数据 View
     */
    protected FrameLayout mRefreshableViewWrapper;
    protected OnRefreshListener mOnRefreshListener;

    private LinearLayout mHeaderLayout;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    /**
     * Full header height: pulling to it arms a refresh, and the header stays at this height while
     * refreshing.
     */
    private int mHeaderHeight;
    private int mState = STATE_RESET;

    private int mTouchSlop;
    /**
     * y of the down. The header height is computed from this point, not from where the drag
     * crossed the slop.
     */
    private float mInitialY;
    private float mLastY;
    private boolean mIsBeingDragged;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = CommonUtils.dp2px(getContext(), HEADER_HEIGHT_DP);

        // 刷新头：高度随下拉变化，平时为 0
        mHeaderLayout = new LinearLayout(context);
        mHeaderLayout.setOrientation(HORIZONTAL);
        mHeaderLayout.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderLayout.addView(mHeaderProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(14);
        mHeaderText.setTextColor(Color.GRAY);
        // Gap between the spinner and the text, a sixth of the header height.
        mHeaderText.setPadding(mHeaderHeight / 6, 0, 0, 0);
        mHeaderText.setText("下拉刷新");
        mHeaderLayout.addView(mHeaderText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Height 0 hides the header until setHeaderHeight changes it.
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Zero height with weight 1 gives the wrapper all the height the header leaves, so a
        // growing header pushes the content down.
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /**
     * 创建被刷新的内容 View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否已在顶部，此时才能下拉
     */
    protected abstract boolean isReadyForPullDown();

    protected boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /**
     * 刷新（或加载更多）结束，收起刷新头
     */
    public void onRefreshComplete() {
        // Clearing the drag flag stops a drag still in progress from moving the header after the
        // data returns.
        mIsBeingDragged = false;
        setState(STATE_RESET);
        setHeaderHeight(0);
    }

    private boolean canPull() {
        // A pull needs a listener, an enabled view, no refresh in progress and content at its top;
        // if any of these fails, the content keeps the gesture.
        return mOnRefreshListener != null && isEnabled() && mState != STATE_REFRESHING
                && isReadyForPullDown();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // 拖动中的抬起由 onTouchEvent 处理
            return mIsBeingDragged;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && canPull()) {
                    // Only a downward move past the slop counts; an upward move is left to the
                    // content.
                    float dy = ev.getY() - mInitialY;
                    if (dy > mTouchSlop) {
                        mIsBeingDragged = true;
                        mLastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 触点下没有子 View 接收时，事件直接到这里
                mInitialY = mLastY = ev.getY();
                mIsBeingDragged = false;
                // Claims the gesture only when a pull is possible, so that later moves come here.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && canPull() && ev.getY() - mInitialY > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    mLastY = ev.getY();
                    // Example: down at y 100, move to y 500. The distance is 400 and the header is
                    // 200 tall; with an mHeaderHeight of 180, that is the release state.
                    onPull(mLastY - mInitialY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Only a finger lifted in the release state refreshes; a cancel or a short
                    // pull collapses the header.
                    if (mState == STATE_RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startHeaderRefresh();
                    } else {
                        setState(STATE_RESET);
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void onPull(float distance) {
        // Dragging back above the down point clamps to 0, which collapses the header while the
        // drag continues.
        int height = (int) (Math.max(0, distance) / FRICTION);
        setHeaderHeight(height);
        setState(height >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
    }

    /**
     * 进入刷新状态并回调下拉刷新
     */
    private void startHeaderRefresh() {
        setState(STATE_REFRESHING);
        setHeaderHeight(mHeaderHeight);
        // State and height are set before the callback, so a listener that calls onRefreshComplete
        // at once still leaves the header collapsed.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onHeaderRefresh();
        }
    }

    private void setState(int state) {
        mState = state;
        switch (state) {
            case STATE_PULL_TO_REFRESH:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText("下拉刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                mHeaderProgress.setVisibility(View.VISIBLE);
                mHeaderText.setText("正在刷新...");
                break;
            default:
                mHeaderProgress.setVisibility(View.GONE);
                mHeaderText.setText("下拉刷新");
                break;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderLayout.getLayoutParams();
        // Every move calls this method; an unchanged height skips the relayout.
        if (lp.height != height) {
            lp.height = height;
            mHeaderLayout.setLayoutParams(lp);
        }
    }
}
