/*
 * Provides a form for adding or editing a customer: name, sex, up to three phone numbers and a
 * remark, sent to the server through HttpMethods. initData reads EDIT_TYPE from the launching
 * intent. ADD offers import from the phone's contacts, while MODIFY fills the form from a
 * serialized LoupanCustomerModel and hides the import link. Phone rows two and three stay hidden
 * until the row above gets text, and the contact import, the popup chooser and the delete icons
 * keep that cascade in step. On submit, onClick validates the input, builds a new model and calls
 * addCustomer or updateCustomer, which set LoupanCustomerFagment.isRefresh and close the screen
 * when the server returns result 1.
 */
package com.fenvonex.c2c.ui.homepage.lp_customer;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonex.c2c.R;
import com.fenvonex.c2c.base.BaseActivity;
import com.fenvonex.c2c.http.HasHeadResult;
import com.fenvonex.c2c.http.HttpMethods;
import com.fenvonex.c2c.http.RxSubscribe;
import com.fenvonex.c2c.ui.homepage.lp_customer.model.LoupanCustomerModel;
import com.fenvonex.c2c.views.PullTORefreshView.BaseListAdapter;
import com.fenvonex.c2c.views.Topbar;

import java.util.ArrayList;
import java.util.List;

public class LoupanCustomerEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: EDIT_TYPE selects ADD or MODIFY, CUSTOMER_MODEL carries the serialized
     * model to edit and is also read back from LoupanCustomerListActivity's result, and
     * CUSTOMER_ID is read only in ADD mode.
     */
    public static final String CUSTOMER_MODEL = "customer_model";
    public static final String EDIT_TYPE = "edit_type";
    public static final String CUSTOMER_ID = "customer_id";

    /**
     * Taken from the model in MODIFY mode and attached to the submitted model only then; ADD reads
     * it from CUSTOMER_ID with 0 as the default.
     */
    private int customer_id;

    /**
     * 添加客户
     */
    public static final int ADD = 1;

    /**
     * 修改客户
     */
    public static final int MODIFY = 2;

    /**
     * 1 添加客户 2 修改客户
     */
    private int editType;


    private LoupanCustomerModel customerModel;
    private Topbar topbar;
    private TextView add_customer_textview;
    private TextView man_textview;
    private TextView woman_textview;
    private EditText customer_name_edittext;
    private EditText telphone1_editext;
    private EditText telphone2_editext;
    private EditText telphone3_editext;
    private EditText remark_editext;

    private RelativeLayout telphone2_layout;
    private RelativeLayout telphone3_layout;
    private ImageView telphone2_delete_imageview;
    private ImageView telphone3_delete_imageview;

    private Button submit_button;

    /**
     * Sex code sent with the customer: selectedMan sets 1 and selectedWoman sets 2. initData calls
     * selectedMan first, so a new customer defaults to 1.
     */
    private int sex = 1;
    /**
     * Kept as a field so onActivityResult and the chooser's own handlers can dismiss it; null
     * until the chooser is first shown.
     */
    private PopupWindow popupWindow = null;
    /**
     * Display name of the last imported contact; picking a contact with a different name clears
     * the phone fields before the new numbers load.
     */
    private String lastusername = "";
    /**
     * Non-empty numbers of the last picked contact, rebuilt on each pick and copied into mAdapter
     * by showContactsPoupWindow.
     */
    private List<String> phoneList = null;

    /**
     * Row adapter for the phone chooser; each row shows one number string from the adapter's list.
     */
    private BaseListAdapter<String> mAdapter = new BaseListAdapter<String>(thisInstance) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (null == viewHolder) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(thisInstance).inflate(R.layout.telphone_listview_item, null);
                viewHolder.phone_textview = (TextView) convertView.findViewById(R.id.phone_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.phone_textview.setText("" + list.get(position));
            return convertView;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only sets the layout; initView does the view lookups.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_edit);
    }

    /**
     * Binds the views and click handlers; the import link, sex toggles, delete icons and submit
     * button all route to onClick.
     */
    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        add_customer_textview = (TextView) findViewById(R.id.add_customer_textview);
        man_textview = (TextView) findViewById(R.id.man_textview);
        woman_textview = (TextView) findViewById(R.id.woman_textview);
        customer_name_edittext = (EditText) findViewById(R.id.customer_name_edittext);

        telphone1_editext = (EditText) findViewById(R.id.telphone1_editext);
        telphone2_editext = (EditText) findViewById(R.id.telphone2_editext);
        telphone3_editext = (EditText) findViewById(R.id.telphone3_editext);
        remark_editext = (EditText) findViewById(R.id.remark_editext);

        telphone2_layout = (RelativeLayout) findViewById(R.id.telphone2_layout);
        telphone3_layout = (RelativeLayout) findViewById(R.id.telphone3_layout);
        telphone2_delete_imageview = (ImageView) findViewById(R.id.telphone2_delete_imageview);
        telphone3_delete_imageview = (ImageView) findViewById(R.id.telphone3_delete_imageview);

        submit_button = (Button) findViewById(R.id.submit_button);

        add_customer_textview.setOnClickListener(this);
        man_textview.setOnClickListener(this);
        woman_textview.setOnClickListener(this);

        telphone2_delete_imageview.setOnClickListener(this);
        telphone3_delete_imageview.setOnClickListener(this);
        submit_button.setOnClickListener(this);

        // Typing the first number reveals row two, and the second watcher does the same for row
        // three, so each row appears only after the one above has text. The watchers also fire on
        // setText, so filling a field in code reveals the next row as well. Clearing the text
        // never hides a row; only the delete icons do.
        telphone1_editext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    if (telphone2_layout.getVisibility() == View.GONE) {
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
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    if (telphone3_layout.getVisibility() == View.GONE) {
                        telphone3_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Relies on the views bound in initView. For example, a missing EDIT_TYPE defaults to ADD,
     * which gives the new-customer title and the contacts import link.
     */
    @Override
    protected void initData() {

        editType = getIntent().getIntExtra(EDIT_TYPE, ADD);

        // Sets the default sex before either branch; MODIFY then overrides it from the model.
        selectedMan();

        if (editType == ADD) {
            //添加
            customer_id = getIntent().getIntExtra(CUSTOMER_ID, 0);

            topbar.setTitle("新增客户");
            add_customer_textview.setText("从通讯录导入");
        } else {
            //修改
            customerModel = (LoupanCustomerModel) getIntent().getSerializableExtra(CUSTOMER_MODEL);
            // Without a model the form stays blank with the default sex and no title is set;
            // submitting would then send customer_id 0 through updateCustomer.
            if (customerModel == null) {
                return;
            }

            customer_id = customerModel.getId();

            topbar.setTitle("编辑客户");
            add_customer_textview.setVisibility(View.INVISIBLE);

            customer_name_edittext.setText("" + customerModel.getName());

            // Any sex value other than 1 is shown and resubmitted as 2.
            if (customerModel.getSex() == 1) {
                selectedMan();
            } else {
                selectedWoman();
            }

            telphone1_editext.setText(customerModel.getPhone_1());
            // Row two is always shown when editing, so a second number can be added even if the
            // model has none.
            telphone2_layout.setVisibility(View.VISIBLE);

            String telphone2 = customerModel.getPhone_2();
            String telphone3 = customerModel.getPhone_3();

            // Moves a lone third number up so there is no gap: an empty phone_2 with phone_3 "A"
            // becomes row two "A" and an empty row three.
            if (TextUtils.isEmpty(telphone2) && !TextUtils.isEmpty(telphone3)) {
                telphone2 = telphone3;
                telphone3 = "";
            }

            // Row three appears only when row two has a number; setting row two's text below would
            // also reveal it through the watcher.
            if (!TextUtils.isEmpty(telphone2)) {
                telphone3_layout.setVisibility(View.VISIBLE);
            }

            telphone2_editext.setText(telphone2);
            telphone3_editext.setText(telphone3);

            String remark = customerModel.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                remark_editext.setText(remark);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.man_textview:
                selectedMan();
                break;
            case R.id.woman_textview:
                selectedWoman();
                break;
            // Deleting a row clears its text before hiding it, so the hidden field is submitted as
            // an empty string.
            case R.id.telphone2_delete_imageview:
                telphone2_editext.setText("");
                telphone2_layout.setVisibility(View.GONE);
                break;
            case R.id.telphone3_delete_imageview:
                telphone3_editext.setText("");
                telphone3_layout.setVisibility(View.GONE);
                break;
            case R.id.add_customer_textview:
                // In ADD mode this opens the system contact picker (request 1000); otherwise it
                // opens LoupanCustomerListActivity for a result (request 1001). Both results are
                // handled in onActivityResult.
                if (editType == ADD)
                    startActivityForResult(
                            new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                            1000
                    );
                else
                    startActivityForResult(
                            new Intent(this, LoupanCustomerListActivity.class), 1001
                    );
                break;
            case R.id.submit_button:
                // All fields are trimmed before the checks, so whitespace-only input counts as
                // empty.
                String name = customer_name_edittext.getText().toString().trim();
                String telphone1 = telphone1_editext.getText().toString().trim();
                String telphone2 = telphone2_editext.getText().toString().trim();
                String telphone3 = telphone3_editext.getText().toString().trim();
                String remark = remark_editext.getText().toString().trim();

                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(telphone1)) {
                    Toast.makeText(this, "第一个电话号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The remark limit applies to the trimmed length: 30 characters pass and 31 are
                // rejected. Phones two and three are not checked and may be sent empty.
                if (!TextUtils.isEmpty(remark) && remark.length() > 30) {
                    Toast.makeText(this, "备注不能超过30字符", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A fresh model is built rather than reusing the one from the intent, and only
                // MODIFY attaches customer_id.
                LoupanCustomerModel customerModel = new LoupanCustomerModel();
                customerModel.setName(name);
                customerModel.setPhone_1(telphone1);
                customerModel.setPhone_2(telphone2);
                customerModel.setPhone_3(telphone3);
                customerModel.setSex(sex);
                customerModel.setRemark(remark);

                if (editType == ADD) {
                    addCustomer(customerModel);
                } else {
                    customerModel.setId(customer_id);
                    updateCustomer(customerModel);
                }
                break;
        }
    }

    /**
     * Keeps sex and the two toggle buttons' look in step; selectedWoman mirrors it with sex 2.
     */
    private void selectedMan() {
        sex = 1;
        man_textview.setBackgroundResource(R.drawable.sex_swith_left_button_pressed);
        woman_textview.setBackgroundResource(R.drawable.sex_swith_right_button_normal);
        man_textview.setTextColor(getResources().getColor(R.color.white));
        woman_textview.setTextColor(getResources().getColor(R.color.blue_1b7ce6));
    }

    private void selectedWoman() {
        sex = 2;
        man_textview.setBackgroundResource(R.drawable.sex_swith_left_button_normal);
        woman_textview.setBackgroundResource(R.drawable.sex_swith_right_button_pressed);
        man_textview.setTextColor(getResources().getColor(R.color.blue_1b7ce6));
        woman_textview.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any open phone chooser is closed before a new result is handled.
        if (popupWindow != null)
            popupWindow.dismiss();

        // Contact pick result: reads the contact's display name and id from the returned URI, then
        // queries that contact's phone rows by id.
        if (requestCode == 1000) {
            if (data == null)
                return;
            Uri contactData = data.getData();
            ContentResolver reContentResolverol = getContentResolver();
            Cursor username_cursor = null;
            String username = "";
            String contactId = "";
            // If this lookup fails, the exception is swallowed and username and contactId keep
            // their empty defaults.
            try {
                username_cursor = managedQuery(contactData, null, null, null, null);
                username_cursor.moveToFirst();
                username = username_cursor
                        .getString(username_cursor
                                .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                contactId = username_cursor.getString(username_cursor
                        .getColumnIndex(ContactsContract.Contacts._ID));
            } catch (Exception e) {

            }

            // Picking another contact clears all numbers and hides rows two and three. Picking the
            // same contact again keeps the numbers, so another of its numbers can go into the next
            // free row through the chooser.
            if (!lastusername.equals(username)) {
                telphone1_editext.setText("");
                telphone2_editext.setText("");
                telphone2_layout.setVisibility(View.GONE);
                telphone3_editext.setText("");
                telphone3_layout.setVisibility(View.GONE);
            }

            lastusername = username;

            // The name field always takes the picked name, overwriting anything typed.
            customer_name_edittext.setText("" + username);

            try {
                phoneList = new ArrayList<String>();
                Cursor telphone_cursor = reContentResolverol.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);

                // Only non-empty numbers are kept, in the cursor's order.
                while (telphone_cursor.moveToNext()) {
                    String telphone_number = telphone_cursor.getString(telphone_cursor.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (!TextUtils.isEmpty(telphone_number)) {
                        phoneList.add(telphone_number);
                    }
                }

                // A single number goes straight into row one, replacing its text, while two or
                // more open the chooser. With no numbers the phone fields are left as they are.
                if (phoneList != null && phoneList.size() > 0) {
                    if (phoneList.size() == 1) {
                        telphone1_editext.setText(phoneList.get(0));
                    } else {
                        //有多个值 显示列表
                        showContactsPoupWindow(telphone1_editext);
                    }
                }

                telphone_cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1001) {
            if (data == null)
                return;
            LoupanCustomerModel customerModel = (LoupanCustomerModel) data.getSerializableExtra(CUSTOMER_MODEL);
            if (customerModel != null) {
                customer_name_edittext.setText("" + customerModel.getName());

                String telphone1 = customerModel.getPhone_1();
                String telphone2 = customerModel.getPhone_2();
                String telphone3 = customerModel.getPhone_3();
                if (TextUtils.isEmpty(telphone1)) {
                    //第一个电话为空
                    telphone1_editext.setText(telphone1);
                    telphone2_layout.setVisibility(View.VISIBLE);
                    telphone1_editext.setSelection(telphone1.length());
                } else if (TextUtils.isEmpty(telphone2)) {
                    //第二个电话为空
                    telphone2_editext.setText(telphone2);
                    telphone2_layout.setVisibility(View.VISIBLE);
                    telphone3_layout.setVisibility(View.VISIBLE);
                    telphone2_editext.setSelection(telphone2.length());
                } else if (TextUtils.isEmpty(telphone3)) {
                    //第三个电话为空
                    telphone3_editext.setText(telphone3);
                    telphone3_layout.setVisibility(View.VISIBLE);
                    telphone3_layout.setVisibility(View.VISIBLE);
                    telphone3_editext.setSelection(telphone3.length());
                }
            }
        }
    }

    /**
     * Shows a full-size popup at the bottom of the window listing phoneList. Outside touches may
     * close it, and tapping blank_imageview dismisses it.
     */
    private void showContactsPoupWindow(View parent_view) {
        View popView = LayoutInflater.from(thisInstance).inflate(R.layout.telphone_poupwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);

        ListView listView = (ListView) popView.findViewById(R.id.phone_listview);
        ImageView blank_imageview = (ImageView) popView.findViewById(R.id.blank_imageview);

        // The shared adapter is refilled from phoneList on each call, so numbers from an earlier
        // contact do not remain.
        mAdapter.getList().clear();
        mAdapter.addAll(phoneList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String telphone_number = "" + mAdapter.getList().get(position);

                // Spaces and hyphens are stripped before the number is compared and written, e.g.
                // "12 34-56" becomes "123456". The single-number path in onActivityResult writes
                // the number unstripped.
                telphone_number = telphone_number.replaceAll(" ", "");
                telphone_number = telphone_number.replaceAll("-", "");

                String telphone1 = telphone1_editext.getText().toString().trim();
                String telphone2 = telphone2_editext.getText().toString().trim();
                String telphone3 = telphone3_editext.getText().toString().trim();
                // A number already in any of the three fields is ignored and only closes the
                // popup.
                if (telphone_number.equals(telphone1) || telphone_number.equals(telphone2) || telphone_number.equals(telphone3)) {
                    popupWindow.dismiss();
                    return;
                }
                // Fills the first empty field, reveals the row after it and puts the cursor at the
                // end. If all three fields are filled, the pick is dropped.
                if (TextUtils.isEmpty(telphone1)) {
                    //第一个电话为空
                    telphone1_editext.setText(telphone_number);
                    telphone2_layout.setVisibility(View.VISIBLE);
                    telphone1_editext.setSelection(telphone_number.length());
                } else if (TextUtils.isEmpty(telphone2)) {
                    //第二个电话为空
                    telphone2_editext.setText(telphone_number);
                    telphone2_layout.setVisibility(View.VISIBLE);
                    telphone3_layout.setVisibility(View.VISIBLE);
                    telphone2_editext.setSelection(telphone_number.length());
                } else if (TextUtils.isEmpty(telphone3)) {
                    //第三个电话为空
                    telphone3_editext.setText(telphone_number);
                    telphone3_layout.setVisibility(View.VISIBLE);
                    telphone3_layout.setVisibility(View.VISIBLE);
                    telphone3_editext.setSelection(telphone_number.length());
                }
                popupWindow.dismiss();
                return;
            }
        });
        blank_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(parent_view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Holds the row's number view and is stored as the row's tag.
     */
    class ViewHolder {
        TextView phone_textview;
    }

    /**
     * Assigns the shared subscriber field before the call, using the send_loading text. The server
     * message is toasted on every response; only result 1 sets LoupanCustomerFagment.isRefresh and
     * finishes, so any other result leaves the form open.
     */
    private void addCustomer(LoupanCustomerModel customerModel) {
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                Toast.makeText(LoupanCustomerEditActivity.this, "" + hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
                if (hasHeadResult.getResult() == 1) {
                    LoupanCustomerFagment.isRefresh = true;
                    LoupanCustomerEditActivity.this.finish();
                }
            }

            @Override
            protected void _onError(String message, int requestCode) {
            }
        };
        HttpMethods.getInstance().addCustomer(subscriber, (customerModel));
    }

    private void updateCustomer(LoupanCustomerModel customerModel) {
        // On success this sets LoupanCustomerFagment.isRefresh and closes the screen.
        subscriber = new RxSubscribe<HasHeadResult>(this, R.string.send_loading) {
            @Override
            protected void _onNext(HasHeadResult hasHeadResult) {
                // Shows the server message on every response, so an update that does not return 1
                // leaves the form open with that message.
                Toast.makeText(LoupanCustomerEditActivity.this, "" + hasHeadResult.getMsg(), Toast.LENGTH_SHORT).show();
                if (hasHeadResult.getResult() == 1) {
                    LoupanCustomerFagment.isRefresh = true;
                    LoupanCustomerEditActivity.this.finish();
                }
            }

            @Override
            protected void _onError(String message, int requestCode) {
            }
        };
        HttpMethods.getInstance().updateCustomer(subscriber, (customerModel));
    }
}
