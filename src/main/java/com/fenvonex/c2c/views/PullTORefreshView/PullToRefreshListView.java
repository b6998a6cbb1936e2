/*
 * Wraps a ListView from the pull-to-refresh base and adds a load-more footer. loadMore starts a
 * load when the footer is tapped or a user scroll reaches the last row: it shows the spinner and
 * calls onFooterRefresh on the listener, and ViewUtil can also show the spinner through
 * showFooterLoading before a request. Once data is back, ViewUtil sets the footer's visibility
 * from whether a full page came back, then calls onRefreshComplete. That puts the footer back to
 * its tap state and clears the loading flag of the RefreshInfo that ViewUtil stored here.
 * mFooterLoading and the footer's visibility together decide whether another load may start.
 */
package com.fenvonex.c2c.views.PullTORefreshView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvonex.c2c.tools.CommonUtils;

/**
 * 可下拉刷新、上拉加载更多的 ListView。
 * <p>
 * 列表底部有一个“点击加载更多”的脚（由 {@link #setFooterViewVisible(int)} 控制显示），
 * 点击它或把列表滚到底部都会回调 {@link OnRefreshListener#onFooterRefresh()}，
 * 加载结束后调用 {@link #onRefreshComplete()}。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private LinearLayout mFooterContent;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;
    /**
     * True from showFooterLoading until onRefreshComplete; while set, loadMore does nothing, so
     * repeated scroll events at the bottom start only one load.
     */
    private boolean mFooterLoading;
    /**
     * The empty view now placed in the wrapper, kept so setEmptyView can take out the previous
     * one.
     */
    private View mEmptyView;
    /**
     * 用户是否正在滚动列表；只有用户滚到底部时才自动加载更多
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * ViewUtil.onPreLoadingListData 记下的分页信息，结束时清掉它的加载中标记
     */
    RefreshInfo mRefreshInfo;

    public PullToRefreshListView(Context context) {
        super(context);
        initFooter(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter(context);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // 不把 attrs 传给内部的 ListView，否则它会带上和本控件相同的 id
        ListView listView = new ListView(context);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Stored so onScroll can tell a user scroll from the onScroll calls that also
                // arrive while idle, such as after a layout or data change.
                mScrollState = scrollState;
                // A drag or fling that comes to rest on the last row starts a load even if
                // onScroll missed it.
                if (scrollState == SCROLL_STATE_IDLE && isLastItemVisible()) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mScrollState != SCROLL_STATE_IDLE && isLastItemVisible()) {
                    loadMore();
                }
            }
        });
        return listView;
    }

    private void initFooter(Context context) {
        // 15dp of vertical padding for the footer; the text gets half of it on its left to keep it
        // off the spinner.
        int padding = CommonUtils.dp2px(getContext(), 15);
        // 外层容器保持 wrap_content，隐藏脚时只隐藏里面的内容，这样不会留下空白行
        LinearLayout footerContainer = new LinearLayout(context);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterContent.setPadding(0, padding, 0, padding);
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterProgress.setVisibility(View.GONE);
        mFooterContent.addView(mFooterProgress, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterText = new TextView(context);
        mFooterText.setTextSize(14);
        mFooterText.setTextColor(Color.GRAY);
        mFooterText.setPadding(padding / 2, 0, 0, 0);
        mFooterText.setText("点击加载更多");
        mFooterContent.addView(mFooterText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap goes through the same guards as scrolling, so tapping during a load or refresh
        // does nothing.
        mFooterContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        // Hidden until ViewUtil finds that a full page came back.
        mFooterContent.setVisibility(View.GONE);
        footerContainer.addView(mFooterContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 脚不可选中，点它不会走 OnItemClickListener（否则 position 会越过数据）
        mRefreshableView.addFooterView(footerContainer, null, false);
    }

    /**
     * 返回内部真正的 ListView
     */
    public ListView getActureListView() {
        return mRefreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * 设置列表为空时显示的 View，它会替换之前设置的那个
     */
    public void setEmptyView(View emptyView) {
        // Only a different previous empty view is removed; passing the same view again keeps it in
        // place.
        if (mEmptyView != null && mEmptyView != emptyView) {
            mRefreshableViewWrapper.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            ViewParent parent = emptyView.getParent();
            // A view taken from a layout is moved out of its old parent first, since a view can
            // have only one parent; it then fills the wrapper over the list.
            if (parent != mRefreshableViewWrapper) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(emptyView);
                }
                mRefreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        // ListView then switches between itself and the empty view by whether the adapter is
        // empty; when it hides the list, isReadyForPullDown sees it as not VISIBLE.
        mRefreshableView.setEmptyView(emptyView);
    }

    /**
     * 显示或隐藏“加载更多”的脚，取 View.VISIBLE / View.GONE
     */
    public void setFooterViewVisible(int visibility) {
        mFooterContent.setVisibility(visibility);
    }

    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();
        mFooterLoading = false;
        mFooterProgress.setVisibility(View.GONE);
        mFooterText.setText("点击加载更多");
        // Clearing loading lets the next onPreLoadingListData call with refresh false advance the
        // page again.
        if (mRefreshInfo != null) {
            mRefreshInfo.loading = false;
        }
    }

    /**
     * 脚进入“正在加载”状态（不回调监听）
     */
    void showFooterLoading() {
        mFooterLoading = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterText.setText("正在加载...");
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListView listView = mRefreshableView;
        if (listView.getVisibility() != View.VISIBLE) {
            // 正在显示空数据 View
            return true;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Any row above the first one on screen means the list is scrolled down.
        if (listView.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = listView.getChildAt(0);
        // At position 0, the list counts as fully scrolled up only if the first row's top is at or
        // below the top padding; a top of -5 with padding 0 means that row is partly scrolled off.
        return first == null || first.getTop() >= listView.getPaddingTop();
    }

    private boolean isLastItemVisible() {
        ListView listView = mRefreshableView;
        // The count includes the footer row, so with 20 data rows the count is 21, and the last
        // item counts as visible once position 20, the footer, is on screen.
        int count = listView.getCount();
        return count > 0 && listView.getLastVisiblePosition() >= count - 1;
    }

    /**
     * 脚显示着、且没有在刷新或加载时，开始加载更多
     */
    private void loadMore() {
        // A hidden footer means the last page was short or empty, so there is no next page to ask
        // for.
        if (mOnRefreshListener == null || mFooterLoading || isRefreshing()
                || mFooterContent.getVisibility() != View.VISIBLE) {
            return;
        }
        ListAdapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return;
        }
        showFooterLoading();
        mOnRefreshListener.onFooterRefresh();
    }
}
