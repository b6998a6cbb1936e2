/*
 * Collects the details of a second-hand house listing for a poster. The template chosen on the
 * previous screen arrives in the "model" extra, and initData reads it. The save action in the top
 * bar runs checkNull first. When every field is filled, it copies them into a SecondPoster and
 * opens CreatePosterActivity with both the template and the poster data.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.poster.beans.PosterModeItem;
import com.fenvonex.c2c.ui.homepage.poster.beans.SecondPoster;
import com.fenvonex.c2c.views.Topbar;

public class PosterInputSecondActivity extends BaseActivity{
    /**
     * Template passed in under "model". It is forwarded unchanged to CreatePosterActivity, so a
     * null here is passed on as null.
     */
    PosterModeItem bean;
    EditText block_name;
    EditText price;
    EditText ting;
    EditText wei;
    EditText room;
    EditText selling_point;
    EditText name;
    EditText phone;
    EditText area;
    Topbar topbar;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_poster_input_second);
    }

    @Override
    protected void initView() {
        block_name= (EditText) findViewById(R.id.block_name);
        price= (EditText) findViewById(R.id.price);
        selling_point= (EditText) findViewById(R.id.selling_point);
        name= (EditText) findViewById(R.id.name);
        phone= (EditText) findViewById(R.id.phone);
        room= (EditText) findViewById(R.id.room);
        ting= (EditText) findViewById(R.id.ting);
        wei= (EditText) findViewById(R.id.wei);
        area= (EditText) findViewById(R.id.area);

        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("编辑信息");
        // The top bar's right text view is reused as the save button: it is made visible,
        // coloured, relabelled and sized in sp.
        topbar.getRightTV1().setVisibility(View.VISIBLE);
        topbar.getRightTV1().setTextColor(getResources().getColor(R.color.orange_ff8200));
        topbar.getRightTV1().setText("保存");
        topbar.getRightTV1().setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A poster is built only when checkNull returns true. Otherwise checkNull has
                // already shown a toast for the first empty field, and nothing else happens.
                if(checkNull()){
                    SecondPoster np=new SecondPoster();
                    np.setBlockName(block_name.getText().toString());
                    np.setPrice(price.getText().toString());
                    np.setName(name.getText().toString());
                    np.setPhone(phone.getText().toString());
                    np.setArea(area.getText().toString());
                    np.setRoom(room.getText().toString());
                    np.setTing(ting.getText().toString());
                    np.setWei(wei.getText().toString());
                    np.setSellingPoint(selling_point.getText().toString());
                    // The template and the filled SecondPoster travel as extras keyed "model" and
                    // "sp". This screen is not finished, so going back returns to it with the
                    // inputs kept.
                    Intent go_create=new Intent(thisInstance, CreatePosterActivity.class);
                    go_create.putExtra("model",bean);
                    go_create.putExtra("sp",np);
                    startActivity(go_create);
                }
            }
        });
    }

    @Override
    protected void initData() {
        bean= (PosterModeItem) getIntent().getSerializableExtra("model");
    }
    /**
     * Fields are tested in a fixed order: block name, price, room, ting, wei, area, selling point,
     * name, phone. The first empty one wins, so if price and phone are both blank, only the price
     * toast appears. TextUtils.isEmpty only tests length, so input made only of spaces passes.
     */
    private boolean checkNull() {
        if (TextUtils.isEmpty(block_name.getText().toString())) {
            showToast("请输入楼盘名称");
            return false;
        } else if (TextUtils.isEmpty(price.getText().toString())) {
            showToast("请输入售价");
            return false;
        } else if (TextUtils.isEmpty(room.getText().toString())) {
            showToast("请输入室");
            return false;
        } else if (TextUtils.isEmpty(ting.getText().toString())) {
            showToast("请输入厅");
            return false;
        } else if (TextUtils.isEmpty(wei.getText().toString())) {
            showToast("请输入卫");
            return false;
        } else if (TextUtils.isEmpty(area.getText().toString())) {
            showToast("请输入面积");
            return false;
        } else if (TextUtils.isEmpty(selling_point.getText().toString())) {
            showToast("请输入楼盘卖点");
            return false;
        } else if (TextUtils.isEmpty(name.getText().toString())) {
            showToast("请输入姓名");
            return false;
        }else if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("请输入手机号");
            return false;
        }else {
            return true;
        }
    }
}
