/*
 * Collects a customer's name, sex and up to three phone numbers, plus a set of buildings, and
 * submits them as one report. The screen is a ListView: its header holds the form and its rows
 * list the buildings. The building from the "houseModel" extra is kept as the first row, and
 * further picks come back from the building picker (request 1001) into selectedHouseList. A
 * customer picked from the customer list (request 3003) fills and locks the form until the clear
 * button resets it. A successful submit opens the success screen (request 2002), whose "is_close"
 * result also finishes this activity.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.base.BaseApplication;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.tools.CommonUtils;
import com.fenvonex.c2c.ui.homepage.loupan.RecommendLoupanListActivity;
import com.fenvonex.c2c.ui.homepage.loupan.adapter.LoupanReportHouseListAdapter;
import com.fenvonex.c2c.ui.homepage.loupan.model.LoupanModel;
import com.fenvonex.c2c.ui.homepage.loupan.model.ReportSuccessModel;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerModel;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoupanCustomerReportActivity extends BaseActivity implements View.OnClickListener {
    private Topbar topbar;
    private TextView report_textview;
    private TextView add_customer_textview;
    private LoupanModel reportHouseModel; // 报备的 楼盘/楼栋

    private TextView man_textview;
    private TextView woman_textview;
    private TextView add_loupan_textview;
    private ImageView clear_imageview;
    private RelativeLayout name_layout;
    private RelativeLayout telphone1_layout;
    private RelativeLayout telphone2_layout;
    private RelativeLayout telphone3_layout;
    private ImageView telphone2_delete_imageview;
    private ImageView telphone3_delete_imageview;

    private  EditText customer_name_edittext;
    private EditText telphone1_editext;
    private EditText telphone2_editext;
    private EditText telphone3_editext;
    private ListView house_listview;
    private LoupanReportHouseListAdapter listAdapter;
    private View headerView;

    /**
     * Extra buildings picked in the picker. After a 1001 result this same list also holds
     * reportHouseModel at index 0, so it is stripped again before it is submitted or sent back to
     * the picker.
     */
    private List<LoupanModel> selectedHouseList = new ArrayList<LoupanModel>();

    private String name; // 报备客户名字
    private String phone_1;
    private String phone_2;
    private String phone_3;
    /**
     * 1 for man and 2 for woman, set only by selectedMan and selectedWoman; initData and the clear
     * button both reset it to 1.
     */
    private int sex;
    /**
     * Building ids sent as cmt_id_1 to cmt_id_5. cmt_id_1 is always the default building; a value
     * of 0 in the others means the parameter is left out of the request.
     */
    private int cmt_id_1;
    private int cmt_id_2;
    private int cmt_id_3;
    private int cmt_id_4;
    private int cmt_id_5;
    /**
     * Id of a customer chosen from the customer list, or 0 after the clear button; it is sent with
     * every submit.
     */
    private int customer_id;
    private String broker_id;
    private String broker_name;
    private String broker_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The views in this layout are looked up in initView, and initData relies on them
        // (selectedMan styles man_textview), so the views must exist before initData runs.
        setContentView(R.layout.activity_customer_report);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        report_textview = (TextView) findViewById(R.id.report_textview);
        house_listview = (ListView) findViewById(R.id.house_listview);

        // Inflated with the list as parent only for layout params, not attached; it becomes a list
        // header further down.
        headerView = LayoutInflater.from(this).inflate(R.layout.customer_report_header, house_listview, false);
        add_customer_textview = (TextView) headerView.findViewById(R.id.add_customer_textview);
        man_textview = (TextView) headerView.findViewById(R.id.man_textview);
        woman_textview = (TextView) headerView.findViewById(R.id.woman_textview);
        add_loupan_textview = (TextView) headerView.findViewById(R.id.add_loupan_textview);
        customer_name_edittext = (EditText) headerView.findViewById(R.id.customer_name_edittext);
        telphone1_editext = (EditText) headerView.findViewById(R.id.telphone1_editext);
        telphone2_editext = (EditText) headerView.findViewById(R.id.telphone2_editext);
        telphone3_editext = (EditText) headerView.findViewById(R.id.telphone3_editext);
        telphone2_layout = (RelativeLayout) headerView.findViewById(R.id.telphone2_layout);
        telphone3_layout = (RelativeLayout) headerView.findViewById(R.id.telphone3_layout);
        telphone2_delete_imageview = (ImageView) headerView.findViewById(R.id.telphone2_delete_imageview);
        telphone3_delete_imageview = (ImageView) headerView.findViewById(R.id.telphone3_delete_imageview);
        clear_imageview = (ImageView) headerView.findViewById(R.id.clear_imageview);
        name_layout = (RelativeLayout) headerView.findViewById(R.id.name_layout);
        telphone1_layout = (RelativeLayout) headerView.findViewById(R.id.telphone1_layout);



        // Every click from the header and the submit button goes to the single onClick switch
        // below.
        add_customer_textview.setOnClickListener(this);
        man_textview.setOnClickListener(this);
        woman_textview.setOnClickListener(this);
        add_loupan_textview.setOnClickListener(this);
        telphone2_delete_imageview.setOnClickListener(this);
        telphone3_delete_imageview.setOnClickListener(this);
        clear_imageview.setOnClickListener(this);
        report_textview.setOnClickListener(this);

        // The header is not selectable, so taps on the form never count as row clicks; it is added
        // here, before initData sets the adapter.
        house_listview.addHeaderView(headerView,null,false);


        customer_name_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear button while the name has text and hides it (INVISIBLE keeps its
                // space) when empty. setText from a 3003 pick fires this too, so a picked customer
                // shows the button.
                if(s.length()>0){
                    if (clear_imageview.getVisibility()!= View.VISIBLE){
                        clear_imageview.setVisibility(View.VISIBLE);
                    }
                }else{
                    if (clear_imageview.getVisibility()== View.VISIBLE){
                        clear_imageview.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        telphone1_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing in phone 1 reveals the phone 2 row. Deleting the text does not hide it
                // again; only the delete and clear buttons do.
                if(s.length()>0){
                    if(telphone2_layout.getVisibility()==View.GONE){
                        telphone2_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        telphone2_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same chain one step on: text in phone 2 reveals the phone 3 row.
                if(s.length()>0){
                    if(telphone3_layout.getVisibility()==View.GONE){
                        telphone3_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void initData() {
        topbar.setTitle("报备客户");
        selectedMan();

        // The rest of the screen dereferences this model (adapter row, ids, picker extras), so the
        // extra is required.
        reportHouseModel = (LoupanModel) getIntent().getSerializableExtra("houseModel");

        listAdapter = new LoupanReportHouseListAdapter(this);

        listAdapter.setOnSelectedListener(new LoupanReportHouseListAdapter.OnSelectedListener() {
            @Override
            public void onSelected(LoupanModel model) {

            }

            @Override
            public void unSelected(LoupanModel model) {
            }
        });

        // Called when a row's delete button is tapped; the row is dropped from selectedHouseList
        // by id and the adapter is rebuilt.
        listAdapter.setDeleteListener(new LoupanReportHouseListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(LoupanModel model) {
                // The loop breaks right after remove, so the for-each iterator is never advanced
                // over the changed list.
                for(LoupanModel houseModel:selectedHouseList){
                    if (houseModel.getId()==model.getId()){
                        selectedHouseList.remove(houseModel);
                        break;
                    }
                }

                // The adapter is rebuilt from selectedHouseList. After a 1001 result, that list
                // still holds the default building at index 0; otherwise it is put first here.
                listAdapter.clear();
                if(!selectedHouseList.contains(reportHouseModel)){
                    listAdapter.addItem(reportHouseModel);
                }
                listAdapter.addAll(selectedHouseList);
                listAdapter.notifyDataSetChanged();


            }
        });

        // Rows show a delete button only, with no checkbox and no price.
        listAdapter.setShowCheckBox(false);
        listAdapter.setShowDeleteButton(true);
        listAdapter.setShowPrice(false);
        house_listview.setAdapter(listAdapter);

        // At first the list holds only the default building.
        listAdapter.addItem(reportHouseModel);

        listAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_customer_textview:
                Intent add_customer = new Intent(this,LoupanCustomerListActivity.class);
                // The chosen customer returns through onActivityResult under request 3003.
                startActivityForResult(add_customer,3003);
                break;
            case R.id.man_textview:
                selectedMan();
                break;
            case R.id.woman_textview:
                selectedWoman();
                break;
            case R.id.telphone2_delete_imageview:
                // Clearing phone 2 does not hide phone 3, because the watchers only act when
                // length is above 0.
                telphone2_editext.setText("");
                telphone2_layout.setVisibility(View.GONE);
                break;
            case R.id.telphone3_delete_imageview:
                telphone3_editext.setText("");
                telphone3_layout.setVisibility(View.GONE);
                break;
            case R.id.report_textview:
                // Trimmed input is kept in fields because cmtCustomerSubmit builds the request
                // from them and _onNext passes name and phone_1 on.
                name = customer_name_edittext.getText().toString().trim();
                phone_1 = telphone1_editext.getText().toString().trim();
                phone_2 = telphone2_editext.getText().toString().trim();
                phone_3 = telphone3_editext.getText().toString().trim();

                // Each failed check shows a toast and breaks out of the switch, so nothing is
                // submitted.
                if(TextUtils.isEmpty(name)){
                    Toast.makeText(this,"请输入报备客户姓名",Toast.LENGTH_SHORT).show();
                    break;
                }

                if(TextUtils.isEmpty(phone_1)){
                    Toast.makeText(this,"第一个客户电话号码不能为空",Toast.LENGTH_SHORT).show();
                    break;
                }

                // The default building always goes out as cmt_id_1, whatever the picker returned.
                cmt_id_1 = reportHouseModel.getId();

                // 去除默认传递的第一个楼盘
                selectedHouseList.remove(reportHouseModel);
                // After the strip, list size 1 to 4 maps onto cmt_id_2 to cmt_id_5 in order. For
                // example, 3 extra picks set cmt_id_2, cmt_id_3 and cmt_id_4 from indexes 0, 1 and
                // 2, and cmt_id_5 stays 0.
                cmt_id_2 = 0;
                // All four are reset first so ids from an earlier submit are not sent again.
                cmt_id_3 = 0;
                cmt_id_4 = 0;
                cmt_id_5 = 0;
                if(selectedHouseList.size()==1){
                    cmt_id_2 = selectedHouseList.get(0).getId();
                }
                if(selectedHouseList.size()==2){
                    cmt_id_2 = selectedHouseList.get(0).getId();
                    cmt_id_3 = selectedHouseList.get(1).getId();
                }
                if(selectedHouseList.size()==3){
                    cmt_id_2 = selectedHouseList.get(0).getId();
                    cmt_id_3 = selectedHouseList.get(1).getId();
                    cmt_id_4 = selectedHouseList.get(2).getId();
                }
                if(selectedHouseList.size()==4){
                    cmt_id_2 = selectedHouseList.get(0).getId();
                    cmt_id_3 = selectedHouseList.get(1).getId();
                    cmt_id_4 = selectedHouseList.get(2).getId();
                    cmt_id_5 = selectedHouseList.get(3).getId();
                }
                // The stripped selectedHouseList stays stripped here, which _onNext relies on when
                // it rebuilds the list with the default building first.
                cmtCustomerSubmit();
                break;
            case R.id.clear_imageview:
                // Resets the form for a new customer: clears all text, hides phone rows 2 and 3,
                // unlocks fields locked by a 3003 pick, restores white backgrounds and sets
                // customer_id back to 0.
                customer_name_edittext.setText("");
                telphone1_editext.setText("");
                telphone2_editext.setText("");
                telphone2_layout.setVisibility(View.GONE);
                telphone3_editext.setText("");
                telphone3_layout.setVisibility(View.GONE);
                clear_imageview.setVisibility(View.INVISIBLE);
                customer_name_edittext.setEnabled(true);
                telphone1_editext.setEnabled(true);
                telphone2_editext.setEnabled(true);
                telphone3_editext.setEnabled(true);
                telphone2_delete_imageview.setEnabled(true);
                telphone3_delete_imageview.setEnabled(true);
                man_textview.setEnabled(true);
                woman_textview.setEnabled(true);
                name_layout.setBackgroundColor(getResources().getColor(R.color.white));
                telphone1_layout.setBackgroundColor(getResources().getColor(R.color.white));
                telphone2_layout.setBackgroundColor(getResources().getColor(R.color.white));
                telphone3_layout.setBackgroundColor(getResources().getColor(R.color.white));
                selectedMan();
                customer_id = 0;
                break;
            case R.id.add_loupan_textview:
                // The default building is removed before the list is handed to the picker, so the
                // picker gets only extra picks and receives the default building's id separately
                // as "report_house_id".
                Intent loupan = new Intent(this,RecommendLoupanListActivity.class);
                selectedHouseList.remove(reportHouseModel);
                loupan.putExtra("max_selected_num",5);
                loupan.putExtra("report_house_id",reportHouseModel.getId());
                // The cast holds because selectedHouseList is either the initial ArrayList or the
                // ArrayList returned in a 1001 result.
                loupan.putExtra("selected_house_list", (ArrayList<LoupanModel>)selectedHouseList);
                startActivityForResult(loupan,1001);
                break;
        }
    }

    /**
     * Sets sex to 1 and swaps the two button backgrounds and text colours so the man side looks
     * pressed.
     */
    private void selectedMan(){
        sex=1;
        man_textview.setBackgroundResource(R.drawable.sex_swith_left_button_pressed);
        woman_textview.setBackgroundResource(R.drawable.sex_swith_right_button_normal);
        man_textview.setTextColor(getResources().getColor(R.color.white));
        woman_textview.setTextColor(getResources().getColor(R.color.blue_1b7ce6));
    }

    /**
     * Mirror of selectedMan: sex becomes 2 and the woman side looks pressed.
     */
    private void selectedWoman(){
        sex=2;
        man_textview.setBackgroundResource(R.drawable.sex_swith_left_button_normal);
        woman_textview.setBackgroundResource(R.drawable.sex_swith_right_button_pressed);
        man_textview.setTextColor(getResources().getColor(R.color.blue_1b7ce6));
        woman_textview.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data, such as leaving a child screen with back, changes nothing.
        if(data!=null){
            if(requestCode==1001){
                // The default building is removed by id and then put back at index 0, so it
                // appears once and first. For example, a returned [A, default, B] becomes [A, B]
                // and is shown as [default, A, B].
                List<LoupanModel> list = (ArrayList<LoupanModel>)data.getSerializableExtra("selected_list");
                for(LoupanModel model:list){
                    if(model.getId()==reportHouseModel.getId()){
                        // Breaking right after remove keeps the for-each from stepping over the
                        // changed list.
                        list.remove(model);
                        break;
                    }
                }
                selectedHouseList=list; // 需要剔除第一个默认楼盘，在报备时候
                listAdapter.clear();
                list.add(0,reportHouseModel); // 第一个默认楼盘
                listAdapter.addAll(list);
                listAdapter.notifyDataSetChanged();
            }else if(requestCode==2002){
                // The success screen can ask to close; the flag is passed up with result code 2002
                // so the screen that opened this one can react too.
                boolean is_close=data.getBooleanExtra("is_close",false);
                if(is_close){
                    Intent home = new Intent();
                    home.putExtra("is_close",true);
                    setResult(2002,home);
                    finish();
                }
            }else if(requestCode==3003) {
                // Fills the form from the chosen customer and stores its id so the submit is tied
                // to that customer.
                LoupanCustomerModel customerModel = (LoupanCustomerModel) data.getSerializableExtra("customerModel");
                if(customerModel!=null){
                    customer_id = customerModel.getId();
                    customer_name_edittext.setText(""+customerModel.getName());

                    String telphone1=customerModel.getPhone_1();
                    String telphone2=customerModel.getPhone_2();
                    String telphone3=customerModel.getPhone_3();

                    // Phones fill the fields top down, with no gap. For example, phone 1 and phone
                    // 3 set with phone 2 empty gives fields (phone 1, phone 3, empty). If phone 1
                    // is empty, no branch matches and the phone fields keep what they had.
                    if(!TextUtils.isEmpty(telphone1) && TextUtils.isEmpty(telphone2) && TextUtils.isEmpty(telphone3)){
                        telphone1_editext.setText(""+telphone1);
                        telphone2_editext.setText("");
                        telphone2_layout.setVisibility(View.VISIBLE);
                    }else if (!TextUtils.isEmpty(telphone1) && !TextUtils.isEmpty(telphone2) && TextUtils.isEmpty(telphone3)){
                        telphone1_editext.setText(""+telphone1);
                        telphone2_editext.setText(""+telphone2);
                        telphone3_editext.setText("");
                        telphone2_layout.setVisibility(View.VISIBLE);
                        telphone3_layout.setVisibility(View.VISIBLE);
                    }else if (!TextUtils.isEmpty(telphone1) && TextUtils.isEmpty(telphone2) && !TextUtils.isEmpty(telphone3)){
                        telphone1_editext.setText(""+telphone1);
                        telphone2_editext.setText(""+telphone3);
                        telphone3_editext.setText("");
                        telphone2_layout.setVisibility(View.VISIBLE);
                        telphone3_layout.setVisibility(View.VISIBLE);
                    }else if (!TextUtils.isEmpty(telphone1) && !TextUtils.isEmpty(telphone2) && !TextUtils.isEmpty(telphone3)){
                        telphone1_editext.setText(""+telphone1);
                        telphone2_editext.setText(""+telphone2);
                        telphone3_editext.setText(""+telphone3);
                        telphone2_layout.setVisibility(View.VISIBLE);
                        telphone3_layout.setVisibility(View.VISIBLE);
                    }

                    // Locks the name, phones and sex and greys their rows so the picked customer's
                    // data can't be edited; only the clear button unlocks them.
                    customer_name_edittext.setEnabled(false);
                    telphone1_editext.setEnabled(false);
                    telphone2_editext.setEnabled(false);
                    telphone3_editext.setEnabled(false);
                    telphone2_delete_imageview.setEnabled(false);
                    telphone3_delete_imageview.setEnabled(false);
                    man_textview.setEnabled(false);
                    woman_textview.setEnabled(false);
                    name_layout.setBackgroundColor(getResources().getColor(R.color.half_black_10));
                    telphone1_layout.setBackgroundColor(getResources().getColor(R.color.half_black_10));
                    telphone2_layout.setBackgroundColor(getResources().getColor(R.color.half_black_10));
                    telphone3_layout.setBackgroundColor(getResources().getColor(R.color.half_black_10));
                }
            }
        }
    }

    private void cmtCustomerSubmit(){
        // Every value is sent as a string. The optional phones are sent only when not empty, and
        // cmt_id_2 to cmt_id_5 only when above 0.
        Map<String, String> params = new HashMap<>();
        params.put("customer_id",""+customer_id);
        params.put("name",""+name);
        params.put("phone_1",""+phone_1);
        params.put("sex",""+sex);
        if(!TextUtils.isEmpty(phone_2)){
            params.put("phone_2",""+phone_2);
        }
        if(!TextUtils.isEmpty(phone_3)){
            params.put("phone_3",""+phone_3);
        }

        params.put("cmt_id_1",""+cmt_id_1);
        if(cmt_id_2>0){
            params.put("cmt_id_2",""+cmt_id_2);
        }
        if(cmt_id_3>0){
            params.put("cmt_id_3",""+cmt_id_3);
        }
        if(cmt_id_4>0){
            params.put("cmt_id_4",""+cmt_id_4);
        }
        if(cmt_id_5>0){
            params.put("cmt_id_5",""+cmt_id_5);
        }

        // Broker details come from the application singleton, not from this screen.
        params.put("broker_id",BaseApplication.getInstans().getBroker_id());
        params.put("broker_name",BaseApplication.getInstans().getPhone());
        params.put("broker_phone",BaseApplication.getInstans().getPhone());

        // Assigns the subscriber field inherited from BaseActivity; R.string.send_loading is the
        // text shown while the request runs.
        subscriber = new RxSubscribe<ReportSuccessModel>(LoupanCustomerReportActivity.this,R.string.send_loading) {
            @Override
            protected void _onNext(ReportSuccessModel reportSuccessModel) {

                // Rebuilds the full building list for the success screen: the default building
                // first, then the extra picks, which onClick stripped of the default before
                // submitting.
                ArrayList<LoupanModel> reportHouseList = new ArrayList<LoupanModel>();
                reportHouseList.add(reportHouseModel);
                reportHouseList.addAll(selectedHouseList);

                Intent intent = new Intent(LoupanCustomerReportActivity.this,LoupanReportSuccessActivity.class);
                intent.putExtra("customer_name",name);
                intent.putExtra("customer_phone",phone_1);
                intent.putExtra("customer_id",reportSuccessModel.getCustomer_id());
                intent.putExtra("reportHouseList", reportHouseList);
                // Opened for result so its "is_close" answer reaches the 2002 branch of
                // onActivityResult.
                startActivityForResult(intent,2002);
            }

            @Override
            protected void _onError(String message, int type) {
                // Shows the server's message, or a generic retry text when that message is empty.
                Toast.makeText(LoupanCustomerReportActivity.this, TextUtils.isEmpty(message) ? "提交失败，请重试" : message, Toast.LENGTH_LONG).show();
            }
        };
        HttpMethods.getInstance().cmtCustomerSubmit(subscriber, params);

    }
}
