/*
 * Sets a GridView's height to fit all its rows, so a grid placed inside a scrolling parent shows
 * every item instead of scrolling on its own.
 */
package com.fenvonex.c2c.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 按内容重新计算 GridView 的高度，让它在 ListView 或 ScrollView 里完整显示。
 */
public class GridViewUtils {

    /**
     * 以第一项的高度为行高，按 numColumns 列算出行数，把 GridView 高度设成所有行加上行间距的总和。
     * 没有适配器或没有数据时高度为 0。
     */
    public static void updateGridViewLayoutParams(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        int totalHeight = 0;
        if (adapter != null && adapter.getCount() > 0 && numColumns > 0) {
            int count = adapter.getCount();
            // Rounds up to whole rows: 7 items in 3 columns give (7 + 2) / 3 = 3.
            int rows = (count + numColumns - 1) / numColumns;
            View item = adapter.getView(0, null, gridView);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // An item made without a parent may have no layout params; giving it wrap-content ones
            // before measuring avoids measuring without them.
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Measured with no limits, so the first item's natural height is used for every row.
            item.measure(widthSpec, heightSpec);
            int rowHeight = item.getMeasuredHeight();
            // Example: 3 rows of 100px with 10px spacing and no padding give 300 + 20 = 320.
            totalHeight = rowHeight * rows + gridView.getVerticalSpacing() * (rows - 1)
                    + gridView.getPaddingTop() + gridView.getPaddingBottom();
        }
        // A grid with no params gets new match-parent ones; otherwise only the height changes.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        } else {
            params.height = totalHeight;
        }
        gridView.setLayoutParams(params);
    }
}
