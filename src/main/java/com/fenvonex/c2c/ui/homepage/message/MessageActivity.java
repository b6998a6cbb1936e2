package com.fenvonex.c2c.ui.homepage.message;

import android.os.Bundle;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

/**
 * Only sets the layout. initView and initData are empty, so the screen has no logic.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    
}
