/*
 * Shows a static example screen whose close control finishes the activity; no data is loaded.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.view.View;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.views.Topbar;

public class AuthDescribeActivity extends BaseActivity {

    Topbar topbar;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_auth_describe);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("示例");
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Nothing to load here; all of the content comes from the layout.
     */
    @Override
    protected void initData() {

    }
}
