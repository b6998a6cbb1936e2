/*
 * Signs a user in with a phone number and a texted verification code. Clicks on the send and
 * commit buttons pass checkTelphone first, then call getCode or login, and each of those assigns
 * the inherited subscriber field and hands it to HttpMethods. A successful getCode starts a shared
 * 60-second CountDownTimer that locks the send button, and onDestroy cancels it. A successful
 * login applies the push preference, connects RongIM when a token is present, stores the account
 * and opens MainActivity; a registration started from here that returns RESULT_OK also closes this
 * screen.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.MainActivity;
import com.fenvonex.c2c.ui.homepage.login.bean.Account;
import com.fenvonex.c2c.ui.homepage.mine.bean.MineInfo;
import com.fenvonex.c2c.views.Topbar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    Topbar topbar;
    ImageView huodong;

    EditText phone;
    EditText code;
    Button commit;

    Button sms;
    /**
     * Request code for the registration screen; onActivityResult matches on it so that a
     * successful registration also finishes this activity.
     */
    public static final int REQUEST_LOGIN = 2001;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle("登录");
        findViewById(R.id.regist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent reg = new Intent(LoginActivity.this, RegisteredActivity.class);
                // Started for a result so that RegisteredActivity's RESULT_OK can close the login
                // screen once the new user is already in MainActivity.
                startActivityForResult(reg, REQUEST_LOGIN);
            }
        });
        sms = (Button) findViewById(R.id.btn_send_sms);
        sms.setOnClickListener(this);

        phone = (EditText) findViewById(R.id.phone);
        code = (EditText) findViewById(R.id.code);


        commit = (Button) findViewById(R.id.commit);
        commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Commit needs a phone that passes checkTelphone and any non-empty code;
                // checkTelphone runs first and shows its own toast, while an empty code returns
                // with no message.
                if(checkTelphone(phone.getText().toString())
                        && !TextUtils.isEmpty(code.getText().toString())){
                    login(phone.getText().toString(), code.getText().toString());
                }
                break;
            case R.id.btn_send_sms:
                if(checkTelphone(phone.getText().toString())){
                    getCode();
                }
                break;
        }
    }

    private void login(final String phoneStr, String code) {
         subscriber = new RxSubscribe<HasHeadResult<Account>>(LoginActivity.this,R.string.loading) {

            @Override
            protected void _onNext(HasHeadResult<Account> response) {
                // The server message is shown for every response, whatever its result value.
                showToast(response.getMsg());

                if(response.getResult() == 1){

                    // The stored push preference is applied on each successful sign-in, starting
                    // or stopping push delivery to match it.
                    boolean isChecked = BaseApplication.getInstans().isEnablePushNotification();

                    if (isChecked) {
                        BaseApplication.getInstans().startUmengPush();
                    } else {
                        BaseApplication.getInstans().stopUmengPush();
                    }

                    Account account = response.getData();
                    // An empty or missing IM token skips the chat connection, and sign-in still
                    // completes.
                    if (!TextUtils.isEmpty(account.getIm_token())) {
                        connectRongIM(account.getIm_token());
                    }

                    // Stores the account together with the phone typed on this screen, not a value
                    // taken from the response.
                    BaseApplication.getInstans().setAccount(account,phoneStr);



                    Intent homepange = new Intent(context, MainActivity.class);
                    startActivity(homepange);
                    // Finishing removes the login screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                }
            }

             @Override
             protected void _onError(String message,int type) {

             }
         };




         HttpMethods.getInstance().login(subscriber,
                 phoneStr, code, BaseApplication.getInstans().getCity_id());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_LOGIN:
                // Only RESULT_OK closes this screen; backing out of registration leaves the user
                // here.
                if (resultCode == RESULT_OK) {
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick no longer writes to the button of a destroyed activity.
        if (vcodeCountDownTimer != null) {
            vcodeCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void getCode() {

        subscriber = new RxSubscribe<HasHeadResult>(this,R.string.loading) {
            @Override
            protected void _onNext(HasHeadResult result) {
                Toast.makeText(LoginActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                // Only a result of 1 starts the countdown; any other value cancels a running timer
                // and restores the button to its ready state.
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

        // The literal "1" is sent as the code request type; ModifyPhoneActivity sends "2" and
        // RegisteredActivity sends "3".
        HttpMethods.getInstance().getCode(subscriber, phone.getText().toString(), "1");



    }
    /**
     * Shared by dealVCodeButton, the failure branch of getCode and onDestroy; it stays null until
     * the first successful code request.
     */
    public CountDownTimer vcodeCountDownTimer;

    /**
     * Disables the button and greys its text; onTick replaces the label afterwards.
     */
    public void vcodeDisenable(Button button) {
        button.setEnabled(false);
        button.setTextColor(getResources().getColor(R.color.black_999999));
    }

    /**
     * 验证码恢复为可用状态
     */
    public void vcodeEnable(Button button) {
        button.setEnabled(true);
        button.setText(getString(R.string.get_vcode));
        button.setTextColor(getResources().getColor(R.color.orange_ff8200));
    }

    /**
     * Locks the button and counts down 60 seconds in 1-second steps. For example, 42300 ms left
     * divides to 42, so the get_vcode_again format receives "42s" as its argument. onFinish
     * re-enables the button with its original label.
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

    /**
     * 验证手机号是否有效
     *
     */
    public boolean checkTelphone(String telphone) {
        // Returns true for any string of 11 or more characters. Null or empty input shows
        // telphone_not_empty, and 1 to 10 characters, such as a 10-digit number, shows
        // telphone_short. The characters themselves are not inspected.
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
        // The connection result arrives asynchronously, possibly after this activity has finished,
        // and only onSuccess acts on it.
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
                // Caches the signed-in user's profile in RongIM, turning the numeric id into a
                // string with + "" and parsing the photo field into a Uri.
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(mineInfo.getId() + "", mineInfo.getUsername(), Uri.parse(mineInfo.getPhoto())));
            }

            @Override
            protected void _onError(String message,int type) {

            }
        });
    }

}
