/*
 * Shows a guide page that closes when its root view is tapped or the back button is pressed.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

public class FangdouGuideActivity extends BaseActivity{

    private LinearLayout root_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fangdou_guide);
    }

    @Override
    protected void initView() {
        root_view = (LinearLayout) findViewById(R.id.root_view);
        // The root view fills the page, so a tap anywhere on the guide closes it.
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
