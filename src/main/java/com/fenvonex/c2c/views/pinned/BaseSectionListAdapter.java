/*
 * Base for sectioned adapters that feed a PinnedHeaderListView. getView asks the subclass's
 * SectionIndexer whether a row starts its section and passes that answer to initView. Once this
 * adapter is the list's scroll listener, onScroll hands the first visible position to the list,
 * which updates its pinned header through the abstract header methods.
 */
package com.fenvonex.c2c.views.pinned;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;

/**
 * 按首字母分组、带吸顶分组标题的列表适配器基类，配合 {@link PinnedHeaderListView} 使用。
 * <p>
 * 子类给出分组（SectionIndexer）、每行的 View（initView，showHeader 表示该行是分组的第一行，
 * 应显示分组标题）以及吸顶标题的状态和内容。适配器同时作为列表的滚动监听，滚动时刷新吸顶标题。
 */
public abstract class BaseSectionListAdapter extends BaseAdapter implements SectionIndexer,
        AbsListView.OnScrollListener {

    protected Context mContext;

    public BaseSectionListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 带分组标题的一行
     */
    public static class SectionView extends LinearLayout {
        public SectionView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }

    /**
     * 生成第 position 行的 View
     *
     * @param showHeader 该行是不是所在分组的第一行
     */
    public abstract SectionView initView(int position, View convertView, ViewGroup parent, boolean showHeader);

    @Override
    public abstract SectionListItem getItem(int position);

    /**
     * 吸顶标题在 position 处的状态：0 不显示，1 显示在顶部，2 正被下一个分组推上去
     */
    public abstract int getPinnedHeaderState(int position);

    /**
     * 按 position 处的数据设置吸顶标题，alpha 为 0~255 的透明度
     */
    public abstract void configurePinnedHeader(View headerView, int position, int alpha);

    /**
     * 设置吸顶标题的文字
     */
    public abstract void setHeaderViewText(View headerView, String text);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: if section B starts at position 5, positions 5 to 8 all map to B, but only 5
        // equals its start, so only row 5 gets showHeader true.
        int section = getSectionForPosition(position);
        return initView(position, convertView, parent, position == getPositionForSection(section));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Any other list view is ignored, so the adapter also works without a pinned header.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
