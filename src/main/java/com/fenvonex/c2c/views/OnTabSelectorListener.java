/*
 * Receives the index and title of the tab picked in a tab group.
 */
package com.fenvonex.c2c.views;

/**
 * 顶部分组button 监听回调
 */
public interface OnTabSelectorListener {
    public void onSelected(int position, String title);
}
