/*
 * Shows a first-time guide that closes on a tap anywhere on the root view or on back. Before
 * closing, if the app has no broker id (empty or "0"), it sets MainActivity.isFromCooperate.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.ui.homepage.MainActivity;

/**
 * 合作首次引导界面
 */
public class CooperateFirstGuideActivity extends BaseActivity {
    private RelativeLayout root_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cooperate_first_guide);
    }

    @Override
    protected void initView() {
        root_view = (RelativeLayout) this.findViewById(R.id.root_view);
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String broker_id = BaseApplication.getInstans().getBroker_id();
                // The same broker check runs on both exits, so the flag is set whichever way the
                // guide is dismissed.
                if (TextUtils.isEmpty(broker_id) || broker_id.equals("0")) {
                    MainActivity.isFromCooperate = true;
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // The flag is set after the base back handling, so it is in place before finish completes.
        super.onBackPressed();
        String broker_id = BaseApplication.getInstans().getBroker_id();
        if (TextUtils.isEmpty(broker_id) || broker_id.equals("0")) {
            MainActivity.isFromCooperate = true;
        }
        finish();
    }
}
