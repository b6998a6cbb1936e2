/*
 * Shows a screen built entirely from the conversation list layout. The view and data hooks do
 * nothing, so whatever the list displays comes from that layout's contents.
 */
package com.fenvonex.c2c.ui.homepage.im;

import android.os.Bundle;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

import io.rong.imkit.fragment.ConversationListFragment;

public class ConversationListActivity extends BaseActivity {

    private ConversationListFragment conversationListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_conversation_list);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

}
