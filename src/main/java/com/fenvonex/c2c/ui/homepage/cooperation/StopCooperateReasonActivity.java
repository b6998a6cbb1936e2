/*
 * Lets the user pick or type a reason and then close, refuse or quit a cooperation, with the
 * action chosen by the stop_type extra. initData reads the extras, sets the title, fills the
 * preset reason labels for the cooperation type and shows the warning tip. onClick keeps one of
 * four options checked and stores the chosen text in reason; on submit it validates that text and
 * dispatches to one of three request methods. Each request finishes the screen when the server
 * result is 1 and shows the server message as a toast in every _onNext.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.views.Topbar;

/**
 * 关闭合作、拒绝合作、取消合作原因填写页
 */
public class StopCooperateReasonActivity extends BaseActivity implements View.OnClickListener {

    //关闭合作
    public static final int CLOSE_COOPERATE = 1;
    //拒绝合作
    public static final int REFUSE_COOPERATE = 2;
    //退出合作
    public static final int CANCEL_COOPERATE = 3;
    /**
     * Intent extra keys: STOP_TYPE carries one of the three action constants above, and
     * IS_COOPERATE decides whether the warning tip is shown.
     */
    public static final String STOP_TYPE = "stop_type";

    public static final String IS_COOPERATE = "is_cooperate";

    private Topbar topbar;
    private TextView reason_textview1;
    private TextView reason_textview2;
    private TextView reason_textview3;
    private TextView reason_textview4;
    private EditText other_reason_editext;
    private TextView tip_textview;
    private Button submit_button;

    private String cooperate_id;
    private String enrypt;
    private int cooperate_type;
    private int rowid;
    private int stop_type; //执行动作类型
    /**
     * Text sent to the server. It is set from a preset label when one of the first three options
     * is tapped, or read from the edit text at submit time when the fourth is chosen. It starts
     * null, so submitting before any choice fails validation.
     */
    private String reason; //原因
    /**
     * True only while the fourth, free-text option is checked; it decides where submit reads the
     * reason from.
     */
    private boolean isOtherReason;
    private boolean is_cooperate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_stop_cooperate_reason);
    }

    @Override
    protected void initView() {

        topbar = (Topbar) findViewById(R.id.topbar);
        reason_textview1 = (TextView) findViewById(R.id.reason_textview1);
        reason_textview2 = (TextView) findViewById(R.id.reason_textview2);
        reason_textview3 = (TextView) findViewById(R.id.reason_textview3);
        reason_textview4 = (TextView) findViewById(R.id.reason_textview4);
        other_reason_editext = (EditText) findViewById(R.id.other_reason_editext);
        tip_textview = (TextView) findViewById(R.id.tip_textview);
        submit_button = (Button) findViewById(R.id.submit_button);


        reason_textview1.setOnClickListener(this);
        reason_textview2.setOnClickListener(this);
        reason_textview3.setOnClickListener(this);
        reason_textview4.setOnClickListener(this);
        submit_button.setOnClickListener(this);

        // The free-text box stays disabled until the fourth option is tapped, and it is disabled
        // again when any other option is picked.
        other_reason_editext.setEnabled(false);
    }

    @Override
    protected void initData() {

        cooperate_id = getIntent().getStringExtra("cooperate_id");
        cooperate_type = getIntent().getIntExtra("cooperate_type", 0);
        // A missing extra defaults to 1, so the screen then acts as close-cooperation; rowid and
        // cooperate_type default to 0, and is_cooperate defaults to true.
        stop_type = getIntent().getIntExtra(STOP_TYPE, 1);
        enrypt = getIntent().getStringExtra("enrypt");
        rowid = getIntent().getIntExtra("rowid", 0);
        is_cooperate = getIntent().getBooleanExtra(IS_COOPERATE, true);

        isOtherReason = false;

        switch (stop_type) {
            case CLOSE_COOPERATE:
                topbar.setTitle("关闭合作");
                break;
            case REFUSE_COOPERATE:
                topbar.setTitle("拒绝合作");
                break;
            case CANCEL_COOPERATE:
                topbar.setTitle("退出合作");
                break;
        }

        if (cooperate_type == 3 && cooperate_type == 4) {
            //经纪人 合作求租或者求购
            reason_textview1.setVisibility(View.GONE);
        }
        // Types 1 and 2 relabel the first two options for a sale or a rental; types 3 and 4 hide
        // the first option and relabel the second for a buyer or tenant request. Any other type
        // keeps the layout's own labels. For example, type 2 gives "house already rented" and
        // "owner no longer wants to rent".
        switch (cooperate_type) {
            case 1:
                //业主出售
                reason_textview1.setText("房子已经卖掉了");
                reason_textview2.setText("业主不想卖了");
                break;
            case 2:
                //业主出租
                reason_textview1.setText("房子已经租掉了");
                reason_textview2.setText("业主不想租了");
                break;
            case 3:
                //求购
                reason_textview1.setVisibility(View.GONE);
                reason_textview2.setText("客户已经买到房了");

                break;
            case 4:
                //求租
                reason_textview1.setVisibility(View.GONE);
                reason_textview2.setText("客户已经租到房了");
                break;
            default:
                break;
        }
        reason_textview3.setText("我不想合作了");
        reason_textview4.setText("其他原因");

        // Hidden first, so the tip appears only when is_cooperate is true.
        tip_textview.setVisibility(View.GONE);
        if (is_cooperate) {
            tip_textview.setVisibility(View.VISIBLE);
            tip_textview.setText(Html.fromHtml("<font color=\"#ef4e4f\">温馨提示：</font><font color=\"#666666\">您的房源正在合作中，关闭后所有进行中合作将自动终止，且改合作将从合作中心中下架，请填写原因后提交！</font>"));
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.submit_button:

                // With the free-text option, the trimmed input must be non-empty; otherwise reason
                // must already hold a preset label. Whitespace-only input counts as empty, because
                // it is trimmed before the check.
                if (isOtherReason) {
                    reason = other_reason_editext.getText().toString().trim();
                    if (TextUtils.isEmpty(reason)) {
                        Toast.makeText(this, "请输入原因", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {

                    if (TextUtils.isEmpty(reason)) {
                        Toast.makeText(this, "请选择其中一条原因", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Only the three known stop_type values send a request; any other value passes
                // validation and then does nothing.
                switch (stop_type) {

                    case CLOSE_COOPERATE:
                        //关闭合作
                        closeCooperate();
                        break;
                    case REFUSE_COOPERATE:
                        //拒绝合作
                        refuseCooperate();
                        break;
                    case CANCEL_COOPERATE:
                        //退出合作
                        cancelCooperate();
                        break;
                }

                break;
            // Each of the first three options checks itself and unchecks the other three. It then
            // hides and clears the free-text box and copies its own label into reason, so the last
            // tap wins.
            case R.id.reason_textview1:

                isOtherReason = false;
                other_reason_editext.setEnabled(false);
                setTextViewChecked(reason_textview1, true);
                setTextViewChecked(reason_textview2, false);
                setTextViewChecked(reason_textview3, false);
                setTextViewChecked(reason_textview4, false);

                other_reason_editext.setVisibility(View.GONE);
                other_reason_editext.setText("");

                reason = reason_textview1.getText().toString();


                break;
            case R.id.reason_textview2:

                isOtherReason = false;
                other_reason_editext.setEnabled(false);
                setTextViewChecked(reason_textview1, false);
                setTextViewChecked(reason_textview2, true);
                setTextViewChecked(reason_textview3, false);
                setTextViewChecked(reason_textview4, false);

                other_reason_editext.setVisibility(View.GONE);
                other_reason_editext.setText("");

                reason = reason_textview2.getText().toString();


                break;
            case R.id.reason_textview3:

                isOtherReason = false;
                other_reason_editext.setEnabled(false);
                setTextViewChecked(reason_textview1, false);
                setTextViewChecked(reason_textview2, false);
                setTextViewChecked(reason_textview3, true);
                setTextViewChecked(reason_textview4, false);

                other_reason_editext.setVisibility(View.GONE);
                other_reason_editext.setText("");

                reason = reason_textview3.getText().toString();


                break;
            // Choosing "other reason" does not clear reason; submit overwrites it from the edit
            // text because isOtherReason is now true.
            case R.id.reason_textview4:

                isOtherReason = true;
                other_reason_editext.setEnabled(true);

                setTextViewChecked(reason_textview1, false);
                setTextViewChecked(reason_textview2, false);
                setTextViewChecked(reason_textview3, false);
                setTextViewChecked(reason_textview4, true);


                other_reason_editext.setVisibility(View.VISIBLE);


                break;
        }
    }

    /**
     * Swaps the left compound drawable between the checked and unchecked icons.
     */
    private void setTextViewChecked(TextView tv, boolean isChecked) {
        Drawable drawable;
        if (isChecked) {
            drawable = getResources().getDrawable(R.drawable.report_on);
        } else {
            drawable = getResources().getDrawable(R.drawable.collect_report_select);
        }

        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size here; without bounds the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    //拒绝合作
    private void refuseCooperate() {

        // Sends cooperate_id, enrypt and reason. A result of 1 finishes the screen, and the server
        // message is toasted whether or not the result was 1.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {

                if (hasHeadResult.getResult() == 1) {
                    StopCooperateReasonActivity.this.finish();
                }
                Toast.makeText(StopCooperateReasonActivity.this.thisInstance, hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };

        HttpMethods.getInstance().rejectCooperate(subscriber, cooperate_id, enrypt, reason);

    }

    //取消合作
    private void cancelCooperate() {

        // Same flow as the refuse request, but it calls cancelCooperate to quit a cooperation.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {

                if (hasHeadResult.getResult() == 1) {
                    StopCooperateReasonActivity.this.finish();
                }
                Toast.makeText(StopCooperateReasonActivity.this.thisInstance, hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };

        HttpMethods.getInstance().cancelCooperate(subscriber, cooperate_id, enrypt, reason);

    }

    //关闭合作
    private void closeCooperate() {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {

                if (hasHeadResult.getResult() == 1) {
                    StopCooperateReasonActivity.this.finish();
                }
                Toast.makeText(StopCooperateReasonActivity.this.thisInstance, hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };

        // Unlike the other two actions, close sends rowid and cooperate_type converted to strings,
        // e.g. "12" and "1", plus the reason; cooperate_id and enrypt are not used here.
        HttpMethods.getInstance().closeCooperate(subscriber, "" + rowid, "" + cooperate_type, reason);
    }
}
