/*
 * Registers a new account from a phone number, a texted code and an optional referral field. The
 * send and commit buttons validate the number with checkTelphone, then run getCode or register
 * through the inherited subscriber field; the agreement button opens WebViewActivity. A successful
 * register applies the push preference, connects RongIM when a token is present, stores the
 * account, sets RESULT_OK for the LoginActivity that started it and opens MainActivity. A shared
 * CountDownTimer locks the send button for 60 seconds after each sent code and is cancelled in
 * onDestroy.
 */
package com.fenvonex.c2c.ui.homepage.login;

import android.content.Intent;
import android.net.Uri;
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
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.login.bean.Account;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.views.Topbar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RegisteredActivity extends BaseActivity implements View.OnClickListener {
    Topbar topbar;

    EditText phone;
    EditText code;
    EditText friend;

    Button sms;
    Button commit;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registered);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("注册");

        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);
        friend = (EditText) findViewById(R.id.friend);

        sms = (Button) findViewById(R.id.btn_send_sms);
        sms.setOnClickListener(this);

        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);

        // The agreement button shares this activity's onClick handler, which routes it by view id.
        findViewById(R.id.btn_tishi).setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                if (checkTelphone(phone.getText().toString())
                        && !TextUtils.isEmpty(code.getText().toString())) {
                    // A blank referral field is sent as an empty string.
                    String fri = "";
                    if (!TextUtils.isEmpty(friend.getText().toString())) {
                        fri = friend.getText().toString();
                    }
                    register(phone.getText().toString(), code.getText().toString(), fri);
                }
                break;
            case R.id.btn_send_sms:
                if(checkTelphone(phone.getText().toString())){
                    getCode();
                }
                break;
            case R.id.btn_tishi:
                // Opens the user agreement in WebViewActivity, with sharing turned off through the
                // isshare extra.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "快房通用户服务协议");
                intent.putExtra("path",  "http://m.housing.example/about/agreement");

                intent.putExtra("isshare", false);


                startActivity(intent);
        }
    }
    private void register(final String phoneStr, String code, String friend){
        subscriber = new RxSubscribe<HasHeadResult<Account>>(RegisteredActivity.this,R.string.loading) {

            @Override
            protected void _onNext(HasHeadResult<Account> response) {
                showToast(response.getMsg());

                // Only a result of 1 completes registration; any other value leaves the form as it
                // is after the message toast.
                if(response.getResult() == 1){


                    boolean isChecked = BaseApplication.getInstans().isEnablePushNotification();

                    if (isChecked) {
                        BaseApplication.getInstans().startUmengPush();
                    } else {
                        BaseApplication.getInstans().stopUmengPush();
                    }

                    Account account = response.getData();
                    // Skips the chat connection when the response carries no IM token.
                    if (!TextUtils.isEmpty(account.getIm_token())) {
                        connectRongIM(account.getIm_token());
                    }

                    // Saves the account with the phone typed on this screen.
                    BaseApplication.getInstans().setAccount(account,phoneStr);

                    // Set before finishing so that LoginActivity's onActivityResult sees RESULT_OK
                    // for REQUEST_LOGIN and closes too, leaving MainActivity on top.
                    setResult(RESULT_OK);



                    Intent homepange = new Intent(context,MainActivity.class);
                    startActivity(homepange);
                    finish();
                }
            }
            @Override
            protected void _onError(String message,int type) {

            }
        };

        // The city id comes from BaseApplication rather than from this form.
        HttpMethods.getInstance().register(subscriber,
                phoneStr, code, friend, BaseApplication.getInstans().getCity_id());
    }

    /**
     * 获取验证码
     */
    private void getCode() {

        subscriber = new RxSubscribe<HasHeadResult>(RegisteredActivity.this,R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult result) {
                Toast.makeText(RegisteredActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                // A result of 1 starts the countdown; otherwise any running timer is cancelled and
                // the button is re-enabled.
                if (result.getResult() == 1 && sms != null) {
                    dealVCodeButton(sms);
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

        // Code requests from this screen carry the type "3".
        HttpMethods.getInstance().getCode(subscriber, phone.getText().toString(), "3");

    }

    /**
     * Set by dealVCodeButton and read by the failure branch of getCode and by onDestroy.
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

    /**
     * Greys out the button, then counts down from 60 seconds in 1-second ticks. For example, 31900
     * ms remaining shows "31s" through get_vcode_again, and onFinish restores the enabled label.
     */
    private void dealVCodeButton(final Button button) {
        vcodeDisenable(button);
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
        // Stops the timer so that no tick runs against a destroyed activity's button.
        if (vcodeCountDownTimer != null) {
            vcodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 验证手机号是否有效
     *
     * @return true有效
     */
    public boolean checkTelphone(String telphone) {
        // Returns true only for a non-empty string of 11 or more characters; the two failing cases
        // each show a different toast.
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

    private void connectRongIM(String im_token) {
        // The callback may fire after the activity finishes, and only a successful connection
        // leads to getMineInfo.
        RongIM.connect(im_token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
            }
            @Override
            public void onSuccess(String userId) {
                getMineInfo();
            }
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void getMineInfo(){
        HttpMethods.getInstance().getMineInfo(new RxSubscribe<MineInfo>(this) {
            @Override
            protected void _onNext(MineInfo mineInfo) {
                // Pushes the profile into RongIM's user cache, turning the id into a string and
                // the photo into a Uri.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(mineInfo.getId() + "", mineInfo.getUsername(), Uri.parse(mineInfo.getPhoto())));
            }

            @Override
            protected void _onError(String message,int type) {

            }
        });
    }

}
