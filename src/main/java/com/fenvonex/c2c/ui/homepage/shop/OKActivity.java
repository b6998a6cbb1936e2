/*
 * Success screen after a redemption: both its commit button and the Back key set RESULT_OK and
 * finish, so the caller's onActivityResult sees the same result either way.
 */
package com.fenvonex.c2c.ui.homepage.shop;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;

/**
 * 兑换成功
 */
public class OKActivity extends BaseActivity implements View.OnClickListener {

    TextView commit;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ok);
    }

    @Override
    protected void initView() {
        commit = (TextView) findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only commit registers this listener, so every click here ends the screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rel = false;
        // Back is consumed by returning true after finishing, so the default Back handling does
        // not run; all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            rel = true;
            setResult(RESULT_OK);
            finish();
        } else {
            rel = super.onKeyDown(keyCode, event);
        }
        return rel;
    }
}
