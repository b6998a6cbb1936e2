/*
 * Second step of entering or editing a house or customer listing. It collects a commission source,
 * a commission amount, a look party, a signed party and a visibility range, writes them into the
 * params of the InputModel handed over from the previous step, and submits that map as an add or
 * an edit request. The option lists come from the houseConfig shared on BaseApplication. Each pick
 * opens InputOptionsListActivity for a result, and the chosen key is kept as the tag of a
 * TextView, which the submit check then reads. initData uses views bound in initView, so initView
 * has to run first. When the config is missing, onResume fetches it and fills in the default
 * visibility once it arrives.
 */
package com.fenvonex.c2c.ui.homepage.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.base.KeyValue;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.WebViewActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.MyCooperationListActivity;
import com.fenvonex.c2c.ui.homepage.cooperation.model.EditHouseModel;
import com.fenvonex.c2c.ui.homepage.cooperation.model.InputModel;
import com.fenvonex.c2c.ui.homepage.loading.bean.HouseConfig;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click and focus listener, so every tappable row goes through the single switch
 * in onClick, and the focus callback serves the commission EditText.
 */
public class InputHouseNextActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private Topbar topbar;

    private RelativeLayout commission_source_layout;
    private RelativeLayout daikanfang_layout, qianyuefang_layout;
    private LinearLayout commission_price_layout;
    private TextView commission_source_textview, daikanfang_textview,
            qianyuefang_textview, kejianfenwei_textview;
    private EditText commission_price_editext;
    private Button next_button;

    /**
     * Arrives with the params from the previous step. This screen only adds keys to that map and
     * sends the whole map.
     */
    private InputModel inputModel;
    private EditHouseModel editHouseModel;
    /**
     * Decides the page title and how the entered commission is scaled before it is sent: rent
     * amounts go as typed, sale amounts are divided by 10000.
     */
    private boolean isRent;
    private int input_type;//1 添加  2 编辑
    /**
     * Becomes true when the chosen commission source has key 2. The amount field is then hidden
     * and neither checked nor sent.
     */
    private boolean isNoCommission;//是否无佣金
    private boolean isCustomer;//是否客源
    private boolean isCooperate;//是否合作
    /**
     * A value of 2 swaps the commission source options for the config's fang_commission_source
     * list.
     */
    private int house_type;
    private LinearLayout xieyi_layout;
    private LinearLayout xieyi_view;

    /**
     * Request codes for startActivityForResult. onActivityResult matches on them to decide which
     * TextView receives the picked item.
     */
    private final static int FENYONG = 2001;
    private final static int DAIKAN = 2002;
    private final static int QIANYUE = 2003;
    private final static int KEJIAN = 2004;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_house_next);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a missing config is requested again each time the screen comes
        // back into view.
        if (BaseApplication.getInstans().houseConfig == null) {
            getHouseConfig();
        }
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        commission_source_layout = (RelativeLayout) findViewById(R.id.commission_source_layout);
        daikanfang_layout = (RelativeLayout) findViewById(R.id.daikanfang_layout);
        qianyuefang_layout = (RelativeLayout) findViewById(R.id.qianyuefang_layout);
        commission_price_layout = (LinearLayout) findViewById(R.id.commission_price_layout);
        commission_source_textview = (TextView) findViewById(R.id.commission_source_textview);
        daikanfang_textview = (TextView) findViewById(R.id.daikanfang_textview);
        qianyuefang_textview = (TextView) findViewById(R.id.qianyuefang_textview);
        kejianfenwei_textview = (TextView) findViewById(R.id.kejianfenwei_textview);
        commission_price_editext = (EditText) findViewById(R.id.commission_price_editext);
        next_button = (Button) findViewById(R.id.next_button);
        xieyi_layout = (LinearLayout) findViewById(R.id.xieyi_layout);
        xieyi_view = (LinearLayout) findViewById(R.id.xieyi_view);

        commission_source_layout.setOnClickListener(this);
        daikanfang_layout.setOnClickListener(this);
        qianyuefang_layout.setOnClickListener(this);
        next_button.setOnClickListener(this);
        xieyi_layout.setOnClickListener(this);

        commission_price_editext.setOnFocusChangeListener(this);
    }

    @Override
    protected void initData() {
        // Every extra has a default, so an intent without extras gives a sale house listing in add
        // mode, not cooperating, with house_type 0.
        isRent = getIntent().getBooleanExtra("isRent", false);
        isCustomer = getIntent().getBooleanExtra("isCustomer", false);
        inputModel = (InputModel) getIntent().getSerializableExtra("inputModel");
        input_type = getIntent().getIntExtra("input_type", 1);
        editHouseModel = (EditHouseModel) getIntent().getSerializableExtra("editHouseModel");
        isCooperate = getIntent().getBooleanExtra("is_cooperate", false);
        house_type = getIntent().getIntExtra("house_type", 0);
        // Ensures later calls to inputModel.getParams() have an object to work on when the caller
        // passed no model.
        if (inputModel == null) {
            inputModel = new InputModel();
        }
        // The title depends on customer versus house, rent versus sale, and edit versus add. Any
        // input_type other than 2 gets the add title. Only house listings show the agreement row.
        if (isCustomer) { //客源
            if (isRent) { //租
                if (input_type == 2) {
                    topbar.setTitle(getString(R.string.input_edit_customer_rent));
                } else {
                    topbar.setTitle(getString(R.string.input_customer_rent));
                }
            } else {
                if (input_type == 2) {
                    topbar.setTitle(getString(R.string.input_edit_customer_sell));
                } else {
                    topbar.setTitle(getString(R.string.input_customer_sell));
                }
            }
            xieyi_view.setVisibility(View.GONE);
        } else { //房源
            if (isRent) { //租
                if (input_type == 2) {
                    topbar.setTitle(getString(R.string.input_edit_rent));
                } else {
                    topbar.setTitle(getString(R.string.input_rent));
                }
            } else {
                if (input_type == 2) {
                    topbar.setTitle(getString(R.string.input_edit_sell));
                } else {
                    topbar.setTitle(getString(R.string.input_sell));
                }
            }
            xieyi_view.setVisibility(View.VISIBLE);
        }
        // An empty tag marks a choice as not yet made. Without this, String.valueOf on a null tag
        // would give "null", which TextUtils.isEmpty does not catch, so the checks in onClick
        // would let an unselected item through.
        commission_source_textview.setTag("");
        daikanfang_textview.setTag("");
        qianyuefang_textview.setTag("");
        kejianfenwei_textview.setTag("");

        // This defaults the visibility to the first config entry whose name contains "所有人可见". If
        // the config has not loaded yet, the default is applied when getHouseConfig completes.
        if (BaseApplication.getInstans().houseConfig != null) {
            setDefaultVisibility(BaseApplication.getInstans().houseConfig.getVisible_range());
        }

        // Prefilling needs both an editHouseModel and edit mode. In edit mode without a model, the
        // button keeps its add text but the submit still takes the edit path.
        if (editHouseModel != null && input_type == 2) {
            updateEditView();
            next_button.setText("确认修改");
        }
        // A cooperating listing cannot change its commission fields. The look, signed and
        // visibility values still come from the tags and are sent as before.
        if (isCooperate) {
            commission_source_layout.setEnabled(false);
            commission_source_textview.setEnabled(false);
            daikanfang_layout.setEnabled(false);
            qianyuefang_layout.setEnabled(false);
            commission_price_editext.setEnabled(false);
            commission_price_layout.setEnabled(false);
        }
    }

    /**
     * Copies each stored name and key into the matching TextView and tag, skipping any field that
     * is null. Commission source key 2 hides the amount row, just as a new pick does in
     * onActivityResult.
     */
    private void updateEditView() {
        if (editHouseModel.getCommission_source() != null) {
            commission_source_textview.setText(editHouseModel.getCommission_source().getName() + "");
            commission_source_textview.setTag(editHouseModel.getCommission_source().getKey() + "");
            if (editHouseModel.getCommission_source().getKey() != 2) {
                isNoCommission = false;
                commission_price_layout.setVisibility(View.VISIBLE);
            } else {
                isNoCommission = true;
                commission_price_layout.setVisibility(View.GONE);
            }
        }
        // A null or unparsable stored price falls back to 0.0. The double is turned into text such
        // as "12.0" before CommonUtils.subZeroAndDot formats it for the field.
        double commission_price = 0.0;
        try {
            commission_price = Double.valueOf(editHouseModel.getCommission_price());
        } catch (Exception e) {
        }
        commission_price_editext.setText(CommonUtils.subZeroAndDot(commission_price + ""));

        if (editHouseModel.getLook() != null) {
            daikanfang_textview.setText(editHouseModel.getLook().getName() + "");
            daikanfang_textview.setTag(editHouseModel.getLook().getKey() + "");
        }
        if (editHouseModel.getSigned() != null) {
            qianyuefang_textview.setText(editHouseModel.getSigned().getName() + "");
            qianyuefang_textview.setTag(editHouseModel.getSigned().getKey() + "");
        }
        if (editHouseModel.getVisible_range() != null) {
            kejianfenwei_textview.setText(editHouseModel.getVisible_range().getName() + "");
            kejianfenwei_textview.setTag(editHouseModel.getVisible_range().getKey() + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commission_source_layout:
                resetAllFocus(commission_source_layout);
                // With no config loaded, tapping a row does nothing. onResume keeps trying to
                // fetch the config.
                if (BaseApplication.getInstans().houseConfig != null) {
                    List<KeyValue> commissionSourceList = BaseApplication.getInstans().houseConfig.getCommission_source();
                    if (house_type == 2) {
                        commissionSourceList = BaseApplication.getInstans().houseConfig.getFang_commission_source();
                    }
                    if (commissionSourceList != null) {
                        Intent intent = new Intent(
                                InputHouseNextActivity.this,
                                InputOptionsListActivity.class);
                        // The cast sends the list through the Serializable overload of putExtra.
                        // It needs the config list to really be an ArrayList.
                        intent.putExtra("options_list", (ArrayList) commissionSourceList);
                        // Passes the current key tag along so the picker knows which item is
                        // already selected. An empty tag means nothing is selected yet.
                        intent.putExtra("selected_key", (String) commission_source_textview.getTag());
                        startActivityForResult(intent, FENYONG);
                    }
                }
                break;
            case R.id.daikanfang_layout:
                resetAllFocus(daikanfang_layout);
                if (BaseApplication.getInstans().houseConfig != null) {
                    List<KeyValue> daikanList = BaseApplication.getInstans().houseConfig.getLook();
                    if (daikanList != null) {
                        Intent intent = new Intent(
                                InputHouseNextActivity.this,
                                InputOptionsListActivity.class);
                        intent.putExtra("options_list", (ArrayList) daikanList);
                        intent.putExtra("selected_key", (String) daikanfang_textview.getTag());
                        startActivityForResult(intent, DAIKAN);
                    }
                }
                break;
            case R.id.qianyuefang_layout:
                resetAllFocus(qianyuefang_layout);
                if (BaseApplication.getInstans().houseConfig != null) {
                    List<KeyValue> qianyuefangList = BaseApplication.getInstans().houseConfig.getSigned();
                    if (qianyuefangList != null) {
                        Intent intent = new Intent(
                                InputHouseNextActivity.this,
                                InputOptionsListActivity.class);
                        intent.putExtra("options_list", (ArrayList) qianyuefangList);
                        intent.putExtra("selected_key", (String) qianyuefang_textview.getTag());
                        startActivityForResult(intent, QIANYUE);
                    }
                }
                break;

            case R.id.next_button:
                //下一步
                resetAllFocus(next_button);
                // Reads the chosen keys from the tags, not the labels. The labels only show names,
                // while the server params take keys.
                String commission_source = String.valueOf(commission_source_textview.getTag());
                String commission_price = commission_price_editext.getText().toString().trim();
                String daikan = String.valueOf(daikanfang_textview.getTag());
                String qianyue = String.valueOf(qianyuefang_textview.getTag());
                String kejian = String.valueOf(kejianfenwei_textview.getTag());

                // Checks run in screen order. The first missing choice shows its own toast and
                // stops the submit, so nothing is sent.
                if (TextUtils.isEmpty(commission_source)) {
                    Toast.makeText(this, getString(R.string.choose_commission_ratio_tip1), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(daikan)) {
                    Toast.makeText(this, getString(R.string.choose_daikan_tip), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(qianyue)) {
                    Toast.makeText(this, getString(R.string.choose_qianyue_tip), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(kejian)) {
                    Toast.makeText(this, getString(R.string.choose_kejian_tip), Toast.LENGTH_SHORT).show();
                    return;
                }

                // This key goes into params before the amount is checked. If the amount check
                // fails, the key stays in the map and the next attempt overwrites it.
                inputModel.getParams().put("commission_source", commission_source);
                if (!isNoCommission) {
                    double commission = 0;
                    try {
                        // Sale example: typing "50000" sends 5.0. Rent example: typing "3000"
                        // sends 3000.0. Empty or non-numeric text throws, leaves commission at 0,
                        // and gets stopped by the check below.
                        if (!isRent) {
                            commission = Double.valueOf(commission_price) / 10000;
                        } else {
                            commission = Double.valueOf(commission_price);
                        }
                    } catch (Exception e) {
                    }
                    if (commission <= 0) {
                        Toast.makeText(this, "请输入分佣金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    inputModel.getParams().put("commission_price", commission + "");
                }

                inputModel.getParams().put("look", daikan);
                inputModel.getParams().put("signed", qianyue);
                inputModel.getParams().put("visible_range", kejian);
                // Only input_type 1 calls the add endpoint. Any other value goes to the edit
                // endpoint.
                if (input_type == 1) {
                    sendAddRequest();
                } else {
                    sendEditRequest();
                }
                break;
            case R.id.xieyi_layout:
                // Opens the agreement page in WebViewActivity with sharing turned off. This leaves
                // the entered form untouched.
                Intent intent = new Intent(InputHouseNextActivity.this, WebViewActivity.class);
                intent.putExtra("path", "http://m.estate.example/about/wtxy");
                intent.putExtra("title", "房屋委托发布协议");
                intent.putExtra("isshare", false);
                startActivity(intent);
                break;
        }

    }

    /**
     * The toast with the server message shows whatever the result code is. Only result 1 sets the
     * static flags on InputHouseActivity and finishes this screen, so any other code leaves the
     * user here to retry.
     */
    private void sendAddRequest() {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                if (hasHeadResult != null) {
                    if (hasHeadResult.getResult() == 1) {
                        InputHouseActivity.isAddClose = true;
                        InputHouseActivity.isAddCustomer = isCustomer;
                        InputHouseNextActivity.this.finish();
                    }
                    Toast.makeText(InputHouseNextActivity.this, hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // Adds no handling of its own. Whatever RxSubscribe does on failure is all the user
            // gets.
            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().addCooperatePublish(subscriber, inputModel.getParams());
    }

    /**
     * On result 1 it marks the cooperation list for refresh and returns RESULT_OK with
     * sendSuccess=true to the caller before finishing. The server message is shown either way.
     */
    private void sendEditRequest() {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                if (hasHeadResult.getResult() == 1) {
                    MyCooperationListActivity.isRefresh = true;
                    Intent intent = new Intent();
                    intent.putExtra("sendSuccess", true);
                    InputHouseNextActivity.this.setResult(RESULT_OK, intent);
                    InputHouseNextActivity.this.finish();
                }
                Toast.makeText(InputHouseNextActivity.this, hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().modifyCooperatePublish(subscriber, inputModel.getParams());
    }

    /**
     * resultCode is not checked. Any returned intent carrying a non-null selected_item is applied
     * to the row matching the request code, and other request codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            KeyValue selectedKeyValue = (KeyValue) data
                    .getSerializableExtra("selected_item");
            if (selectedKeyValue != null) {
                switch (requestCode) {
                    case FENYONG:
                        commission_source_textview.setText(selectedKeyValue
                                .getName() + "");
                        commission_source_textview.setTag(selectedKeyValue
                                .getKey() + "");
                        // Same rule as in updateEditView: key 2 hides the amount row and skips
                        // both the amount check and the commission_price param on submit.
                        if (selectedKeyValue.getKey() == 2) {
                            isNoCommission = true;
                            commission_price_layout.setVisibility(View.GONE);
                        } else {
                            isNoCommission = false;
                            commission_price_layout.setVisibility(View.VISIBLE);
                        }
                        break;
                    case DAIKAN:
                        daikanfang_textview.setText(selectedKeyValue
                                .getName() + "");
                        daikanfang_textview.setTag(selectedKeyValue
                                .getKey() + "");
                        break;
                    case QIANYUE:
                        qianyuefang_textview.setText(selectedKeyValue
                                .getName() + "");
                        qianyuefang_textview.setTag(selectedKeyValue
                                .getKey() + "");
                        break;
                    case KEJIAN:
                        kejianfenwei_textview.setText(selectedKeyValue
                                .getName() + "");
                        kejianfenwei_textview.setTag(selectedKeyValue
                                .getKey() + "");
                        break;
                }
            }
        }
    }

    /**
     * Hides the hint while the field is focused by parking it in the EditText's own tag, then
     * restores it from that tag on blur. This tag is separate from the key tags on the TextViews.
     * Restoring depends on a focus gain having stored the hint first.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof EditText) {
            EditText editText = (EditText) v;
            if (!hasFocus) {
                editText.setHint(editText.getTag().toString());
            } else {
                String hint = editText.getHint().toString();
                editText.setTag(hint);
                editText.setHint("");
            }
        }
    }

    /**
     * 对焦
     *
     * @param view
     */
    public void resetAllFocus(View view) {
        findViewById(R.id.root_view).setFocusableInTouchMode(true);
        findViewById(R.id.root_view).setFocusable(true);
        findViewById(R.id.root_view).requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the first visibility entry whose name contains "所有人可见" and keeps its key as the tag.
     */
    private void setDefaultVisibility(List<KeyValue> visableList) {
        // The first name containing the marker text wins. If no entry matches, the tag stays empty
        // and the submit check asks the user to choose a visibility.
        for (KeyValue kv : visableList) {
            if (kv.getName().contains("所有人可见")) {
                kejianfenwei_textview.setText(kv.getName());
                kejianfenwei_textview.setTag(kv.getKey() + "");
                break;
            }
        }
    }

    // 下载房源配置信息
    private void getHouseConfig() {
        // Keeps the fetched config on BaseApplication for this and later screens. The default
        // visibility is applied only while the tag is still empty, so a value loaded for editing
        // or already picked is not overwritten.
        subscriber = new RxSubscribe<HouseConfig>(this) {
            @Override
            protected void _onNext(HouseConfig houseConfig) {
                BaseApplication.getInstans().houseConfig = houseConfig;
                if (houseConfig != null && TextUtils.isEmpty(String.valueOf(kejianfenwei_textview.getTag()))) {
                    setDefaultVisibility(houseConfig.getVisible_range());
                }
            }

            @Override
            protected void _onError(String message, int type) {
            }
        };
        // The config is requested for the city id currently held by BaseApplication.
        HttpMethods.getInstance().getHousesConfig(subscriber, BaseApplication.getInstans().getCity_id());
    }
}
