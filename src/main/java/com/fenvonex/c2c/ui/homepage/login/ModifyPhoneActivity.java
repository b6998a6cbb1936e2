/*
 * Changes the signed-in user's phone number. initData fills the first field from the "phone"
 * intent extra and locks it, and the commit button stays disabled until a code request for the
 * second number succeeds. Both buttons check the new number with checkTelphone before getCode or
 * modify runs. A successful modify stores the new number in BaseApplication, returns RESULT_OK to
 * the caller and finishes, and onDestroy cancels any running code countdown.
 */
package com.fenvonex.c2c.ui.homepage.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.views.Topbar;

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    Topbar topbar;

    private EditText phone1;
    private EditText phone2;
    private EditText code;

    Button sms;


    Button commit;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_phone);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("修改手机号");

        phone1 = (EditText) findViewById(R.id.phone1);
        phone2 = (EditText) findViewById(R.id.phone2);

        code = (EditText) findViewById(R.id.code);

        sms = (Button) findViewById(R.id.btn_send_sms);
        sms.setOnClickListener(this);

        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
        // Commit starts disabled and is enabled only by a successful code request in getCode.
        commit.setEnabled(false);
    }

    @Override
    protected void initData() {
        // The caller must supply the current number as the "phone" extra; without it the field
        // stays empty and locked.
        String p1 = getIntent().getStringExtra("phone");
        phone1.setText(p1);
        phone1.setEnabled(false);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // The code is checked only for being non-empty, while the new number must pass
                // checkTelphone.
                if(checkTelphone(phone2.getText().toString())
                        && !TextUtils.isEmpty(code.getText().toString())){
                    modify(phone2.getText().toString(), code.getText().toString());
                }
                break;
            case R.id.btn_send_sms:
                if(checkTelphone(phone2.getText().toString())){
                    getCode();
                }
                break;
        }
    }
    /**
     * The phone2 parameter shadows the EditText field of the same name, so the handler stores the
     * submitted string.
     */
    private void modify(final String phone2,String code){
        subscriber = new RxSubscribe<HasHeadResult>(ModifyPhoneActivity.this,R.string.loading) {

            @Override
            protected void _onNext(HasHeadResult response) {
                showToast(response.getMsg());

                // Only a result of 1 saves the number and closes the screen; other results just
                // show the message.
                if(response.getResult() == 1){

                    BaseApplication.getInstans().setPhone(phone2);

                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            protected void _onError(String message,int type) {

            }
        };

        HttpMethods.getInstance().modifyPhone(subscriber, phone2,code);
    }
    /**
     * 获取验证码
     */
    private void getCode() {
        subscriber = new RxSubscribe<HasHeadResult>(this,R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult result) {
                Toast.makeText(ModifyPhoneActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                if (result.getResult() == 1 && sms != null) {
                    dealVCodeButton(sms);
                    // Unlocks commit only after a code was sent and switches its background to the
                    // orange shape; a later failed request does not disable it again.
                    commit.setEnabled(true);
                    commit.setBackgroundResource(R.drawable.shape_corner_orange_inside);
                } else {
                    if (sms != null) {
                        if (vcodeCountDownTimer != null) {
                            vcodeCountDownTimer.cancel();
                        }
                        vcodeEnable(sms);
                    }

                }
            }

            @Override
            protected void _onError(String message,int type) {

            }
        };

        // Requests the code for the new number with type "2".
        HttpMethods.getInstance().getCode(subscriber, phone2.getText().toString(), "2");
    }
    /**
     * Held so that the failure branch of getCode and onDestroy can cancel the countdown.
     */
    public CountDownTimer vcodeCountDownTimer;

    public void vcodeDisenable(Button button) {
        button.setEnabled(false);
        button.setTextColor(getResources().getColor(R.color.black_999999));
    }

    /**
     * 验证码恢复为可用状态
     *
     */
    public void vcodeEnable(Button button) {
        button.setEnabled(true);
        button.setText(getString(R.string.get_vcode));
        button.setTextColor(getResources().getColor(R.color.orange_ff8200));
    }

    private void dealVCodeButton(final Button button) {
        vcodeDisenable(button);
        // Runs 60000 ms in total and ticks every 1000 ms; 5800 ms left becomes "5s" in the
        // get_vcode_again text.
        vcodeCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String time = millisUntilFinished / 1000 + "s";
                String sFormat = getResources().getString(R.string.get_vcode_again);
                String sFinal = String.format(sFormat, time);
                button.setText(sFinal);
            }

            @Override
            public void onFinish() {
                vcodeEnable(button);
            }
        };
        vcodeCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling prevents tick callbacks from touching the button after the activity is gone.
        if (vcodeCountDownTimer != null) {
            vcodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }
    /**
     * 验证手机号是否有效
     *
     */
    public boolean checkTelphone(String telphone) {
        // Accepts any string of at least 11 characters; empty input and shorter input each show
        // their own toast and return false.
        boolean valid = false;
        if (TextUtils.isEmpty(telphone)) {
            Toast.makeText(this, getString(R.string.telphone_not_empty), Toast.LENGTH_SHORT).show();
        } else if (telphone.length() < 11) {
            Toast.makeText(this, getString(R.string.telphone_short), Toast.LENGTH_SHORT).show();
        } else {
            valid = true;
        }

        return valid;
    }

}
