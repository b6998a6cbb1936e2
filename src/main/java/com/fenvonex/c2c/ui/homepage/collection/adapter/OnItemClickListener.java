package com.fenvonex.c2c.ui.homepage.collection.adapter;

import android.view.View;

/**
 * Callback that receives the clicked view and its row position.
 */
public interface OnItemClickListener {

    public void onItemClick(View view, int position);
}
