/*
 * Shows the user's single delivery address and opens the add/edit form. onResume reloads the
 * address each time the screen becomes visible, so returning from AddAddressActivity shows the
 * saved data. The response chooses between the info panel and the empty panel. The loaded bean is
 * kept in addressBean so the edit icon can pass it on as the "modify" extra.
 */
package com.fenvonex.c2c.ui.homepage.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.shop.bean.AddressBean;
import com.fenvonex.c2c.views.Topbar;

/**
 * 收货地址管理
 */
public class AddressManageActivity extends BaseActivity implements View.OnClickListener {

    Topbar topbar;
    TextView name, phone, address, btn_add;
    ImageView modify;
    LinearLayout info, empty;
    AddressBean addressBean;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_manage);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("收货地址");

        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        btn_add = (TextView) findViewById(R.id.btn_add);
        modify = (ImageView) findViewById(R.id.modify);
        modify.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        info = (LinearLayout) findViewById(R.id.info);
        empty = (LinearLayout) findViewById(R.id.empty);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getAddress();
    }

    private void getAddress() {
        subscriber = new RxSubscribe<AddressBean>(this, R.string.loading) {
            @Override
            protected void _onNext(AddressBean bean) {
                // An address counts as present only when both address and contacts are non-empty;
                // a bean with only a phone shows the empty panel, and in that branch addressBean
                // keeps whatever it held before.
                if (bean != null && !TextUtils.isEmpty(bean.getAddress())
                        && !TextUtils.isEmpty(bean.getContacts())) {
                    addressBean = bean;
                    info.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    name.setText(bean.getContacts());
                    phone.setText(bean.getPhone());
                    address.setText(bean.getAddress());
                } else {
                    info.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getAddress(subscriber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify:
                // addressBean stays null until a valid address has loaded, and in that case
                // AddAddressActivity receives no bean and opens a blank form.
                Intent modify = new Intent(this, AddAddressActivity.class);
                modify.putExtra("modify", addressBean);
                startActivity(modify);
                break;
            case R.id.btn_add:
                // No extra is attached, so the form always starts blank even if an address already
                // exists.
                Intent add = new Intent(this, AddAddressActivity.class);
                startActivity(add);
                break;
        }
    }
}
