/*
 * Collects the fields of a RentPoster, one layout plus floor and total floor. On save it starts
 * CreatePosterActivity with the poster under "rp" and the received template under "model".
 * checkNull runs first, and a failed check stops the save. Values are passed on as the raw strings
 * entered, with no numeric conversion.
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
import com.fenvonex.c2c.ui.homepage.poster.beans.RentPoster;
import com.fenvonex.c2c.views.Topbar;

public class PosterInputRentActivity extends BaseActivity{
    EditText block_name,price,selling_point;
    EditText name,phone,room,ting,wei,area,floor,all_floor;
    Topbar topbar;
    /**
     * Template from the launching intent, forwarded unchanged.
     */
    PosterModeItem bean;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_poster_input_rent);
    }

    @Override
    protected void initView() {
        block_name = (EditText) findViewById(R.id.block_name);
        price = (EditText) findViewById(R.id.price);
        selling_point = (EditText) findViewById(R.id.selling_point);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        room = (EditText) findViewById(R.id.room);
        ting = (EditText) findViewById(R.id.ting);
        wei = (EditText) findViewById(R.id.wei);
        area = (EditText) findViewById(R.id.area);
        floor = (EditText) findViewById(R.id.floor);
        all_floor = (EditText) findViewById(R.id.all_floor);

        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("编辑信息");
        topbar.getRightTV1().setVisibility(View.VISIBLE);
        topbar.getRightTV1().setTextColor(getResources().getColor(R.color.orange_ff8200));
        topbar.getRightTV1().setText("保存");
        topbar.getRightTV1().setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poster is built and the next screen opened only after every required field
                // is non-empty.
                if (checkNull()) {

                    RentPoster np = new RentPoster();
                    np.setBlockName(block_name.getText().toString());
                    np.setPrice(price.getText().toString());
                    np.setName(name.getText().toString());
                    np.setPhone(phone.getText().toString());
                    np.setArea(area.getText().toString());
                    np.setRoom(room.getText().toString());
                    np.setTing(ting.getText().toString());
                    np.setWei(wei.getText().toString());
                    np.setSellingPoint(selling_point.getText().toString());

                    // Floor and total floor are stored as entered, and the two values are never
                    // compared.
                    np.setFloor(floor.getText().toString());
                    np.setAll_floor(all_floor.getText().toString());


                    Intent go_create = new Intent(thisInstance, CreatePosterActivity.class);
                    go_create.putExtra("model", bean);
                    // The poster goes under "rp", while the new-poster input screen uses "np" for
                    // its own poster.
                    go_create.putExtra("rp", np);
                    startActivity(go_create);

                }
            }
        });
    }

    @Override
    protected void initData() {
        bean = (PosterModeItem) getIntent().getSerializableExtra("model");

    }


    /**
     * Checks block name, rent, room, ting, wei, area, floor, total floor, selling point, name and
     * phone, in that order. It returns false with one toast at the first empty field.
     * Whitespace-only text counts as filled, because TextUtils.isEmpty tests only for null or zero
     * length.
     */
    private boolean checkNull() {
        if (TextUtils.isEmpty(block_name.getText().toString())) {
            showToast("请输入楼盘名称");
            return false;
        }

        if (TextUtils.isEmpty(price.getText().toString())) {
            showToast("请输入租金");
            return false;
        }


        if (TextUtils.isEmpty(room.getText().toString())) {
            showToast("请输入室");
            return false;
        }
        if (TextUtils.isEmpty(ting.getText().toString())) {
            showToast("请输入厅");
            return false;
        }
        if (TextUtils.isEmpty(wei.getText().toString())) {
            showToast("请输入卫");
            return false;
        }
        if (TextUtils.isEmpty(area.getText().toString())) {
            showToast("请输入面积");
            return false;
        }

        if (TextUtils.isEmpty(floor.getText().toString())) {
            showToast("请输入楼层");
            return false;
        }

        if (TextUtils.isEmpty(all_floor.getText().toString())) {
            showToast("请输入总楼层");
            return false;
        }

        if (TextUtils.isEmpty(selling_point.getText().toString())) {
            showToast("请输入楼盘卖点");
            return false;
        }

        if (TextUtils.isEmpty(name.getText().toString())) {
            showToast("请输入姓名");
            return false;
        }

        if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("请输入手机号");
            return false;
        }
        return true;
    }
}
