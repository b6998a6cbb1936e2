/*
 * Last step of redeeming a shop item: shows the delivery address and, on commit, sends a purchase
 * request for the item id received in the "id" extra. As in AddressManageActivity, the address
 * reloads on every onResume, the info or empty panel is shown, and the edit icon opens
 * AddAddressActivity with the loaded bean. A successful purchase starts OKActivity for a result,
 * and any result coming back finishes this screen too.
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
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.shop.bean.AddressBean;
import com.fenvonex.c2c.views.Topbar;

/**
 * 确认收货地址
 */
public class ConfirmAddressActivity extends BaseActivity implements View.OnClickListener {

    Topbar topbar;
    TextView name, phone, address, commit;
    ImageView modify;
    LinearLayout info, empty;
    AddressBean addressBean;
    String id;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirm_address);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("确认收货地址");

        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        commit = (TextView) findViewById(R.id.commit);
        modify = (ImageView) findViewById(R.id.modify);
        modify.setOnClickListener(this);
        commit.setOnClickListener(this);

        info = (LinearLayout) findViewById(R.id.info);
        empty = (LinearLayout) findViewById(R.id.empty);
    }

    @Override
    protected void initData() {
        // id is read once from the launching Intent and is null if the extra is missing; buyItem
        // sends it unchanged.
        id = getIntent().getStringExtra("id");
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
                // Same presence rule as the address screen: both address and contacts must be
                // non-empty before the info panel is shown and addressBean is replaced.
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
            // The purchase request carries only the item id; the address shown on screen is not
            // part of it.
            case R.id.commit:
                buyItem();
                break;
            case R.id.modify:
                Intent modify = new Intent(this, AddAddressActivity.class);
                modify.putExtra("modify", addressBean);
                startActivity(modify);
                break;
        }
    }

    private void buyItem() {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult o) {
                // Result 1 means success: instead of finishing here, OKActivity is started with
                // request code 1006, so this screen stays beneath it until it returns. Any other
                // result toasts the server message and keeps the user here.
                if (o.getResult() == 1) {
                    Intent add = new Intent(context, OKActivity.class);
                    startActivityForResult(add, 1006);
                } else {
                    showToast(o.getMsg());
                }
            }

            @Override
            protected void _onError(String message, int type) {
                showToast(message);
            }
        };
        HttpMethods.getInstance().buyItem(subscriber, id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
