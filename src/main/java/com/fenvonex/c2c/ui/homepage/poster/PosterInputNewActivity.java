/*
 * Collects the fields of a NewPoster and passes them on. checkNull first validates the required
 * fields in form order. The save button then builds the poster and starts CreatePosterActivity
 * with it under "np", along with the template received under "model". Layout row 1 is required,
 * while rows 2 and 3 are copied only when all four of their fields are filled. A shared
 * TextWatcher strips a leading zero from the room, ting and area inputs, and every value is kept
 * as the raw entered string.
 */
package com.fenvonex.c2c.ui.homepage.poster;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.poster.beans.NewPoster;
import com.fenvonex.c2c.ui.homepage.poster.beans.PosterModeItem;
import com.fenvonex.c2c.views.Topbar;

public class PosterInputNewActivity extends BaseActivity{
    EditText block_name;
    EditText price;
    EditText discount;
    EditText selling_point;
    EditText name;
    EditText phone;
    EditText room1,room2,room3;
    EditText ting1,ting2,ting3;
    EditText wei1,wei2,wei3;
    EditText area1,area2,area3;
    Topbar topbar;
    /**
     * Template item from the launching intent, forwarded unchanged to CreatePosterActivity.
     */
    PosterModeItem bean;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_poster_input_new);
    }

    @Override
    protected void initView() {

        block_name = (EditText) findViewById(R.id.block_name);
        price = (EditText) findViewById(R.id.price);
        discount = (EditText) findViewById(R.id.discount);
        selling_point = (EditText) findViewById(R.id.selling_point);
        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);

        //户型
        room1 = (EditText) findViewById(R.id.room1);
        room2 = (EditText) findViewById(R.id.room2);
        room3 = (EditText) findViewById(R.id.room3);
        ting1 = (EditText) findViewById(R.id.ting1);
        ting2 = (EditText) findViewById(R.id.ting2);
        ting3 = (EditText) findViewById(R.id.ting3);
        wei1 = (EditText) findViewById(R.id.wei1);
        wei2 = (EditText) findViewById(R.id.wei2);
        wei3 = (EditText) findViewById(R.id.wei3);
        area1 = (EditText) findViewById(R.id.area1);
        area2 = (EditText) findViewById(R.id.area2);
        area3 = (EditText) findViewById(R.id.area3);
        // One watcher serves nine fields; it reads nothing but the Editable it is given, so no
        // state passes between the fields.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Drops a leading zero from two-character input, so "05" becomes "5" and "00"
                // becomes "0". clear and append call this method again, but by then the text is at
                // most one character, so the rewrite does not loop. Longer text such as a pasted
                // "012" is left unchanged.
                if(s.toString().length() ==2 && text.startsWith("0")){
                    s.clear();
                    s.append(text.charAt(1));
                }
            }
        };
        room1.addTextChangedListener(watcher);
        room2.addTextChangedListener(watcher);
        room3.addTextChangedListener(watcher);

        ting1.addTextChangedListener(watcher);
        ting2.addTextChangedListener(watcher);
        ting3.addTextChangedListener(watcher);

        area1.addTextChangedListener(watcher);
        area2.addTextChangedListener(watcher);
        area3.addTextChangedListener(watcher);

        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("编辑信息");
        topbar.getRightTV1().setVisibility(View.VISIBLE);
        topbar.getRightTV1().setTextColor(getResources().getColor(R.color.orange_ff8200));
        topbar.getRightTV1().setText("保存");
        topbar.getRightTV1().setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        topbar.getRightTV1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("save");
                // Nothing is built or started unless every required field passes; checkNull shows
                // its own toast at the first failure.
                if (checkNull()) {

                    NewPoster np = new NewPoster();
                    np.setBlockName(block_name.getText().toString());
                    np.setPrice(price.getText().toString());
                    np.setDiscount(discount.getText().toString());
                    np.setName(name.getText().toString());
                    np.setPhone(phone.getText().toString());

                    np.setRoom1(room1.getText().toString());
                    np.setTing1(ting1.getText().toString());
                    np.setWei1(wei1.getText().toString());
                    np.setArea1(area1.getText().toString());
                    np.setSellingPoint(selling_point.getText().toString());

                    // The second layout is kept only when room, ting, area and wei are all filled.
                    // A partly filled row is dropped without a message, and its NewPoster fields
                    // stay unset.
                    if (!TextUtils.isEmpty(room2.getText().toString()) && !TextUtils.isEmpty(ting2.getText().toString())
                            && !TextUtils.isEmpty(area2.getText().toString()) && !TextUtils.isEmpty(wei2.getText().toString())) {
                        np.setRoom2(room2.getText().toString());
                        np.setTing2(ting2.getText().toString());
                        np.setWei2(wei2.getText().toString());
                        np.setArea2(area2.getText().toString());
                    }

                    // The third layout follows the same all-or-nothing rule, whether or not the
                    // second one was kept.
                    if (!TextUtils.isEmpty(room3.getText().toString()) && !TextUtils.isEmpty(ting3.getText().toString())
                            && !TextUtils.isEmpty(area3.getText().toString()) && !TextUtils.isEmpty(wei3.getText().toString())) {
                        np.setRoom3(room3.getText().toString());
                        np.setTing3(ting3.getText().toString());
                        np.setWei3(wei3.getText().toString());
                        np.setArea3(area3.getText().toString());
                    }

                    // The template from initData and the built poster travel as extras under
                    // "model" and "np".
                    Intent go_create = new Intent(thisInstance, CreatePosterActivity.class);
                    go_create.putExtra("model", bean);
                    go_create.putExtra("np", np);
                    startActivity(go_create);

                }
            }
        });

    }

    @Override
    protected void initData() {
        // Read once here; the save handler forwards whatever this holds, which is null when the
        // extra is absent.
        bean = (PosterModeItem) getIntent().getSerializableExtra("model");
    }

    /**
     * Checks block name, price, discount, then row 1's room, ting, wei and area, then selling
     * point, name and phone, in that order. It stops with a single toast at the first empty field.
     * Only emptiness is tested, not format, and rows 2 and 3 are not checked.
     */
    private boolean checkNull() {
        if (TextUtils.isEmpty(block_name.getText().toString())) {
            showToast("请输入楼盘名称");
            return false;
        }

        if (TextUtils.isEmpty(price.getText().toString())) {
            showToast("请输入均价");
            return false;
        }

        if (TextUtils.isEmpty(discount.getText().toString())) {
            showToast("请输入优惠信息");
            return false;
        }

        if (TextUtils.isEmpty(room1.getText().toString())) {
            showToast("请输入室");
            return false;
        }
        if (TextUtils.isEmpty(ting1.getText().toString())) {
            showToast("请输入厅");
            return false;
        }
        if (TextUtils.isEmpty(wei1.getText().toString())) {
            showToast("请输入卫");
            return false;
        }
        if (TextUtils.isEmpty(area1.getText().toString())) {
            showToast("请输入面积");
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

    /**
     * Assigned in initView and null before it runs.
     */
    TextWatcher watcher;
}
