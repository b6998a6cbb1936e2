/*
 * Shows the commission split for a completed cooperation and lets the user submit a commission
 * amount, or agree to or reject one. initData reads the cooperation id, the enrypt value, the type
 * and the is_add and is_sure flags from the intent, sets which fields and buttons are shown or
 * editable, then loads the commission from the server. A successful load fills in the deal price,
 * the commission and the source, builds the payment tip and enables submit. Submit, agree and
 * reject each post to the server, and on a result of 1 they return RESULT_OK with a refresh extra
 * and finish.
 */
package com.fenvonex.c2c.ui.homepage.cooperation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.tools.DeviceUtil;
import com.fenvonex.c2c.ui.homepage.cooperation.model.CooperateCommissionModel;
import com.fenvonex.c2c.views.Topbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 合作成功分佣页面
 */
public class CommissionAllotActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that callers use to set how this screen behaves.
     */
    public static final String OPRATE_TYPE = "operate_type";//分佣处理方式
    public static final String ISSURE = "is_sure";//已分拥金额
    public static final String ISADD = "is_add";//添加分佣
    private Topbar topbar;
    private EditText price_editext;//成交价格
    private EditText fenyong_price_edittext;//分佣金额
    private TextView from_textview;//分佣来源
    private TextView tip_textview;//提示文字
    private TextView fenyongfang_textview;//分佣方
    private Button submit_button;//提交按钮
    private Button agree_button;//同意按钮
    private Button reject_button;//拒绝按钮
    private TextView jiagedanwei_textview;//价格单位
    private View confirm_view;//已分佣金额/总佣金信息布局
    private int commission_source_id = 1;//合作分佣来源 默认：1
    /**
     * Name of the party the commission goes to. It stays empty unless the loaded source id is 1 or
     * 3, and an empty name gives the short tip.
     */
    private String from = "";//分佣来方名称
    /**
     * Amount shown in the tip; an empty commission field makes it "0".
     */
    private String yongjin_price = "";//提示框用的金额

    private int operate_type = 1;//分佣处理方式
    private String cooperate_id;//合作ID
    private int cooperate_type;//合作类型
    private String enrypt;
    private boolean isSure;//判断是否需要显示 已分佣金额/ 总佣金
    private boolean isAdd;//判断是否新分佣申请
    private View yongjin_view;//佣金布局
    private View tip_view;//显示提示消息框提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commission_allot);
    }


    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        price_editext = (EditText) findViewById(R.id.price_editext);
        fenyong_price_edittext = (EditText) findViewById(R.id.fenyong_price_edittext);
        from_textview = (TextView) findViewById(R.id.from_textview);
        tip_textview = (TextView) findViewById(R.id.tip_textview);
        fenyongfang_textview = (TextView) findViewById(R.id.fenyongfang_textview);
        submit_button = (Button) findViewById(R.id.submit_button);
        agree_button = (Button) findViewById(R.id.agree_button);
        reject_button = (Button) findViewById(R.id.reject_button);
        jiagedanwei_textview = (TextView) findViewById(R.id.jiagedanwei_textview);
        yongjin_view = findViewById(R.id.yongjin_view);
        confirm_view = findViewById(R.id.confirm_view);
        tip_view = findViewById(R.id.tip_view);

        submit_button.setOnClickListener(this);
        agree_button.setOnClickListener(this);
        reject_button.setOnClickListener(this);

        // Submit stays disabled until the commission loads, since only the success path of
        // getCooperateCommission enables it; a failed load leaves it off.
        submit_button.setEnabled(false);//初始化为false,加载完数据后才为true

        //监听分佣
        fenyong_price_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each edit, including the setText calls after loading, so the tip follows
                // the field. For example, typing 1500 with source 发布方 shows a tip asking the user
                // to pay 1500元 to 发布方.
                if (s.length() <= 0) {
                    yongjin_price = "0";
                } else {
                    yongjin_price = s.toString().trim();
                }
                setTipTextView(yongjin_price, from);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        topbar.setTitle("确认分佣");

        // Missing extras fall back to defaults: operation type 2, cooperation type 0, and false
        // for both flags.
        operate_type = getIntent().getIntExtra(OPRATE_TYPE, 2);
        cooperate_id = getIntent().getStringExtra("cooperate_id");
        enrypt = getIntent().getStringExtra("enrypt");
        cooperate_type = getIntent().getIntExtra("cooperate_type", 0);
        isAdd = getIntent().getBooleanExtra(ISADD, false);
        isSure = getIntent().getBooleanExtra(ISSURE, false);

        // The deal price comes from the server and is never edited here.
        price_editext.setEnabled(false);
        // Without is_add, the tip and the submit button are both hidden.
        if (!isAdd) {//如果不是添加分佣
            tip_view.setVisibility(View.GONE);
            submit_button.setVisibility(View.GONE);
        } else {
            tip_view.setVisibility(View.VISIBLE);
        }

        // is_sure takes precedence over is_add: it shows the total and split view and locks the
        // amount. Only is_add without is_sure leaves the amount editable.
        if (isSure) {
            confirm_view.setVisibility(View.VISIBLE);//显示总佣金和已分佣佣金
            fenyong_price_edittext.setEnabled(false);
        } else if (!isAdd) {
            fenyong_price_edittext.setEnabled(false);
        } else {
            fenyong_price_edittext.setEnabled(true);//可编辑
        }

        //根据合作房源类型显示价格单位
        if (cooperate_type == 1 || cooperate_type == 3) {//出售和求购用的是"万"，出租和求租用的是"元/月"
            jiagedanwei_textview.setText("万");
        } else {
            jiagedanwei_textview.setText("元/月");
        }

        getCooperateCommission();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button://提交金额
                // Only emptiness is checked here; the trimmed text goes to the server unchanged.
                String yongjin = fenyong_price_edittext.getText().toString().trim();
                if (TextUtils.isEmpty(yongjin)) {
                    Toast.makeText(thisInstance, "请输入分佣金额", Toast.LENGTH_SHORT).show();
                } else {
                    saveCooperateCommission(yongjin);
                }
                break;
            case R.id.agree_button:
                //同意申请
                checkCooperateCommission(1);
                break;
            case R.id.reject_button:
                //拒绝申请
                checkCooperateCommission(2);
                break;

            default:
                break;
        }
    }

    /**
     * 提交分佣
     *
     * @param yongjin
     */
    public void saveCooperateCommission(String yongjin) {
        // The amount is sent as a string, together with the cooperation id and the enrypt value
        // read in initData.
        Map<String, String> params = new HashMap<>();
        params.put("cooperate_id", cooperate_id);//合作ID
        params.put("commission_price", yongjin);//佣金
        params.put("enrypt", enrypt);

        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                if (hasHeadResult.getResult() == 1) {//提交成功
                    Intent data = new Intent();
                    data.putExtra("refresh", true);//表示提交分佣成功
                    setResult(RESULT_OK, data);//返回作为刷新合作详情
                    finish();
                }
                // The server message is shown whatever the result, so a result other than 1 still
                // shows its text while the page stays open.
                Toast.makeText(thisInstance, hasHeadResult.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            protected void _onError(String s, int error_type) {
                Toast.makeText(thisInstance, TextUtils.isEmpty(s) ? "提交失败，请重试" : s, Toast.LENGTH_LONG).show();
            }
        };

        HttpMethods.getInstance().saveCooperateCommission(subscriber, params);
    }

    /**
     * 获取分佣
     */
    public void getCooperateCommission() {
        subscriber = new RxSubscribe<CooperateCommissionModel>(this, R.string.loading) {
            @Override
            protected void _onNext(CooperateCommissionModel commissionModel) {
                from_textview.setText("" + commissionModel.getCommission_source());
                from_textview.setGravity(Gravity.RIGHT);
                //设置分佣信息
                String deal_price_str = commissionModel.getDeal_price();
                deal_price_str = CommonUtils.subZeroAndDot(deal_price_str);//去掉无用的0
                price_editext.setText("" + deal_price_str);//成交价格

                // The commission section is shown only for source ids 1 and 3; for any other id it
                // keeps its layout state and from stays empty.
                if (commissionModel.getCommission_source_id() == 1 || commissionModel.getCommission_source_id() == 3) {
                    //只有当分佣来源是1或3时才显示佣金界面
                    yongjin_view.setVisibility(View.VISIBLE);
                }
                if (commissionModel.getCommission_source_id() == 1) {//分佣来源 1：发布方 3：参与方
                    from = "发布方";
                } else if (commissionModel.getCommission_source_id() == 3) {
                    from = "参与方";
                }
                // Setting the field fires the text watcher, which updates yongjin_price and the
                // tip.
                fenyong_price_edittext.setText("" + commissionModel.getCommission());
                // When is_sure is set, an empty commission is shown as 0 instead of being left
                // blank.
                if (isSure) {
                    yongjin_price = commissionModel.getCommission();
                    if (TextUtils.isEmpty(yongjin_price)) {
                        yongjin_price = "0";
                    }
                    fenyong_price_edittext.setText(yongjin_price);
                }

                // Redraws the tip from the final amount and source name.
                setTipTextView(yongjin_price, from);//设置提示框文字
                submit_button.setEnabled(true);//初始化为false,加载完数据后才为true
            }

            @Override
            protected void _onError(String s, int error_type) {
                // Only error type 1 with no network connection shows a message; every other error
                // is silent, and submit stays disabled.
                switch (error_type) {
                    case 1:
                        if (!DeviceUtil.isNetConnect(context)) {
                            Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }
            }


        };

        HttpMethods.getInstance().getCooperateCommission(subscriber, cooperate_id, enrypt);
    }

    /**
     * 处理分佣申请
     */
    private void checkCooperateCommission(int check_result) {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                if (hasHeadResult.getResult() == 1) {
                    // Sets the static isRefresh flag of MyCooperationListActivity to true before
                    // this screen closes.
                    MyCooperationListActivity.isRefresh = true;
                    Intent data = new Intent();
                    data.putExtra("refresh", true);//要求刷新合作详情
                    setResult(RESULT_OK, data);//返回作为刷新合作详情
                    finish();
                }
                Toast.makeText(thisInstance, hasHeadResult.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            protected void _onError(String s, int error_type) {
                Toast.makeText(thisInstance, TextUtils.isEmpty(s) ? "提交失败，请重试" : s, Toast.LENGTH_LONG).show();
            }
        };

        // The check result is sent as text: 1 for agree and 2 for reject, as chosen in onClick.
        HttpMethods.getInstance().checkCooperateCommission(subscriber, cooperate_id, enrypt, check_result + "");
    }

    /**
     * 设置底部提示框
     *
     * @param price
     * @param fenyongfang
     */
    private void setTipTextView(String price, String fenyongfang) {
        // The template takes three values: the source name, the amount, then the source name
        // again, inside grey and red font tags. For example, 参与方 and 2000 give a line asking the
        // user to pay 2000元 to 参与方, rendered by Html.fromHtml.
        String str = "<font color=\"#666666\">恭喜您合作交易成功，您需要向%s</font><font color=\"#ef4e4f\">支付分佣%s元</font>" +
                "<font color=\"#666666\">，请及时在线下支付给%s!</font>";
        // A null or empty source name replaces the template with a short congratulation that shows
        // no amount.
        if (fenyongfang == null || fenyongfang.equals("")) {
            str = "<font color=\"#666666\">恭喜您合作交易成功。</font>";
        } else {
            str = String.format(str, fenyongfang, price, fenyongfang);
        }
        tip_textview.setText(Html.fromHtml(str));
    }
}
