/*
 * Declares an activity whose layout, view and data hooks are all empty, so it shows and loads
 * nothing.
 */
package com.fenvonex.c2c.ui.homepage.login;

import android.os.Bundle;

import com.fenvonex.c2c.base.BaseActivity;

public class SelectCtiyActivity extends BaseActivity{
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
