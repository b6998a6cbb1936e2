/*
 * Keeps a RefreshInfo's page and loading flag in step with a list's requests. onPreLoadingListData
 * runs before a request and moves the page. After the response, each onListDataComplete overload
 * goes through complete, which fills the adapter, decides from the page size whether the footer
 * stays, and ends the refresh.
 */
package com.fenvonex.c2c.views.PullTORefreshView;

import android.content.Context;
import android.view.View;

import com.fenvonex.c2c.views.EmptyView;

import java.util.List;

/**
 * 分页列表的公共处理：请求前调整页码，数据回来后填充适配器、更新“加载更多”脚、空数据 View
 * 并结束刷新状态。
 */
public class ViewUtil {

    /**
     * 每次请求列表数据前调用。refresh 为 true 时从第 1 页开始；为 false 时页码加 1。
     * 同一次加载更多中重复调用不会再加页码，加载失败时由调用方把页码减回去。
     */
    public static void onPreLoadingListData(RefreshInfo refreshInfo, PullToRefreshListView listView) {
        if (refreshInfo == null) {
            return;
        }
        // Example: page 3 with refresh false and loading false becomes page 4 with loading true; a
        // second call before completion leaves it at 4.
        if (refreshInfo.refresh) {
            refreshInfo.page = 1;
            refreshInfo.loading = false;
        } else {
            if (!refreshInfo.loading) {
                refreshInfo.page++;
            }
            refreshInfo.loading = true;
        }
        if (listView != null) {
            // Stored so the list's onRefreshComplete can clear loading even when complete is never
            // reached.
            listView.mRefreshInfo = refreshInfo;
            if (!refreshInfo.refresh) {
                listView.showFooterLoading();
            }
        }
    }

    /**
     * 数据回来后调用，空数据时不改变列表的空数据 View
     */
    public static <T> void onListDataComplete(Context context, List<T> list, RefreshInfo refreshInfo,
                                              BaseListAdapter<T> adapter, PullToRefreshListView listView) {
        complete(list, refreshInfo, adapter, listView, null);
    }

    /**
     * 数据回来后调用，emptyView 为没有数据时显示的 View
     */
    public static <T> void onListDataComplete(Context context, List<T> list, RefreshInfo refreshInfo,
                                              BaseListAdapter<T> adapter, PullToRefreshListView listView,
                                              EmptyView emptyView) {
        complete(list, refreshInfo, adapter, listView, emptyView);
    }

    /**
     * 数据回来后调用，没有数据时显示 emptyImage 图标和 emptyText 文字
     */
    public static <T> void onListDataComplete(Context context, List<T> list, RefreshInfo refreshInfo,
                                              BaseListAdapter<T> adapter, PullToRefreshListView listView,
                                              int emptyImage, String emptyText) {
        complete(list, refreshInfo, adapter, listView, new EmptyView(context, emptyImage, emptyText));
    }

    private static <T> void complete(List<T> list, RefreshInfo refreshInfo, BaseListAdapter<T> adapter,
                                     PullToRefreshListView listView, View emptyView) {
        int size = list == null ? 0 : list.size();
        if (adapter != null) {
            // 刷新或第 1 页时替换数据，否则追加到后面
            if (list != adapter.getList()) {
                // Without a RefreshInfo, every response replaces the data.
                if (refreshInfo == null || refreshInfo.refresh || refreshInfo.page <= 1) {
                    adapter.clear();
                }
                adapter.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
        // 列表允许加载更多，并且这一页是满的，才可能还有下一页
        boolean hasMore = false;
        if (refreshInfo != null) {
            refreshInfo.loading = false;
            // Example with 10 per page and a footer: 10 items show the footer, while 7 or 0 hide
            // it.
            hasMore = refreshInfo.hasFooter && size > 0 && size >= refreshInfo.getAvgpage();
        }
        if (listView != null) {
            if (emptyView != null) {
                listView.setEmptyView(emptyView);
            }
            // Set before onRefreshComplete, which then resets the footer text and spinner.
            listView.setFooterViewVisible(hasMore ? View.VISIBLE : View.GONE);
            listView.onRefreshComplete();
        }
    }
}
