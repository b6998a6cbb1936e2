/*
 * Shows the selling points of one property listing: initData reads a LoupanModel from the extra
 * "houseModel" and copies its introduction, traffic and surrounding-facilities text into three
 * views found by initView.
 */
package com.fenvonex.c2c.ui.homepage.loupan;

import android.os.Bundle;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.views.Topbar;

public class LoupanFeatureActivity extends BaseActivity {
    private Topbar topbar;
    private TextView jianjie_textview;
    private TextView jiaotong_textview;
    private TextView peitao_textview;

    private LoupanModel houseModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_feature);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        jianjie_textview = (TextView) findViewById(R.id.jianjie_textview);
        jiaotong_textview = (TextView) findViewById(R.id.jiaotong_textview);
        peitao_textview = (TextView) findViewById(R.id.peitao_textview);
    }

    @Override
    protected void initData() {
        houseModel = (LoupanModel) getIntent().getSerializableExtra("houseModel");
        topbar.setTitle("楼盘卖点");

        // Without the extra, only the title is set and the three views keep their layout text;
        // with it, any null field shows as the text null because of the "" prefix.
        if (houseModel != null) {
            jianjie_textview.setText("" + houseModel.getLp_info());
            jiaotong_textview.setText("" + houseModel.getLp_traffic());
            peitao_textview.setText("" + houseModel.getLp_around());
        }


    }
}
