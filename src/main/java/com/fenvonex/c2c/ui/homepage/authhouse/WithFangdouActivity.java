/*
 * Prompt screen that shows the value passed as the "dif" extra and offers two buttons: cancel
 * closes it, while go opens RechargeActivity and then closes it.
 */
package com.fenvonex.c2c.ui.homepage.authhouse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.ui.homepage.change_center.RechargeActivity;

public class WithFangdouActivity extends BaseActivity implements View.OnClickListener{

    TextView number;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_withfangdou);
    }

    @Override
    protected void initView() {
        number = (TextView) findViewById(R.id.number);

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.go).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // If the extra is absent this is null, and the TextView then shows no text.
        String  dif = getIntent().getStringExtra("dif");
        number.setText(dif);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                finish();
                break;
            case R.id.go:
                Intent go_chongzhi = new Intent(thisInstance,RechargeActivity.class);
                startActivity(go_chongzhi);
                // Finishing after the start removes this prompt from the back stack, so leaving
                // the recharge screen does not return here.
                finish();
                break;
        }
    }
}
