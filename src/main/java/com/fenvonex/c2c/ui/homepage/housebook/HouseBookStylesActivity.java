/*
 * Lets the user pick one of two house book styles before filling in house book details. Tapping
 * either style image opens InputHouseBookInfoActivity with the extras that initData copied from
 * the launching intent, plus a style value of 1 or 2. Tapping either demo label opens
 * WebViewActivity on a fixed sample page. Each resume first checks the shared static isFinish flag
 * and starts loading any house book config that is not yet cached.
 */
package com.fenvonex.c2c.ui.homepage.housebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.views.Topbar;

public class HouseBookStylesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Public and static, so any class can set it. When it is true at onResume this screen closes
     * itself.
     */
    public static boolean isFinish = false;

    private Topbar topbar;
    private ImageView flipstyle_imageview,flowstyle_imageview;
    private TextView flipstyle_demo,flowstyle_demo;
    /**
     * Filled from the launching intent in initData and passed on unchanged to the input screen.
     * They are only read in onClick.
     */
    private int input_type , input_mode, rowid, cooperate_type, config_type;
    private String house_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housebook_styles);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first one, so the flag is honoured both when
        // returning to this screen and when a new instance opens.
        if(isFinish){
            finish();
        }
        // Cleared whether or not finish() ran, so one true value closes at most the instance that
        // reads it first.
        isFinish = false;
        // Runs on every resume, but only the config types that are still null are requested.
        HouseBookUtils.initHouseBookConfig(this);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        flipstyle_imageview = (ImageView) findViewById(R.id.flipstyle_imageview);
        flowstyle_imageview = (ImageView) findViewById(R.id.flowstyle_imageview);
        flipstyle_demo = (TextView) findViewById(R.id.flipstyle_demo);
        flowstyle_demo = (TextView) findViewById(R.id.flowstyle_demo);

        flipstyle_imageview.setOnClickListener(this);
        flowstyle_imageview.setOnClickListener(this);
        flipstyle_demo.setOnClickListener(this);
        flowstyle_demo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        topbar.setTitle("风格选择");
        // Defaults apply when an extra is missing: MODE_ADD, input mode 3, house id 0 and
        // cooperate type 1. house_type stays null if absent.
        input_type = getIntent().getIntExtra("input_type", InputHouseBookInfoActivity.MODE_ADD);
        input_mode = getIntent().getIntExtra(InputHouseBookInfoActivity.INPUT_MODE,3);
        rowid = getIntent().getIntExtra("cooperate_house_id",0);
        cooperate_type = getIntent().getIntExtra("cooperate_type",1);
        house_type = getIntent().getStringExtra("cooperate_house_type");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The flip and flow branches build identical intents except for the style extra, which
            // is 1 here and 2 for flow.
            case R.id.flipstyle_imageview:
                Intent flip = new Intent(this,InputHouseBookInfoActivity.class);
                flip.putExtra("input_type",input_type);
                flip.putExtra(InputHouseBookInfoActivity.INPUT_MODE,input_mode);
                flip.putExtra("cooperate_house_id",rowid);
                flip.putExtra("cooperate_type",cooperate_type);
                flip.putExtra("cooperate_house_type",house_type);
                flip.putExtra("style",1);
                startActivity(flip);
                break;
            // Opens a fixed sample page with sharing turned off. Nothing from the stored extras is
            // passed.
            case R.id.flipstyle_demo:
                Intent flipdemo = new Intent(this, WebViewActivity.class);
                flipdemo.putExtra("title", "翻页风格示例");
                flipdemo.putExtra("path", "http://m.housebook.example/poster/demo/1/");
                flipdemo.putExtra("isshare", false);
                startActivity(flipdemo);
                break;
            // Same forwarding as the flip branch, with style 2.
            case R.id.flowstyle_imageview:
                Intent flow = new Intent(this,InputHouseBookInfoActivity.class);
                flow.putExtra("input_type",input_type);
                flow.putExtra(InputHouseBookInfoActivity.INPUT_MODE,input_mode);
                flow.putExtra("cooperate_house_id",rowid);
                flow.putExtra("cooperate_type",cooperate_type);
                flow.putExtra("cooperate_house_type",house_type);
                flow.putExtra("style",2);
                startActivity(flow);
                break;
            case R.id.flowstyle_demo:
                Intent flowstyle_demo = new Intent(this, WebViewActivity.class);
                flowstyle_demo.putExtra("title", "瀑布风格示例");
                flowstyle_demo.putExtra("path", "http://m.housebook.example/poster/demo/2/");
                flowstyle_demo.putExtra("isshare", false);
                startActivity(flowstyle_demo);
                break;
        }
    }
}
