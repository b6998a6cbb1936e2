/*
 * Shows a one-image guide screen that closes on any tap or on back, with no data to load.
 */
package com.fenvonex.c2c.ui.homepage.input;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

public class InputFirstGuideActivity extends BaseActivity {

    private RelativeLayout root_view;
    private ImageView guide_imageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_frist_guide);
    }

    @Override
    protected void initView() {
        root_view = (RelativeLayout) findViewById(R.id.root_view);
        guide_imageview = (ImageView) findViewById(R.id.guide_imageview);

        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The image gets its own listener so that a tap on it closes the screen just as a tap on
        // the surrounding root layout does.
        guide_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Back calls finish after the default handling, so it always ends this screen the same way a
     * tap does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
