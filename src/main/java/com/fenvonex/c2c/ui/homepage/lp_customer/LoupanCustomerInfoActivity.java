/*
 * Shows one customer's details in a list header, with that customer's reports as the rows below.
 * customer_id comes from the intent in initData, and onResume fetches the details every time the
 * screen returns, so changes made in the edit screen appear on return. The edit and recommend
 * buttons stay disabled until a detail response arrives; they pass customerModel on to
 * LoupanCustomerEditActivity or RecommendLoupanListActivity. A confirmed delete that the server
 * accepts sets LoupanCustomerFagment.isRefresh and closes the screen, so the list reloads when it
 * resumes.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.loupan.RecommendLoupanListActivity;
import com.fenvonex.c2c.ui.homepage.lp_customer.adapter.LoupanReportListAdapter;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerDetailModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanReportModel;
import com.fenvonex.c2c.views.ConfirmDialogListener;
import com.fenvonex.c2c.views.CustomDialogUtil;
import com.fenvonex.c2c.views.ExpandableTextView;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

public class LoupanCustomerInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final String CUSTOMER_ID = "customer_id";
    private Topbar topbar;
    private ListView listview;
    private Button loupan_button;
    private Button edit_button;

    private View headerView;

    private ImageView header_imageview;
    private ImageView call_imageview;
    private TextView name_textview;
    private ExpandableTextView beizhu_textview;
    private TextView telphone_textview;

    private int customer_id;   //客户id
    private String telphone1;   //电话1
    private String telphone2;   //电话2
    private String telphone3;   //电话3

    /**
     * Null until the first detail response, and stays null if that response has no customer_info.
     * It is sent as an extra to the edit and recommend screens.
     */
    private LoupanCustomerModel customerModel;
    private List<LoupanReportModel> houseReportList;
    private LoupanReportListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_info);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the customer_id set in initData. If the intent carries no id, getIntExtra's default
        // makes this request id 0.
        getCustomerDetail(customer_id);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        loupan_button = (Button) findViewById(R.id.loupan_button);
        listview = (ListView) findViewById(R.id.listview);
        edit_button = (Button) findViewById(R.id.edit_button);

        // Inflated with listview as the parent only for layout parameters; it is attached later by
        // addHeaderView in initData.
        headerView = LayoutInflater.from(this).inflate(R.layout.customer_info_header_view, listview, false);
        header_imageview = (ImageView) headerView.findViewById(R.id.header_imageview);
        call_imageview = (ImageView) headerView.findViewById(R.id.call_imageview);
        name_textview = (TextView) headerView.findViewById(R.id.name_textview);
        beizhu_textview = (ExpandableTextView) headerView.findViewById(R.id.beizhu_textview);
        telphone_textview = (TextView) headerView.findViewById(R.id.telphone_textview);

        loupan_button.setOnClickListener(this);
        edit_button.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        topbar.setTitle("客户详情");
        customer_id = getIntent().getIntExtra(CUSTOMER_ID, 0);


        // Passing false for selectable means taps on the header are not treated as list item
        // clicks.
        listview.addHeaderView(headerView, null, false);
        listAdapter = new LoupanReportListAdapter(this);
        listAdapter.setItemOnClickListener(new LoupanReportListAdapter.ItemOnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(LoupanCustomerInfoActivity.this, LoupanReportFlowDetailActivity.class);
                intent.putExtra("customer_id", customer_id);
                // Each report row opens its flow detail using both the customer's id and the
                // tapped report's id from the adapter's current list.
                intent.putExtra("cmt_customer_id", listAdapter.getList().get(position).getId());
                startActivity(intent);
            }
        });
        listAdapter.setTelphoneCallListener(new LoupanReportListAdapter.TelphoneCallListener() {
            @Override
            public void onClick(String name, final String telphone) {
                // Only onNegative opens the dialer and onPositive just returns, so the dial
                // happens on whichever button CustomDialogUtil routes to onNegative.
                CustomDialogUtil.showCustomerDialog(LoupanCustomerInfoActivity.this, "确认拨打" + name + ":\t" + telphone, null, "取消", "确定", new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        return;
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));
                        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(call);
                    }
                });
            }
        });

        listview.setAdapter(listAdapter);

        // Disabled until _onNext in getCustomerDetail re-enables them, so neither screen can be
        // started before a detail response has set customerModel.
        edit_button.setEnabled(false);
        loupan_button.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_button:
                // The dialog offers edit, delete and cancel. Delete asks for a second
                // confirmation, and as with dialing, the action runs from onNegative.
                CustomerEditDialog customerEditDialog = new CustomerEditDialog(this);
                customerEditDialog.setChoosePicListener(new CustomerEditDialog.EditListener() {
                    @Override
                    public void editClick() {
                        Intent intent = new Intent(LoupanCustomerInfoActivity.this, LoupanCustomerEditActivity.class);
                        // edit_type 2 together with the current model opens the edit screen on
                        // this existing customer rather than an empty form.
                        intent.putExtra("edit_type", 2);
                        intent.putExtra("customer_model", customerModel);
                        startActivity(intent);
                    }

                    @Override
                    public void deleteClick() {
                        CustomDialogUtil.showCustomerDialog(LoupanCustomerInfoActivity.this, "确认删除该联系人吗？", null, "取消", "确定", new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                return;
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                deleteCustomer();
                            }
                        });
                    }

                    @Override
                    public void cancelClick() {

                    }
                });
                customerEditDialog.show();
                break;
            case R.id.loupan_button:
                Intent loupan = new Intent(this, RecommendLoupanListActivity.class);
                // Opens the recommend list for this customer and allows up to 5 selections.
                loupan.putExtra("max_selected_num", 5);
                loupan.putExtra(RecommendLoupanListActivity.TYPE, RecommendLoupanListActivity.RECOMMEND);
                loupan.putExtra("customer_id", customer_id);
                loupan.putExtra("customer_model", customerModel);
                startActivity(loupan);
                break;
            default:
                break;
        }
    }

    private void getCustomerDetail(int customer_id) {
        // A new subscriber is made on each resume, and RxSubscribe shows the loading text while
        // the request runs. _onError is empty, so a failed load leaves the screen and the button
        // states as they were.
        subscriber = new RxSubscribe<LoupanCustomerDetailModel>(this, R.string.loading) {
            @Override
            protected void _onNext(LoupanCustomerDetailModel customerDetailModel) {
                // The buttons are enabled on any successful response, even when customer_info is
                // missing and customerModel is null.
                edit_button.setEnabled(true);
                loupan_button.setEnabled(true);

                customerModel = customerDetailModel.getCustomer_info();
                if (customerModel != null) {
                    updateCustomerInfo();
                }

                houseReportList = customerDetailModel.getCmt_customer_list();
                // A null or empty report list clears the adapter's current items.
                if (!CommonUtils.isEmpty(houseReportList)) {
                    updateReportList();
                } else {
                    listAdapter.clear();
                    listAdapter.notifyDataSetChanged();
                }

            }

            @Override
            protected void _onError(String message, int type) {

            }
        };
        HttpMethods.getInstance().getCustomerDetail(subscriber, customer_id);
    }

    private void updateCustomerInfo() {
        // The title and name show the customer name; a missing remark shows the "无" placeholder
        // instead of an empty label.
        topbar.setTitle(customerModel.getName() + "");

        String remark = customerModel.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            beizhu_textview.setText("备注：" + remark);
        } else {
            beizhu_textview.setText("备注：无");
        }

        telphone1 = customerModel.getPhone_1();
        telphone2 = customerModel.getPhone_2();
        telphone3 = customerModel.getPhone_3();

        // The label shows only the first number, while the call icon below can reach all three.
        telphone_textview.setText("电话：" + customerModel.getPhone_1());

        // The direct-dial branch is taken only when phone 1 is set and phones 2 and 3 are both
        // empty. For example, phone 1 "138" with the others empty dials "138" at once. Phone 1
        // empty with phone 2 "139" goes through the list, yields one entry and also dials
        // directly. All three empty yields an empty list, and tapping does nothing.
        if (TextUtils.isEmpty(telphone1) || !TextUtils.isEmpty(telphone2) || !TextUtils.isEmpty(telphone3)) {
            call_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> telphoneList = new ArrayList<>();
                    if (!TextUtils.isEmpty(telphone1)) {
                        telphoneList.add(telphone1);
                    }
                    // Numbers equal to one already added are skipped, so repeated numbers never
                    // appear twice in the chooser.
                    if (!TextUtils.isEmpty(telphone2) && !telphoneList.contains(telphone2)) {
                        telphoneList.add(telphone2);
                    }
                    if (!TextUtils.isEmpty(telphone3) && !telphoneList.contains(telphone3)) {
                        telphoneList.add(telphone3);
                    }

                    if (telphoneList.size() == 1) {
                        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphoneList.get(0)));
                        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(call);
                    } else if (telphoneList.size() > 1) {
                        TelphoneChooseDialog dialog = new TelphoneChooseDialog(LoupanCustomerInfoActivity.this, telphoneList);
                        dialog.setTelphoneClickListener(new TelphoneChooseDialog.TelphoneClickListener() {
                            @Override
                            public void callClick(String telphone) {
                                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone));
                                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(call);
                            }

                            @Override
                            public void cancelClick() {
                                return;
                            }
                        });
                        dialog.show();
                    }
                }
            });
        } else {
            call_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphone1));
                    call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(call);
                }
            });
        }

        name_textview.setText(customerModel.getName() + "");
        name_textview.setVisibility(View.VISIBLE);

        listAdapter.notifyDataSetChanged();
    }

    private void updateReportList() {
        // Replaces the whole adapter content with the latest reports, so rows from an earlier
        // response never remain alongside new ones.
        listAdapter.clear();
        listAdapter.addAll(houseReportList);
        listAdapter.notifyDataSetChanged();
    }

    private void deleteCustomer() {
        // The server message is always shown as a toast. Only a result of 1 marks the customer
        // list for a reload and closes this screen; any other result keeps the user here.
        HttpMethods.getInstance().deleteCustomer(new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                Toast.makeText(LoupanCustomerInfoActivity.this, hasHeadResult.getMsg() + "", Toast.LENGTH_SHORT).show();
                if (hasHeadResult.getResult() == 1) {
                    // LoupanCustomerFagment reads and clears this flag in its onResume, which runs
                    // when this activity finishes and the list screen returns.
                    LoupanCustomerFagment.isRefresh = true;
                    finish();
                }
            }

            @Override
            protected void _onError(String message, int type) {

            }
        }, customer_id);
    }
}
