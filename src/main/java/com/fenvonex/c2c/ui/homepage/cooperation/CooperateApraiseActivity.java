/*
 * Collects an appraisal of a cooperation partner and posts it. The user gives three star ratings
 * (information honesty, professional ability, attitude), picks good, medium or bad, and enters
 * text, all of which are required. When the is_cancel_cooperate extra is set, submit first calls
 * the cancel-cooperation endpoint and posts the appraisal only if that returns result 1; otherwise
 * the appraisal is posted directly. Star listeners keep the rating fields current for
 * sendAppraise. On success the screen sets the list refresh flag, returns RESULT_OK with a refresh
 * extra and closes.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.views.Topbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 合作评价界面
 */
public class CooperateApraiseActivity extends BaseActivity implements View.OnClickListener {

    private Topbar topbar;
    private RatingBar info_ratingbar;
    private RatingBar attitude_ratingbar;
    private RatingBar pro_ratingbar;
    private TextView good_button;
    private TextView middle_button;
    private TextView bad_button;
    private EditText apraise_edittext;

    private String cooperate_id;
    private String enrypt;
    /**
     * 评价类型: (1好评2中评3差评)
     */
    private int judge = 1;
    //信息真实度 1-5星
    private int honesty;
    //业务专业度 1-5星
    private int ability;
    //态度满意度 1-5星
    private int enthusiasm;
    private Button submit_button;
    public static final String IS_CANCEL_COOPERATE = "is_cancel_cooperate";
    /**
     * Chooses on submit whether the cancel request runs before the appraisal.
     */
    private boolean isCancelCooperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cooperate_apraise);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) this.findViewById(R.id.topbar);
        info_ratingbar = (RatingBar) this.findViewById(R.id.info_ratingbar);
        attitude_ratingbar = (RatingBar) this.findViewById(R.id.attitude_ratingbar);
        pro_ratingbar = (RatingBar) this.findViewById(R.id.pro_ratingbar);
        apraise_edittext = (EditText) this.findViewById(R.id.apraise_edittext);
        submit_button = (Button) this.findViewById(R.id.submit_button);
        good_button = (TextView) this.findViewById(R.id.good_button);
        middle_button = (TextView) this.findViewById(R.id.middle_button);
        bad_button = (TextView) this.findViewById(R.id.bad_button);
        good_button.setOnClickListener(this);
        middle_button.setOnClickListener(this);
        bad_button.setOnClickListener(this);
        submit_button.setOnClickListener(this);
        // Each listener truncates the float rating to int, so 3.5 stars becomes 3. The fields
        // start at 0, so an untouched bar blocks submit. Here the attitude bar feeds enthusiasm,
        // the pro bar ability and the info bar honesty.
        attitude_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                enthusiasm = (int) rating;
            }
        });
        pro_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ability = (int) rating;
            }
        });
        info_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                honesty = (int) rating;
            }
        });
    }

    @Override
    protected void initData() {
        topbar.setTitle("合作评价");
        cooperate_id = getIntent().getStringExtra("cooperate_id");
        enrypt = getIntent().getStringExtra("enrypt");
        isCancelCooperate = getIntent().getBooleanExtra(IS_CANCEL_COOPERATE, false);
        topbar.getLeftButton().setVisibility(View.VISIBLE);
        // Resets to good and highlights its button, so the default choice matches what is sent if
        // the user never taps a judge button.
        judge = 1;
        setTextViewSelecter(good_button, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                String content = apraise_edittext.getText().toString().trim();
                // Checks run in order (honesty, attitude, ability, then content); the first
                // failure shows its toast and stops the submit.
                if (honesty <= 0) {
                    Toast.makeText(thisInstance, "请选择信息真实度", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (enthusiasm <= 0) {
                    Toast.makeText(thisInstance, "请选择态度满意度", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ability <= 0) {
                    Toast.makeText(thisInstance, "请选择业务专业度", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(thisInstance, "请输入评价内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isCancelCooperate) {
                    cancelCooperate(judge, content);
                } else {
                    sendAppraise(judge, content);
                }
                break;
            case R.id.good_button:
                // Each judge button sets its value and highlights only itself, so exactly one of
                // the three looks selected.
                judge = 1;
                setTextViewSelecter(good_button, true);
                setTextViewSelecter(middle_button, false);
                setTextViewSelecter(bad_button, false);
                break;
            case R.id.middle_button:
                judge = 2;
                setTextViewSelecter(good_button, false);
                setTextViewSelecter(middle_button, true);
                setTextViewSelecter(bad_button, false);
                break;
            case R.id.bad_button:
                judge = 3;
                setTextViewSelecter(good_button, false);
                setTextViewSelecter(middle_button, false);
                setTextViewSelecter(bad_button, true);
                break;
        }
    }

    /**
     * 取消合作
     *
     * @param judge
     * @param content
     */
    private void cancelCooperate(final int judge, final String content) {
        // judge and content are final so the callback can pass them on. If the result is not 1, or
        // the request errors, no appraisal is posted and this code shows no message.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                if (hasHeadResult.getResult() == 1) {
                    sendAppraise(judge, content);
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().cancelCooperate(subscriber, cooperate_id, enrypt, "");
    }

    /**
     * 评价
     *
     * @param judge   好中差评
     * @param content 评价内容
     */
    private void sendAppraise(int judge, String content) {
        // The star fields are read at send time, so the values are the ones current when the
        // request is built.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cooperate_id", cooperate_id);
        params.put("enrypt", enrypt);
        params.put("judge", "" + judge);
        params.put("honesty", "" + honesty);
        params.put("ability", "" + ability);
        params.put("enthusiasm", "" + enthusiasm);
        params.put("content", content);
        params.put("enrypt", enrypt);
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // Only result 1 sets the list refresh flag, returns RESULT_OK with refresh=true to
                // the caller and closes this screen.
                if (hasHeadResult.getResult() == 1) {
                    MyCooperationListActivity.isRefresh = true;
                    Intent intent = new Intent();
                    intent.putExtra("refresh",true);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().cooperateAppraise(subscriber, params);
    }

    /**
     * Selected buttons get the red background and white text; unselected ones get the white
     * background and light gray text.
     */
    private void setTextViewSelecter(TextView textView, boolean isSelected) {
        if (isSelected) {
            textView.setBackgroundResource(R.drawable.shape_red_small_button);
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {
            textView.setBackgroundResource(R.drawable.shape_white_small_button);
            textView.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        }
    }
}
