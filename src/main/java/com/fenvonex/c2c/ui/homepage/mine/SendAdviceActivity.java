/*
 * Collects feedback text and posts it to the server through HttpMethods.sendAdvice, closing the
 * screen once the server reports success.
 */
package com.fenvonex.c2c.ui.homepage.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.views.Topbar;

/**
 * 功能描述 :意见反馈
 */
public class SendAdviceActivity extends BaseActivity implements View.OnClickListener {

    Topbar topbar;
    EditText et;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_send_advice);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("意见反馈");
        et = (EditText) findViewById(R.id.et);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.commit:
                // Blank input sends no request and shows no message.
                if (!TextUtils.isEmpty(et.getText().toString())){
                    sendData();
                }                
                break;
        }
    }

    private void sendData(){
        // The server's message is toasted either way, and the screen finishes only on result 1, so
        // on failure the typed text stays in place.
        subscriber = new RxSubscribe<HasHeadResult>(this,R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult response) {
                showToast(response.getMsg());
                if (response.getResult() == 1){
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {
                
            }
        };
        HttpMethods.getInstance().sendAdvice(subscriber,et.getText().toString());
    }
    
}
