/*
 * Edits the user's nickname: initData fills the field from the "name" extra, and the topbar save
 * button checks the input before calling modifyName. The checks run in this order: empty, longer
 * than 10 chars, unchanged from the original, then letters only. An unchanged name closes the
 * screen without a request. The request closes the screen only when the server returns result 1.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.views.Topbar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 名称管理.
 */
public class ModifyNameActivity extends BaseActivity {
    Topbar topbar;
    EditText name;
    ImageView clear;
    /**
     * Null when the extra is missing; equals then returns false in the save check, so any valid
     * input is sent.
     */
    private String lastName;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_name);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("昵称");
        topbar.setRightButton("保存");
        topbar.getRightButton().setTextColor(getResources().getColor(R.color.black_999999));
        topbar.getRightButton().setTextSize(14);
        topbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = name.getEditableText().toString();
                if (TextUtils.isEmpty(newName)) {
                    showToast("请输入昵称");
                    return;
                }

                // length counts UTF-16 chars, so 10 Chinese characters pass and 11 fail.
                if (newName.length() > 10) {
                    showToast("最多只能输入10个字符");
                    return;
                }

                if (newName.equals(lastName)) {
                    finish();
                    return;
                }

                // The anchored pattern makes find act as a full match: every char must be an ASCII
                // letter or a CJK ideograph from U+4E00 to U+9FA5. For example, "Tom张" passes and
                // "Tom 1" fails.
                String regex = "^[a-zA-Z\u4E00-\u9FA5]+$";
                Pattern p = Pattern.compile(regex);
                Matcher m = p.matcher(newName);

                if (m.find()) {
                    //仅含中文汉字和英文字母
                    modifyName(newName);
                } else {
                    showToast("昵称仅支持中英文");
                }

            }
        });
        // The save listener above reads name only when clicked, which is after this assignment has
        // run.
        name = (EditText) findViewById(R.id.name);
        clear = (ImageView) findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                name.setText("");
            }
        });
    }

    @Override
    protected void initData() {
        lastName = getIntent().getStringExtra("name");
        if (!TextUtils.isEmpty(lastName)) {
            name.setText(lastName);
        }
    }

    private void modifyName(String name) {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult o) {
                showToast(o.getMsg());
                // Any result other than 1 keeps the screen open after the message.
                if (o.getResult() == 1) {
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        HttpMethods.getInstance().modifyName(subscriber, name);
    }
}
