/*
 * Shows one customer's details and the progress of one of their property reports. initData reads
 * the customer id and the report id from the intent, then getCustomerDetail fetches the customer
 * record. Its success callback fills the header through updateCustomerInfo, and passes the report
 * whose id equals cmt_customer_id to updateReportFlow, which draws the stage bar and fills the
 * list. The header view holds the customer fields and the stage bar, and sits above the list rows
 * of progress records. The phone fields and cmt_id are set by these callbacks and read later by
 * the click handlers.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.loupan.LoupanDetailActivity;
import com.fenvonex.c2c.ui.homepage.lp_customer.adapter.LoupanReportFlowListAdapter;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerDetailModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanReportFlowModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanReportModel;
import com.fenvonex.c2c.views.ExpandableTextView;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘客户报备进度详情
 */
public class LoupanReportFlowDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Intent extra keys: the customer whose details are fetched, and the id of the report entry
     * within that customer's list whose flow is shown.
     */
    public static final String CUSTOMER_ID = "customer_id";
    public static final String CMT_CUSTOMER_ID = "cmt_customer_id";
    private Topbar topbar;
    private ListView listview;
    private View headerView;
    // 客户头部信息
    private View flow_view;
    private View loupan_layout;
    private TextView name_textview;
    private ExpandableTextView beizhu_textview;
    private TextView telphone_textview;
    private TextView loupan_textview;
    private ImageView call_imageview;
    // 报备流程
    private LoupanReportFlowView reportflow_view;
    private LoupanReportFlowListAdapter listAdapter;
    // data
    private int customer_id;
    private int cmt_customer_id;
    /**
     * Starts at 0 and is set only by updateReportFlow; the loupan_layout click passes it as
     * house_id, so a tap before a matching report loads sends 0.
     */
    private int cmt_id;
    /**
     * Copied from the customer record in updateCustomerInfo and null until the request succeeds;
     * the click handlers treat null as empty through TextUtils.isEmpty.
     */
    private String telphone1;
    private String telphone2;
    private String telphone3;
    private LoupanCustomerModel customerModel;
    private List<LoupanReportModel> houseReportList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report_flow_detail);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        listview = (ListView) findViewById(R.id.listview);
        // header view
        headerView = LayoutInflater.from(this).inflate(R.layout.customer_info_header_view, listview, false);
        // Header children are looked up on headerView, not on the activity, because the header
        // layout is not part of the content view; it is then added to the list as a row that
        // cannot be selected.
        flow_view = headerView.findViewById(R.id.flow_view);
        loupan_layout = headerView.findViewById(R.id.loupan_layout);
        name_textview = (TextView) headerView.findViewById(R.id.name_textview);
        beizhu_textview = (ExpandableTextView) headerView.findViewById(R.id.beizhu_textview);
        telphone_textview = (TextView) headerView.findViewById(R.id.telphone_textview);
        loupan_textview = (TextView) headerView.findViewById(R.id.loupan_textview);
        call_imageview = (ImageView) headerView.findViewById(R.id.call_imageview);
        reportflow_view = (LoupanReportFlowView) headerView.findViewById(R.id.reportflow_view);
        // add headerView
        listview.addHeaderView(headerView, null, false);

        // Both header widgets route to onClick, but once customer data arrives updateCustomerInfo
        // replaces the call_imageview listener, so the call branch of onClick only runs for taps
        // before that.
        loupan_layout.setOnClickListener(this);
        call_imageview.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra leaves an id at 0; cmt_customer_id must equal an id in the fetched
        // report list for any flow to show.
        customer_id = getIntent().getIntExtra(CUSTOMER_ID, 0);
        cmt_customer_id = getIntent().getIntExtra(CMT_CUSTOMER_ID, 0);
        topbar.setTitle("客户详情");

        flow_view.setVisibility(View.VISIBLE);

        // The adapter starts empty, and rows only arrive from updateReportFlow after the request
        // returns.
        listAdapter = new LoupanReportFlowListAdapter(this);
        listview.setAdapter(listAdapter);

        getCustomerDetail(customer_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loupan_layout:
                Intent loupan = new Intent(LoupanReportFlowDetailActivity.this, LoupanDetailActivity.class);
                loupan.putExtra("house_id", cmt_id);
                startActivity(loupan);
                break;
            // Call handling for taps before the customer record loads: it collects the non-empty
            // numbers, dials at once when only the first number is set, and otherwise opens the
            // chooser with the collected list.
            case R.id.call_imageview:
                // 拨打电话
                List<String> telphoneList = new ArrayList<String>();
                if (!TextUtils.isEmpty(telphone1)) {
                    telphoneList.add(telphone1);
                }
                if (!TextUtils.isEmpty(telphone2)) {
                    telphoneList.add(telphone2);
                }
                if (!TextUtils.isEmpty(telphone3)) {
                    telphoneList.add(telphone3);
                }
                // Example: phone1 set with phone2 and phone3 empty gives a direct dial, while
                // phone1 empty and phone2 set goes to the chooser with one entry.
                if (!TextUtils.isEmpty(telphone1) && TextUtils.isEmpty(telphone2) && TextUtils.isEmpty(telphone3)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to place the call.
                    Intent phone_intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + telphone1));
                    phone_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phone_intent);
                    break;
                } else {
                    TelphoneChooseDialog dialog = new TelphoneChooseDialog(LoupanReportFlowDetailActivity.this, telphoneList);
                    dialog.setTelphoneClickListener(new TelphoneChooseDialog.TelphoneClickListener() {
                        @Override
                        public void callClick(String telphone) {
                            Intent telphone_intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + telphone));
                            telphone_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(telphone_intent);
                        }

                        @Override
                        public void cancelClick() {
                        }
                    });
                    dialog.show();
                    break;
                }
        }
    }

    private void getCustomerDetail(int customer_id) {
        // Assigned to the inherited subscriber field before the request starts; _onNext receives
        // the parsed customer detail.
        subscriber = new RxSubscribe<LoupanCustomerDetailModel>(LoupanReportFlowDetailActivity.this, R.string.loading) {
            @Override
            protected void _onNext(LoupanCustomerDetailModel customerDetailModel) {
                customerModel = customerDetailModel.getCustomer_info();
                // The header is only updated when the response carries a customer record, but the
                // report list is handled either way.
                if (customerModel != null) {
                    updateCustomerInfo();
                }

                houseReportList = customerDetailModel.getCmt_customer_list();
                // Linear search for the report whose id equals cmt_customer_id; only the first
                // match is drawn, and with no match the stage bar and the list stay as they were
                // created.
                for (LoupanReportModel houseReportModel : houseReportList) {
                    if (houseReportModel.getId() == cmt_customer_id) {
                        updateReportFlow(houseReportModel);
                        break;
                    }
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        // The request needs only customer_id; cmt_customer_id is applied to the result in _onNext.
        HttpMethods.getInstance().getCustomerDetail(subscriber, customer_id);
    }

    private void updateCustomerInfo() {
        // Replaces the fixed title set in initData with the customer's name.
        topbar.setTitle("" + customerModel.getName());
        name_textview.setText("" + customerModel.getName());
        // 备注信息
        String remark = customerModel.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            beizhu_textview.setText("备注：" + remark);
        } else {
            beizhu_textview.setText("备注：无");
        }

        telphone1 = customerModel.getPhone_1();
        telphone2 = customerModel.getPhone_2();
        telphone3 = customerModel.getPhone_3();

        // Only the first number is displayed, even though the other numbers are offered for
        // calling.
        telphone_textview.setText("电话：" + customerModel.getPhone_1());
        // The listener set in initView is replaced here: when only the first number is set a tap
        // dials it at once, otherwise the listener below builds a list at tap time.
        if (!TextUtils.isEmpty(telphone1) && TextUtils.isEmpty(telphone2) && TextUtils.isEmpty(telphone3)) {
            call_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent phone_intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + telphone1));
                    phone_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phone_intent);
                }
            });
        } else {
            call_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> telphoneList = new ArrayList<String>();
                    if (!TextUtils.isEmpty(telphone1)) {
                        telphoneList.add(telphone1);
                    }
                    // Equal numbers count once; e.g. phone1 and phone2 both 123 with phone3 empty
                    // gives a list of size 1 and a direct dial.
                    if (!TextUtils.isEmpty(telphone2) && !telphoneList.contains(telphone2)) {
                        telphoneList.add(telphone2);
                    }
                    if (!TextUtils.isEmpty(telphone3) && !telphoneList.contains(telphone3)) {
                        telphoneList.add(telphone3);
                    }
                    // With no numbers at all the list is empty and a tap does nothing.
                    if (telphoneList.size() == 1) {
                        Intent phone_intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + telphoneList.get(0)));
                        phone_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phone_intent);
                    } else if (telphoneList.size() > 1) {
                        TelphoneChooseDialog dialog = new TelphoneChooseDialog(LoupanReportFlowDetailActivity.this, telphoneList);
                        dialog.setTelphoneClickListener(new TelphoneChooseDialog.TelphoneClickListener() {
                            @Override
                            public void callClick(String telphone) {
                                Intent telphone_intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + telphone));
                                telphone_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(telphone_intent);
                            }

                            @Override
                            public void cancelClick() {
                            }
                        });
                        dialog.show();
                    }
                }
            });

            // These header refresh steps sit inside the else branch, so they run only when the
            // single-first-number case does not apply.
            name_textview.setText("" + customerModel.getName());
            name_textview.setVisibility(View.VISIBLE);
            listAdapter.notifyDataSetChanged();
        }
    }

    private void updateReportFlow(LoupanReportModel reportModel) {
        // Stored for the loupan_layout click, which opens the property detail with this id.
        cmt_id = reportModel.getCmt_id();
        loupan_textview.setText("报备楼盘：" + reportModel.getCmt_name());
        // 报备流程状态
        int step = CommonUtils.getInt(reportModel.getStep());
        reportflow_view.createFlowView(step);

        List<LoupanReportFlowModel> reportFlowList = reportModel.getCmt_customer_progress();
        // Progress records are appended to the adapter; this runs at most once per successful load
        // because the caller's loop stops at the first match.
        listAdapter.addAll(reportFlowList);
        listAdapter.notifyDataSetChanged();
    }
}
