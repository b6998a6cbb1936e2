/*
 * Shows a one-time overlay page that closes when its root view is tapped. Closing it returns to
 * whatever activity lies beneath; from HomeDirectActivity, that is MainActivity.
 */
package com.fenvonex.c2c.ui.homepage.loading;

import android.os.Bundle;
import android.view.View;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

public class NewHouseDirectActivity extends BaseActivity {

    private View activity_new_house_direct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_house_direct);
    }

    @Override
    protected void initView() {
        // The whole view with this id is the tap target, so a tap anywhere on it closes the page.
        activity_new_house_direct = findViewById(R.id.activity_new_house_direct);
        activity_new_house_direct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
