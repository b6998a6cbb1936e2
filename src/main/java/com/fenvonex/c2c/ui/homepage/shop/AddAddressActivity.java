/*
 * Form screen for entering a delivery address (contact name, phone, postal code, address) and
 * submitting it. initView wires the commit button, and initData pre-fills the fields when the
 * launching Intent carries an AddressBean under "modify". On commit, checkNull validates the
 * fields and fills the shared base map. Only when it returns true does putAddress send that map. A
 * server result of 1 closes the screen, and the server message is toasted in every case.
 */
package com.fenvonex.c2c.ui.homepage.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.shop.bean.AddressBean;
import com.fenvonex.c2c.views.Topbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    Topbar topbar;
    EditText name, phone, code, address;
    TextView commit;
    /**
     * Request parameters filled by checkNull and sent by putAddress; onClick only sends them after
     * a fully successful check.
     */
    Map<String, String> base = new HashMap<>();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("添加收货地址");

        name = (EditText) findViewById(R.id.name);
        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        address = (EditText) findViewById(R.id.address);
        commit = (TextView) findViewById(R.id.commit);

        commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The same form serves add and edit: with no "modify" extra the bean is null and the
        // fields stay blank, and both cases submit through the same putAddress request.
        AddressBean bean = (AddressBean) getIntent().getSerializableExtra("modify");
        if (bean != null) {
            name.setText(bean.getContacts());
            code.setText(bean.getCode());
            phone.setText(bean.getPhone());
            address.setText(bean.getAddress());
        }
    }

    public void putAddress() {
        // subscriber is inherited from BaseActivity and is replaced on each submit; the callback
        // shows the server message first, then finishes only for result 1, so any other result
        // leaves the user on the form to retry.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult o) {
                showToast(o.getMsg());
                if (o.getResult() == 1) {
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {
                showToast(message);
            }
        };
        HttpMethods.getInstance().putAddress(subscriber, base);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                if (checkNull()) {
                    putAddress();
                }
                break;
        }
    }

    /**
     * Checks name, phone, code and address in that order, stopping at the first empty one with its
     * own toast. Each field that passes is put into base before the next is checked. For example,
     * with name and phone filled but code empty, base holds contacts and phone, the postal-code
     * toast appears and false is returned. Only zero-length text fails, so a value of spaces
     * counts as filled.
     */
    private boolean checkNull() {
        boolean b = false;
        // Clearing first drops values from an earlier attempt, so base reflects only the current
        // form contents.
        base.clear();
        if (TextUtils.isEmpty(name.getText().toString())) {
            showToast("请填写您的姓名");
        } else {
            base.put("contacts", name.getText().toString());
            if (TextUtils.isEmpty(phone.getText().toString())) {
                showToast("请填写您的手机号");
            } else {
                base.put("phone", phone.getText().toString());
                if (TextUtils.isEmpty(code.getText().toString())) {
                    showToast("请填写您的邮编");
                } else {
                    base.put("code", code.getText().toString());
                    if (TextUtils.isEmpty(address.getText().toString())) {
                        showToast("请填写您的收货地址");
                    } else {
                        base.put("address", address.getText().toString());
                        b = true;
                    }
                }
            }
        }
        return b;
    }
}
